/*
 * Opens YellowPageDetailActivity for the tapped shop in the main list.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 自定义的黄页大全数据列表项单击监听器
 */
class YellowPageListItemClickListener implements AdapterView.OnItemClickListener {
    final YellowPageMainActivity activity;

    YellowPageListItemClickListener(YellowPageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent detailsIntent = new Intent(activity.mActivity, YellowPageDetailActivity.class);
        // The row position runs one ahead of mDataList, so position 3 reads element 2; the shop id
        // is sent as a string under "shop_id".
        detailsIntent.putExtra("shop_id", "" + activity.mDataList.get(position - 1).getShopid());
        activity.startActivity(detailsIntent);
    }
}
