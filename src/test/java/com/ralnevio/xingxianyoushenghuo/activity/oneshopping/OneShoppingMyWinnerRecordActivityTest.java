/*
 * Tests the list of the logged-in user's wins, read through Rows from the list inside the
 * pull-to-refresh wrapper. One test removes the seeded comment so the comment button shows, taps
 * it, and feeds a published result back to check that the button then hides. The last test opens
 * the screen with other extras and expects the empty page.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * My one-yuan wins: the terms won with the code to collect the prize, and the way to comment.
 */
public class OneShoppingMyWinnerRecordActivityTest extends ScreenTest {

	/**
	 * Every test here needs a logged-in user, since the wins listed are that user's.
	 */
	@Before
	public void logInFirst() throws Exception {
		logIn();
	}

	/**
	 * The pull-to-refresh wrapper holds the real ListView, whose adapter Rows reads.
	 */
	private static ListView list(Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.one_shopping_mywinnerrecode_listview))
				.getRefreshableView();
	}

	@Test
	public void listsTheTermsWonWithTheCodeToCollect() throws Exception {
		OneShoppingMyWinnerRecordActivity screen = open(OneShoppingMyWinnerRecordActivity.class);
		List<String> rows = Rows.of(list(screen));
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("(第1期)智能电饭煲 总需: 20 本期参与:12人次 中奖号码: 10000008"));
		assertTrue(rows.get(0), rows.get(0).endsWith("已领奖 领奖验证码: 52018463"));
	}

	@Test
	public void prizeNotYetCommentedOnOpensTheCommentScreenAndPublishingEndsIt() throws Exception {
		// Removing the only seeded comment leaves term 1 uncommented, which is what makes the
		// comment button visible.
		server.getStore().list("oneyuan_comments").remove(0);
		OneShoppingMyWinnerRecordActivity screen = open(OneShoppingMyWinnerRecordActivity.class);
		View comment = Rows.row(list(screen), 0).findViewById(R.id.oneshop_mywinnerrecord_sdbtn);
		assertEquals(View.VISIBLE, comment.getVisibility());
		comment.performClick();
		// The comment screen is started for a result, so the result fed back below reaches this
		// screen.
		ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(OneShoppingPublishCommentActivity.class.getName(), next.intent.getComponent().getClassName());
		assertEquals("1", next.intent.getStringExtra(OneShoppingPublishCommentActivity.KEY_TERMID));
		// the comment screen comes back published
		shadowOf(screen).receiveResult(next.intent, Activity.RESULT_OK, new Intent()
				.putExtra(OneShoppingPublishCommentActivity.KEY_PROID, "1")
				.putExtra(OneShoppingPublishCommentActivity.KEY_TERMID, "1"));
		// The row is built again from the adapter, so it shows the state after the result, with
		// the button gone for term 1.
		assertEquals(View.GONE,
				Rows.row(list(screen), 0).findViewById(R.id.oneshop_mywinnerrecord_sdbtn).getVisibility());
	}

	@Test
	public void userWithoutWinsSeesTheEmptyPage() throws Exception {
		// With WHERE_COME 1 and WHERE_DATA "3", the screen finds no wins in the seeded data and
		// falls back to the empty layout.
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
				OneShoppingMyWinnerRecordActivity.class)
				.putExtra(OneShoppingMyWinnerRecordActivity.WHERE_COME, 1)
				.putExtra(OneShoppingMyWinnerRecordActivity.WHERE_DATA, "3");
		OneShoppingMyWinnerRecordActivity screen = open(OneShoppingMyWinnerRecordActivity.class, intent);
		assertEquals(0, Rows.of(list(screen)).size());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.emptylayout).getVisibility());
	}
}
