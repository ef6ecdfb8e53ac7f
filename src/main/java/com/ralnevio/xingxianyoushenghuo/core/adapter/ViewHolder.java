package com.ralnevio.xingxianyoushenghuo.core.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * The views of one list row, each looked up once by id and then kept.
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	public ViewHolder(View convertView) {
		this.mConvertView = convertView;
	}

	/**
	 * The view with this id in the row, or null when the row has none.
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// A missing id stores null, which get cannot tell from "not looked up yet", so the
			// lookup repeats on each call.
			mViews.put(viewId, view);
		}
		// Unchecked: a wrong V fails with ClassCastException where the caller assigns the result.
		return (V) view;
	}
}
