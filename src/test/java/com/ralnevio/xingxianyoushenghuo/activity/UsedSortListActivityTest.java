/*
 * Checks the used goods category screen, built from the system info loaded before each test, and
 * what it shows once that info is cleared. Categories are rows of a list, and each row holds a
 * grid of its sub-categories read through the row's own view.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The used goods' categories, each with its sub-categories, leading to their lists.
 */
public class UsedSortListActivityTest extends ClassifiedsScreenTest {

	@Test
	public void tappingASubCategoryOpensItsList() throws Exception {
		UsedSortListActivity screen = open(UsedSortListActivity.class);
		ListView categories = (ListView) screen.findViewById(R.id.used_sort_list_listview);
		assertEquals(Arrays.asList("数码", "生活"), rows(categories));
		// The grid is taken from a fresh view of row 0 made by the outer adapter, so it is read
		// and tapped without being on screen.
		GridView digital = (GridView) categories.getAdapter().getView(0, null, categories)
				.findViewById(R.id.used_sort_list_gridview);
		// The grid starts with "全部" before the sub-categories.
		assertEquals(Arrays.asList("全部", "手机", "电脑"), rows(digital));

		clickRow(digital, "手机");
		Intent list = started(screen);
		assertEquals(UsedListActivity.class.getName(), list.getComponent().getClassName());
		// The opened list receives the category and sub-category ids as one int array.
		assertArrayEquals(new int[] { 1, 11 }, list.getIntArrayExtra("intent.parentId"));
	}

	/** As when Android restores the screen in a new process, before any system info is loaded. */
	@Test
	public void withoutTheSystemInfoTheScreenOpensEmpty() throws Exception {
		((BaseApplication) RuntimeEnvironment.getApplication()).setHomeResult(null);
		// The system info loaded by the base class is cleared first, so the category list must
		// come up with no rows.
		UsedSortListActivity screen = open(UsedSortListActivity.class);
		assertEquals(0, rows((ListView) screen.findViewById(R.id.used_sort_list_listview)).size());
	}
}
