/*
 * On click, starts UsedSortListActivity from the fragment's activity and then finishes that
 * activity, so the sort list replaces the current screen instead of stacking above it.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.UsedSortListActivity;

	class CollectUsedSortClickListener implements View.OnClickListener {

		final CollectUsedFragment outer;

		CollectUsedSortClickListener(CollectUsedFragment outer) {
			this.outer = outer;
		}

		@Override
		public void onClick(View v) { 
			Intent intent = new Intent(outer.mActivity, UsedSortListActivity.class);
			outer.mActivity.startActivity(intent);
			outer.mActivity.finish();
		}
	}
