/*
 * Flips a shop group's check flag when its checkbox area is tapped, then reports the shop id and
 * new state to the adapter's group listener, which must already be set.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.CartOrderBean;

class GroupCheckClickListener implements View.OnClickListener {
    final CartExpandableAdapter adapter;
    final CartOrderBean shopBean;

    GroupCheckClickListener(CartExpandableAdapter adapter, CartOrderBean shopBean) {
      this.adapter = adapter;
      this.shopBean = shopBean;
    }

    public void onClick(View view) {
      if (this.shopBean.isCheck()) {
        this.shopBean.setCheck(false);
      } else {
        this.shopBean.setCheck(true);
      }
      this.adapter.groupCheckListener.gourpCheck(this.shopBean.getShopId(), this.shopBean.isCheck());
    }
  }
