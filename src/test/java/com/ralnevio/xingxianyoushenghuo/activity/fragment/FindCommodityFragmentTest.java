/*
 * Covers the commodity page. It checks the recommended product names in list order, and the sale
 * entries that are enabled only when some product is on that kind of sale. It also checks that a
 * category tap starts the product list. Products are read from the list inside the pull-to-refresh
 * wrapper.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;

import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.AdapterRows;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.FindShopTest;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindCommondityActivity;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindShopListActivity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity.ProductCategotySub;

import org.junit.Test;

import java.util.Arrays;

/**
 * The commodity page (FindCommondityActivity): the entries of group, panic, limited-time and
 * points sales, the product categories and the recommended products.
 */
public class FindCommodityFragmentTest extends FindShopTest {

	/**
	 * The adapter rows live in the ListView wrapped by PullToRefreshListView, not in the wrapper
	 * itself.
	 */
	private static AdapterView<?> products(FindCommondityActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
	}

	@Test
	public void showsTheRecommendedProductsAndOpenSaleEntries() throws Exception {
		FindCommondityActivity screen = open(FindCommondityActivity.class);

		// Names are compared in adapter order, so the order of the recommended products is checked
		// too.
		assertEquals(Arrays.asList("手打鱼丸500g", "鱼丸双人套餐", "赣南脐橙礼盒", "手工肉燕", "茉莉花茶100g"),
				AdapterRows.names(products(screen)));
		assertTrue(screen.findViewById(R.id.rl_group_buy).isEnabled());
		assertTrue(screen.findViewById(R.id.rl_jfen_buy).isEnabled());
	}

	@Test
	public void aSaleWithNothingOnItCannotBeOpened() throws Exception {
		// Setting group_buy to 0 on every product before the screen opens leaves no group-buy
		// items in the data it loads.
		for (JsonElement e : server.getStore().list("products")) {
			e.getAsJsonObject().addProperty("group_buy", 0);
		}
		FindCommondityActivity screen = open(FindCommondityActivity.class);

		// With no group-buy items, the group entry is disabled, while the limited-time entry keeps
		// its seeded products and stays enabled.
		assertFalse(screen.findViewById(R.id.rl_group_buy).isEnabled());
		assertTrue(screen.findViewById(R.id.rl_lasttime_buy).isEnabled());
	}

	@Test
	public void aCategoryOpensTheProductListOfItsFirstSubCategory() throws Exception {
		FindCommondityActivity screen = open(FindCommondityActivity.class);
		// Position 0 of the category grid is the "食品" category.
		AdapterRows.tap((AdapterView<?>) screen.findViewById(R.id.gv_type_menu), 0);

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(FindShopListActivity.class.getName(), next.getComponent().getClassName());
		// The started list gets that category's first sub-category, id "11", as the serialized
		// menu_type. The category's own name goes in type_name.
		assertEquals("11", ((ProductCategotySub) next.getSerializableExtra("menu_type")).getId());
		assertEquals("食品", next.getStringExtra("type_name"));
	}
}
