/*
 * Tests the vote tabs of the user's own screen: a vote the user took part in shows under only one
 * of the two tabs.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;

/**
 * The votes the user took part in and those the user started.
 */
public class ForumMyVoteActivityTest extends ForumScreenTest {

	@Test
	public void votesTakenPartInAndStarted() throws Exception {
		// A forum_votes record for user 1 on post 43 is stored before logging in. The vote tab
		// must then show 周末聚餐吃什么？ and the started-posts tab must not.
		JsonObject vote = new JsonObject();
		vote.addProperty("forum_id", "43");
		vote.addProperty("user_id", "1");
		vote.addProperty("day", "2024-05-23");
		store().add("forum_votes", vote);
		logIn();
		ForumMyVoteActivity screen = open(ForumMyVoteActivity.class);
		click(screen.findViewById(R.id.rlayout_my_vote));
		assertTrue(find(texts(screen), "周末聚餐吃什么？") >= 0);
		click(screen.findViewById(R.id.rlayout_my_send_post));
		assertEquals(-1, find(texts(screen), "周末聚餐吃什么？"));
	}
}
