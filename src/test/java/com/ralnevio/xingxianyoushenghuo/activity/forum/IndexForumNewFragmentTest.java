/*
 * Covers the forum tab of the main screen. It checks that the boards, the pinned post and the
 * newest posts appear once the tab is clicked. It also checks that a chat message arriving from
 * another user lights the tab's message dot.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.MainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.im.ChatPeer;

import org.junit.Test;

import java.util.List;

/**
 * The forum tab of the main screen: the boards, the pinned posts and the newest posts.
 */
public class IndexForumNewFragmentTest extends ForumScreenTest {

	@Test
	public void forumTabShowsBoardsPinnedAndNewestPosts() throws Exception {
		logIn();
		MainActivity main = open(MainActivity.class);
		click(main.findViewById(R.id.index_bottombar_bbs));
		List<String> texts = texts(main);
		assertTrue(texts.contains("吃喝玩乐"));
		assertTrue(texts.contains("小城闲聊"));
		// The pinned post's title is the text drawn right after the "置顶" label.
		assertEquals("周末去哪儿吃鱼丸？", texts.get(texts.indexOf("置顶") + 1));
		List<String> posts = rows(main.findViewById(R.id.post_pull_list));
		int newest = find(posts, "老街的晚霞");
		// Newest first: the evening sky post must appear, and must come before the hiking post.
		assertTrue(newest >= 0 && newest < find(posts, "西湖公园周末徒步"));
	}

	@Test
	public void aChatMessageArrivingLightsTheMessageDot() throws Exception {
		logIn();
		ChatPeer li = chatWithLi();
		MainActivity main = open(MainActivity.class);
		click(main.findViewById(R.id.index_bottombar_bbs));
		// The dot's state is read before the message is sent, so the test can show the arrival
		// changed it.
		int before = main.findViewById(R.id.fourm_message_number_tv).getVisibility();
		li.chat("1", "在吗");
		// Settling before closing the peer lets the message reach the client and the dot be
		// updated.
		settle();
		li.close();
		assertEquals(View.GONE, before);
		assertEquals(View.VISIBLE, main.findViewById(R.id.fourm_message_number_tv).getVisibility());
	}
}
