/*
 * Drives the search screen against the test server and checks the results, the history lists and
 * the hot-word counts. search types a keyword and presses search. results then opens the results
 * screen from the intent the search screen started. The history rows and the server's store are
 * read straight off the search screen and the store.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AdapterView;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.AdapterRows;
import com.ralnevio.xingxianyoushenghuo.FindShopTest;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;


/**
 * Searching goods or shops: the results screen, the search history per kind, the hot words.
 */
public class SearchActivityTest extends FindShopTest {

	/**
	 * Opens a fresh search screen on its default (goods) tab. The settle call lets the answers
	 * come back, so the history and the started results screen are in place before the screen is
	 * returned.
	 */
	private SearchActivity search(String keyword) throws Exception {
		SearchActivity screen = open(SearchActivity.class);
		((EditText) screen.findViewById(R.id.keyword)).setText(keyword);
		screen.findViewById(R.id.search_btn).performClick();
		settle();
		return screen;
	}

	private SearchResultActivity results(SearchActivity screen) throws Exception {
		// getNextStartedActivity removes the intent it gives, so this works once per search; a
		// second call gets null.
		return open(SearchResultActivity.class, shadowOf(screen).getNextStartedActivity());
	}

	private static AdapterView<?> list(SearchResultActivity screen) {
		// The pull-to-refresh wrapper holds the real list, so the rows are read from its
		// refreshable view.
		return ((PullToRefreshListView) screen.findViewById(R.id.search_info_list)).getRefreshableView();
	}

	/** The search history shown, the latest first. */
	private static List<String> history(SearchActivity screen) {
		return AdapterRows.of((AdapterView<?>) screen.findViewById(R.id.lv_host_search));
	}

	@Test
	public void goodsSearchShowsTheMatchingGoodsAndKeepsTheKeyword() throws Exception {
		SearchActivity screen = search("鱼丸");

		// The goods are expected in exactly this order.
		assertEquals(Arrays.asList("手打鱼丸500g", "鱼丸双人套餐", "福州鱼丸(10个)", "虾仁鱼丸(8个)"),
				AdapterRows.names(list(results(screen))));
		// kept in the goods' search history, counted among the hot words
		assertEquals("鱼丸", history(screen).get(0));
		// Record 8 of hot_search_words must read 21 once this single search is done.
		assertEquals(21, server.getStore().find("hot_search_words", "id", "8").get("count").getAsInt());
	}

	@Test
	public void shopSearchOnTheShopTabKeepsItsOwnHistory() throws Exception {
		SearchActivity screen = open(SearchActivity.class);
		// Choosing the shop tab before typing makes the search look for shops and file the keyword
		// under the shop history.
		screen.findViewById(R.id.merchant_rb).performClick();
		((EditText) screen.findViewById(R.id.keyword)).setText("超市");
		screen.findViewById(R.id.search_btn).performClick();
		settle();

		assertEquals(Arrays.asList("城东便利超市", "行闲生鲜超市"), AdapterRows.names(list(results(screen))));
		assertEquals("超市", history(screen).get(0));
		// the goods' history is not the shops'
		screen.findViewById(R.id.recommend_rb).performClick();
		// This is read after switching back to the goods tab, whose history list must not hold the
		// shop keyword.
		assertFalse(history(screen).contains("超市"));
	}

	@Test
	public void nothingFoundStaysOnTheSearch() throws Exception {
		SearchActivity screen = search("火锅");
		// When nothing matches, no results screen is started, so the next started intent is null.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void resultsShowTheDistanceFromHere() throws Exception {
		// Fixes the device location so each row can show a distance; both expected rows read
		// 1000m.
		placeAt(26.08, 119.31);
		SearchActivity screen = search("肉燕");
		// both 1 km east of here
		assertEquals(Arrays.asList("手工肉燕 [recommed] 老街鱼丸店 1000m ¥18.0 ¥20.0 已售88",
				"肉燕(一份) 老街鱼丸店 1000m ¥12.0 ¥12.0 已售140"), AdapterRows.of(list(results(screen))));
	}
}
