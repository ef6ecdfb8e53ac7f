/*
 * Starts the address form's submission when the title bar's action view is clicked, but only if
 * the host activity reports a network connection.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class AddressAddSubmitListener implements OnViewClickListener {
    final AddressAddActivity activity;

    AddressAddSubmitListener(AddressAddActivity addressAddActivity) {
        this.activity = addressAddActivity;
    }

    @Override
    public void onClick(View view, Object... params) {
        // With no network the click does nothing, so submit() can assume it has a connection.
        if (this.activity.isNetwork()) {
            this.activity.submit();
        }
    }
}
