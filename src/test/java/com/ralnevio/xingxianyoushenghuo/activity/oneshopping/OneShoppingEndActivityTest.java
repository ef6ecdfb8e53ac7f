/*
 * Tests the screen of drawn terms against the store of the test server that ScreenTest provides.
 * Each test opens the screen, either through the main list's link or directly, and reads its rows
 * with Rows.of over the list that OneShoppingCommentActivityTest.list finds. The countdown test
 * edits a term's draw_time in the store before and after opening the screen, then runs the main
 * looper's clock forward so that the screen's later work sees the new time.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

/**
 * The terms drawn lately (往期揭晓 of every product), as the main list's "查看全部" opens them.
 */
public class OneShoppingEndActivityTest extends ScreenTest {

	/**
	 * Opens the main list, taps its link and then opens the intent the main list started, so the
	 * extras the main list passes are tested too.
	 */
	private OneShoppingEndActivity openFromMain() throws Exception {
		OneShoppingMainActivity main = open(OneShoppingMainActivity.class);
		main.findViewById(R.id.one_shopping_main_look_all_ly).performClick();
		return open(OneShoppingEndActivity.class, shadowOf(main).getNextStartedActivity());
	}

	/**
	 * Each entry is one item's visible texts joined by spaces; null items, such as headers, are
	 * skipped.
	 */
	private static List<String> rows(OneShoppingEndActivity screen) {
		return Rows.of(OneShoppingCommentActivityTest.list(screen, R.id.one_shopping_end_listview));
	}

	@Test
	public void listsTheDrawnTermsWithTheirWinnersLatestFirst() throws Exception {
		List<String> rows = rows(openFromMain());
		assertEquals(2, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("(第1期)电影票两张 总需：5人次 行闲小李 3"));
		assertTrue(rows.get(1), rows.get(1).startsWith("(第1期)智能电饭煲 总需：20人次 行闲小王 12"));
	}

	@Test
	public void termCountingDownShowsItsWinnerOnceDrawn() throws Exception {
		// draw_time is kept in seconds, so now is the current time divided by 1000 and set 30
		// seconds ahead, which leaves term 4 undrawn when the screen first loads.
		JsonObject term = server.getStore().find("oneyuan_terms", "id", "4");
		long now = System.currentTimeMillis() / 1000;
		term.addProperty("draw_time", now + 30);
		OneShoppingEndActivity screen = open(OneShoppingEndActivity.class);
		assertTrue(rows(screen).get(0), !rows(screen).get(0).contains("行闲小李"));
		// The store is changed before the clock moves, so any reload after the wait finds term 4
		// already drawn.
		term.addProperty("draw_time", now - 1);
		// 32 seconds is just past the 30 seconds set above.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
		settle();
		assertTrue(rows(screen).get(0), rows(screen).get(0).startsWith("(第1期)电影票两张 总需：5人次 行闲小李 3"));
	}

	@Test
	public void tappingATermOpensItsResult() throws Exception {
		OneShoppingEndActivity screen = open(OneShoppingEndActivity.class);
		ListView list = OneShoppingCommentActivityTest.list(screen, R.id.one_shopping_end_listview);
		// the first row the user sees
		int first = list.getHeaderViewsCount();
		// The row view is built from the adapter and clicked at the same position and id; the
		// first visible row is term 4, so its id is the extra expected below.
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(OneShoppingEndDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4", next.getStringExtra(OneShoppingEndDetailsActivity.KEY_TERM_ID));
	}
}
