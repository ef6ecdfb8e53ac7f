/*
 * Opens the order list screen signed in, then reads the count badges of its status tabs and the
 * rows of the fragment in the content frame. Clicking a tab label changes the tab, and a row tap
 * starts the details screen with the order and that tab's cancel entity. The last test hands a
 * receipt confirmed in the details screen back to the list as an activity result, so the list
 * moves the order to the finished tab and counts again.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.CancelEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayOrderBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The user's takeaway orders by status tab, with the count of each tab.
 */
public class TakeAwayOrderListActivityTest extends TakeAwayScreenTest {

	private static String badge(TakeAwayOrderListActivity screen, int id) {
		TextView badge = (TextView) screen.findViewById(id);
		// A hidden badge reads as empty text, so a tab without orders compares as "" whatever text
		// the badge still holds.
		return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
	}

	@Test
	public void aTabListsItsOrdersAndOneOpensItsDetails() throws Exception {
		logIn();
		TakeAwayOrderListActivity screen = open(TakeAwayOrderListActivity.class);
		// At the start, no order waits for payment, and one order each waits for receipt, is
		// finished and is cancelled.
		assertEquals("", badge(screen, R.id.tobepay_number_tv));
		assertEquals("1", badge(screen, R.id.tobereceiver_number_tv));
		assertEquals("1", badge(screen, R.id.finish_number_tv));
		assertEquals("1", badge(screen, R.id.cancel_number_tv));

		screen.findViewById(R.id.tv_tobereceiver).performClick();
		settle();
		// The fragment in the frame holds the current tab's list. It is looked up each time rather
		// than kept, since a tab change may put another fragment there.
		View tab = screen.getSupportFragmentManager().findFragmentById(R.id.flayout_vessel).getView();
		List<String> shown = texts(tab);
		assertTrue(shown.toString(), shown.contains("虾仁鱼丸(8个)等 共4件"));
		assertTrue(shown.contains("待收货"));
		assertFalse(shown.contains("福州鱼丸(10个)等 共3件"));

		ListView rows = ((PullToRefreshListView) tab.findViewById(R.id.takeaway_orderlist_listview)).getRefreshableView();
		// Position 1 is the first order row, because the list's header is counted at position 0.
		tapRow(rows, 1);
		Intent details = started(screen);
		assertEquals(TakeAwayOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("2", ((TakeawayOrderBean) details.getSerializableExtra("entity")).orderid);
		assertEquals(8195, ((CancelEntity) details.getSerializableExtra("cancelKey")).getCancelType());
	}

	@Test
	public void aTabWithoutOrdersSaysSo() throws Exception {
		logIn();
		TakeAwayOrderListActivity screen = open(TakeAwayOrderListActivity.class);
		View tab = screen.getSupportFragmentManager().findFragmentById(R.id.flayout_vessel).getView();
		// Without a tab extra, the first tab shown has no orders, so the screen shows the empty
		// notice.
		assertTrue(texts(tab).toString(), texts(tab).contains("抱歉,该项没有订单!"));
	}

	@Test
	public void aReceiptConfirmedInTheDetailsBringsTheListToTheFinishedTab() throws Exception {
		logIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeAwayOrderListActivity.class);
		// Type 3 opens the list on the waiting-for-receipt tab, whose cancel type is 8195.
		intent.putExtra(TakeAwayOrderListActivity.TAKEAWAY_ORDER_TYPE, 3);
		TakeAwayOrderListActivity screen = open(TakeAwayOrderListActivity.class, intent);
		View tab = screen.getSupportFragmentManager().findFragmentById(R.id.flayout_vessel).getView();
		tapRow(((PullToRefreshListView) tab.findViewById(R.id.takeaway_orderlist_listview)).getRefreshableView(), 1);
		Intent request = started(screen);

		TakeAwayOrderDetailsActivity details = open(TakeAwayOrderDetailsActivity.class, request);
		details.findViewById(R.id.tv_commit_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_sure_tv).performClick();
		settle();
		// Going back makes the details screen set its result. Robolectric does not route that
		// result, so receiveResult hands the code and intent to the list by hand.
		details.onBackPressed();
		shadowOf(screen).receiveResult(request, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
		settle();

		tab = screen.getSupportFragmentManager().findFragmentById(R.id.flayout_vessel).getView();
		List<String> shown = texts(tab);
		assertTrue(shown.toString(), shown.contains("虾仁鱼丸(8个)等 共4件"));
		assertTrue(shown.contains("福州鱼丸(10个)等 共3件"));
		// The finished badge goes from 1 to 2 and the receipt badge empties, because order 2 moved
		// tabs.
		assertEquals("2", badge(screen, R.id.finish_number_tv));
		assertEquals("", badge(screen, R.id.tobereceiver_number_tv));
	}
}
