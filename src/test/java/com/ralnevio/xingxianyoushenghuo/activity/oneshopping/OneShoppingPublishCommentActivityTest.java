/*
 * Tests publishing a winner's comment. publish opens the screen with a product id and a term id,
 * types the text and taps the send button. The tests then check the store, the toast, and whether
 * the screen finished with a result that carries the term. Only a nonblank comment on a term the
 * logged-in user won gets stored.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The winner's comment on a term won (晒单).
 */
public class OneShoppingPublishCommentActivityTest extends ScreenTest {

	@Before
	public void logInFirst() throws Exception {
		logIn();
	}

	/**
	 * The send button is tv_right; settle lets the server reply arrive before the caller checks
	 * the store and the screen.
	 */
	private OneShoppingPublishCommentActivity publish(String prodId, String termId, String text) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneShoppingPublishCommentActivity.class)
				.putExtra(OneShoppingPublishCommentActivity.KEY_PROID, prodId)
				.putExtra(OneShoppingPublishCommentActivity.KEY_TERMID, termId);
		OneShoppingPublishCommentActivity screen = open(OneShoppingPublishCommentActivity.class, intent);
		((EditText) screen.findViewById(R.id.oneshop_publish_content)).setText(text);
		screen.findViewById(R.id.tv_right).performClick();
		settle();
		return screen;
	}

	@Test
	public void winnersCommentIsKeptAndTheScreenReturnsTheTerm() throws Exception {
		// Removing the seeded comment lets the user's win of term 1 be commented again, and lets
		// find return the new comment.
		server.getStore().list("oneyuan_comments").remove(0);
		OneShoppingPublishCommentActivity screen = publish("1", "1", "米饭好吃");
		JsonObject comment = server.getStore().find("oneyuan_comments", "term_id", "1");
		assertEquals("米饭好吃", comment.get("content").getAsString());
		assertEquals("1", comment.get("user_id").getAsString());
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("1", shadowOf(screen).getResultIntent().getStringExtra(OneShoppingPublishCommentActivity.KEY_TERMID));
	}

	@Test
	public void emptyTextIsNotSent() throws Exception {
		server.getStore().list("oneyuan_comments").remove(0);
		// Text made only of spaces counts as empty, so nothing is sent and the store stays empty.
		OneShoppingPublishCommentActivity screen = publish("1", "1", "  ");
		assertEquals("请输入晒单内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.getStore().list("oneyuan_comments").size());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void someoneElsesWinIsRefused() throws Exception {
		// Term 4 was won by another user, so the server refuses it and the store still holds its
		// single seeded comment.
		OneShoppingPublishCommentActivity screen = publish("3", "4", "不是我的");
		assertEquals("只有本期的获得者才能晒单", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.getStore().list("oneyuan_comments").size());
		assertFalse(screen.isFinishing());
	}
}
