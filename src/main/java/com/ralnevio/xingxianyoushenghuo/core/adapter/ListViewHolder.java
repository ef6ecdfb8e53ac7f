package com.ralnevio.xingxianyoushenghuo.core.adapter;

import android.view.View;

/**
 * The row holder BaseListAdapter hands to convert. findView, get and findViewById are the same
 * lookup as getView.
 */
public class ListViewHolder extends ViewHolder {

	/**
	 * Holds no state of its own. Lookups are cached by ViewHolder.
	 */
	public ListViewHolder(View convertView) {
		super(convertView);
	}

	public <V extends View> V findView(int viewId) {
		return getView(viewId);
	}

	public <V extends View> V get(int viewId) {
		return getView(viewId);
	}

	public <V extends View> V findViewById(int viewId) {
		return getView(viewId);
	}
}
