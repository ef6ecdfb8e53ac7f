/*
 * Forwards a click on a row's avatar or nickname to the adapter's user listener with the bound
 * position. It does nothing when no listener is set.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;

public class UserClickListener implements View.OnClickListener {
	private final PostListAdapter owner;
	private int position;

	public UserClickListener(PostListAdapter postListAdapter,int position) {
		owner = postListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 点击用户
		if(owner.userListener!=null){
			owner.userListener.onUserClick(position);
		}
	}
}
