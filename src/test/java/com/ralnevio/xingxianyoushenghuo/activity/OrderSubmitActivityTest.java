/*
 * Tests order submission for a single product. Each test logs in and loads the system info first.
 * A pay way is chosen by its position in the list and the order is submitted from the bottom bar.
 * The order just made is the last entry of the store's "orders" list. WeChat's result is handed
 * over by building the entry activity it started, and a card payment goes through the Stripe pay
 * screen. The static paid flags of WXAPIFactory and Stripe are reset after each test. A shop order
 * goes through the form with its time dialog first.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.view.wheelview.widget.WheelView;
import com.ralnevio.xingxianyoushenghuo.wxapi.WXPayEntryActivity;
import com.stripe.android.Stripe;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The order of one product: sent to the default address and left unpaid, paid by WeChat, or used
 * in the shop and paid there.
 */
public class OrderSubmitActivityTest extends ShoppingTest {

	private OrderSubmitActivity screen;

	@Before
	public void logInFirst() throws Exception {
		logIn();
		loadSystemInfo();
	}

	@After
	public void unpaid() {
		// Both flags are static, so they are cleared to keep one test's payment outcome out of the
		// next.
		WXAPIFactory.setPaid(false);
		Stripe.setCardsAccepted(false);
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * As the tests use it, position 1 is weixin, 2 is payment in the shop and 3 is stripe.
	 */
	private void payWith(int position) {
		ListView payWays = (ListView) screen.findViewById(R.id.lv_pay_way);
		payWays.performItemClick(payWays.getChildAt(position), position, position);
	}

	private void submit() throws InterruptedException {
		screen.findViewById(R.id.bottom_buy_layout).performClick();
		settle();
	}

	/**
	 * Orders are appended to the store, so the last one is the order this test placed.
	 */
	private JsonObject placed() {
		JsonArray orders = server.getStore().list("orders");
		return orders.get(orders.size() - 1).getAsJsonObject();
	}

	@Test
	public void aProductSentIsOrderedWithItsAttribute() throws Exception {
		screen = open(OrderSubmitActivity.class, buyNow("18"));
		// One unit of product 18 totals ¥21.00, and the amount actually paid is the same.
		assertEquals("共1件,合计¥21.00", text(R.id.tv_count_money));
		assertEquals("实付款¥21.00", text(R.id.tv_actual_moeny));
		assertEquals("联系人: 王先生", text(R.id.tv_consignee_name));
		submit();
		JsonObject order = placed();
		assertEquals(1, order.get("order_status").getAsInt());
		assertEquals("21.00", order.get("actual_fee").getAsString());
		JsonObject line = order.getAsJsonArray("sub").get(0).getAsJsonObject();
		assertEquals("手工肉燕", line.get("goods_name").getAsString());
		// The product's first attribute has its first option chosen by default, and the order line
		// must carry that same option.
		String firstOption = record("products", "id", "18").getAsJsonArray("attrs").get(0).getAsJsonObject()
				.getAsJsonArray("sub").get(0).getAsJsonObject().get("name").getAsString();
		assertEquals(firstOption, line.getAsJsonArray("goods_attr").get(0).getAsJsonObject().getAsJsonArray("sub").get(0)
				.getAsJsonObject().get("name").getAsString());
		// No pay way was chosen and the payment reports it undone, so the order stays at status 1.
		assertTrue(dialogMessage(), dialogMessage().contains("您取消了支付!"));
	}

	@Test
	public void weixinLeftUnpaidSaysSo() throws Exception {
		screen = open(OrderSubmitActivity.class, buyNow("18"));
		payWith(1);
		submit();
		assertEquals("weixin", placed().get("pay_way").getAsString());
		// Robolectric does not launch started activities, so the WeChat entry screen is built from
		// the captured intent to deliver the result.
		Intent weixin = started(screen);
		assertEquals(WXPayEntryActivity.class.getName(), weixin.getComponent().getClassName());
		Robolectric.buildActivity(WXPayEntryActivity.class, weixin).setup();
		settle();
		// Unpaid, the dialog says the order still exists, and its status stays 1.
		assertTrue(dialogMessage(), dialogMessage().contains("您取消了支付! 但您的订单已经产生"));
		assertEquals(1, placed().get("order_status").getAsInt());
	}

	@Test
	public void weixinPaidMakesTheOrderPaid() throws Exception {
		WXAPIFactory.setPaid(true);
		screen = open(OrderSubmitActivity.class, buyNow("18"));
		payWith(1);
		submit();
		Robolectric.buildActivity(WXPayEntryActivity.class, started(screen)).setup();
		settle();
		assertEquals(2, placed().get("order_status").getAsInt());
		// The order list is started after a delay, so awaitStarted waits for the intent.
		assertEquals(MyOrderActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
	}

	@Test
	public void cardPaymentIsChargedByTheServer() throws Exception {
		// With cards accepted, submitting the card form after a stripe order moves it to status 2.
		Stripe.setCardsAccepted(true);
		screen = open(OrderSubmitActivity.class, buyNow("18"));
		payWith(3);
		submit();
		assertEquals("stripe", placed().get("pay_way").getAsString());
		StripePayActivity card = open(StripePayActivity.class, started(screen));
		((EditText) card.findViewById(R.id.stripe_card_number_et)).setText("4242424242424242");
		((EditText) card.findViewById(R.id.stripe_exp_month_et)).setText("12");
		((EditText) card.findViewById(R.id.stripe_exp_year_et)).setText("2030");
		((EditText) card.findViewById(R.id.stripe_cvc_et)).setText("123");
		card.findViewById(R.id.stripe_pay_tv).performClick();
		settle();
		assertEquals(2, placed().get("order_status").getAsInt());
	}

	@Test
	public void anOrderUsedInTheShopIsPaidThere() throws Exception {
		// Product 14's jfbuy_type is set to 0 before the form opens.
		record("products", "id", "14").addProperty("jfbuy_type", 0);
		ToStoreOrderActivity form = open(ToStoreOrderActivity.class, buyNow("14"));
		form.findViewById(R.id.to_time_layout).performClick();
		Dialog times = ShadowDialog.getLatestDialog();
		((WheelView) times.findViewById(R.id.wheelview_week)).setCurrentItem(1);
		times.findViewById(R.id.submit_btn).performClick();
		form.findViewById(R.id.submit_order_tv).performClick();
		screen = open(OrderSubmitActivity.class, started(form));
		assertEquals("联 系 人: 行闲小王", text(R.id.link_man_tv));
		payWith(2);
		submit();
		JsonObject order = placed();
		// Paying in the shop leaves status 3, shipping_way 1, an 8-character verify code and a
		// yyyy-MM-dd planned date.
		assertEquals(3, order.get("order_status").getAsInt());
		assertEquals(1, order.get("shipping_way").getAsInt());
		assertEquals(8, order.get("verify_code").getAsString().length());
		assertTrue(order.get("planned_date").getAsString().matches("\\d{4}-\\d{2}-\\d{2}"));
		assertTrue(dialogMessage().contains("下单成功,请您在约定的时间到店消费"));
	}
}
