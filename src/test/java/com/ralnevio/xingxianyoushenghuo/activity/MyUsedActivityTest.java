/*
 * Tests the screen that lists the logged-in user's own used-goods posts. It reads row texts from
 * the refreshable list under the pull-to-refresh view. It long-presses a row and confirms the
 * prompt, then checks that record 62 is gone from the store and that the list reloads with the
 * remaining item.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;

import java.util.List;

/**
 * The used items a user published: listing and deleting them.
 */
public class MyUsedActivityTest extends ClassifiedsScreenTest {

	/**
	 * Unwraps the inner ListView, because the rows live there and not on the pull-to-refresh
	 * wrapper.
	 */
	private static ListView list(MyUsedActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.my_house_list_lv)).getRefreshableView();
	}

	@Test
	public void listsTheUsersOwnItemsAndDeletesAConfirmedOne() throws Exception {
		logIn();
		MyUsedActivity screen = open(MyUsedActivity.class);
		List<String> rows = rows(list(screen));
		assertEquals(2, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("八成新笔记本电脑"));
		assertTrue(rows.get(1), rows.get(1).startsWith("闲置婴儿推车"));

		longClickRow(list(screen), "闲置婴儿推车");
		// Deletion happens only after the confirm dialog is accepted.
		confirm();
		assertNull(stored("used_goods", "id", "62"));
		// The screen must be queried again, because the list reloads after the delete.
		rows = rows(list(screen));
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("八成新笔记本电脑"));
	}
}
