/*
 * Passes a tapped cart item's goods id, as a string, to the adapter's goods listener, doing
 * nothing while none is set.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.CartOrderDetailBean;

class ChildClickListener2 implements View.OnClickListener {
    final CartExpandableAdapter adapter;
    final CartOrderDetailBean detail;

    ChildClickListener2(CartExpandableAdapter adapter, CartOrderDetailBean detail) {
      this.adapter = adapter;
      this.detail = detail;
    }

    public void onClick(View view) {
      if (this.adapter.goodsClickListener != null)
        this.adapter.goodsClickListener.onGoodsClick("" + this.detail.getGoods_id());
    }
  }
