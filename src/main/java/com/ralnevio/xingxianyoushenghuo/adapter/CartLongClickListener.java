/*
 * Long-click handler attached to each cart row; it holds its adapter but consumes no long click.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

class CartLongClickListener implements View.OnLongClickListener{
     final ShopCartAdapter adapter;

      CartLongClickListener(ShopCartAdapter adapter) {
    	   this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

}
