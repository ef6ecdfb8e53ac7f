/*
 * Tests the my-collections screen, which has one tab per kind of collected item. openTab opens the
 * screen and, for any tab after the first, clicks that child of the title layout and settles while
 * the tab reloads. Some tabs rely on collections already in the store; for others, collect adds a
 * row for user "1" with a type code and item id before the screen opens. Rows are read through
 * AdapterRows. A long press on a post opens a dialog, and its confirm button deletes the
 * collection row and empties the list.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.AdapterRows;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * My collections: one tab per kind of item collected, each item opening and deleted on a long
 * press.
 */
public class MineCollectActivityTest extends ScreenTest {

	/**
	 * Tab 0 is already showing on open, so it needs no click; tab numbers are child positions in
	 * collect_title_layout.
	 */
	private MineCollectActivity openTab(int tab) throws Exception {
		MineCollectActivity screen = open(MineCollectActivity.class);
		if (tab > 0) {
			((ViewGroup) screen.findViewById(R.id.collect_title_layout)).getChildAt(tab).performClick();
			settle();
		}
		return screen;
	}

	private static ListView list(MineCollectActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.collect_list)).getRefreshableView();
	}

	/**
	 * The type code picks the tab: in these tests "5" is posts, "6" houses, "7" used goods and "2"
	 * yellow pages.
	 */
	private void collect(String type, String itemId) {
		JsonObject collection = new JsonObject();
		collection.addProperty("user_id", "1");
		collection.addProperty("type", type);
		collection.addProperty("item_id", itemId);
		server.getStore().add("collections", collection);
	}

	@Test
	public void postsTabShowsTheCollectedPostWhichOpens() throws Exception {
		logIn();
		MineCollectActivity screen = openTab(0);
		// The single collected post row joins author, time, title, content, board and its two
		// counts.
		assertEquals(Arrays.asList("行闲小王 2024-05-21 08:40 小区停车位出租 东街口小区地下车位出租，月租300。 邻里互助 0 12"),
				AdapterRows.of(list(screen)));

		AdapterRows.tap(list(screen), 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ForumDetailActivity.class.getName(), next.getComponent().getClassName());
		// The collected post has id 42, passed as a string.
		assertEquals("42", next.getStringExtra(ForumDetailActivity.KEY_ID));
	}

	@Test
	public void deletingAPostTakesItOutOfTheCollection() throws Exception {
		logIn();
		MineCollectActivity screen = openTab(0);
		ListView list = list(screen);
		// Header views come before the data rows, so the first data row's position equals the
		// header count, both as a child index and as an adapter position.
		int row = list.getHeaderViewsCount();
		// The listener is called directly with that row's view and position.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_sure_tv).performClick();
		settle();

		assertEquals(Arrays.asList(), AdapterRows.of(list));
		// The type "5" row is gone from the store, not just from the list.
		assertNull(server.getStore().find("collections", "type", "5"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_layout).getVisibility());
	}

	@Test
	public void goodsTabShowsTheCollectedGoods() throws Exception {
		logIn();
		MineCollectActivity screen = openTab(1);
		assertEquals(Arrays.asList("手打鱼丸500g"), AdapterRows.names(list(screen)));
	}

	@Test
	public void shopsTabShowsTheShopWithItsGoodsAndFollowersNow() throws Exception {
		logIn();
		MineCollectActivity screen = openTab(2);
		assertEquals(Arrays.asList("老街鱼丸店"), AdapterRows.names(list(screen)));
		// The shop row shows its product count 11 and follower count 1.
		assertTrue(AdapterRows.of(list(screen)).get(0).contains("商品 11 关注 1"));
	}

	@Test
	public void housesTabShowsTheCollectedHouse() throws Exception {
		logIn();
		// House 51 becomes collected through a type "6" row before the screen opens.
		collect("6", "51");
		MineCollectActivity screen = openTab(3);
		assertEquals(Arrays.asList("东街口两室一厅精装出租 鼓楼区东街口 2室-78平米 ¥2500"), AdapterRows.of(list(screen)));
	}

	@Test
	public void newsTabShowsTheCollectedNews() throws Exception {
		logIn();
		MineCollectActivity screen = openTab(4);
		assertEquals(Arrays.asList("城区主干道夜间施工通告 荐 2024-05-01"), AdapterRows.of(list(screen)));
	}

	@Test
	public void usedGoodsTabShowsTheCollectedUsedGoods() throws Exception {
		logIn();
		// Used item 61 is collected as type "7".
		collect("7", "61");
		MineCollectActivity screen = openTab(5);
		assertEquals(Arrays.asList("九成新自行车 鼓楼区 300元"), AdapterRows.of(list(screen)));
	}

	@Test
	public void yellowPagesTabShowsTheCollectedEntry() throws Exception {
		logIn();
		// Yellow-pages entry 31 is collected as type "2" and shows on the last tab, index 6.
		collect("2", "31");
		MineCollectActivity screen = openTab(6);
		assertEquals(Arrays.asList("鼓楼区政务服务中心"), AdapterRows.of(list(screen)));
	}
}
