/*
 * Tests the points mall grid over the products FindShopTest stores. AdapterRows reads product
 * names or whole row texts from the grid inside PullToRefreshGridView, and taps rows by position.
 * The sort header opens a popup list, and its third entry switches the grid to fewest points
 * first. Tapping a product opens ProdDetailsActivity marked as entered from the points mall.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralnevio.xingxianyoushenghuo.AdapterRows;
import com.ralnevio.xingxianyoushenghuo.FindShopTest;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;

import java.util.Arrays;

/**
 * The points mall: the goods bought with points, sorted by points, opened as points goods.
 */
public class IntegralShoppingMallActivityTest extends FindShopTest {

	private static AdapterView<?> grid(IntegralShoppingMallActivity screen) {
		return ((PullToRefreshGridView) screen.findViewById(R.id.pull_to_refresh_grid)).getRefreshableView();
	}

	@Test
	public void fewestPointsFirst() throws Exception {
		IntegralShoppingMallActivity screen = open(IntegralShoppingMallActivity.class);
		// In the default order the 500-point product comes before the 100-point one.
		assertEquals(Arrays.asList("精洗套餐", "行闲定制保温杯"), AdapterRows.names(grid(screen)));
		screen.findViewById(R.id.shop_soft_rl).performClick();
		// Index 2 of the popup's item_list is the lowest-points sort; settle lets the reload
		// finish before the grid is read.
		AdapterRows.tap(popupList(R.id.item_list), 2);
		settle();

		assertEquals("积分最低", ((TextView) screen.findViewById(R.id.shop_soft_item)).getText().toString());
		// After sorting, 100 points comes before 500, and each row shows its points, price and
		// number sold.
		assertEquals(Arrays.asList("行闲定制保温杯 100 积分 ¥59.0 已售6", "精洗套餐 500 积分 ¥60.0 已售8"),
				AdapterRows.of(grid(screen)));
	}

	@Test
	public void aProductOpensAsAPointsProduct() throws Exception {
		IntegralShoppingMallActivity screen = open(IntegralShoppingMallActivity.class);
		AdapterRows.tap(grid(screen), 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ProdDetailsActivity.class.getName(), next.getComponent().getClassName());
		// The product id goes as a string, and JIFEN_COME under WHERE_COME_IN tells the details
		// screen that it is a points product.
		assertEquals("14", next.getStringExtra(ProdDetailsActivity.PROD_ID_KEY));
		assertEquals(ProdDetailsActivity.JIFEN_COME, next.getStringExtra(ProdDetailsActivity.WHERE_COME_IN));
	}
}
