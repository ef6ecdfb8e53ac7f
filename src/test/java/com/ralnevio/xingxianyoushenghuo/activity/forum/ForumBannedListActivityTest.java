/*
 * Tests the list of users barred in one board. Whether lifting the first row's bar succeeds
 * depends on which board moderate() was given before logging in: the same board as the list, or
 * another.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The users barred in a board, and lifting a bar.
 */
public class ForumBannedListActivityTest extends ForumScreenTest {

	/**
	 * The board id goes under banned_type as an int.
	 */
	private ForumBannedListActivity openBanned(int boardId) throws Exception {
		Intent intent = intent(ForumBannedListActivity.class);
		intent.putExtra("banned_type", boardId);
		return open(ForumBannedListActivity.class, intent);
	}

	private static ListView list(ForumBannedListActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.banned_list_lv)).getRefreshableView();
	}

	@Test
	public void moderatorLiftsABar() throws Exception {
		moderate(2);
		logIn();
		ForumBannedListActivity screen = openBanned(2);
		assertTrue(rows(screen.findViewById(R.id.banned_list_lv)).contains("行闲小李"));
		ListView list = list(screen);
		// The first data row sits after the list's header views, so its adapter position is
		// getHeaderViewsCount(). A fresh row is built for that position and its cancel button is
		// clicked.
		click(list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.banned_cancel_tv));
		assertFalse(rows(screen.findViewById(R.id.banned_list_lv)).contains("行闲小李"));
		// The store starts with one bar, so lifting it empties forum_forbids, while the refused
		// attempt below must leave the count at 1.
		assertEquals(0, store().list("forum_forbids").size());
	}

	@Test
	public void moderatorOfAnotherBoardCannotLiftIt() throws Exception {
		moderate(1);
		logIn();
		ForumBannedListActivity screen = openBanned(2);
		ListView list = list(screen);
		click(list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.banned_cancel_tv));
		assertEquals("不是所属分类版主!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, store().list("forum_forbids").size());
	}
}
