/*
 * Tests the reply-detail screen, reached the way a reader reaches it: post 41 is opened, the reply
 * row on the wanted floor is clicked, and the screen that click starts is opened. Answering a
 * reply and a moderator's deletion are checked against forum_replies and the post's comment_count.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.ForumDetailActivity;

import org.junit.Test;

/**
 * A reply of a post with the answers under it, opened from the post, and answering it.
 */
public class ForumCommentDetailActivityTest extends ForumScreenTest {

	/** Opens post 41 and the reply on its floor, as a tap on the reply does. */
	private ForumCommentDetailActivity openFloor(int floor) throws Exception {
		Intent intent = intent(ForumDetailActivity.class);
		intent.putExtra(ForumDetailActivity.KEY_ID, "41");
		intent.putExtra(ForumDetailActivity.KEY_TYPE_ID, 1);
		ForumDetailActivity post = open(ForumDetailActivity.class, intent);
		ListView comments = (ListView) post.findViewById(R.id.forum_detail_comment_listview);
		// Floors count from 1 while adapter positions count from 0, so floor 2 is position 1.
		comments.getAdapter().getView(floor - 1, null, comments).performClick();
		return open(ForumCommentDetailActivity.class, shadowOf(post).getNextStartedActivity());
	}

	@Test
	public void answerToAReplyShowsUnderIt() throws Exception {
		logIn();
		ForumCommentDetailActivity screen = openFloor(2);
		// Floor 2's reply text is checked first, which shows that the right row was opened.
		assertEquals("三坊七巷里也有好几家。",
				((TextView) screen.findViewById(R.id.forum_comment_detail_content_tv)).getText().toString());
		((EditText) screen.findViewById(R.id.forum_comment_detail_et)).setText("具体是哪家？");
		click(screen.findViewById(R.id.forum_comment_detail_send));
		JsonObject answer = store().find("forum_replies", "content", "具体是哪家？");
		// The answer is stored with parent_id and reuserid both "2", which links it to reply 2.
		assertEquals("2", answer.get("parent_id").getAsString());
		assertEquals("2", answer.get("reuserid").getAsString());
		assertEquals(1, ((ListView) screen.findViewById(R.id.forum_comment_detail_lv)).getAdapter().getCount());
		// One answer raises the post's comment_count from 3 to 4.
		assertEquals(4, record("forum_posts", "41").get("comment_count").getAsInt());
	}

	@Test
	public void moderatorDeletesAReplyWithItsAnswers() throws Exception {
		moderate(1);
		logIn();
		ForumCommentDetailActivity screen = openFloor(1);
		assertEquals(1, ((ListView) screen.findViewById(R.id.forum_comment_detail_lv)).getAdapter().getCount());
		click(screen.findViewById(R.id.forum_comment_detail_delete_tv));
		confirm();
		assertTrue(screen.isFinishing());
		assertNull(store().find("forum_replies", "id", "1"));
		assertNull(store().find("forum_replies", "id", "3"));
		// Deleting reply 1 also removes its answer, reply 3, so the post's comment_count falls
		// from 3 to 1 and the screen finishes.
		assertEquals(1, record("forum_posts", "41").get("comment_count").getAsInt());
	}
}
