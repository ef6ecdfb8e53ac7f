/*
 * Opens the product detail screen for a tapped row of the ended-group list, passing that row's id
 * and term_id as intent extras.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


/**
 * item的点击事件
 */
class OneShoppingEndItemClickListener implements AdapterView.OnItemClickListener {

    final OneShoppingEndActivity activity;

    OneShoppingEndItemClickListener(OneShoppingEndActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 进入商品详情界面，列表位置需减去头部
        int index = position - 1;
        // The list view has one header row ahead of the data, so adapter position 3 maps to
        // oneEndList.get(2); the same index feeds both extras below.
        Intent intent = new Intent(activity.mContext,
                OneShoppingDetailActivity.class);
        intent.putExtra("id", activity.oneEndList.get(index).getId());
        intent.putExtra("term_id", activity.oneEndList.get(index).getTerm_id());
        activity.startActivity(intent);
    }
}
