/*
 * Opens the detail page of the vote at a given position in the fragment's list.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.activity.ForumDetailActivity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.listener.OnLookListener;

/**
 * Opens the vote at position, to see how it stands.
 */
class ForumMyVoteSendLookListener implements OnLookListener {

	final ForumMyVoteSendFragment fragment;

	ForumMyVoteSendLookListener(ForumMyVoteSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLook(int position) {
		ForumBBsListBean bean = fragment.mForumBBsList.get(position);
		// The post id goes as a string together with its type_id.
		ForumDetailActivity.launcher(fragment.mContext, bean.id + "", bean.type_id);
	}
}
