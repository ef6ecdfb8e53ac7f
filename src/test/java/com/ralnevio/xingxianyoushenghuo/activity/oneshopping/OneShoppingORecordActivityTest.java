/*
 * Tests the user's records screen across its three tabs: all, in progress and ended.
 * buyThreeOfTermTwo adds an on-sale purchase to the store before the screen opens, and openTab
 * switches tabs after the first load. The last two tests open the dialog of numbers bought and
 * delete a record. Delete removes only the record from the list: the shares bought stay counted on
 * the term.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * My one-yuan records: every term taken part in, those still on sale, those drawn, and the numbers
 * bought in a term.
 */
public class OneShoppingORecordActivityTest extends ScreenTest {

	@Before
	public void logInFirst() throws Exception {
		// Records belong to the logged-in user, so each test logs in first.
		logIn();
	}

	/**
	 * The list inside the pull-to-refresh wrapper; switching tabs reloads this same list.
	 */
	private static ListView list(OneShoppingORecordActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.record_all_listview)).getRefreshableView();
	}

	/** User 1 buys three shares of term 2, which is on sale. */
	private void buyThreeOfTermTwo() {
		JsonObject buy = new JsonObject();
		buy.addProperty("term_id", "2");
		buy.addProperty("prod_id", "1");
		buy.addProperty("user_id", "1");
		buy.addProperty("buy_count", 3);
		JsonArray numbers = new JsonArray();
		numbers.add(10000007);
		numbers.add(10000008);
		numbers.add(10000009);
		buy.add("numbers", numbers);
		buy.addProperty("hidden", 0);
		server.getStore().add("oneyuan_buys", buy);
		// The term's taken count is raised to 9, so term 2 of 20 shows 20 − 9 = 11 left on the
		// in-progress tab.
		server.getStore().find("oneyuan_terms", "id", "2").addProperty("actual_count", 9);
	}

	/**
	 * Tab 0 stays on the default all tab; any other value is the id of a tab view to tap, followed
	 * by settle so the new list has loaded.
	 */
	private OneShoppingORecordActivity openTab(int tab) throws Exception {
		OneShoppingORecordActivity screen = open(OneShoppingORecordActivity.class);
		if (tab != 0) {
			screen.findViewById(tab).performClick();
			settle();
		}
		return screen;
	}

	@Test
	public void allTabListsEveryTermTakenPartInLatestFirst() throws Exception {
		buyThreeOfTermTwo();
		List<String> rows = Rows.of(list(openTab(0)));
		// Three rows: the new purchase of term 2, listed first as the latest, and the two seeded
		// drawn terms.
		assertEquals(3, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("(第2期)智能电饭煲 总需: 20人次 本期参与: 3人次 查看我的号码 追加"));
		assertTrue(rows.get(1), rows.get(1).startsWith("(第1期)电影票两张 总需: 5人次 本期参与: 2人次 获得者: 行闲小李 幸运号码: 10000004"));
		assertTrue(rows.get(2), rows.get(2).startsWith("(第1期)智能电饭煲 总需: 20人次 本期参与: 12人次 获得者: 行闲小王 幸运号码: 10000008"));
	}

	@Test
	public void inProgressTabListsOnlyTermsStillOnSale() throws Exception {
		buyThreeOfTermTwo();
		List<String> rows = Rows.of(list(openTab(R.id.record_in_tv)));
		assertEquals(1, rows.size());
		// 剩余11 comes from the 9 shares taken out of 20 set in buyThreeOfTermTwo.
		assertTrue(rows.get(0), rows.get(0).startsWith("(第2期)智能电饭煲 总需: 20人次, 剩余11人次 本期参与: 3人次"));
	}

	@Test
	public void inProgressTabWithNoneSaysSo() throws Exception {
		// Without buyThreeOfTermTwo, every seeded record is a drawn term, so the in-progress tab
		// is empty and shows its notice.
		OneShoppingORecordActivity screen = openTab(R.id.record_in_tv);
		assertEquals(0, Rows.of(list(screen)).size());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_layout).getVisibility());
		assertTrue(texts(screen).contains("抱歉,暂无数据!"));
	}

	@Test
	public void endedTabListsTheDrawnTermsWithTheirWinners() throws Exception {
		buyThreeOfTermTwo();
		List<String> rows = Rows.of(list(openTab(R.id.record_end_tv)));
		assertEquals(2, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("获得者: 行闲小李"));
		assertTrue(rows.get(1), rows.get(1).contains("获得者: 行闲小王"));
	}

	@Test
	public void myNumbersShowTheNumbersBoughtInTheTerm() throws Exception {
		OneShoppingORecordActivity screen = openTab(0);
		// Without the extra purchase, row 0 is term 1 of 电影票两张, where the user took 2 shares
		// numbered 10000001 and 10000002.
		Rows.row(list(screen), 0).findViewById(R.id.oneshop_record_numbers).performClick();
		settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("2", ((TextView) dialog.findViewById(R.id.duobao_num_tv)).getText().toString());
		GridView numbers = (GridView) dialog.findViewById(R.id.number_per_Gv);
		assertEquals("[10000001, 10000002]", Rows.of(numbers).toString());
	}

	@Test
	public void deletingARecordTakesItOffTheList() throws Exception {
		buyThreeOfTermTwo();
		OneShoppingORecordActivity screen = openTab(R.id.record_in_tv);
		Rows.row(list(screen), 0).findViewById(R.id.oneshop_record_delete).performClick();
		settle();
		assertEquals(0, Rows.of(list(screen)).size());
		// the shares stay bought; the record no longer shows
		assertEquals(9, server.getStore().find("oneyuan_terms", "id", "2").get("actual_count").getAsInt());
		// Back on the all tab, 2 records remain: the 3 records less the deleted one.
		screen.findViewById(R.id.record_all_tv).performClick();
		settle();
		assertEquals(2, Rows.of(list(screen)).size());
	}
}
