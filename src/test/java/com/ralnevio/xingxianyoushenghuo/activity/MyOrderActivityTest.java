/*
 * Tests the my-orders screen, opened on one tab at a time through the COME_CODE extra. Each test
 * logs in and loads the system info first. Rows are counted through the adapter minus the wrapping
 * header and footer views, and a row is found by its shown text among the laid-out children. The
 * tests cover which orders each tab lists, confirming receipt with its rewards, deleting an unpaid
 * order by long-press, the empty notice, the refund tab's state text, and the intent that opens an
 * order's details.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.OrderBean;
import com.ralnevio.xingxianyoushenghuo.view.IListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * My orders by tab: the orders of each state, confirming receipt with its rewards, deleting an
 * unpaid order, and the way on to an order's details.
 */
public class MyOrderActivityTest extends ShoppingTest {

	private MyOrderActivity screen;
	private ListView list;

	@Before
	public void logInFirst() throws Exception {
		logIn();
		loadSystemInfo();
	}

	/**
	 * The code passed in picks which tab the screen opens on; the list is looked up again for each
	 * opened screen.
	 */
	private void openTab(int code) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
		intent.putExtra(MyOrderActivity.COME_CODE, code);
		screen = open(MyOrderActivity.class, intent);
		list = ((PullToRefreshListView) screen.findViewById(R.id.my_order_lv)).getRefreshableView();
	}

	/**
	 * Data rows only, with the pull-to-refresh header and footer views removed from the adapter
	 * count.
	 */
	private int rows() {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The order row on screen that shows the text. */
	private View row(String text) {
		// Only rows already laid out are searched, so a row scrolled off screen is not found and
		// fails the test with an AssertionError.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	@Test
	public void theTabToSendListsThePaidOrders() throws Exception {
		openTab(MyOrderActivity.WAIT_GOODS_CODE);
		assertEquals(1, rows());
		List<String> order = texts(row("老街鱼丸店"));
		assertTrue(order.toString(), order.contains("待发货") && order.contains("手打鱼丸500g") && order.contains("共2件商品"));
	}

	@Test
	public void confirmingReceiptFinishesTheOrderWithItsRewards() throws Exception {
		openTab(MyOrderActivity.WAIT_RECEIVE_CODE);
		// The first dialog asks for confirmation; confirming it sets order 102 to status 6 and
		// raises user 1's jifen to 169.
		row("城东便利超市").findViewById(R.id.sure_iv).performClick();
		confirmDialog();
		assertEquals(6, record("orders", "orderid", "102").get("order_status").getAsInt());
		assertEquals(169, record("users", "id", "1").get("jifen").getAsInt());
		// A second dialog then reports the coupons given and the points added.
		String rewards = dialogMessage();
		assertTrue(rewards, rewards.contains("已赠送您2元优惠劵2张!") && rewards.contains("增加49积分"));
		// Dismissing the reward dialog refreshes the tab, and the finished order leaves it.
		confirmDialog();
		assertEquals(0, rows());
	}

	@Test
	public void anUnpaidOrderCanBeDeleted() throws Exception {
		// Adds order 106, which this tab then lists.
		unpaidOrder();
		openTab(MyOrderActivity.WAIT_PAY_CODE);
		assertEquals(1, rows());
		// A long-press on the row asks for deletion, and confirming removes the record from the
		// store.
		row("老街鱼丸店").performLongClick();
		assertTrue(dialogMessage(), dialogMessage().contains("确定要删除该订单吗？"));
		confirmDialog();
		assertNull(record("orders", "orderid", "106"));
		assertEquals(0, rows());
	}

	@Test
	public void anEmptyTabSaysSo() throws Exception {
		// No unpaid order is seeded, so this tab is empty and shows the no-order view.
		openTab(MyOrderActivity.WAIT_PAY_CODE);
		assertEquals(0, rows());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.no_order_view).getVisibility());
	}

	@Test
	public void theRefundTabTellsACancelAskedFor() throws Exception {
		openTab(MyOrderActivity.CANCEL_CODE);
		assertTrue(texts(row("阿明修车行")).contains("申请中"));
	}

	@Test
	public void anOrderOpensItsDetails() throws Exception {
		openTab(MyOrderActivity.WAIT_GOODS_CODE);
		IListView lines = (IListView) row("老街鱼丸店").findViewById(R.id.order_item_lv);
		// The click goes to the goods list nested inside the order row, not the outer row; it
		// starts the details screen with pay_state 2 and the order bean for 101.
		lines.performItemClick(lines.getChildAt(0), 0, 0);
		Intent next = started(screen);
		assertEquals(OrderListDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("pay_state", 0));
		assertEquals("101", ((OrderBean) next.getSerializableExtra("order_bean")).orderid);
	}
}
