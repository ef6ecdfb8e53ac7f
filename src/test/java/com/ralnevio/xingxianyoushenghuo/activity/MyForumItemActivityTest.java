/*
 * Opens the user's forum page under user states set in the store before log-in: moderator of board
 * 2, a pending application with moderator_status 0, or neither. The admin row's label and the
 * screen its click starts depend on that state. One test has a chat peer send a message while the
 * page is open and checks the unread badge.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumPostMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumScreenTest;
import com.ralnevio.xingxianyoushenghuo.activity.im.ChatPeer;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;

import org.junit.Test;

/**
 * The user's forum page: the way to the moderator's board or to the application.
 */
public class MyForumItemActivityTest extends ForumScreenTest {

	@Test
	public void moderatorGoesToTheBoard() throws Exception {
		// Set before logIn, so the logged-in user already carries the moderator state.
		moderate(2);
		logIn();
		MyForumItemActivity screen = open(MyForumItemActivity.class);
		assertEquals("版主管理", text(screen, R.id.forum_slidemenu_admin));
		click(screen.findViewById(R.id.rlayout_my_admin));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ForumPostMainActivity.class.getName(), next.getComponent().getClassName());
		// The board is handed on as a serializable category under "post_introduce"; its id must be
		// 2.
		assertEquals(2, ((AppForumCategoryEntity) next.getSerializableExtra("post_introduce")).getId());
	}

	@Test
	public void aChatMessageArrivingShowsTheUnreadCount() throws Exception {
		logIn();
		ChatPeer li = chatWithLi();
		MyForumItemActivity screen = open(MyForumItemActivity.class);
		// The message is sent only after the page is open and delivered by settle, so the badge
		// shows 1 for this single message.
		li.chat("1", "在吗");
		settle();
		li.close();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.message_number_tv).getVisibility());
		assertEquals("1", text(screen, R.id.message_number_tv));
	}

	@Test
	public void userWithoutApplicationGoesToApply() throws Exception {
		logIn();
		MyForumItemActivity screen = open(MyForumItemActivity.class);
		assertEquals("申请版主", text(screen, R.id.forum_slidemenu_admin));
		click(screen.findViewById(R.id.rlayout_my_admin));
		assertEquals(ForumApplyHostActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void userWithAPendingApplicationSeesItInReview() throws Exception {
		// moderator_status 0 makes the page show the application as in review.
		record("users", "1").addProperty("moderator_status", 0);
		logIn();
		MyForumItemActivity screen = open(MyForumItemActivity.class);
		assertEquals("(审核中...)", text(screen, R.id.forum_admin_state));
	}
}
