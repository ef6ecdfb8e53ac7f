/*
 * Opens the forum detail screen for the selected post, passing its id as a string together with
 * its type_id, both read from mForumBBsList at that position.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.adapter.OnItemPositionListener;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;

/**
 * 跳转到微论坛详情界面
 */
class MyForumItemClickListener implements OnItemPositionListener {

	final MyForumActivity activity;

	MyForumItemClickListener(MyForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		ForumBBsListBean bbsListBean = activity.mForumBBsList.get(position);
		ForumDetailActivity.launcher(activity.mContext, "" + bbsListBean.id, bbsListBean.type_id);
	}
}
