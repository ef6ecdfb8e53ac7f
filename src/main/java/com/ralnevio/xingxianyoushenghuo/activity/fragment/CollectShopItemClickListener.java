/*
 * Opens the merchant main screen for a tapped row, passing the item's shopid under "shop_id".
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantMainActivity;

class CollectShopItemClickListener implements AdapterView.OnItemClickListener {
    final CollectShopFragment fragment;

    CollectShopItemClickListener(CollectShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(fragment.mContext,
                FindMerchantMainActivity.class);
        // Subtracting one lines the row position up with mDataList, so position 2 sends the shopid
        // at index 1.
        intent.putExtra("shop_id",
                fragment.mDataList.get(position - 1).shopid);
        fragment.mContext.startActivity(intent);
    }
}
