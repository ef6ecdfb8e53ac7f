package com.ralnevio.xingxianyoushenghuo.widget.sticky;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter whose items are grouped under headers: the items of one group share a
 * header id, and the header of the group at the top stays pinned while its items scroll.
 */
public interface StickyHeaderAdapter
{
	/**
	 * The id of the header of this item's group; items with equal ids are one group.
	 */
	public long getHeaderId(int position);

	/**
	 * Makes an unbound holder; the decoration asks for one only for a header id it has not cached.
	 */
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

	/**
	 * position is an item of the group, not always its first item.
	 */
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);
}
