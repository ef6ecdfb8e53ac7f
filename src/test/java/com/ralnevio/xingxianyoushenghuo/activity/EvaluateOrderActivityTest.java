/*
 * Tests the evaluation screen as reached from a finished order. Setup logs in, loads the system
 * info and opens the details of order 103. It taps the evaluate icon on the first order line and
 * opens the screen the details started, with that same intent. Tests set stars by touch, press
 * post, then read the store's product_comments and orders records.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Evaluating a line of a finished order: the stars and the words go to the shop's comments.
 */
public class EvaluateOrderActivityTest extends ShoppingTest {

	private EvaluateOrderActivity screen;

	@Before
	public void openFromTheFinishedOrder() throws Exception {
		logIn();
		loadSystemInfo();
		OrderListDetailsActivity details = openOrderDetails(4, "103");
		ListView lines = (ListView) details.findViewById(R.id.lv_buy_good);
		View line = lines.getAdapter().getView(0, null, lines);
		line.findViewById(R.id.iv_discuss).performClick();
		screen = open(EvaluateOrderActivity.class, started(details));
	}

	/** Touches the stars of a rating where the given star lies. */
	private void rate(int id, int stars) {
		View rating = screen.findViewById(id);
		// Aims at the middle of the chosen star, taking the five stars as equal slices of the
		// view's width. For a 200-wide view and 4 stars, x = 200 × 3.5 / 5 = 140.
		float x = rating.getWidth() * (stars - 0.5f) / 5;
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make one tap.
		rating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, rating.getHeight() / 2f, 0));
		rating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, rating.getHeight() / 2f, 0));
	}

	@Test
	public void anEvaluationGoesToTheShopsComments() throws Exception {
		rate(R.id.quality_start_layout, 5);
		rate(R.id.serve_start_layout, 4);
		rate(R.id.logistics_start_layout, 4);
		rate(R.id.cost_start_layout, 3);
		((EditText) screen.findViewById(R.id.evaluate_edittext)).setText("鱼丸很弹牙");
		screen.findViewById(R.id.post_comment_ib).performClick();
		settle();
		JsonObject comment = server.getStore().find("product_comments", "order_id", "103");
		// Five quality stars are kept as 10 by the server.
		assertEquals(10, comment.get("quality").getAsInt());
		assertEquals(6, comment.get("performance").getAsInt());
		assertEquals("鱼丸很弹牙", comment.get("content").getAsString());
		// The first line of the order is marked as commented once the evaluation is kept.
		assertEquals(1, record("orders", "orderid", "103").getAsJsonArray("sub").get(0).getAsJsonObject().get("is_cmt")
				.getAsInt());
		// The dialog text is passed as the message, so a failure shows what the dialog actually
		// said.
		assertTrue(dialogMessage(), dialogMessage().contains("评论成功"));
	}

	@Test
	public void anEvaluationWithoutStarsIsNotSent() throws Exception {
		((EditText) screen.findViewById(R.id.evaluate_edittext)).setText("鱼丸很弹牙");
		screen.findViewById(R.id.post_comment_ib).performClick();
		settle();
		assertEquals("评分不能为空!", ShadowToast.getTextOfLatestToast());
		// With no stars set the screen refuses before any request, so no comment is stored.
		assertNull(server.getStore().find("product_comments", "order_id", "103"));
	}
}
