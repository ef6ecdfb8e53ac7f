/*
 * Tests sending feedback. send logs in, opens the screen, focuses and fills the text box, presses
 * the title bar's right button, and waits for the toast that answers either a sent or an empty
 * message. The tests then compare the server's feedback list with the toast shown.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.AccountScreenTest;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Sending feedback from the settings.
 */
public class FeedBackActivityTest extends AccountScreenTest {

	private FeedBackActivity send(String content) throws Exception {
		logIn();
		FeedBackActivity screen = open(FeedBackActivity.class);
		EditText text = (EditText) screen.findViewById(R.id.content);
		// the box the user types in has the focus (Robolectric gives none by itself)
		shadowOf(screen).setCurrentFocus(text);
		text.setText(content);
		screen.findViewById(R.id.tv_right).performClick();
		// Both outcomes end in a toast, so the wait covers success and refusal alike.
		settleUntil(() -> toasts() > 0);
		return screen;
	}

	@Test
	public void feedbackIsKeptAndTheBoxEmptied() throws Exception {
		FeedBackActivity screen = send("希望增加夜间外卖");
		assertEquals(1, server.getStore().list("feedback").size());
		JsonObject kept = server.getStore().list("feedback").get(0).getAsJsonObject();
		// The feedback is kept under the logged-in user's id.
		assertEquals("1", kept.get("user_id").getAsString());
		assertEquals("希望增加夜间外卖", kept.get("content").getAsString());
		assertEquals(screen.getString(R.string.toast_feedback_submit_success), ShadowToast.getTextOfLatestToast());
		// After a successful send the box is emptied for the next message.
		assertEquals("", ((EditText) screen.findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void emptyFeedbackIsNotSent() throws Exception {
		FeedBackActivity screen = send("");
		// An empty box never reaches the server.
		assertTrue(server.getStore().list("feedback").size() == 0);
		assertEquals(screen.getString(R.string.toast_feedback_no_data), ShadowToast.getTextOfLatestToast());
	}
}
