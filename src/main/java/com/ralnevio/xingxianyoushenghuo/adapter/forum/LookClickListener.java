/*
 * Forwards a click on a row's look control to the adapter's look listener with the bound row
 * position. It does nothing when no listener is set.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;

final class LookClickListener implements View.OnClickListener {
	private final PostListAdapter owner;
	private final int position;

	LookClickListener(PostListAdapter postListAdapter,int position) {
		owner = postListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(owner.lookListener!=null){
			owner.lookListener.onLook(position);
		}
	}
}
