/*
 * Closes the CategoryPopup when its shade view is tapped; the null check skips the call if no
 * popup window exists.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.view.View;

class ShadeClickListener implements View.OnClickListener {

    final CategoryPopup owner;

    ShadeClickListener(CategoryPopup categoryPopup) {
        owner = categoryPopup;
    }

    @Override
    public void onClick(View v) {
        if (owner.popup != null) {
            owner.popup.dismiss();
        }
    }
}
