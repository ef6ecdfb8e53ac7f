package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.widget.AdapterView;
import android.widget.Adapter;

import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a list as its adapter draws them, each as the texts the user sees in it (rows below
 * the screen's edge are not laid out, so the list's children can't be read).
 */
final class Rows extends ScreenTest {

	private Rows() {
	}

	/**
	 * Each row is built fresh from the adapter with no recycled view. Positions whose item is null
	 * are skipped, as in row(), so both helpers count the same rows.
	 */
	static List<String> of(AdapterView<?> list) {
		Adapter adapter = list.getAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) != null) {
				out.add(String.join(" ", texts(adapter.getView(i, null, list))));
			}
		}
		return out;
	}

	/** The view of row i (counting only the adapter's own items, not headers). */
	static android.view.View row(AdapterView<?> list, int i) {
		Adapter adapter = list.getAdapter();
		for (int at = 0; at < adapter.getCount(); at++) {
			// i only counts down on non-null items, and the match is taken before the decrement.
			// Example: with a null at 0 and items at 1 and 2, i = 1 returns position 2.
			if (adapter.getItem(at) != null && i-- == 0) {
				return adapter.getView(at, null, list);
			}
		}
		// This is reached when i is negative or not below the number of non-null items.
		throw new IndexOutOfBoundsException();
	}
}
