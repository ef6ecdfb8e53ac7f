/*
 * Routes a tap on a category cell of the commodity find screen. The category whose id is the
 * string "0" opens the shop menu type screen. Any other category opens the shop list for its first
 * sub-category, together with the category title.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.find.FindShopListActivity;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindShopMenuTypeActivity;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class FindCommodityCategoryClickListener implements AdapterView.OnItemClickListener{
    final FindCommodityFragment fragment;
    FindCommodityCategoryClickListener(FindCommodityFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (fragment.usedSortList.get(position).getId().equals("0")) {
            ActivityLauncher.launch(fragment.mContext, FindShopMenuTypeActivity.class);
        } else {
            // A category whose sub list is null or empty does nothing when tapped, because there
            // is no first sub-category to open.
            if (fragment.usedSortList.get(position).getSub() != null && fragment.usedSortList.get(position).getSub().size() > 0) {
                FindShopListActivity.launchActivity(fragment.mContext, fragment.usedSortList.get(position).getSub().get(0), fragment.usedSortList.get(position).getTitle());
            }
        }
    }
}
