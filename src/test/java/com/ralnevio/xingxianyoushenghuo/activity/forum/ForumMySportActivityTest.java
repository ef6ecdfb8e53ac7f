/*
 * Tests the two tabs of the user's activities: those the user started and those the user signed up
 * to.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;

import java.util.List;

/**
 * The activities the user started and those the user signed up to.
 */
public class ForumMySportActivityTest extends ForumScreenTest {

	@Test
	public void activitiesStartedAndSignedUpTo() throws Exception {
		// A sign-up record for user 1 to activity 44 is stored before logging in.
		JsonObject signUp = new JsonObject();
		signUp.addProperty("forum_id", "44");
		signUp.addProperty("user_id", "1");
		signUp.addProperty("count", 1);
		store().add("forum_signups", signUp);
		logIn();
		ForumMySportActivity screen = open(ForumMySportActivity.class);
		click(screen.findViewById(R.id.rlayout_my_send_post));
		List<String> texts = texts(screen);
		assertTrue(find(texts, "去年的端午龙舟赛报名") >= 0);
		assertEquals(-1, find(texts, "西湖公园周末徒步"));
		// Each tab's list replaces the other's, so a title shown under one tab must be absent
		// under the other.
		click(screen.findViewById(R.id.rlayout_my_vote));
		texts = texts(screen);
		assertTrue(find(texts, "西湖公园周末徒步") >= 0);
		assertEquals(-1, find(texts, "去年的端午龙舟赛报名"));
	}
}
