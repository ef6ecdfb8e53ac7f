package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.listener.IndexCallback;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;

/**
 * Asks before deleting the activity at index (the fragment hides the button, so this only runs if
 * it shows it), then reloads the list from the first page.
 */
class ForumMySportTakePartDeleteListener implements IndexCallback {

	final ForumMySportTakePatyFragment fragment;

	ForumMySportTakePartDeleteListener(ForumMySportTakePatyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDeleteClick(final int index) {
		// The index is fixed when tapped, and the id is looked up by it only when the user
		// confirms.
		DialogUtils.showDeleteDialog(fragment.mContext, new ConfirmCallback() {
			@Override
			public void onConfirm() {
				// The reload from page 0 is sent straight after the delete request, without
				// waiting for its answer.
				ForumRequestHelper.deleteMyForum(fragment, BaseApplication.getInstance().getLoginUserId(),
						fragment.mForumBBsList.get(index).id + "", 1);
				// The reset comes first so that the reload replaces the list instead of appending
				// to it.
				fragment.mPage = 0;
				fragment.getForumListData();
			}
		});
	}
}
