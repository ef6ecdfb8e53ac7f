/*
 * Flips a cart item's check flag when its checkbox area is tapped, then reports the item's shop
 * id, cart id and new state to the adapter's child listener.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.CartOrderDetailBean;

class ChildCheckClickListener implements View.OnClickListener {
    final CartExpandableAdapter adapter;
    final CartOrderDetailBean detail;
    /**
     * Group position; the shop id is looked up from it at click time.
     */
    final int position;

    ChildCheckClickListener(CartExpandableAdapter adapter, CartOrderDetailBean detail, int position) {
      this.adapter = adapter;
      this.detail = detail;
      this.position = position;
    }

    public void onClick(View view) {
      if (this.detail.isCheck()) {
        this.detail.setCheck(false);
      } else {
        this.detail.setCheck(true);
      }
      this.adapter.childCheckListener.childCheck(this.adapter.entities.get(this.position).getShopId(), this.detail.getCartid(), this.detail.isCheck());
    }
  }
