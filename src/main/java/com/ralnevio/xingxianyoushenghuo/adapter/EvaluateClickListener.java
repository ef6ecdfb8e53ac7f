/*
 * Opens the evaluation screen for one order line when clicked, passing the adapter's context and
 * order as they stand at click time together with the line stored here.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.EvaluateOrderActivity;
import com.ralnevio.xingxianyoushenghuo.data.OrderBean;

/**
 *  配置评价按钮的点击监听
 */

class EvaluateClickListener implements View.OnClickListener{

    final OrderBuyShopAdapter adapter;
    final OrderBean.Sub sub ;
    EvaluateClickListener(OrderBuyShopAdapter mAdapter, OrderBean.Sub mSub){
        adapter = mAdapter;
        sub = mSub;
    }

    @Override
    public void onClick(View v) {
        EvaluateOrderActivity.launchActivity(adapter.context, adapter.order, sub);
    }
}
