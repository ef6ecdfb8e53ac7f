/*
 * Opens the merchant main screen for a tapped row of the merchant find list, passing the shop id
 * of the matching entry in mFindMearchantList.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantMainActivity;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class FindMerchantItemClickListener implements AdapterView.OnItemClickListener{
    final FindMerchantFragment fragment;
    FindMerchantItemClickListener(FindMerchantFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Row n opens the shop at list index n-1, so row 1 opens index 0. The id goes in the
        // bundle under "shop_id".
        android.os.Bundle bundle = new android.os.Bundle();
        // position 0 is taken by the list's header
        bundle.putSerializable("shop_id", fragment.mFindMearchantList.get(position - 1).shopid);
        ActivityLauncher.launch(fragment.getContext(), FindMerchantMainActivity.class, bundle);

    }
}
