/*
 * Places takeaway orders for shop 1 and checks the takeaway_orders records in the server's store.
 * The order screen is reached in one of two ways. One goes through shop 1's menu, tapping add
 * icons and opening the intent its order button starts. The other builds the order entity from the
 * shop detail, fetched through a probe activity, plus the given cart lines. An address is picked
 * by running the address list and feeding its result back, and pay way, balance, coupon, invoice
 * and delivery time are set on the screen before commit. The WeChat stub's paid flag decides how
 * the pay screen answers, and it is cleared after each test.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.data.CouponBean;
import com.ralnevio.xingxianyoushenghuo.data.database.TakeawayShopcartDB;
import com.ralnevio.xingxianyoushenghuo.data.helper.ProbeActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwaySendTimeEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.xingxianyoushenghuo.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Placing a takeaway order: the amounts, the address, the pay way, balance and coupon, and what
 * stops an order.
 */
public class TakeAwayCommitOrderActivityTest extends TakeAwayScreenTest {

	/**
	 * Each test starts with the shops open, a logged-in user, system info loaded and the same
	 * fixed position the address list tests use.
	 */
	@Before
	public void userAtTheShops() throws Exception {
		openShopsAllDay();
		logIn();
		loadSystemInfo();
		LocationConfig.latitude = 26.08;
		LocationConfig.longitude = 119.30;
	}

	/**
	 * setPaid is static, so without this reset a paid setting from one test would carry into the
	 * next.
	 */
	@After
	public void unpaid() {
		WXAPIFactory.setPaid(false);
	}

