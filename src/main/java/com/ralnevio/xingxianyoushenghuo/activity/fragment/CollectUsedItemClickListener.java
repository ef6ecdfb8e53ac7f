/*
 * Opens UsedDetailActivity for the tapped row of a CollectUsedFragment list, passing that item's
 * id under the "intent.detailId" extra.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.UsedDetailActivity;

	/**
	 * 列表点击跳转监听
	 */
	class CollectUsedItemClickListener implements
			AdapterView.OnItemClickListener {
		final CollectUsedFragment outer;

		CollectUsedItemClickListener(CollectUsedFragment outer) {
			this.outer = outer;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) { 
				Intent intent = new Intent(outer.mContext,
						UsedDetailActivity.class);
				// position - 1 maps list rows to mDataList indices, treating one row as sitting
				// ahead of the data, so row 1 reads item 0.
				intent.putExtra("intent.detailId",
						outer.mDataList.get(position - 1).getId());
				outer.mContext.startActivity(intent);
		}
	}
