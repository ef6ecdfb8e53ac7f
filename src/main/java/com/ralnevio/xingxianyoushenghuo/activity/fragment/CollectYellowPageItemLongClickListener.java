/*
 * Long-press handler for the collected yellow-page list: it shows the delete dialog, stores it in
 * the fragment's mComfirmDialog and hands the pressed row to CollectYellowPageDeleteConfirm.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

	/**
	 * 长按 删除 listens
	 */
	class CollectYellowPageItemLongClickListener implements
			AdapterView.OnItemLongClickListener {
		final CollectYellowPageFragment outer;

		CollectYellowPageItemLongClickListener(CollectYellowPageFragment outer) {
			this.outer = outer;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) { 
			outer.mComfirmDialog = DialogUtils.showDelCollectDialog(outer.mContext,
					new CollectYellowPageDeleteConfirm(this,position));
			// True consumes the event, so no item click fires after the long press.
			return true;
		}
	}
