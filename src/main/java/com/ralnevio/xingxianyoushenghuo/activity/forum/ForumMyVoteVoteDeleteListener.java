package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.listener.IndexCallback;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

/**
 * Asks before deleting the user's own vote at index (only those show a delete button); the row
 * goes once the server answers 16391.
 */
class ForumMyVoteVoteDeleteListener implements IndexCallback {

	final ForumMyVoteVoteFragment fragment;

	ForumMyVoteVoteDeleteListener(ForumMyVoteVoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDeleteClick(final int index) {
		// Stored before the dialog so the 16391 answer knows which row to drop. Cancelling the
		// dialog leaves it set.
		fragment.mDeletePosition = index;
		DialogUtils.showDeleteDialog(fragment.mContext, new ConfirmCallback() {
			@Override
			public void onConfirm() {
				// The dialog stays up until the delete answer arrives.
				fragment.showProgressDialog();
				// The id is sent as text, read from the list by the index fixed at tap time.
				ForumRequestHelper.deleteMyForum(fragment, fragment.mLoginBean.id,
						fragment.mForumBBsList.get(index).id + "", 1);
			}
		});
	}
}
