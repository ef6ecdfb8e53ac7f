package com.ralnevio.xingxianyoushenghuo;

import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a list as the user reads them: each row's view made by the list's adapter (headers
 * and footers of a ListView left out), as the texts it shows joined by " ".
 */
public final class AdapterRows {

	private AdapterRows() {
	}

	public static List<String> of(AdapterView<?> list) {
		Adapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			// The wrapped adapter's positions start at the data, so headers and footers never
			// appear as rows.
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<String> rows = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each row is built fresh, with no view to reuse, so it is read whether or not it is
			// on screen.
			rows.add(String.join(" ", ScreenTest.texts(adapter.getView(i, null, list))));
		}
		return rows;
	}

	/**
	 * The first text of each row (a product's or shop's name).
	 */
	public static List<String> names(AdapterView<?> list) {
		List<String> names = new ArrayList<String>();
		for (String row : of(list)) {
			// A name containing a space is cut there: "Green Tea 12" gives "Green".
			names.add(row.split(" ")[0]);
		}
		return names;
	}

	/**
	 * Taps row index of the list's data (after its headers), as a user's tap reaches the list.
	 */
	public static void tap(AdapterView<?> list, int index) {
		int position = index + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		// getAdapter here is the list's own, header-wrapping adapter, so position counts the
		// headers; getChildAt counts only children on screen, so a row scrolled off passes null as
		// the view.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getAdapter().getItemId(position));
	}
}
