/*
 * Reports a long press on a cart item row to the adapter's child listener with the group's shop id
 * and the item's cart id.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.CartOrderDetailBean;

class ChildLongClickListener implements View.OnLongClickListener {
    final CartExpandableAdapter adapter;
    /**
     * Group position, used to read the shop id when pressed.
     */
    final int position;
    final CartOrderDetailBean detail;

    ChildLongClickListener(CartExpandableAdapter adapter, int position, CartOrderDetailBean detail) {
      this.adapter = adapter;
      this.position = position;
      this.detail = detail;
    }

    public boolean onLongClick(View view) {
      this.adapter.childCheckListener.childLongClick(this.adapter.entities.get(this.position).getShopId(), this.detail.getCartid());
      // Returning true consumes the long press.
      return true;
    }
  }
