/*
 * Opens an order-details screen the way the order list does. The order comes from the record in
 * the server's store, and the cancel entity is built for a tab. The tests press the screen's
 * buttons and check the order status the store keeps, the dialogs and toasts shown, and the screen
 * started next. Each test signs in and loads the system info first, so the payment ways are held
 * in the application before the screen opens. Payment runs through the WeChat pay entry activity,
 * with the WXAPIFactory paid flag switched on only around the call.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.CancelEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.ProbeActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutOrderBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayOrderBean;
import com.ralnevio.xingxianyoushenghuo.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A takeaway order's details: its amounts, confirming receipt, going to the shop.
 */
public class TakeAwayOrderDetailsActivityTest extends TakeAwayScreenTest {

	@Before
	public void signIn() throws Exception {
		logIn();
		loadSystemInfo();
	}

	/** Opens the order of the store as the order list opens it from the tab of its status. */
	private TakeAwayOrderDetailsActivity openOrder(String orderId, int tab) throws Exception {
		TakeawayOrderBean order = new Gson().fromJson(record("takeaway_orders", "orderid", orderId), TakeawayOrderBean.class);
		CancelEntity cancel = new CancelEntity();
		// Tabs 1 to 3 get show type 1 and cancel type 8192 plus the tab, so tab 3 gives 8195. Tab
		// 4 and above get 0 for both.
		cancel.setShowType(tab <= 3 ? 1 : 0);
		cancel.setCancelType(tab <= 3 ? 8192 + tab : 0);
		cancel.setOrderId(orderId);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeAwayOrderDetailsActivity.class);
		intent.putExtra("entity", order);
		intent.putExtra("cancelKey", cancel);
		return open(TakeAwayOrderDetailsActivity.class, intent);
	}

	@Test
	public void confirmingReceiptFinishesTheOrderAndTellsWhatItEarned() throws Exception {
		// Order 2 from tab 3 shows a receipt button. Confirming goes through a dialog and sets the
		// order's status to 6 in the store.
		TakeAwayOrderDetailsActivity screen = openOrder("2", 3);
		List<String> shown = texts(screen);
		assertTrue(shown.toString(), shown.contains("实付款 57元"));
		assertTrue(shown.contains("满50返5元优惠券1张,下次购买即可使用!"));

		screen.findViewById(R.id.tv_commit_btn).performClick();
		// Nothing is sent until the dialog's sure button is pressed. settle lets the answer arrive
		// before the store is read.
		ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_sure_tv).performClick();
		settle();
		JsonObject order = record("takeaway_orders", "orderid", "2");
		assertEquals(6, order.get("order_status").getAsInt());
		Dialog earned = ShadowDialog.getLatestDialog();
		String message = texts(earned.getWindow().getDecorView()).toString();
		assertTrue(message, message.contains("已赠送您5元优惠劵1张!"));
		// After receipt the same button becomes the review button, which the finished-order test
		// presses.
		assertEquals("评价订单", ((TextView) screen.findViewById(R.id.tv_commit_btn)).getText().toString());
	}

	@Test
	public void theShopLinkOpensTheShop() throws Exception {
		// Order 1 opened from tab 4 is finished, so its commit button leads to the review screen
		// rather than to a receipt.
		TakeAwayOrderDetailsActivity screen = openOrder("1", 4);
		screen.findViewById(R.id.tv_to_store).performClick();
		settle();
		Intent shop = started(screen);
		assertEquals(TakeAwayShopMainActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("老街鱼丸店", ((TakeAwayOutShopBean) shop.getSerializableExtra("item_key")).name);
	}

	@Test
	public void aFinishedOrderIsReviewedFromItsButton() throws Exception {
		TakeAwayOrderDetailsActivity screen = openOrder("1", 4);
		screen.findViewById(R.id.tv_commit_btn).performClick();
		Intent review = started(screen);
		assertEquals(TakeAwayOrderEvaluationActivity.class.getName(), review.getComponent().getClassName());
	}

	@Test
	public void cancellingAnOrderAsksTheShopAndGoesBackToTheList() throws Exception {
		TakeAwayOrderDetailsActivity screen = openOrder("2", 3);
		// The cancel action is the right-hand text of the title bar, looked up inside the bar
		// layout.
		screen.findViewById(R.id.layout_order_details_bar).findViewById(R.id.tv_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_sure_tv).performClick();
		settle();
		assertEquals(7, record("takeaway_orders", "orderid", "2").get("order_status").getAsInt());
		assertEquals("取消申请已提交, 请等待商家同意", ShadowToast.getTextOfLatestToast());
		Intent list = started(screen);
		assertEquals(TakeAwayOrderListActivity.class.getName(), list.getComponent().getClassName());
		// 8195 is the cancel type tab 3 builds, so the list reopens on the tab the order came
		// from.
		assertEquals(8195, ((CancelEntity) list.getSerializableExtra("cancelKey")).getCancelType());
	}

	@Test
	public void anOrderToPayIsPaidWithWeixinFromItsDetails() throws Exception {
		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).create().get();
		JSONArray goods = new JSONArray().put(new JSONObject().put("id", 1101).put("count", 2));
		// Places a fresh weixin order for two of goods 1101, so an order that waits for payment
		// exists. Its id comes from the answer the probe waits for.
		TakeAwayRequestHelper.outAddOrder(probe, "1", "王先生", "13800000001", "119.302", "26.088",
				"福州市鼓楼区东街口88号3栋502", "weixin", 1, 0, goods, "", "", "", "", 0);
		String orderId = String.valueOf(((TakeAwayOutOrderBean) probe.await(5639).object).orderid);
		TakeAwayOrderDetailsActivity screen = openOrder(orderId, 1);
		assertEquals("立即支付", ((TextView) screen.findViewById(R.id.tv_commit_btn)).getText().toString());

		// The paid flag makes the WeChat API report success. The finally block sets it back to
		// false even if the payment steps throw.
		WXAPIFactory.setPaid(true);
		try {
			screen.findViewById(R.id.tv_commit_btn).performClick();
			// Creating the pay entry activity from the intent the details screen started completes
			// the payment. settle then lets the status update reach the store and the screen.
			Robolectric.buildActivity(WXPayEntryActivity.class, started(screen)).create();
			settle();
		} finally {
			WXAPIFactory.setPaid(false);
		}
		// Status 2 is the store's value after a successful payment, and the bottom bar is hidden
		// once it is paid.
		assertEquals(2, record("takeaway_orders", "orderid", orderId).get("order_status").getAsInt());
		assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.rlayout_bottom_bar).getVisibility());
	}
}
