/*
 * Confirm callback for deleting one collected used-goods entry; it reaches the fragment through
 * the long-click listener's own outer reference.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

		class CollectUsedDeleteConfirm implements ConfirmCallback {
			final CollectUsedItemLongClickListener outer;
			final int position;

			CollectUsedDeleteConfirm(CollectUsedItemLongClickListener outer,int position) {
				this.outer = outer;
				this.position=position;
			}

			@Override
			public void onConfirm() {
				// Shifts the list row down by one to get an mDataList index (row 3 becomes item 2)
				// and keeps it on the fragment.
				outer.outer.mCurrentDeletePos = position - 1;
				outer.outer.deteteDataInfoThread(outer.outer.mDataList.get(outer.outer.mCurrentDeletePos).getId()+"");
				outer.outer.mComfirmDialog.dismiss();
			}
		}
