/*
 * Runs the in-shop order form for product 14, reached through the product page's buy-now flow.
 * Before each test the user logs in and the product is set to sell for money, and the form is
 * opened from the intent that buyNow produced. The tests pick a time on the wheel dialog and
 * submit, then check the PutOrderEntity handed on to OrderSubmitActivity. They also check the
 * refusal when no time is set, and the points path in which paying debits the user's points.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.find.PutOrderEntity;
import com.ralnevio.xingxianyoushenghuo.view.wheelview.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The order of a product used in the shop: how many, the time to come, the contact, then on to
 * paying.
 */
public class ToStoreOrderActivityTest extends ShoppingTest {

	/**
	 * A new form is opened for each test by openForm.
	 */
	private ToStoreOrderActivity screen;

	@Before
	public void openForm() throws Exception {
		logIn();
		// the wash sold for money here, not for points
		record("products", "id", "14").addProperty("jfbuy_type", 0);
		// The class check below makes sure buy-now led to this form rather than to another order
		// screen.
		Intent intent = buyNow("14");
		assertEquals(ToStoreOrderActivity.class.getName(), intent.getComponent().getClassName());
		screen = open(ToStoreOrderActivity.class, intent);
	}

	@Test
	public void aTimeChosenGoesOnWithTheCountAndContact() throws Exception {
		assertEquals("行闲小王", ((TextView) screen.findViewById(R.id.contact_name_tv)).getText().toString());
		// The plus button raises the count from 1 to 2; at 50.0 each the total shown is ¥100.0.
		screen.findViewById(R.id.addImageView).performClick();
		assertEquals("¥100.0", ((TextView) screen.findViewById(R.id.amount_price_tv)).getText().toString());
		// Opens the wheel dialog of day and hour; setting the wheels to items 1 and 2 must give a
		// time ending in 11:00.
		screen.findViewById(R.id.to_time_layout).performClick();
		Dialog times = ShadowDialog.getLatestDialog();
		((WheelView) times.findViewById(R.id.wheelview_week)).setCurrentItem(1);
		((WheelView) times.findViewById(R.id.wheelview_day)).setCurrentItem(2);
		times.findViewById(R.id.submit_btn).performClick();
		String time = ((TextView) screen.findViewById(R.id.to_store_time_tv)).getText().toString();
		assertTrue(time, time.endsWith(" 11:00"));
		// Submitting starts OrderSubmitActivity with the order under "buy_data" and finishes the
		// form.
		screen.findViewById(R.id.submit_order_tv).performClick();
		Intent next = started(screen);
		assertEquals(OrderSubmitActivity.class.getName(), next.getComponent().getClassName());
		PutOrderEntity order = (PutOrderEntity) next.getSerializableExtra("buy_data");
		assertEquals(2, order.getBuyCount());
		// getBuyMoney holds 50.0, the unit price, while the screen showed ¥100.0 for two.
		assertEquals(50.0, order.getBuyMoney(), 0);
		// This is the phone number of the logged-in user, which the form fills in itself.
		assertEquals("13800000001", order.getPhone());
		assertEquals(time, order.getToStoreTime());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void noTimeChosenIsNotSent() throws Exception {
		// Without a chosen time the form refuses with a toast and starts nothing.
		screen.findViewById(R.id.submit_order_tv).performClick();
		assertEquals("请选择到店时间!", ShadowToast.getTextOfLatestToast());
		assertNull(started(screen));
	}

	@Test
	public void aPointsGiftIsExchangedAtTheShopForItsPoints() throws Exception {
		// Loads the system info into the application, as the start screen would have.
		loadSystemInfo();
		record("products", "id", "14").addProperty("jfbuy_type", 1);
		// The product now sells for points, and user 1 has 600 points, enough for one at 500.
		record("users", "id", "1").addProperty("jifen", 600);
		Intent intent = new Intent(screen, ProdDetailsActivity.class);
		intent.putExtra(ProdDetailsActivity.PROD_ID_KEY, "14");
		// The product is entered through the points route, which leads to the same in-shop form.
		intent.putExtra(ProdDetailsActivity.WHERE_COME_IN, ProdDetailsActivity.JIFEN_COME);
		ProdDetailsActivity product = open(ProdDetailsActivity.class, intent);
		product.findViewById(R.id.shop_buy_btn_tv).performClick();
		ToStoreOrderActivity form = open(ToStoreOrderActivity.class, started(product));
		assertEquals("500积分", text(form, R.id.price_tv));
		assertEquals("500积分", text(form, R.id.amount_price_tv));
		form.findViewById(R.id.to_time_layout).performClick();
		Dialog times = ShadowDialog.getLatestDialog();
		((WheelView) times.findViewById(R.id.wheelview_week)).setCurrentItem(1); // tomorrow
		times.findViewById(R.id.submit_btn).performClick();
		form.findViewById(R.id.submit_order_tv).performClick();
		OrderSubmitActivity order = open(OrderSubmitActivity.class, started(form));
		assertEquals("共1件,合计500积分", text(order, R.id.tv_count_money));
		// The number of orders is taken before paying, so exactly one new order can be checked
		// for.
		int orders = server.getStore().list("orders").size();
		order.findViewById(R.id.bottom_buy_layout).performClick();
		settle();
		assertEquals(orders + 1, server.getStore().list("orders").size());
		// The user's points go from 600 to 100 once the order of 500 points is placed.
		assertEquals(100, record("users", "id", "1").get("jifen").getAsInt());
	}
}
