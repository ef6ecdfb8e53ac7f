/*
 * Closes a popup window of the merchant find fragment when the bound view is clicked.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;
import android.widget.PopupWindow;

class FindMerchantPopupDismissListener implements View.OnClickListener{
    final FindMerchantFragment fragment;
    private PopupWindow popup;

    public FindMerchantPopupDismissListener(FindMerchantFragment fragment,
                                             PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        // The field is cleared after dismissing so that this listener no longer holds the popup.
        popup = null;
    }
}
