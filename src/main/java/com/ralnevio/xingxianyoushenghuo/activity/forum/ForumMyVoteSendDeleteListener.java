/*
 * Confirms, then sends the delete request for one of the user's votes and shows progress while it
 * runs.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.listener.IndexCallback;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

/**
 * Asks before deleting the user's vote at index; the row goes once the server answers 16391.
 */
class ForumMyVoteSendDeleteListener implements IndexCallback {

	final ForumMyVoteSendFragment fragment;

	ForumMyVoteSendDeleteListener(ForumMyVoteSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDeleteClick(final int index) {
		// Stored before the dialog opens so the fragment's reply handler knows which row to
		// remove. Cancelling the dialog leaves it set.
		fragment.mDeletePosition = index;
		DialogUtils.showDeleteDialog(fragment.mContext, new ConfirmCallback() {
			@Override
			public void onConfirm() {
				fragment.showProgressDialog();
				// The fragment receives the reply. The post id is read from the list at confirm
				// time, so index must still point at the same row then.
				ForumRequestHelper.deleteMyForum(fragment, fragment.mLoginBean.id,
						fragment.mForumBBsList.get(index).id + "", 1);
			}
		});
	}
}
