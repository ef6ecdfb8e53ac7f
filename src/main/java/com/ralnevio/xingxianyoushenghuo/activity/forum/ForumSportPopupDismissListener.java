/*
 * Click handler that dismisses the PopupWindow it was given at construction. popupWindow must not
 * be null, because dismiss is called without a check.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;
import android.widget.PopupWindow;

class ForumSportPopupDismissListener implements View.OnClickListener {

    final ForumSportActivity activity;
    private PopupWindow popupWindow;

    public ForumSportPopupDismissListener(ForumSportActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
