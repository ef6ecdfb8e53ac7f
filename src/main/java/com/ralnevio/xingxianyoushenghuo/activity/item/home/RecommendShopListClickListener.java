/*
 * Opens the full list of recommended shops, started from the owner's context, when the view it is
 * attached to is tapped.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.RecommendShopListActivity;

class RecommendShopListClickListener implements View.OnClickListener{
    final HomeRecommendShopSection owner;

    RecommendShopListClickListener(HomeRecommendShopSection owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, RecommendShopListActivity.class);
        owner.context.startActivity(intent);
    }
}
