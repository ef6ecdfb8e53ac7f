/*
 * Edits product 18 in the API server's store into a group buy whose end time has passed. The test
 * then expects the list to show exactly one row, for product 15, and checks that tapping that row
 * opens the product detail with that id.
 */
package com.ralnevio.xingxianyoushenghuo.activity.groupbuying;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.AdapterRows;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;

import org.junit.Test;

import java.util.Arrays;

/**
 * Group buying: the group buys still open, each opening its product.
 */
public class GroupBuyingActivityTest extends ScreenTest {

	@Test
	public void listsOnlyTheGroupBuysStillOpenAndOpensTheirProduct() throws Exception {
		// The store's object is edited in place before the screen opens, so the screen's first
		// list request already sees the ended group buy.
		JsonObject ended = server.getStore().find("products", "id", "18");
		ended.addProperty("group_buy", 1);
		ended.addProperty("gbuy_end_time", "2020-01-01 00:00:00");
		GroupBuyingActivity screen = open(GroupBuyingActivity.class);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.group_buy_list)).getRefreshableView();
		assertEquals(Arrays.asList("鱼丸双人套餐 老街鱼丸店 ¥68.0 ¥88.0 已售12"), AdapterRows.of(list));

		// Child positions include the pull-to-refresh list's header views, so the first data row
		// sits at index getHeaderViewsCount().
		list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.groupbuy_item_layout).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ProdDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("15", next.getStringExtra(ProdDetailsActivity.PROD_ID_KEY));
	}
}
