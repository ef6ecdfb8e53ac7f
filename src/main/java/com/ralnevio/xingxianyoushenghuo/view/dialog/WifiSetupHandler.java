/*
 * Turns result codes into UI changes on WifiListDialog. Codes 1001 to 1003 stop the icon
 * animation, set an icon and the status text, then call onSetupResult. Code 1004 closes the dialog
 * and then calls onSetupClosed.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.xingxianyoushenghuo.R;

class WifiSetupHandler extends Handler {


    final WifiListDialog dialog;

    WifiSetupHandler(WifiListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other code falls through the switch and changes nothing.
        switch (msg.what) {
            case 1001:
                //不需要设置
                dialog.wifiIcon.clearAnimation();
                // Codes 1001 and 1002 share the wifi_4 icon and differ only in their text, while
                // 1003 uses wifi_0.
                dialog.wifiIcon.setImageResource(R.drawable.wifi_4);
                dialog.statusText.setText("您的网络无需设置");
                dialog.onSetupResult();
                break;
            case 1002:
                //设置成功
                dialog.wifiIcon.clearAnimation();
                dialog.wifiIcon.setImageResource(R.drawable.wifi_4);
                dialog.statusText.setText("网络设置成功,您可以上网了!");
                dialog.onSetupResult();
                break;
            case 1003:
                //设置失败
                dialog.wifiIcon.clearAnimation();
                dialog.wifiIcon.setImageResource(R.drawable.wifi_0);
                dialog.statusText.setText("网络设置失败,请联系商家服务人员");
                dialog.onSetupResult();
                break;
            case 1004:
                //关闭对话框
                dialog.dismiss();
                dialog.onSetupClosed();
                break;
        }
    }
}
