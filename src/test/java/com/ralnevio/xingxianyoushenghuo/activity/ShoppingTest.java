package com.ralnevio.xingxianyoushenghuo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.OrderBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.OrderRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.ProbeActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.RemoteRequestHelper;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Base of the cart, order, wallet and red packet screen tests: the system info the start screen
 * loads (payment ways...), the dialogs' buttons, the screen a screen opened.
 */
public abstract class ShoppingTest extends ScreenTest {

	/** Loads the system info as the start screen does and keeps it in the application. */
	protected void loadSystemInfo() throws Exception {
		// The probe takes the start screen's place as the request's receiver, and await waits for
		// its answer.
		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).create().get();
		RemoteRequestHelper.getSystemInfo(probe, "");
		HomeResultBean home = (HomeResultBean) probe.await(3).object;
		((BaseApplication) RuntimeEnvironment.getApplication()).setHomeResult(home);
	}

	/** Presses the confirm button of the dialog shown last and lets the answers come back. */
	protected static void confirmDialog() throws InterruptedException {
		// Only the latest dialog is used; one shown earlier is ignored.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.default_dialog_sure_tv).performClick();
		settle();
	}

	/** The message of the dialog shown last. */
	protected static String dialogMessage() {
		// All the texts of the dialog's window joined, so a check compares the whole message.
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
	}

	/**
	 * The next screen the activity asks to open, waiting for answers to come back (5 s at most)
	 * when it has asked for none yet; null when it asks for none.
	 */
	protected static Intent awaitStarted(Activity activity) throws InterruptedException {
		// Asked of the activity first; later rounds ask the application, where a screen started
		// from an answer's callback turns up.
		Intent next = started(activity);
		// Stops as soon as an intent appears; ten rounds at most.
		for (int i = 0; i < 10 && next == null; i++) {
			settle();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return next;
	}

	/** The screen the activity asked to open last, or null. */
	protected static Intent started(Activity activity) {
		// Takes the intent off the queue, so a second call gives the next one or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Puts an order of the user 1 placed just now and not paid yet (order 106, of shop 1, paid by
	 * alipay, 67.00) in the store, and gives it.
	 */
	protected JsonObject unpaidOrder() {
		// A copy of order 101, so the stored order 101 stays as it was.
		JsonObject order = record("orders", "orderid", "101").deepCopy();
		order.addProperty("id", "106");
		order.addProperty("orderid", "106");
		order.addProperty("order_no", "20240611093000106");
		order.addProperty("status", 1);
		order.addProperty("order_status", 1);
		// Status 1 with paystatus 0 is an order placed and not paid.
		order.addProperty("paystatus", 0);
		// Now in seconds, as text: 1500 ms gives "1".
		order.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
		return server.getStore().add("orders", order);
	}

	/**
	 * Opens the product and taps "buy now" (the button of a product used in the shop, or the one of
	 * a product sent) as a buyer does, choosing the first option of each attribute in the popup
	 * when there is one; gives the screen the product opened.
	 */
	protected Intent buyNow(String productId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProdDetailsActivity.class);
		intent.putExtra(ProdDetailsActivity.PROD_ID_KEY, productId);
		intent.putExtra(ProdDetailsActivity.WHERE_COME_IN, ProdDetailsActivity.NORMAL_COME);
		ProdDetailsActivity product = open(ProdDetailsActivity.class, intent);
		// A product used in the shop shows its own buy button; any other product uses the "buy
		// now" one.
		boolean inShop = product.findViewById(R.id.shop_buy_btn_tv).isShown();
		product.findViewById(inShop ? R.id.shop_buy_btn_tv : R.id.now_buy_iv).performClick();
		// The popup exists only for a product with attributes; the first option of each row is
		// clicked before confirming.
		if (product.popupWindow != null) {
			android.view.ViewGroup rows = (android.view.ViewGroup) product.popupWindow.getContentView()
					.findViewById(R.id.dynamicAddLayout);
			for (int i = 0; i < rows.getChildCount(); i++) {
				((android.view.ViewGroup) rows.getChildAt(i).findViewById(R.id.displayChildViewGroup)).getChildAt(0)
						.performClick();
			}
			product.popupWindow.getContentView().findViewById(R.id.submit_tv).performClick();
		}
		return started(product);
	}

	/** Opens the details as the order list does, with the order as the server lists it. */
	@SuppressWarnings("unchecked")
	protected OrderListDetailsActivity openOrderDetails(int state, String orderId) throws Exception {
		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).create().get();
		OrderRequestHelper.getOrderListByUser(probe, "1", state, 0);
		OrderBean order = null;
		// If the order is not in the list, order stays null and the details open with null; when
		// the id occurs twice, the last match is used.
		for (OrderBean each : (List<OrderBean>) probe.await(4609).object) {
			if (each.orderid.equals(orderId)) {
				order = each;
			}
		}
		// The details are started from the probe, so the intent is read from the probe.
		OrderListDetailsActivity.launchActivity(probe, state, order);
		return open(OrderListDetailsActivity.class, started(probe));
	}

	/** A record of the stand-in's store. */
	protected JsonObject record(String kind, String key, String value) {
		return server.getStore().find(kind, key, value);
	}
}
