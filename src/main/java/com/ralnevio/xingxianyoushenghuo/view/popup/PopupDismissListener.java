/*
 * Runs whenever the CategoryPopup's window closes, by any route, and switches the arrow icon back
 * to btn_forum_title_pressed.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final CategoryPopup owner;

    PopupDismissListener(CategoryPopup categoryPopup) {
        owner = categoryPopup;
    }

    @Override
    public void onDismiss() {
        owner.arrowView.setImageResource(R.drawable.btn_forum_title_pressed);
    }
}
