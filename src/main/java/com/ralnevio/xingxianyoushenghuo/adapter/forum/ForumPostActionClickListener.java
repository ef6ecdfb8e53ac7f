package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;

/**
 * One listener serves the four moderator buttons of a post row, choosing the action by the
 * clicked view's id; nothing happens while the adapter has no click listener.
 */
class ForumPostActionClickListener implements View.OnClickListener {

	final ForumPostListAdapter adapter;
	final int position;

	ForumPostActionClickListener(ForumPostListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.clickListener == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.to_digest_tv:
				adapter.clickListener.onDigest(position, true);
				break;
			case R.id.to_recommend_tv:
				adapter.clickListener.onRecommend(position, true);
				break;
			case R.id.to_shutup_tv:
				adapter.clickListener.onShutUp(position, true);
				break;
			case R.id.to_delete_tv:
				adapter.clickListener.onDelete(position, true);
				break;
			default:
				break;
		}
	}
}
