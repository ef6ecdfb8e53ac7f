/*
 * Opens HouseListActivity from the house section's more control, starting it through owner.context
 * with no extras.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.HouseListActivity;

class HomeHouseMoreClickListener implements View.OnClickListener {

    final HomeHouseSection owner;

    HomeHouseMoreClickListener(HomeHouseSection owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(owner.context, HouseListActivity.class);
        owner.context.startActivity(intent);
    }
}
