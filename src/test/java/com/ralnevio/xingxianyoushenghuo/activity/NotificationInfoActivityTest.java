/*
 * Tests the notifications screen, which loads asynchronously. The first test waits until the
 * user-only notice appears, then checks that the broadcast notice is shown and a notice for
 * another user is not. The second test empties the store and waits for the no-data toast.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.ralnevio.xingxianyoushenghuo.AccountScreenTest;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The notifications list: those sent to everyone and to the user.
 */
public class NotificationInfoActivityTest extends AccountScreenTest {

	@Test
	public void showsNoticesForEveryoneAndForTheUserOnly() throws Exception {
		logIn();
		NotificationInfoActivity screen = open(NotificationInfoActivity.class);
		// Loading finishes later, so the test waits for a known notice rather than asserting right
		// away.
		settleUntil(() -> texts(screen).contains("您收藏的商家有新的优惠活动。"));
		List<String> texts = texts(screen);
		assertTrue(texts.contains("欢迎使用行闲优生活，本周末全城商家满100减10。"));
		assertTrue(texts.contains("您收藏的商家有新的优惠活动。"));
		assertFalse(texts.contains("您的二手信息已通过审核。"));
	}

	@Test
	public void noNoticesIsToldSo() throws Exception {
		JsonArray notices = server.getStore().list("notifications");
		// JsonArray has no clear method here, so entries are removed one at a time from the front.
		while (notices.size() > 0) {
			notices.remove(0);
		}
		NotificationInfoActivity screen = open(NotificationInfoActivity.class);
		// The empty result is reported only by a toast, so the test waits until one has been
		// shown.
		settleUntil(() -> toasts() > 0);
		assertEquals(screen.getString(R.string.more_notifymsg_nodata), ShadowToast.getTextOfLatestToast());
	}
}
