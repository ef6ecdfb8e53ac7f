/*
 * Closes the shopping-cart popup window owned by the supermarket main activity when a view is
 * clicked.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

class SupermarketCartDismissListener implements View.OnClickListener {

    final SupermarketMainActivity activity;

    SupermarketCartDismissListener(SupermarketMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only hides the popup; cart contents stay as they are.
        activity.shopCartWindow.dismiss();

    }
}
