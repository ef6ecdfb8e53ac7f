/*
 * Title bar click handler for the report screen. It passes every click to the activity's submit
 * method and ignores the view and extra arguments.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class ReportSubmitListener implements OnViewClickListener {
    final ReportActivity activity;

    ReportSubmitListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object... object) {
        activity.submit();
    }
}
