/*
 * Places orders through the real cart. orderShop checks one shop's group in CartActivity and opens
 * the order screen with the intent the cart started. This way the totals, offers and address
 * arrive as they do in the app. Shop 0 holds two items totalling 67.00 with 12.00 off, leaving
 * 55.00 to pay; shop 1 is used for cash on delivery. After submit, the last entry of the server's
 * "orders" list is the order just placed. PayTask's paid flag decides whether the payment step
 * succeeds. It is reset after each test so a paid test cannot affect the next.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.CouponBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The order of the cart lines of one shop: its totals and offers, the default address, and the
 * order placed with each way of paying, the balance and a coupon.
 */
public class CarOrderSubmitActivityTest extends ShoppingTest {

	private CarOrderSubmitActivity screen;

	/**
	 * Both steps run before every test, so each test starts from a logged-in user with the system
	 * info loaded.
	 */
	@Before
	public void logInFirst() throws Exception {
		logIn();
		loadSystemInfo();
	}

	@After
	public void unpaid() {
		PayTask.setPaid(false);
	}

	/** Checks the lines of the shop in the cart and goes on to the order, as the cart does. */
	private void orderShop(int shop) throws Exception {
		CartActivity cart = open(CartActivity.class);
		ExpandableListView list = ((PullToRefreshExpandableListView) cart.findViewById(R.id.listview)).getRefreshableView();
		// Builds the shop's group view and taps its check layout, which checks every line of that
		// shop; the cart goes on only when a single shop is checked.
		list.getExpandableListAdapter().getGroupView(shop, true, null, list).findViewById(R.id.checkLayout).performClick();
		cart.findViewById(R.id.cart_ok).performClick();
		screen = open(CarOrderSubmitActivity.class, started(cart));
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The texts of every row of a list of the screen. */
	private java.util.List<String> rows(int id) {
		ListView list = (ListView) screen.findViewById(id);
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	private void payWith(int position) {
		ListView payWays = (ListView) screen.findViewById(R.id.lv_pay_way);
		// Uses the laid-out child at that position, so the pay list must already have been drawn;
		// position 2 is cash, as the cash test's stored pay_way shows.
		payWays.performItemClick(payWays.getChildAt(position), position, position);
	}

	private void submit() throws InterruptedException {
		// Settling lets the order request and the payment step finish before the store is read.
		screen.findViewById(R.id.bottom_buy_layout).performClick();
		settle();
	}

	/** The order placed last. */
	private JsonObject placed() {
		JsonArray orders = server.getStore().list("orders");
		return orders.get(orders.size() - 1).getAsJsonObject();
	}

	@Test
	public void showsTheLinesTheOffersAndTheDefaultAddress() throws Exception {
		orderShop(0);
		assertEquals("老街鱼丸店", text(R.id.tv_stroe_name));
		assertEquals("共2件,合计¥67.00", text(R.id.tv_count_money));
		assertEquals("实付款¥55.00", text(R.id.tv_actual_moeny));
		assertEquals("收货地址: 福建省福州市鼓楼区东街口88号3栋502", text(R.id.tv_address));
		assertEquals("余额支付(账户余额:50同城币)", text(R.id.balance_tv));
		// The row texts are passed as the failure message, so a failure shows what the list
		// actually held.
		assertTrue(rows(R.id.lv_buy_good).toString(), rows(R.id.lv_buy_good).containsAll(Arrays.asList("手打鱼丸500g", "x2", "[give] 肉燕")));
		// The offers list must show the 12.00 taken off, which is the difference between 67.00 and
		// 55.00.
		assertTrue(rows(R.id.lv_flag_info).toString(), rows(R.id.lv_flag_info).contains("-12.00元"));
	}

	@Test
	public void anOrderLeftUnpaidStaysToPay() throws Exception {
		orderShop(0);
		submit();
		JsonObject order = placed();
		// Unpaid, the order is stored with status 1, and cart line id 1 is removed all the same.
		assertEquals(1, order.get("order_status").getAsInt());
		assertEquals("55.00", order.get("actual_fee").getAsString());
		assertEquals("福建省福州市鼓楼区东街口88号3栋502", order.get("address").getAsString());
		assertNull(record("cart", "id", "1"));
		// Confirming the cancelled-payment dialog sends the user to MyOrderActivity with code 1,
		// the same number as the order status.
		assertTrue(dialogMessage(), dialogMessage().contains("您取消了支付!"));
		confirmDialog();
		Intent next = started(screen);
		assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("code", 0));
	}

	@Test
	public void withNoAddressTheOrderAsksForOne() throws Exception {
		// With every address removed there is no default one; the order count is taken first so
		// the test can show that no order was added.
		server.getStore().list("addresses").asList().clear();
		int orders = server.getStore().list("orders").size();
		orderShop(0);
		submit();
		assertEquals("请选择收货地址!", ShadowToast.getTextOfLatestToast());
		assertEquals(orders, server.getStore().list("orders").size());
	}

	@Test
	public void anOrderPaidGoesToTheOrdersToSend() throws Exception {
		PayTask.setPaid(true);
		orderShop(0);
		submit();
		assertEquals(2, placed().get("order_status").getAsInt());
		Intent next = started(screen);
		assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("code", 0));
	}

