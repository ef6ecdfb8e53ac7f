/*
 * Forwards a click on a row's delete control to the adapter's delete callback with the position
 * bound at creation. The callback is read at click time and skipped when null.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	private final PostListAdapter owner;
	private final int position;

	DeleteClickListener(PostListAdapter postListAdapter,int position) {
		owner = postListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(owner.deleteListener!=null){
			owner.deleteListener.onDeleteClick(position);
		}
	}
}
