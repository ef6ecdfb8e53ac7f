package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.listener.BbsPostClickListener;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

/**
 * The moderator's buttons on a post of the board (digest, recommend, bar the author, delete):
 * each asks first, then sends the change that the post's current mark calls for. The answer
 * (16389, 16388, 16390) updates the row at mUsePosition.
 */
class AdminDoingListener implements BbsPostClickListener {

	final ForumPostMainActivity activity;

	AdminDoingListener(ForumPostMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDigest(final int position, boolean on) {
		// The bean is read when the button is pressed. Its current mark picks both the question
		// and the value sent.
		final ForumBBsListBean bean = activity.forumBBsList.get(position);
		confirm(position, bean.isTop == 0 ? "是否对该帖子进行加精?" : "是否取消该帖子的加精?", () -> {
			// isIntroduce tells the answer which mark changed: 2 for digest, 1 for recommend. It
			// matches the second argument.
			activity.isIntroduce = 2;
			// The opposite of the current mark is sent: isTop 0 sends 1, any other value sends 0.
			activity.admincfgthread(bean.id, 2, bean.isTop == 0 ? 1 : 0);
		});
	}

	@Override
	public void onRecommend(final int position, boolean on) {
		final ForumBBsListBean bean = activity.forumBBsList.get(position);
		confirm(position, bean.recommend == 0 ? "是否推荐该帖子?" : "是否取消对该帖的推荐?", () -> {
			activity.isIntroduce = 1;
			activity.admincfgthread(bean.id, 1, bean.recommend == 0 ? 1 : 0);
		});
	}

	@Override
	public void onShutUp(final int position, boolean on) {
		final ForumBBsListBean bean = activity.forumBBsList.get(position);
		// The bar is set by the author's user id, not by the post.
		confirm(position, bean.forbid_flag_owner == 0 ? "是否对该用户禁言?" : "是否取消该用户禁言?",
				() -> activity.adminForBid(bean.userid, bean.forbid_flag_owner == 0 ? 1 : 0));
	}

	@Override
	public void onDelete(final int position, boolean on) {
		final ForumBBsListBean bean = activity.forumBBsList.get(position);
		confirm(position, "是否删除该帖子!", () -> activity.admindeletethread(bean.id));
	}

	/**
	 * Asks message first; once confirmed marks the row at position as the one changed and runs action.
	 */
	private void confirm(final int position, String message, final Runnable action) {
		DialogUtils.showConfirmDialog(activity, message, new ConfirmCallback() {
			@Override
			public void onConfirm() {
				// This is set only on confirm, so a cancelled dialog leaves mUsePosition from the
				// last confirmed action.
				activity.mUsePosition = position;
				action.run();
			}
		});
	}
}
