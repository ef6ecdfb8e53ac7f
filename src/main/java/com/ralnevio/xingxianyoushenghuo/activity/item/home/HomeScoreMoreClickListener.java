/*
 * Opens IntegralShoppingMallActivity from the score panel's more button.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.IntegralShoppingMallActivity;

class HomeScoreMoreClickListener implements View.OnClickListener {

    final HomeScoreProductPanel owner;

    HomeScoreMoreClickListener(HomeScoreProductPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent confirm = new Intent();
        confirm.setClass(owner.context, IntegralShoppingMallActivity.class);

        // intent.parentId is sent as a one-element int array holding 0, so the receiving screen
        // must read an int array extra.
        int[] category = {0};
        confirm.putExtra("intent.parentId", category);
        owner.context.startActivity(confirm);
    }
}
