/*
 * Covers replying to a forum post. The reply helper opens the reply screen for a post id, types
 * the text, sets the terms box and presses send. The tests then check three things. They check the
 * reply records and the post's comment count in the server's store. They check whether the screen
 * finished with a result. They check which toast it showed. Each test logs in first, and the
 * boards are loaded before every test by the base class.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Replying to a post.
 */
public class ForumReplyMainPostActivityTest extends ForumScreenTest {

	/**
	 * The post to answer is passed through the KEY_ID extra. Clicking the title bar's right button
	 * sends the reply, and click settles, so the server's answer has already been handled when the
	 * screen is returned.
	 */
	private ForumReplyMainPostActivity reply(String postId, String text, boolean agree) throws Exception {
		Intent intent = intent(ForumReplyMainPostActivity.class);
		intent.putExtra(ForumReplyMainPostActivity.KEY_ID, postId);
		ForumReplyMainPostActivity screen = open(ForumReplyMainPostActivity.class, intent);
		((EditText) screen.findViewById(R.id.forum_publish_post_content)).setText(text);
		((CheckBox) screen.findViewById(R.id.check_iv)).setChecked(agree);
		click(screen.findViewById(R.id.tv_right));
		return screen;
	}

	@Test
	public void replyGoesUnderThePostOnTheNextFloor() throws Exception {
		logIn();
		ForumReplyMainPostActivity screen = reply("41", "我也想知道", true);
		// The reply is found by its content, since its id is given by the server.
		JsonObject added = store().find("forum_replies", "content", "我也想知道");
		assertEquals("41", added.get("forum_id").getAsString());
		// With the seeded data the new reply lands on floor 3, and post 41's comment_count rises
		// from its seed value to 4.
		assertEquals(3, added.get("floor").getAsInt());
		assertEquals(4, record("forum_posts", "41").get("comment_count").getAsInt());
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The result intent carries the new reply's id under "id", so the screen that opened this
		// one can find the reply.
		assertEquals(added.get("id").getAsString(), shadowOf(screen).getResultIntent().getStringExtra("id"));
	}

	@Test
	public void replyWithoutAgreeingToTheTermsIsNotSent() throws Exception {
		logIn();
		ForumReplyMainPostActivity screen = reply("41", "我也想知道", false);
		// Without the agreement the toast is shown and nothing is sent, so the store still holds
		// its 3 seeded replies and the screen stays open.
		assertEquals("未同意同城服务条款,不能发布", ShadowToast.getTextOfLatestToast());
		assertEquals(3, store().list("forum_replies").size());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void userBarredInTheBoardCannotReply() throws Exception {
		logIn();
		// A forum_forbids record barring user 1 from board type 1 stops the reply; the test relies
		// on post 41 being in that board.
		JsonObject forbid = new JsonObject();
		forbid.addProperty("type_id", "1");
		forbid.addProperty("user_id", "1");
		store().add("forum_forbids", forbid);
		ForumReplyMainPostActivity screen = reply("41", "我也想知道", true);
		assertEquals(3, store().list("forum_replies").size());
		assertFalse(screen.isFinishing());
	}
}