	@Test
	public void theBalancePaysWhatItCovers() throws Exception {
		// A balance of 100 covers the 55.00, so checking balance pay brings the rest to pay down
		// to 0.00 and the order is placed as paid.
		record("users", "id", "1").addProperty("balance", 100.0);
		orderShop(0);
		((CheckBox) screen.findViewById(R.id.balance_pay_cb)).setChecked(true);
		assertEquals("实付款¥0.00", text(R.id.tv_actual_moeny));
		submit();
		JsonObject order = placed();
		assertEquals(2, order.get("order_status").getAsInt());
		assertEquals(55.0, order.get("balance").getAsDouble(), 0.001);
		// 100 minus the 55 used leaves 45 on the user's record.
		assertEquals(45.0, record("users", "id", "1").get("balance").getAsDouble(), 0.001);
		assertTrue(dialogMessage().contains("下单成功，我们将尽快安排给您发货"));
	}

	@Test
	public void cashOnDeliveryNeedsNoPayment() throws Exception {
		orderShop(1);
		payWith(2);
		submit();
		JsonObject order = placed();
		assertEquals("cash", order.get("pay_way").getAsString());
		// Cash orders skip payment and are stored with status 3.
		assertEquals(3, order.get("order_status").getAsInt());
		assertTrue(dialogMessage().contains("下单成功,我们会尽快为您发货!"));
	}

	@Test
	public void aCouponChosenTakesItsMoneyOff() throws Exception {
		orderShop(0);
		screen.findViewById(R.id.rlayout_coupon).performClick();
		Intent choose = started(screen);
		assertEquals(MineCouponActivity.class.getName(), choose.getComponent().getClassName());
		MineCouponActivity coupons = open(MineCouponActivity.class, choose);
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) coupons.findViewById(R.id.coupon_listview))
				.getRefreshableView();
		// The first real row comes after any header views, so the header count is its index.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.coupon_use_btn).performClick();
		CouponBean coupon = (CouponBean) shadowOf(coupons).getResultIntent().getSerializableExtra("coupon");
		assertEquals("平台通用券", coupon.getCoupon_name());
		// Hands the coupon screen's own result code and intent to the order screen, as if
		// returning from it.
		shadowOf(screen).receiveResult(choose, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		assertEquals("平台通用券抵扣5元", ((TextView) screen.findViewById(R.id.rlayout_coupon)
				.findViewById(R.id.tv_coupon_money)).getText().toString());
		// The coupon takes 5 off, so 55.00 becomes 50.00, and the order is stored with that fee.
		assertEquals("实付款¥50.00", text(R.id.tv_actual_moeny));
		submit();
		JsonObject order = placed();
		assertEquals("50.00", order.get("actual_fee").getAsString());
		assertEquals("1", order.get("coupon_id").getAsString());
		// The user's coupon with id 1 is marked as used.
		assertEquals(1, server.getStore().find("user_coupons", "coupon_id", "1").get("used").getAsInt());
	}
}
