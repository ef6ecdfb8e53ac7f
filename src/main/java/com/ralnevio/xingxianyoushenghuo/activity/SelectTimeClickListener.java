/*
 * Confirms the visit time picked on the wheels. The date part is the first space-separated token
 * of weekInfo, joined with dayInfo and checked by DateUtils.isPastTime. A past time shows a toast
 * and keeps the dialog open. Otherwise isSelectTime is set, the full text is shown and the dialog
 * closes.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;

class SelectTimeClickListener implements View.OnClickListener {
    final AlertDialog dialog ;
    final ToStoreOrderActivity activity ;
    SelectTimeClickListener(ToStoreOrderActivity activity,AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        final boolean isOverTime = DateUtils.isPastTime(activity.weekInfo.split(" ")[0]+" "+activity.dayInfo);
        if (isOverTime){
            ViewInject.toast("\u6240\u9009\u7684\u65f6\u95f4\u5df2\u8fc7\u65f6,\u8bf7\u91cd\u65b0\u9009\u62e9!");
        }else{
            // isSelectTime is set only on this path, so a rejected past time leaves the earlier
            // selection state unchanged.
            activity.isSelectTime = true;
            activity.toStoreTimeTv.setText(activity.weekInfo+" "+ activity.dayInfo);
            dialog.dismiss();
        }
    }
}
