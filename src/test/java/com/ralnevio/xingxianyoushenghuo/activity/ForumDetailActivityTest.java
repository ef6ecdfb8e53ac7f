/*
 * Tests the post detail screen against the stub server's forum data. openPost opens a post by id
 * and board. Tests then tap likes, votes, sign-up and moderator buttons and compare the screen's
 * texts with the records the server keeps. moderate(board) sets the user up as a moderator before
 * logIn, which gates the moderator bar.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumScreenTest;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The post detail: a topic with its replies, a vote, an activity, likes and the moderator's
 * marks.
 */
public class ForumDetailActivityTest extends ForumScreenTest {

	/**
	 * The board id travels with the post id; the moderator tests depend on it matching the board
	 * being moderated.
	 */
	private ForumDetailActivity openPost(String id, int boardId) throws Exception {
		Intent intent = intent(ForumDetailActivity.class);
		intent.putExtra(ForumDetailActivity.KEY_ID, id);
		intent.putExtra(ForumDetailActivity.KEY_TYPE_ID, boardId);
		return open(ForumDetailActivity.class, intent);
	}

	@Test
	public void topicShowsItsTextAndReplies() throws Exception {
		ForumDetailActivity screen = openPost("41", 1);
		List<String> texts = texts(screen);
		assertTrue(texts.contains("求推荐老街附近好吃的鱼丸店。"));
		// The reply count shows 3, while the list holds 2 comment rows.
		assertEquals("3", text(screen, R.id.forum_detail_reback_count));
		ListView comments = (ListView) screen.findViewById(R.id.forum_detail_comment_listview);
		assertEquals(2, comments.getAdapter().getCount());
		assertTrue(texts.contains("老街口那家鱼丸店不错，汤很鲜。"));
	}

	@Test
	public void reversedOrderPutsTheLastFloorFirst() throws Exception {
		ForumDetailActivity screen = openPost("41", 1);
		// Menu item 5 is the one that reverses the reply order, as the check below bears out.
		pickMenuItem(screen, 5);
		ListView comments = (ListView) screen.findViewById(R.id.forum_detail_comment_listview);
		assertEquals(2, comments.getAdapter().getCount());
		// After reversing, the first row holds the last floor's reply.
		assertEquals("三坊七巷里也有好几家。", ((CommentEntity) comments.getAdapter().getItem(0)).getContent());
	}

	@Test
	public void likeThenTakeItBack() throws Exception {
		logIn();
		ForumDetailActivity screen = openPost("41", 1);
		click(screen.findViewById(R.id.forum_detail_zan_btn));
		// One tap raises the like count from 1 to 2 on screen and on the server.
		assertEquals("2", text(screen, R.id.forum_detail_zan_count));
		assertEquals(2, record("forum_posts", "41").get("good_count").getAsInt());
		// A second tap takes the like back, bringing both counts to 1 again.
		click(screen.findViewById(R.id.forum_detail_zan_btn));
		assertEquals("1", text(screen, R.id.forum_detail_zan_count));
		assertEquals(1, record("forum_posts", "41").get("good_count").getAsInt());
	}

	@Test
	public void voteForAChoice() throws Exception {
		logIn();
		ForumDetailActivity screen = openPost("43", 1);
		ListView choices = (ListView) screen.findViewById(R.id.forum_detail_vote_choices_txts);
		// Selects the second choice by clicking its row view before the vote button is pressed.
		choices.getAdapter().getView(1, null, choices).performClick();
		click(screen.findViewById(R.id.forum_detail_vote_btn));
		assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已投", text(screen, R.id.forum_detail_vote_btn));
		JsonObject vote = record("forum_posts", "43");
		// The chosen choice's count becomes 1 and the post's total vote count rises from 1 to 2.
		assertEquals(1, vote.getAsJsonArray("vote_choices").get(1).getAsJsonObject().get("count").getAsInt());
		assertEquals(2, vote.get("vote_count").getAsInt());
	}

	@Test
	public void voteWithoutAChoiceIsNotSent() throws Exception {
		logIn();
		ForumDetailActivity screen = openPost("43", 1);
		click(screen.findViewById(R.id.forum_detail_vote_btn));
		assertEquals("请选择投票项", ShadowToast.getTextOfLatestToast());
		// Without a selection the total stays at 1, so nothing was sent.
		assertEquals(1, record("forum_posts", "43").get("vote_count").getAsInt());
	}

