/*
 * Opens YellowPageDetailActivity for the tapped row of a CollectYellowPageFragment list, passing
 * the item's shop id as the "shop_id" extra.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.YellowPageDetailActivity;

	/**
	 * 列表点击跳转监听
	 */
	class CollectYellowPageItemClickListener implements
			AdapterView.OnItemClickListener {
		final CollectYellowPageFragment outer;

		CollectYellowPageItemClickListener(CollectYellowPageFragment outer) {
			this.outer = outer;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) { 
			Intent intent = new Intent(outer.mContext,
					YellowPageDetailActivity.class);
			// Concatenating with "" sends the shop id as a String; position - 1 skips the row
			// ahead of the data, so row 1 reads item 0.
			intent.putExtra("shop_id", ""
					+ outer.mDataList.get(position - 1).getShopid()); 
			outer.mActivity.startActivity(intent);
		}
	}
