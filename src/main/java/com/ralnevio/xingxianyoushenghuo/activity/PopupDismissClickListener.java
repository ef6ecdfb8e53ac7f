/*
 * Dismisses the popup window it was built with when the bound view is clicked, then clears its own
 * reference to that window.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
    final UsedListActivity activity;
    private PopupWindow popupWindow;
    public PopupDismissClickListener(UsedListActivity activity,PopupWindow popupWindow){
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        popupWindow = null;
    }
}
