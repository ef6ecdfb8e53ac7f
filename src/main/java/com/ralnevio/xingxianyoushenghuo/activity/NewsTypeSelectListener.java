/*
 * Type selection handler that highlights the chosen category in the title adapter and in the top
 * title window, then sets mType and reloads the news list.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.listener.ForumTypeListener;

class NewsTypeSelectListener implements ForumTypeListener {
	final NewsLocalActivity activity;
	NewsTypeSelectListener(NewsLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTypeSelected(int selectPosition) {
		activity.mNewsTitleTypeAdapter.setSelectedPosition(selectPosition);
		// mTopTitleWindow is null-checked because it may not exist; the adapter is always updated.
		if(activity.mTopTitleWindow != null){
			activity.mTopTitleWindow.setSelectedPosition(selectPosition);
		}
		activity.showProgressDialog();
		activity.mType = activity.mNewsTypeList.get(selectPosition).getId();
		activity.pullDown();
	}
}
