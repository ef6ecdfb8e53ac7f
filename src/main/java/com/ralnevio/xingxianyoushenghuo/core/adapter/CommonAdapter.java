/*
 * Lets subclasses fill rows through a ViewHolder-typed convert, while BaseListAdapter keeps doing
 * the inflating, recycling and scroll tracking.
 */
package com.ralnevio.xingxianyoushenghuo.core.adapter;

import android.content.Context;
import android.widget.AbsListView;

import java.util.Collection;

/**
 * BaseListAdapter whose rows are filled through the plain ViewHolder.
 */
public abstract class CommonAdapter<T> extends BaseListAdapter<T> {

	protected final Context mContext;

	public CommonAdapter(AbsListView listView, Collection<T> datas, int itemLayoutId) {
		super(listView, datas, itemLayoutId);
		this.mContext = context;
	}

	public abstract void convert(ViewHolder holder, T item, boolean isScrolling);

	@Override
	public final void convert(ListViewHolder holder, T item, boolean isScrolling) {
		// The cast selects the ViewHolder overload. Without it this call would resolve to itself
		// and recurse without end.
		convert((ViewHolder) holder, item, isScrolling);
	}
}