	/**
	 * Puts count of the product into the cart of shop 1's menu, presses its order button and
	 * opens the order screen it asks for.
	 */
	private TakeAwayCommitOrderActivity orderScreen(String product, int count) throws Exception {
		TakeAwayOutShopBean bean = new TakeAwayOutShopBean();
		bean.id = 1;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeAwayShopMainActivity.class);
		intent.putExtra(TakeAwayShopMainActivity.SHOP_ITEM_KEY, bean);
		TakeAwayShopMainActivity menu = open(TakeAwayShopMainActivity.class, intent);
		RecyclerView goods = (RecyclerView) menu.findViewById(R.id.takeaway_shopmenu_content_recyclerview);
		// Scans every laid-out row and taps only the one whose name matches.
		for (int i = 0; i < goods.getChildCount(); i++) {
			TextView name = (TextView) goods.getChildAt(i).findViewById(R.id.takeaway_shopmenu_listcontent_item_name);
			// The name check sits in the loop condition, so rows with other names are tapped zero
			// times. Each tap gets a second of looper time before the next one.
			for (int n = 0; n < count && product.equals(name.getText().toString()); n++) {
				goods.getChildAt(i).findViewById(R.id.takeaway_shopmenu_listcontent_item_addicon).performClick();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			}
		}
		menu.findViewById(R.id.takeaway_shopmenu_bottommenu_ok).performClick();
		// The intent the menu asked for is opened unchanged, so the order entity comes from the
		// menu itself.
		return open(TakeAwayCommitOrderActivity.class, started(menu));
	}

	/**
	 * Opens the order screen as shop 1's menu opens it for the goods: the shop's detail and the
	 * lines of the cart (product id, name, count, price).
	 */
	private TakeAwayCommitOrderActivity orderScreenFor(Object... lines) throws Exception {
		// The probe receives the shop-detail reply, and the object of await(5641) is the shop bean
		// the menu would pass on.
		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).create().get();
		TakeAwayRequestHelper.outShopDetail(probe, "1");
		TakeAwayCommitOrderEntity order = new TakeAwayCommitOrderEntity();
		order.shopInfoBean = (TakeAwayOutShopBean) probe.await(5641).object;
		order.buySubList = new ArrayList<TakeAwaySubEntity>();
		// lines is read four at a time as id, name, count and price. A length that is not a
		// multiple of four ends in an index error, and wrong types end in a cast error.
		for (int i = 0; i < lines.length; i += 4) {
			TakeAwaySubEntity line = new TakeAwaySubEntity();
			line.goods_id = (Integer) lines[i];
			line.goods_name = (String) lines[i + 1];
			// String.valueOf turns a count of 2 into "2", matching the goods_number the menu
			// writes.
			line.goods_number = String.valueOf(lines[i + 2]);
			line.goods_price = (String) lines[i + 3];
			order.buySubList.add(line);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeAwayCommitOrderActivity.class);
		intent.putExtra(TakeAwayCommitOrderActivity.TAKE_AWAY_ORDER_INFO, order);
		return open(TakeAwayCommitOrderActivity.class, intent);
	}

	private TakeAwayCommitOrderActivity twoFishBalls() throws Exception {
		// The cash test orders the same two items through the menu and sees 订单总计 33元 and 实际付款 28元.
		// The balance test expects that 28 to be taken from the balance.
		return orderScreenFor(1101, "福州鱼丸(10个)", 2, "15.00");
	}

	/** Opens the address list from the order screen and picks the address of the row. */
	private void pickAddress(TakeAwayCommitOrderActivity screen, int row) throws Exception {
		screen.findViewById(R.id.llayout_add_address).performClick();
		// The same request intent opens the address screen and is later passed to receiveResult,
		// so the reply matches what the order screen asked for.
		Intent request = started(screen);
		TakeAwayAddressManagerActivity addresses = open(TakeAwayAddressManagerActivity.class, request);
		tapRow((ListView) addresses.findViewById(R.id.address_lv), row);
		shadowOf(screen).receiveResult(request, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
		settle();
	}

	private static void payBy(TakeAwayCommitOrderActivity screen, String payWay) throws Exception {
		// A pay way is found by payType in payWayDataList, and the list row at the same index is
		// tapped, so rows are taken to follow the data list's order.
		for (int i = 0; i < screen.payWayDataList.size(); i++) {
			if (payWay.equals(screen.payWayDataList.get(i).payType)) {
				tapRow((ListView) screen.findViewById(R.id.lv_pay_way), i);
			}
		}
	}

	private static void commit(TakeAwayCommitOrderActivity screen) throws Exception {
		screen.findViewById(R.id.tv_commit_order_btn).performClick();
		settle();
	}

	/** Lets the WeChat app answer the pay request the screen sent it. */
	private static void weixinAnswers(TakeAwayCommitOrderActivity screen) throws Exception {
		// The pay request is the last intent started. Creating WXPayEntryActivity with it plays
		// the app's answer, and the stub's paid flag decides whether that answer is success or a
		// cancel.
		Intent pay = started(screen);
		assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
		Robolectric.buildActivity(WXPayEntryActivity.class, pay).create();
		settle();
	}

	private JsonObject lastOrder() {
		// The newest order is the last element of the store's list.
		JsonArray orders = server.getStore().list("takeaway_orders");
		return orders.get(orders.size() - 1).getAsJsonObject();
	}

	@Test
	public void aCashOrderIsPlacedForTheChosenAddress() throws Exception {
		TakeAwayCommitOrderActivity screen = orderScreen("福州鱼丸(10个)", 2);
		List<String> shown = texts(screen);
		// 33 against 28 means 5 yuan comes off the total before payment.
		assertTrue(shown.toString(), shown.contains("订单总计 33元"));
		assertTrue(shown.contains("实际付款 28元"));

		pickAddress(screen, 0);
		assertEquals("福州市台江区万达广场写字楼A座1201", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
		payBy(screen, "cash");
		commit(screen);

		JsonObject order = lastOrder();
		// A cash order is stored with status 3. The balance test expects 2, and a WeChat order
		// stays at 1 until paid.
		assertEquals(3, order.get("order_status").getAsInt());
		assertEquals("28.00", order.get("actual_fee").getAsString());
		assertEquals("王先生", order.get("consignee").getAsString());
		assertEquals("福州市台江区万达广场写字楼A座1201", order.get("address").getAsString());
		assertEquals(TakeAwayOrderSuccedActivity.class.getName(), started(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
		// Placing the order empties shop 1's cart in the local database.
		assertTrue(TakeawayShopcartDB.getInstance(screen).queryAll("1").isEmpty());
	}

	@Test
	public void theBalancePaysAWholeOrderAtOnce() throws Exception {
		TakeAwayCommitOrderActivity screen = twoFishBalls();
		pickAddress(screen, 0);
		((CheckBox) screen.findViewById(R.id.balance_pay_cb)).setChecked(true);
		// With balance checked the amount to pay drops to 0, and this test picks no pay way.
		assertTrue(texts(screen).contains("实际付款 0元"));
		commit(screen);

		JsonObject order = lastOrder();
		assertEquals(2, order.get("order_status").getAsInt());
		// Taking 28.0 from the balance leaves 22.0 for user 1, so the user starts with 50.
		assertEquals(28.0, order.get("balance").getAsDouble(), 0.001);
		assertEquals(22.0, record("users", "id", "1").get("balance").getAsDouble(), 0.001);
		assertEquals(TakeAwayOrderSuccedActivity.class.getName(), started(screen).getComponent().getClassName());
	}

	@Test
	public void aChosenCouponGoesWithTheOrderAndIsUsedUp() throws Exception {
		// Four at 18.00 is 72.00 of goods. The order must store coupon_fee 5.00 and actual_fee
		// 58.00.
		TakeAwayCommitOrderActivity screen = orderScreenFor(1102, "虾仁鱼丸(8个)", 4, "18.00");
		pickAddress(screen, 0);
		screen.findViewById(R.id.rlayout_coupon).performClick();
		Intent request = started(screen);
		// The coupon screen is asked for with KEY_TYPE 3. Its reply is faked with coupon 1 from
		// the store, delivered as result code 257.
		assertEquals(3, request.getIntExtra("KEY_TYPE", 0));
		CouponBean coupon = new Gson().fromJson(record("coupons", "id", "1"), CouponBean.class);
		shadowOf(screen).receiveResult(request, 257, new Intent().putExtra("coupon", coupon));
		assertEquals("平台通用券抵扣5元", ((TextView) screen.findViewById(R.id.tv_coupon_money)).getText().toString());
		commit(screen);

		JsonObject order = lastOrder();
		assertEquals("5.00", order.get("coupon_fee").getAsString());
		assertEquals("58.00", order.get("actual_fee").getAsString());
		// The user's coupon row 1 is marked used once the order goes in.
		assertEquals(1, record("user_coupons", "id", "1").get("used").getAsInt());
	}

	@Test
	public void withoutAnAddressNothingIsOrdered() throws Exception {
		TakeAwayCommitOrderActivity screen = twoFishBalls();
		commit(screen);
		assertEquals("请选择配送地址!", ShadowToast.getTextOfLatestToast());
		// The store starts with four orders, so this refused commit wrote nothing.
		assertEquals(4, server.getStore().list("takeaway_orders").size());
	}

	@Test
	public void aCompanyInvoiceNeedsItsTitleWhichGoesWithTheOrder() throws Exception {
		TakeAwayCommitOrderActivity screen = twoFishBalls();
		pickAddress(screen, 0);
		payBy(screen, "cash");
		((CompoundButton) screen.findViewById(R.id.toggleBtn_need)).setChecked(true);
		// With the invoice on and the company type chosen, the title becomes required. The first
		// commit is refused, and the second one carries the typed title.
		screen.findViewById(R.id.rb_type_company).performClick();
		commit(screen);
		assertEquals("请填写发票抬头的公司名称!", ShadowToast.getTextOfLatestToast());
		assertEquals(4, server.getStore().list("takeaway_orders").size());

		((EditText) screen.findViewById(R.id.et_bill)).setText("行闲科技有限公司");
		commit(screen);
		assertEquals("行闲科技有限公司", lastOrder().get("invoice_title").getAsString());
	}

	@Test
	public void aLaterDeliveryTimeGoesWithTheOrder() throws Exception {
		TakeAwayCommitOrderActivity screen = twoFishBalls();
		pickAddress(screen, 0);
		payBy(screen, "cash");
		screen.findViewById(R.id.rlayout_transport_time).performClick();
		// timeDialog is read from the screen's field. The last slot's date and time, joined by a
		// space, must be stored as planned_time.
		ListView slots = (ListView) screen.timeDialog.findViewById(R.id.lv_select_time);
		int last = slots.getAdapter().getCount() - 1;
		TakeAwaySendTimeEntity slot = (TakeAwaySendTimeEntity) slots.getAdapter().getItem(last);
		tapRow(slots, last);
		// Tapping a slot closes the dialog.
		assertFalse(screen.timeDialog.isShowing());
		commit(screen);
		assertEquals(slot.date + " " + slot.time, lastOrder().get("planned_time").getAsString());
	}

	@Test
	public void aWeixinPaymentMarksTheOrderPaid() throws Exception {
		// Set before commit, so the stub answers with success when the pay screen is created.
		WXAPIFactory.setPaid(true);
		TakeAwayCommitOrderActivity screen = twoFishBalls();
		pickAddress(screen, 0);
		payBy(screen, "weixin");
		commit(screen);
		// The order is stored unpaid at 1 when committed and moves to 2 once WeChat answers.
		assertEquals(1, lastOrder().get("order_status").getAsInt());
		weixinAnswers(screen);
		assertEquals(2, lastOrder().get("order_status").getAsInt());
		assertEquals(TakeAwayOrderSuccedActivity.class.getName(), started(screen).getComponent().getClassName());
	}

	@Test
	public void aCancelledWeixinPaymentLeavesTheOrderToPay() throws Exception {
		// setPaid stays false, so the answer is a cancel. The tip dialog appears and the order
		// keeps status 1.
		TakeAwayCommitOrderActivity screen = twoFishBalls();
		pickAddress(screen, 0);
		payBy(screen, "weixin");
		commit(screen);
		weixinAnswers(screen);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(texts(tip.getWindow().getDecorView()).contains("您取消了支付! 但您的订单已经产生,15分钟内未支付将会自动删除!"));
		assertEquals(1, lastOrder().get("order_status").getAsInt());
	}

	@Test
	public void aRefusedOrderShowsTheServersReason() throws Exception {
		TakeAwayCommitOrderActivity screen = twoFishBalls();
		pickAddress(screen, 0);
		// The shop's record is changed after the screen has loaded, so it is the commit itself
		// that meets the closed shop.
		record("takeaway_shops", "shopid", "1").addProperty("is_close", 1);
		commit(screen);
		assertEquals("商家休息中, 暂不接单", ShadowToast.getTextOfLatestToast());
		// No next screen is started and the order count stays at four.
		assertNull(started(screen));
		assertEquals(4, server.getStore().list("takeaway_orders").size());
	}
}
