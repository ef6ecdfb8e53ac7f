/*
 * Empties the cart of the current supermarket in memory, on the main screen and in storage, then
 * closes the cart popup.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

class SupermarketClearCartListener implements View.OnClickListener {

    final SupermarketMainActivity activity;

    SupermarketClearCartListener(SupermarketMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each item's count is set to 0 before the list is cleared, because clear() only drops the
        // items from this list and they would otherwise keep their old counts.
        for (int i = 0; i < activity.shopCartDatas.size(); i++) {
            activity.shopCartDatas.get(i).setShopcartCount(0);
        }
        activity.shopCartDatas.clear();
        activity.cartAdapter.notifyDataSetChanged();
        activity.clearMainShopcart();
        // Deletes the stored cart entries for this shop, keyed by the shop id as a string.
        activity.deleteAll(String.valueOf(activity.shopBean.id));
        activity.shopCartWindow.dismiss();
    }
}
