/*
 * Opens the review screen for an order record taken from the server's store, sets its three rating
 * bars and its text, and checks what a submit leaves in the store and on the screen. A complete
 * review of finished order 1 is stored for shop 1, marks the order as commented and closes the
 * screen. A missing rating, missing text or order 2, which is not finished, is refused with a
 * toast and stores nothing.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayOrderBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Reviewing a finished takeaway order.
 */
public class TakeAwayOrderEvaluationActivityTest extends TakeAwayScreenTest {

	private TakeAwayOrderEvaluationActivity openReview(String orderId) throws Exception {
		// Each review screen is opened signed in, before the order record is read.
		logIn();
		TakeawayOrderBean order = new Gson().fromJson(record("takeaway_orders", "orderid", orderId), TakeawayOrderBean.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeAwayOrderEvaluationActivity.class);
		intent.putExtra("entity", order);
		return open(TakeAwayOrderEvaluationActivity.class, intent);
	}

	/**
	 * Sets the score, quality and transit bars in that order. A rating of 0 leaves a bar unrated,
	 * which the refusal test uses for quality.
	 */
	private static void rate(TakeAwayOrderEvaluationActivity screen, int score, int quality, int transit) {
		((RatingBar) screen.findViewById(R.id.rb_evaluation_score)).setRating(score);
		((RatingBar) screen.findViewById(R.id.rb_evaluation_quality)).setRating(quality);
		((RatingBar) screen.findViewById(R.id.rb_evaluation_transit)).setRating(transit);
	}

	@Test
	public void theReviewIsKeptForTheShopAndTheScreenCloses() throws Exception {
		TakeAwayOrderEvaluationActivity screen = openReview("1");
		rate(screen, 4, 5, 3);
		((EditText) screen.findViewById(R.id.et_evaluation_content)).setText("鱼丸好吃");
		screen.findViewById(R.id.tv_evaluation_commit).performClick();
		settle();

		JsonArray comments = server.getStore().list("takeaway_comments");
		// The review just sent is the last record of the comment list.
		JsonObject review = comments.get(comments.size() - 1).getAsJsonObject();
		assertEquals("鱼丸好吃", review.get("content").getAsString());
		assertEquals(4, review.get("score").getAsInt());
		assertEquals("1", review.get("shop_id").getAsString());
		assertEquals(1, record("takeaway_orders", "orderid", "1").get("is_cmt").getAsInt());
		// 1010 is the result code the screen leaves for its caller as it finishes.
		assertEquals(1010, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aMissingScoreOrTextOrAnUnfinishedOrderIsRefused() throws Exception {
		TakeAwayOrderEvaluationActivity screen = openReview("1");
		// The checks run in order: an unrated bar is reported before empty text, so only the
		// second submit, with every bar set, reaches the text check.
		rate(screen, 4, 0, 3);
		screen.findViewById(R.id.tv_evaluation_commit).performClick();
		assertEquals("请为订单评分!", ShadowToast.getTextOfLatestToast());
		rate(screen, 4, 4, 3);
		screen.findViewById(R.id.tv_evaluation_commit).performClick();
		assertEquals("请填写评价内容!", ShadowToast.getTextOfLatestToast());

		TakeAwayOrderEvaluationActivity unfinished = openReview("2");
		rate(unfinished, 4, 4, 3);
		((EditText) unfinished.findViewById(R.id.et_evaluation_content)).setText("还没到");
		unfinished.findViewById(R.id.tv_evaluation_commit).performClick();
		settle();
		assertEquals("订单完成后才能评价", ShadowToast.getTextOfLatestToast());
		assertFalse(unfinished.isFinishing());
		// The comment count stays at 3, the reviews held before this test, so none of the refused
		// submits stored one.
		assertEquals(3, server.getStore().list("takeaway_comments").size());
	}
}