	@Test
	public void voteCastTodayShowsAsCast() throws Exception {
		JsonObject vote = new JsonObject();
		vote.addProperty("forum_id", "43");
		vote.addProperty("user_id", "1");
		// Dates the stored vote today in yyyy-MM-dd, so the server counts it as a vote already
		// cast today.
		vote.addProperty("day", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
		store().add("forum_votes", vote);
		logIn();
		ForumDetailActivity screen = openPost("43", 1);
		assertEquals("今日已投", text(screen, R.id.forum_detail_vote_btn));
	}

	@Test
	public void activityShowsItsSignUpsAndOpensTheSignUp() throws Exception {
		logIn();
		// Post 44 sits on board 3 and is an activity with a sign-up.
		ForumDetailActivity screen = openPost("44", 3);
		assertEquals("户外", text(screen, R.id.forum_detail_activity_tagicon));
		assertEquals("3", text(screen, R.id.forum_detail_activity_joincount));
		assertEquals("10", text(screen, R.id.forum_detail_activity_actualcount));
		click(screen.findViewById(R.id.forum_detail_activity_btn));
		Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(com.ralnevio.xingxianyoushenghuo.activity.forum.ForumHDSignUpActivity.class.getName(),
				next.getComponent().getClassName());
		assertEquals("44", next.getStringExtra("forumId"));
		// The sign-up screen gets the post id and a join limit of 2.
		assertEquals(2, next.getIntExtra("joinLimit", 0));
	}

	@Test
	public void activityPastItsSignUpEndHasNoSignUpButton() throws Exception {
		logIn();
		ForumDetailActivity screen = openPost("46", 1);
		// Post 46's sign-up has ended, so the screen shows the ended text and hides the button.
		assertEquals("报名已结束", text(screen, R.id.forum_detail_activity_lastday));
		assertEquals(View.GONE, screen.findViewById(R.id.forum_detail_activity_btn).getVisibility());
	}

	@Test
	public void moderatorMarksTheDigestAndBarsTheAuthor() throws Exception {
		// Board 1 matches the post's board, so the moderator bar shows.
		moderate(1);
		logIn();
		ForumDetailActivity screen = openPost("41", 1);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.forum_detail_top).getVisibility());
		click(screen.findViewById(R.id.forum_detail_jiajing));
		// Each moderator action waits for the confirm dialog before it is sent.
		confirm();
		assertEquals("取消加精", text(screen, R.id.forum_detail_jiajing));
		// Marking the digest sets isTop to 1 on the stored post.
		assertEquals(1, record("forum_posts", "41").get("isTop").getAsInt());
		click(screen.findViewById(R.id.forum_detail_forbid));
		confirm();
		assertEquals("取消禁言", text(screen, R.id.forum_detail_forbid));
		assertEquals("1", text(screen, R.id.forum_detail_banned_tv));
		// The ban is stored on board 1 for user "2", not for the logged-in user "1".
		assertEquals("2", store().find("forum_forbids", "type_id", "1").get("user_id").getAsString());
	}

	@Test
	public void moderatorOfAnotherBoardGetsNoModeratorBar() throws Exception {
		// Board 2 differs from the post's board 1, so the bar stays hidden.
		moderate(2);
		logIn();
		ForumDetailActivity screen = openPost("41", 1);
		assertEquals(View.GONE, screen.findViewById(R.id.forum_detail_top).getVisibility());
	}

	@Test
	public void moderatorDeletesThePost() throws Exception {
		moderate(1);
		logIn();
		ForumDetailActivity screen = openPost("41", 1);
		click(screen.findViewById(R.id.forum_detail_delete));
		confirm();
		// Deleting removes the stored post and closes the screen.
		assertNull(record("forum_posts", "41"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void unknownPostShowsTheErrorState() throws Exception {
		// No post has id "999", so the screen shows its empty layout instead of a topic.
		ForumDetailActivity screen = openPost("999", 1);
		assertFalse(texts(screen).contains("求推荐老街附近好吃的鱼丸店。"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_layout).getVisibility());
	}
}
