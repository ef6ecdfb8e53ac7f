/*
 * On a long press, shows the delete-collection dialog and stores it in the fragment's
 * mComfirmDialog, so the CollectUsedDeleteConfirm created here can dismiss it.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

	/**
	 * 长按 删除 listens
	 */
	class CollectUsedItemLongClickListener implements
			AdapterView.OnItemLongClickListener {
		final CollectUsedFragment outer;

		CollectUsedItemLongClickListener(CollectUsedFragment outer) {
			this.outer = outer;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			outer.mComfirmDialog = DialogUtils.showDelCollectDialog(outer.mContext,
					new CollectUsedDeleteConfirm(this,position));
			// Returning true consumes the long press, so no ordinary item click follows it.
			return true;
		}
	}
