/*
 * Confirm callback for removing a collected yellow-page shop: it turns the long-pressed row into a
 * list index, requests deletion by shop id together with that index, and dismisses the dialog.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.YellowPageBean;

	class CollectYellowPageDeleteConfirm implements ConfirmCallback {
		final CollectYellowPageItemLongClickListener outer;
		final int position;

		CollectYellowPageDeleteConfirm(
				CollectYellowPageItemLongClickListener outer, int position) {
			this.outer = outer;
			this.position = position;
		}

		@Override
		public void onConfirm() {
			// Row minus one gives the mDataList index (row 2 becomes index 1); the cast below
			// relies on the elements being YellowPageBean.
			outer.outer.mCurrentDeletePos = position - 1;
			outer.outer.deteteDataInfoThread(((YellowPageBean) outer.outer.mDataList
							.get(outer.outer.mCurrentDeletePos)).getShopid()
							+ "", outer.outer.mCurrentDeletePos);
			outer.outer.mComfirmDialog.dismiss();
		}
	}
