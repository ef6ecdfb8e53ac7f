/*
 * Logs in, loads the system info and opens order 102 in its details screen. It then follows the
 * cancel request from the details' right-hand title button through the submit and the confirmation
 * to the screen started afterwards. The request sets the stored order's status to 7. It then sends
 * the user to MyOrderActivity with WAIT_RECEIVE_CODE and the cancelled order's id.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.CancelEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Asking the shop to cancel a paid order, from its details.
 */
public class CancelOrderResultActivityTest extends ShoppingTest {

	@Test
	public void aCancelAskedForWaitsForTheShop() throws Exception {
		logIn();
		loadSystemInfo();
		OrderListDetailsActivity details = openOrderDetails(3, "102");
		details.findViewById(R.id.tv_right).performClick();
		CancelOrderResultActivity screen = open(CancelOrderResultActivity.class, started(details));
		// The order number must reach this screen through the intent the details screen started.
		assertTrue(texts(screen).contains("订单编号: 102"));
		screen.findViewById(R.id.cancel_order_submit_tv).performClick();
		confirmDialog();
		assertEquals(7, record("orders", "orderid", "102").get("order_status").getAsInt());
		assertEquals("取消申请已提交, 请等待商家同意", ShadowToast.getTextOfLatestToast());
		Intent next = awaitStarted(screen);
		assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(MyOrderActivity.WAIT_RECEIVE_CODE, next.getIntExtra("code", 0));
		// The cancel entity passed on carries the same order id, 102.
		assertEquals("102", ((CancelEntity) next.getSerializableExtra("cancelKey")).getOrderId());
	}
}
