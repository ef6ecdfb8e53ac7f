/*
 * Lists used goods through UsedListActivity, opened with or without a category given as an int
 * array under "intent.parentId". It checks the rows shown, narrowing them with the district, price
 * and category pickers, and opening the detail of a row. The pickers and their chosen labels are
 * reached through the house_sort_* views.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;

import java.util.List;

/**
 * The used goods of a category, with the district, price and category filters.
 */
public class UsedListActivityTest extends ClassifiedsScreenTest {

	private static ListView list(UsedListActivity screen) {
		// The pull-to-refresh wrapper holds the real list, so rows are read and clicked on its
		// refreshable view.
		return ((PullToRefreshListView) screen.findViewById(R.id.house_listview)).getRefreshableView();
	}

	private UsedListActivity openCategory(int... ids) throws Exception {
		// The ids travel as an int array; 1, 11 opens the category labelled 手机.
		return open(UsedListActivity.class, intent(UsedListActivity.class).putExtra("intent.parentId", ids));
	}

	@Test
	public void subCategoryListsItsItemsAndOpensOne() throws Exception {
		UsedListActivity screen = openCategory(1, 11);
		assertEquals("手机", text(screen, R.id.house_sort_from_tv));
		List<String> rows = rows(list(screen));
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("闲置手机转让"));

		clickRow(list(screen), "闲置手机转让");
		Intent detail = started(screen);
		assertEquals(UsedDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The row opens the detail with its item id as a String extra.
		assertEquals("64", detail.getStringExtra("intent.detailId"));
	}

	@Test
	public void districtAndPriceFiltersNarrowTheList() throws Exception {
		// Opened without a category, the list shows all four items.
		UsedListActivity screen = open(UsedListActivity.class);
		assertEquals(4, rows(list(screen)).size());

		// The house_sort_money_rl picker offers the districts, and the choice is shown in
		// house_sort_rent_tv.
		click(screen, R.id.house_sort_money_rl);
		choose("鼓楼区");
		assertEquals("鼓楼区", text(screen, R.id.house_sort_rent_tv));
		assertEquals(2, rows(list(screen)).size());

		click(screen, R.id.house_sort_room_type_rl);
		// The price filter adds to the district filter: two rows shrink to one.
		choose("100-500元");
		List<String> rows = rows(list(screen));
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("九成新自行车"));
	}

	@Test
	public void categoryAllBringsBackEveryItem() throws Exception {
		UsedListActivity screen = openCategory(1, 11);
		// Choosing 全部 in the category picker drops the 1, 11 category and shows all four items
		// again.
		click(screen, R.id.house_sort_from_rl);
		choose("全部");
		assertEquals("全部", text(screen, R.id.house_sort_from_tv));
		assertEquals(4, rows(list(screen)).size());
	}
}
