/*
 * Checks the exchange-history screen after login. The test adds one exchange to the fake server's
 * store on top of the one already seeded, then opens the screen. It reads the rendered rows
 * through the list's adapter and expects the two records newest first, each formatted as signed
 * points and two-decimal balance text, in the order the record gives them.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Arrays;

/**
 * The records of the user's exchanges, the newest first.
 */
public class MyMoneyExchangeResultActivityTest extends ShoppingTest {

	@Test
	public void listsTheExchangesNewestFirst() throws Exception {
		logIn();
		// Its time is later than the seeded record's, so it must come out as the first row.
		com.google.gson.JsonObject later = new com.google.gson.JsonObject();
		later.addProperty("user_id", "1");
		later.addProperty("type", 1);
		later.addProperty("bal_amount", 2);
		later.addProperty("poi_amount", 200);
		later.addProperty("time", "2024-06-01 08:00:00");
		server.getStore().add("exchanges", later);
		MyMoneyExchangeResultActivity screen = open(MyMoneyExchangeResultActivity.class);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.result_pullto_lv)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		// The adapter of a pull-to-refresh list wraps header and footer views, so the two data
		// rows are counted on top of them.
		assertEquals(2 + list.getHeaderViewsCount() + list.getFooterViewsCount(), adapter.getCount());
		int first = list.getHeaderViewsCount();
		// bal_amount 2 is shown as "2.00" and poi_amount 200 as "+200"; here the points text
		// leads.
		assertEquals(Arrays.asList("+200积分,2.00同城币", "2024-06-01 08:00:00"), texts(adapter.getView(first, null, list)));
		// The seeded record shows the reverse layout, with balance first as "+1.00" and points
		// second.
		assertEquals(Arrays.asList("+1.00同城币,100积分", "2024-05-06 21:00:00"), texts(adapter.getView(first + 1, null, list)));
	}
}
