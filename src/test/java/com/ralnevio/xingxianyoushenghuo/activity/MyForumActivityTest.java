/*
 * Checks the list of collected posts using the forum test helpers: texts gathers a screen's
 * strings, find gives a string's index or -1, and click and confirm drive the delete dialog.
 * countCollections reads the server store to show that a removal reached it.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The posts the user collected, and taking one out.
 */
public class MyForumActivityTest extends ForumScreenTest {

	@Test
	public void collectedPostIsListedAndTakenOut() throws Exception {
		logIn();
		MyForumActivity screen = open(MyForumActivity.class);
		assertTrue(find(texts(screen), "小区停车位出租") >= 0);
		click(screen.findViewById(R.id.collect_bbs_delete_layout));
		confirm();
		assertEquals(screen.getString(R.string.toast_delete_success), ShadowToast.getTextOfLatestToast());
		assertEquals(-1, find(texts(screen), "小区停车位出租"));
		// Type "5" collections drop to 0, so the removal reached the server as well as the list.
		assertEquals(0, countCollections("5"));
	}

	@Test
	public void postCollectedFromItsDetailIsListed() throws Exception {
		logIn();
		ForumDetailActivity detail = open(ForumDetailActivity.class,
				intent(ForumDetailActivity.class).putExtra(ForumDetailActivity.KEY_ID, "41"));
		// Menu item 2 of the detail screen collects post 41; the collected list then shows it
		// beside the post already collected.
		pickMenuItem(detail, 2);
		assertEquals(detail.getString(R.string.toast_collect_success), ShadowToast.getTextOfLatestToast());
		MyForumActivity screen = open(MyForumActivity.class);
		assertTrue(find(texts(screen), "周末去哪儿吃鱼丸？") >= 0);
		assertTrue(find(texts(screen), "小区停车位出租") >= 0);
	}

	private int countCollections(String type) {
		int count = 0;
		for (com.google.gson.JsonElement e : store().list("collections")) {
			// Adds one for each collection record whose type, read as a string, equals the given
			// one.
			count += type.equals(e.getAsJsonObject().get("type").getAsString()) ? 1 : 0;
		}
		return count;
	}
}
