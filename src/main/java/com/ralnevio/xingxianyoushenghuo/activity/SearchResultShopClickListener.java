/*
 * Opens the merchant home page for a tapped shop in the search results, passing the shop id as a
 * string under "shop_id" through ActivityLauncher.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantMainActivity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendedShopEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class SearchResultShopClickListener implements AdapterView.OnItemClickListener {
    final SearchResultActivity activity;

    SearchResultShopClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one from shopList, so position 1 maps to entry 0. Only the shop
        // id is taken from the entry.
        AppRecommendedShopEntity shopBean = activity.shopList.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", String.valueOf(shopBean.getShopid()));
        ActivityLauncher.startActivity(activity.mContext,
                FindMerchantMainActivity.class, bundle);
    }
}
