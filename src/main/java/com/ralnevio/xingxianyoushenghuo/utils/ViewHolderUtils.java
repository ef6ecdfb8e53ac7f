package com.ralnevio.xingxianyoushenghuo.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds the child views of a recycled list row, keeping those already found in the row's tag.
 */
public class ViewHolderUtils {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View row, int id) {
		// The row's tag must be null or this SparseArray; a row tagged with anything else throws
		// ClassCastException.
		SparseArray<View> views = (SparseArray<View>) row.getTag();
		if (views == null) {
			views = new SparseArray<View>();
			row.setTag(views);
		}
		View child = views.get(id);
		if (child == null) {
			child = row.findViewById(id);
			// An id the row lacks is stored as null, so it is searched for again on the next call.
			views.put(id, child);
		}
		// Unchecked: asking for the wrong view type throws ClassCastException in the caller.
		return (T) child;
	}

	public static <T extends View> T findView(View row, int id) {
		return get(row, id);
	}
}
