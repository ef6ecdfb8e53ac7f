/*
 * Opens HouseDetailActivity for the tapped row of the home house list.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.HouseDetailActivity;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseListItemBean;

class HomeHouseItemClickListener implements AdapterView.OnItemClickListener {

    final HomeHouseSection owner;

    HomeHouseItemClickListener(HomeHouseSection owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes owner.houseList, and the bean's id is sent as text under
        // intent.detailId, so the details screen must read a String extra.
        HouseListItemBean bean = owner.houseList.get(position);
        Intent intent = new Intent();
        intent.setClass(owner.context, HouseDetailActivity.class);
        intent.putExtra("intent.detailId", String.valueOf(bean.getId()));
        owner.context.startActivity(intent);
    }
}
