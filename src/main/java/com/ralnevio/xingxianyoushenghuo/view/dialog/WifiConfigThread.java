/*
 * Fetches a URL on a background thread and decides from the response text whether network setup is
 * needed, then reports through the dialog's handler. It sends 1001 when the marker path is absent,
 * and 1003 for an empty response, an invalid access point or any exception. When the access point
 * checks out, it makes a follow-up request instead.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

class WifiConfigThread extends Thread {


    final WifiListDialog dialog;
    final String url;

    WifiConfigThread(WifiListDialog wifiDialog, String url) {
        this.dialog = wifiDialog;
        this.url=url;
    }

    @Override
    public void run() {
        super.run();
        try {
            String backUrl = HttpUtil.get(url);
            // If the dialog was closed while the request was running, no message is sent at all.
            if (dialog.closed) {
                //界面关闭的话
            }
            else if (StringUtils.isEmpty(backUrl)) {
                //网络请求错误
                dialog.handler.sendEmptyMessage(1003);
            }
            else {
                //网络请求成功,判断是否需要设置
                int index = backUrl.indexOf("wweb_8/wifi.php?");
                // Requiring index > 0 means the marker must appear after the start; text that
                // begins with the marker is treated as not needing setup.
                if (index > 0) {
                    String prams = backUrl.substring(index + "wweb_8/wifi.php?".length());
                    String[] splits = prams.split("&");
                    Map<String, String> map = new HashMap<String, String>();
                    for (int i = 0; i < splits.length; i++) {
                        String pair = splits[i];
                        String[] keyValue = pair.split("=");
                        // A pair without '=' throws here, and the catch reports failure; a
                        // repeated key keeps its last value.
                        map.put(keyValue[0], keyValue[1]);
                    }
                    String userIp = map.get("apip");
                    String apId = map.get("apid");
                    if (dialog.isValidApId(apId)) {
                        dialog.requestNetwork("http://" + userIp + "/network?usetime=1440");
                    }
                    else {
                        //配置失败
                        dialog.handler.sendEmptyMessage(1003);
                    }
                }
                else {
                    dialog.handler.sendEmptyMessage(1001);
                }
            }
        }
        catch (Exception e) {
            dialog.handler.sendEmptyMessage(1003);
        }
    }
}
