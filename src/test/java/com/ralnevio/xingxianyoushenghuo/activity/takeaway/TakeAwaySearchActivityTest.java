/*
 * Types or taps a word on the takeaway search screen and checks what the search leaves behind.
 * That means the results screen started with the word and the shops found, the history list and
 * its database, and the hot word's count in the server's store. A word with no shops, or a blank
 * word, only shows a toast and starts nothing. The history keeps a repeated word once, and the
 * screen's textView empties both the database and the list.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.database.TakeSearchHistoryDB;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The takeaway shop search: hot words, the search and its history, the results.
 */
public class TakeAwaySearchActivityTest extends TakeAwayScreenTest {

	/**
	 * Sets the word and presses search. settle lets the server's answer arrive before the test
	 * reads what was started.
	 */
	private static void search(TakeAwaySearchActivity screen, String word) throws Exception {
		((EditText) screen.findViewById(R.id.et_search)).setText(word);
		screen.findViewById(R.id.tv_search_name).performClick();
		settle();
	}

	@SuppressWarnings("unchecked")
	private static List<TakeAwayOutShopBean> found(Intent results) {
		// The shops found reach the results screen inside the intent as a serialized list.
		return (List<TakeAwayOutShopBean>) results.getSerializableExtra(TakeAwaySearchResultActivity.SEARCH_DATA_KEY);
	}

	@Test
	public void aWordFindsItsShopsAndIsKeptInTheHistory() throws Exception {
		TakeAwaySearchActivity screen = open(TakeAwaySearchActivity.class);
		List<String> hot = texts(screen.findViewById(R.id.gv_host_search));
		// The hot words are offered as whole words, so a longer word containing one of them is not
		// among them.
		assertTrue(hot.toString(), hot.contains("鱼丸") && hot.contains("超市"));
		assertFalse(hot.contains("鱼丸店"));

		search(screen, "鱼丸");
		Intent results = started(screen);
		assertEquals(TakeAwaySearchResultActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("鱼丸", results.getStringExtra(TakeAwaySearchResultActivity.SEARCH_KEY_WORD));
		assertEquals(1, found(results).size());
		assertEquals("老街鱼丸店", found(results).get(0).name);
		assertTrue(texts(screen.findViewById(R.id.lv_host_search)).contains("鱼丸"));
		// The search counts toward the matching hot word in the store, expected at 26 after this
		// one search.
		assertEquals(26, record("hot_search_words", "id", "1").get("count").getAsInt());
	}

	@Test
	public void noShopOrNoWordSaysSoAndOpensNothing() throws Exception {
		TakeAwaySearchActivity screen = open(TakeAwaySearchActivity.class);
		search(screen, "火锅");
		assertEquals("抱歉,没有搜索到相关数据!", ShadowToast.getTextOfLatestToast());
		assertNull(started(screen));

		// Two spaces are refused just like an empty box, with their own toast.
		search(screen, "  ");
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertNull(started(screen));
	}

	@Test
	public void aWordSearchedAgainIsKeptOnceAndClearingEmptiesTheHistory() throws Exception {
		TakeAwaySearchActivity screen = open(TakeAwaySearchActivity.class);
		search(screen, "拌面");
		// Searching the same word twice leaves one row in the history database.
		search(screen, "拌面");
		assertEquals(1, TakeSearchHistoryDB.getInstance(screen).queryAll().size());

		ListView history = (ListView) screen.findViewById(R.id.lv_host_search);
		// Clicking the screen's textView empties the history database and the list, and hides the
		// textView itself.
		screen.textView.performClick();
		settle();
		assertTrue(TakeSearchHistoryDB.getInstance(screen).queryAll().isEmpty());
		// Footer rows stay in the adapter, so they are subtracted before counting history entries.
		assertEquals(0, history.getAdapter().getCount() - history.getFooterViewsCount());
		assertEquals(View.GONE, screen.textView.getVisibility());
	}

	@Test
	public void everyHotWordOfferedFindsShops() throws Exception {
		TakeAwaySearchActivity screen = open(TakeAwaySearchActivity.class);
		GridView hot = (GridView) screen.findViewById(R.id.gv_host_search);
		// Each hot word is tapped in turn. started consumes the next started intent, so each pass
		// reads the intent of its own tap.
		for (int i = 0; i < screen.awayHotBeanList.size(); i++) {
			hot.performItemClick(null, i, i);
			settle();
			Intent results = started(screen);
			assertTrue(screen.awayHotBeanList.get(i).keyword, results != null && !found(results).isEmpty());
		}
	}

	@Test
	public void aHotWordSearchesAndItsResultsOpenTheShops() throws Exception {
		TakeAwaySearchActivity screen = open(TakeAwaySearchActivity.class);
		GridView hot = (GridView) screen.findViewById(R.id.gv_host_search);
		int row = -1;
		for (int i = 0; i < screen.awayHotBeanList.size(); i++) {
			if ("超市".equals(screen.awayHotBeanList.get(i).keyword)) {
				row = i;
			}
		}
		hot.performItemClick(null, row, row);
		settle();
		Intent results = started(screen);
		// Two shops match, the convenience store and supermarket 21, in an order the test does not
		// fix.
		assertEquals(2, found(results).size());

		TakeAwaySearchResultActivity list = open(TakeAwaySearchResultActivity.class, results);
		List<String> shown = texts(list);
		assertTrue(shown.toString(), shown.contains("城东便利超市") && shown.contains("行闲生鲜超市"));
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lsv_takeaway_info)).getRefreshableView();
		// The results list has a header at position 0, so supermarket 21 is row 1 if it was found
		// first, and row 2 otherwise.
		int market = found(results).get(0).id == 21 ? 1 : 2;
		tapRow(rows, market);
		assertEquals(SupermarketMainActivity.class.getName(), started(list).getComponent().getClassName());
	}
}
