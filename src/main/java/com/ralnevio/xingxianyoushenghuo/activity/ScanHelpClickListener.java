/*
 * Opens the scan help page in WebViewActivity when the title bar button is clicked. It passes the
 * page address under "uri_key" and a Chinese page title under "name".
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Bundle;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class ScanHelpClickListener implements OnViewClickListener {
    final ScanCaptureActivity activity;

    ScanHelpClickListener(ScanCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object... object) {
        Bundle bundle = new Bundle();
        bundle.putString("uri_key", "https://www.scanhelp.example/wweb_8/qrcode.html");
        bundle.putString("name", "扫描帮助文档");
        activity.showActivity(activity, WebViewActivity.class, bundle);
    }
}
