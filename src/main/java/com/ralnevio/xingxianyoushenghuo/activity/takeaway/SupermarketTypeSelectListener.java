/*
 * Applies a shop-type selection on the supermarket main screen to the type adapter, the data
 * loading and the type grid popup, so all three show the same index.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import com.ralnevio.xingxianyoushenghuo.listener.ShopTypeSelectListener;

class SupermarketTypeSelectListener implements ShopTypeSelectListener {

    final SupermarketMainActivity activity;

    SupermarketTypeSelectListener(SupermarketMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShopTypeSelected(int position) {
        activity.marketShopeTypeAdapter.setSelectPosition(position);
        activity.setOtherTypeGetInfo(position);
        // The popup is only synced when it exists, so selecting a type before it is created still
        // works.
        if (activity.mMarketTypeGridWindow != null)
            activity.mMarketTypeGridWindow.setSelectedIndex(position);
    }
}
