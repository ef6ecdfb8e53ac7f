/*
 * Covers the merchants page. It checks the default choice of shop type, area and sort order, and
 * the nearest-first order once a location is set. It also checks switching the type from its popup
 * and opening a shop's main screen from a row.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.AdapterRows;
import com.ralnevio.xingxianyoushenghuo.FindShopTest;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantActivity;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantMainActivity;

import org.junit.Test;

import java.util.Arrays;

/**
 * The merchants page (FindMerchantActivity): the shops of a type in an area, in the chosen order.
 */
public class FindMerchantFragmentTest extends FindShopTest {

	/**
	 * Rows are read from the ListView inside the PullToRefreshListView.
	 */
	private static AdapterView<?> shops(FindMerchantActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.find_info_lv)).getRefreshableView();
	}

	@Test
	public void listsTheFirstTypesShopsOfTheFirstAreaByLevel() throws Exception {
		FindMerchantActivity screen = open(FindMerchantActivity.class);

		// With nothing chosen, the first type, the first area and level order are shown.
		assertEquals("美食", text(screen, R.id.shop_type_item));
		assertEquals("周边美食", text(screen, R.id.shop_type_sq_txt));
		assertEquals("等级排序", text(screen, R.id.shop_soft_item));
		// the gold shop (level 2) before the plain one
		assertEquals(Arrays.asList("闽都茶庄", "老街鱼丸店"), AdapterRows.names(shops(screen)));
	}

	@Test
	public void nearestFirstWhenThePlaceIsKnown() throws Exception {
		// A position set before opening makes the page pick nearest-first. The fish ball shop is
		// closer to that point, so it moves ahead of the tea house.
		placeAt(26.0801, 119.3001);
		FindMerchantActivity screen = open(FindMerchantActivity.class);

		assertEquals("离我最近", text(screen, R.id.shop_soft_item));
		assertEquals(Arrays.asList("老街鱼丸店", "闽都茶庄"), AdapterRows.names(shops(screen)));
	}

	@Test
	public void anotherTypeListsItsShopsInTheArea() throws Exception {
		FindMerchantActivity screen = open(FindMerchantActivity.class);
		// The type label opens a popup list, and item 1 of that list is the supermarket type.
		// Settling lets the new shop list load.
		screen.findViewById(R.id.shop_type_rl).performClick();
		AdapterRows.tap(popupList(R.id.item_list), 1);
		settle();

		assertEquals("超市", text(screen, R.id.shop_type_item));
		// the fresh market has no area, so only the corner shop is in this one
		assertEquals(Arrays.asList("城东便利超市"), AdapterRows.names(shops(screen)));
	}

	@Test
	public void tappingAShopOpensItsMainScreen() throws Exception {
		FindMerchantActivity screen = open(FindMerchantActivity.class);
		// The row at position 1 opens the merchant main screen with MERCHANT_SHOPID "1".
		AdapterRows.tap(shops(screen), 1);

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(FindMerchantMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra(FindMerchantMainActivity.MERCHANT_SHOPID));
	}
}
