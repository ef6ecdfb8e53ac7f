/*
 * Tests the product grid of one sub-category, opened the way the commodity page opens it. The
 * intent carries the sub-category object and its parent's title, both taken from the home result
 * the application holds. The tests read the grid's product names, then pick from the sort and
 * sub-category popups and check the header text and the new grid contents.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralnevio.xingxianyoushenghuo.AdapterRows;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.FindShopTest;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The product list of a category (opened from the commodity page): its products, the sort and the
 * sub-category pickers.
 */
public class FindShopListActivityTest extends FindShopTest {

	/** Opens the list of 食品's first sub-category (特产), as the commodity page's category does. */
	private FindShopListActivity openSpecialties() throws Exception {
		// The application is cast to BaseApplication to reach the home result. Entry 0 of its
		// category list is 食品, and that category's sub entry 0 is 特产.
		AppFindProductCategotyEntity food = ((BaseApplication) RuntimeEnvironment.getApplication()).getHomeResult()
				.getmFindProductCategotyList().get(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindShopListActivity.class);
		intent.putExtra("menu_type", food.getSub().get(0));
		intent.putExtra("type_name", food.getTitle());
		return open(FindShopListActivity.class, intent);
	}

	private static AdapterView<?> grid(FindShopListActivity screen) {
		return ((PullToRefreshGridView) screen.findViewById(R.id.pull_to_refresh_grid)).getRefreshableView();
	}

	@Test
	public void listsTheSubCategorysProducts() throws Exception {
		FindShopListActivity screen = openSpecialties();

		// These are compared as sets, so the unsorted order is not part of the check.
		assertEquals(new HashSet<String>(Arrays.asList("手打鱼丸500g", "鱼丸双人套餐", "赣南脐橙礼盒", "手工肉燕", "茉莉花茶100g")),
				new HashSet<String>(AdapterRows.names(grid(screen))));
	}

	@Test
	public void lowestPriceSortsByThePriceTheyAreSoldAt() throws Exception {
		FindShopListActivity screen = openSpecialties();
		screen.findViewById(R.id.shop_soft_rl).performClick();
		// Entry 3 of the sort popup is 价格最低, and after it the grid must run from the cheapest
		// product to the dearest.
		AdapterRows.tap(popupList(R.id.item_list), 3);
		settle();

		assertEquals("价格最低", screen.mSoftItemTv.getText().toString());
		// the orange box sells at its limited-time price 69
		assertEquals(Arrays.asList("手工肉燕", "手打鱼丸500g", "茉莉花茶100g", "鱼丸双人套餐", "赣南脐橙礼盒"),
				AdapterRows.names(grid(screen)));
	}

	@Test
	public void anotherSubCategoryListsItsOwnProducts() throws Exception {
		FindShopListActivity screen = openSpecialties();
		screen.findViewById(R.id.shop_type_rl).performClick();
		// Entry 1 of the type_item_2 popup list is 零食. Choosing it swaps the grid to that
		// sub-category's two products.
		AdapterRows.tap(popupList(R.id.type_item_2), 1);
		settle();

		assertEquals("零食", screen.mTypeItemTv.getText().toString());
		assertEquals(new HashSet<String>(Arrays.asList("鲜榨橙汁1L", "海苔薯片")),
				new HashSet<String>(AdapterRows.names(grid(screen))));
	}
}
