/*
 * Forwards a click on a row's theme area to the adapter's theme listener with the bound position.
 * It does nothing when no listener is set.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;

final class ThemeClickListener implements View.OnClickListener {
	private final PostListAdapter owner;
	private final int position;

	ThemeClickListener(PostListAdapter postListAdapter,int position) {
		owner = postListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(owner.themeListener!=null){
			owner.themeListener.onThemeClick(position);
		}
	}
}
