/*
 * Click handler that closes the popupWindow of the TakeAwayNoticePopup it was created with,
 * whatever view was clicked.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final TakeAwayNoticePopup owner;

    DismissClickListener(TakeAwayNoticePopup takeAwayNoticePopup) {
        owner = takeAwayNoticePopup;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
}
