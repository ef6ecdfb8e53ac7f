/*
 * Tests the user's own posts and replies screen: which post titles it lists, the reply tab showing
 * the original post and its answers, and deleting a post after confirming.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;

import java.util.List;

/**
 * The user's own posts and replies.
 */
public class ForumMyPostActivityTest extends ForumScreenTest {

	@Test
	public void myPostsAreTheUsersOwn() throws Exception {
		logIn();
		ForumMyPostActivity screen = open(ForumMyPostActivity.class);
		List<String> texts = texts(screen);
		assertTrue(find(texts, "小区停车位出租") >= 0);
		assertTrue(find(texts, "去年的端午龙舟赛报名") >= 0);
		assertEquals(-1, find(texts, "周末去哪儿吃鱼丸？"));
	}

	@Test
	public void myRepliesShowThePostAndTheAnswers() throws Exception {
		logIn();
		ForumMyPostActivity screen = open(ForumMyPostActivity.class);
		click(screen.findViewById(R.id.rlayout_my_reply));
		List<String> texts = texts(screen);
		// The reply tab shows the original title prefixed with 原帖 :, all as one text.
		assertTrue(texts.contains("原帖 : 周末去哪儿吃鱼丸？"));
		assertTrue(find(texts, "老街口那家鱼丸店不错，汤很鲜。") >= 0);
		assertTrue(find(texts, "谢谢推荐，周末去试试。") >= 0);
	}

	@Test
	public void deletingAnOwnPostTakesItOff() throws Exception {
		logIn();
		ForumMyPostActivity screen = open(ForumMyPostActivity.class);
		// findViewById returns the first delete layout in the view tree, which belongs to the
		// first listed post. That post must be post 42, 小区停车位出租.
		click(screen.findViewById(R.id.collect_bbs_delete_layout));
		confirm();
		assertNull(record("forum_posts", "42"));
		assertEquals(-1, find(texts(screen), "小区停车位出租"));
	}
}
