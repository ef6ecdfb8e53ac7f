/*
 * Tests the order-details screen opened by order state and id. Each test logs in and loads the
 * system info, and PayTask's static paid flag is cleared afterwards. The tests check what a paid
 * order shows, and a shop order's rule, pay way and gift carried from submission through to its
 * details. They also check that an unpaid order can be cancelled or paid, and that a sent order
 * links to its carrier's tracking. A shop order links to its pick-up code. Store records are
 * changed directly before the screen opens, because the screen reads them on load.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.CancelEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The details of an order by its state: what it shows, cancelling and paying an unpaid one, the
 * carrier of one sent and the pick-up code of one used in the shop.
 */
public class OrderListDetailsActivityTest extends ShoppingTest {

	private OrderListDetailsActivity screen;

	@Before
	public void logInFirst() throws Exception {
		logIn();
		loadSystemInfo();
	}

	@After
	public void unpaid() {
		PayTask.setPaid(false);
	}

	/**
	 * The state passed in is the one the details screen is opened with, alongside the order id.
	 */
	private void openOrder(int state, String orderId) throws Exception {
		screen = openOrderDetails(state, orderId);
	}

	@Test
	public void aPaidOrderShowsWhatWasBoughtAndWhere() throws Exception {
		openOrder(2, "101");
		List<String> shown = texts(screen);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("等待商家发货中...", "老街鱼丸店", "手打鱼丸500g",
				"收货人: 王先生", "付款方式: 支付宝支付", "订单编号: 20240610093000001")));
		// An order in state 2 offers no submit button.
		assertEquals(View.GONE, screen.findViewById(R.id.submit_tv).getVisibility());
	}

	@Test
	public void aToStoreOrderShowsTheRuleThePayWayAndTheGiftItWasSubmittedWith() throws Exception {
		// The order is made through the real flow: product 15's shop-order form, then the submit
		// screen.
		ToStoreOrderActivity form = open(ToStoreOrderActivity.class, buyNow("15"));
		form.findViewById(R.id.submit_order_tv).performClick();
		OrderSubmitActivity submit = open(OrderSubmitActivity.class, started(form));
		ListView payWays = (ListView) submit.findViewById(R.id.lv_pay_way);
		// Position 2 of the pay-way list is payment in the shop.
		payWays.performItemClick(payWays.getChildAt(2), 2, 2);
		List<String> submitted = texts(submit);
		assertTrue(submitted.toString(), submitted.containsAll(Arrays.asList("满50返5元优惠券,最高返15元,下次购买即可使用!",
				"到店付款", "[give] 肉燕", "¥50.00")));
		submit.findViewById(R.id.bottom_buy_layout).performClick();
		settle();

		List<com.google.gson.JsonElement> orders = server.getStore().list("orders").asList();
		// The new order is the last one added to the store, and its details are opened in state 2.
		openOrder(2, orders.get(orders.size() - 1).getAsJsonObject().get("orderid").getAsString());
		List<String> shown = texts(screen);
		// The details show the rule in a different wording from the submit screen, without the cap
		// text.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("满50元返5元优惠券,下次购买即可使用!",
				"付款方式: 到店付款", "[give] 肉燕", "¥50.00")));
	}

	@Test
	public void anUnpaidOrderCancelledAtOnce() throws Exception {
		unpaidOrder();
		// Order 106, added by unpaidOrder, is opened in state 1, which shows a count-down.
		openOrder(1, "106");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_count_down_time).getVisibility());
		// tv_right is the cancel action; confirming it sets status 8, shows a toast and returns to
		// the order list with a CancelEntity for 106.
		screen.findViewById(R.id.tv_right).performClick();
		confirmDialog();
		assertEquals(8, record("orders", "orderid", "106").get("order_status").getAsInt());
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		Intent next = started(screen);
		assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("106", ((CancelEntity) next.getSerializableExtra("cancelKey")).getOrderId());
	}

	@Test
	public void payingLeftUndoneKeepsTheOrderUnpaid() throws Exception {
		unpaidOrder();
		openOrder(1, "106");
		// PayTask's flag is false, so the payment reports it undone and the order keeps status 1.
		screen.findViewById(R.id.bottom_buy_layout).performClick();
		settle();
		assertTrue(dialogMessage(), dialogMessage().contains("您取消了支付!"));
		assertEquals(1, record("orders", "orderid", "106").get("order_status").getAsInt());
	}

	@Test
	public void payingAnUnpaidOrderOpensTheOrdersToSend() throws Exception {
		// With the flag set, paying moves order 106 to status 2 and starts the order list with
		// code 2.
		PayTask.setPaid(true);
		JsonObject order = unpaidOrder();
		openOrder(1, "106");
		screen.findViewById(R.id.bottom_buy_layout).performClick();
		settle();
		// The record object returned by unpaidOrder is the one in the store, so reading it again
		// shows the change.
		assertEquals(2, order.get("order_status").getAsInt());
		Intent next = started(screen);
		assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("code", 0));
	}

	@Test
	public void anOrderSentShowsItsCarrier() throws Exception {
		openOrder(3, "102");
		assertTrue(texts(screen).contains("物流名称: 顺丰速运"));
		screen.findViewById(R.id.ll_logistics_info).performClick();
		Intent next = started(screen);
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		// The tracking link is built from the carrier and waybill, and only its tail is checked.
		assertTrue(next.getStringExtra("uri_key").endsWith("type=shunfeng&postid=SF1234567890"));
	}

	@Test
	public void aToStoreOrderOffersItsPickUpCode() throws Exception {
		JsonObject order = record("orders", "orderid", "101");
		// Setting shipping_way 1 with a verify code before opening makes order 101 a shop order.
		order.addProperty("shipping_way", 1);
		order.addProperty("verify_code", "12345678");
		openOrder(2, "101");
		assertTrue(texts(screen).contains("验证码: 12345678"));
		// The code button starts OrderQRCodeActivity with the order id in "order_id".
		screen.findViewById(R.id.tv_order_qr).performClick();
		Intent next = started(screen);
		assertEquals(OrderQRCodeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("order_id"));
	}
}
