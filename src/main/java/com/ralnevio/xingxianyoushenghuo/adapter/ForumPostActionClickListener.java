/*
 * Turns taps on a post's moderation buttons into calls on the forum adapter's click listener for
 * the post at a fixed position.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;

public class ForumPostActionClickListener implements View.OnClickListener {
	final ForumGridAdapter adapter;
	private int position;

	public ForumPostActionClickListener(ForumGridAdapter _adapter, int position) {
		this.adapter=_adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Dispatches on the tapped view's id, so one instance can serve all four buttons; each
		// call passes true, and taps are dropped while no listener is set.
		switch (view.getId()) {
		case R.id.to_digest_tv:
			if (adapter.clickListener != null) {
				adapter.clickListener.onDigest(position, true);
			}
			break;
		case R.id.to_recommend_tv:
			if (adapter.clickListener != null) {
				adapter.clickListener.onRecommend(position, true);
			}
			break;
		case R.id.to_shutup_tv:
			if (adapter.clickListener != null) {
				adapter.clickListener.onShutUp(position, true);
			}
			break;
		case R.id.to_delete_tv:
			if (adapter.clickListener != null) {
				adapter.clickListener.onDelete(position, true);
			}
			break;
		default:
			break;
		}
	}

}
