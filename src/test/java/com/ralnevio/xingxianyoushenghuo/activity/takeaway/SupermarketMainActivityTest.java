/*
 * Drives the supermarket screen under Robolectric. The screen is opened from a bean that holds
 * only shop id 21, and the test taps add buttons in the product grid, picks types from the strip
 * and from the popup grid, and works the cart popup. The grid helpers find a cell by the product
 * name shown in it, so a tap lands on the right cell whatever order the grid uses. Cart state is
 * checked in the bottom bar and in the TakeawayShopcartDB rows under shop id "21". One test fills
 * that table before opening the screen, to stand for a cart kept from an earlier visit.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.database.TakeawayShopcartDB;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopCartEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The supermarket: its product types, the product grid, the cart bar and popup, the order button.
 */
public class SupermarketMainActivityTest extends TakeAwayScreenTest {

	/**
	 * Runs before every test, ahead of each screen being opened.
	 */
	@Before
	public void openAllDay() {
		openShopsAllDay();
	}

	/** Opens the supermarket as a home-page link does: a bean holding only the shop's id. */
	private SupermarketMainActivity openMarket() throws Exception {
		// Only id is set and every other field keeps its default. The order test still expects the
		// shop name 行闲生鲜超市 in the order entity, so that name cannot come from this bean.
		TakeAwayOutShopBean bean = new TakeAwayOutShopBean();
		bean.id = 21;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupermarketMainActivity.class);
		intent.putExtra(SupermarketMainActivity.SUPERMARKET_INFO_DATA, bean);
		return open(SupermarketMainActivity.class, intent);
	}

	private static View gridCell(SupermarketMainActivity screen, String product) {
		// Only cells the grid has laid out are its children, so a product has to be on screen to
		// be found here.
		GridView grid = ((PullToRefreshGridView) screen.findViewById(R.id.pull_to_refresh_grid)).getRefreshableView();
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.market_shop_name_tv);
			if (product.equals(name.getText().toString())) {
				return grid.getChildAt(i);
			}
		}
		// The failure lists the texts the grid does show, so a missing or renamed product is easy
		// to spot.
		throw new AssertionError("no cell " + product + " in " + texts(grid));
	}

	/** The count in the product's cell, once the grid shows it. */
	private static String buyNumber(SupermarketMainActivity screen, String product) {
		// The missing-cell AssertionError becomes null here, so waitFor can keep polling until the
		// grid has loaded the product instead of failing on the first try.
		try {
			return ((TextView) gridCell(screen, product).findViewById(R.id.tv_buy_number)).getText().toString();
		} catch (AssertionError notShownYet) {
			return null;
		}
	}

	/** Taps the add button of the product's cell and lets the marker fly to the cart. */
	private static void add(SupermarketMainActivity screen, String product) throws Exception {
		gridCell(screen, product).findViewById(R.id.add_number_iv).performClick();
		// Moves the main looper's clock on by a second, so work posted with a delay after the tap
		// runs before settle() and before any count is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
	}

	@Test
	public void goodsFromTheGridAreOrdered() throws Exception {
		logIn();
		SupermarketMainActivity screen = openMarket();
		List<String> types = texts(screen.findViewById(R.id.market_shop_type_rv));
		assertTrue(types.toString(), types.contains("全部分类") && types.contains("时令水果"));

		// Two taps on the same cell must make a single cart line with count "2", and the order
		// entity checked below confirms it.
		add(screen, "猪肉500g");
		add(screen, "猪肉500g");
		assertEquals("2", text(screen, R.id.takeaway_shopmenu_bottommenu_shopcart_num));
		// ¥39.8 for two items means 19.9 each. The kept-cart test stores 18.00 but expects this
		// same total.
		assertEquals("¥39.8", text(screen, R.id.takeaway_shopmenu_bottommenu_totalprice));
		assertEquals("选好了", text(screen, R.id.takeaway_shopmenu_bottommenu_ok));

		// Pressing 选好了 starts the order screen. started() returns the intent it asked for, and
		// that intent carries the cart lines and the shop.
		screen.findViewById(R.id.takeaway_shopmenu_bottommenu_ok).performClick();
		Intent order = started(screen);
		assertEquals(TakeAwayCommitOrderActivity.class.getName(), order.getComponent().getClassName());
		TakeAwayCommitOrderEntity entity = (TakeAwayCommitOrderEntity) order
				.getSerializableExtra(TakeAwayCommitOrderActivity.TAKE_AWAY_ORDER_INFO);
		// 2106 is the id of 猪肉500g, the same id the kept-cart test writes into the database.
		assertEquals(2106, entity.buySubList.get(0).goods_id);
		assertEquals("2", entity.buySubList.get(0).goods_number);
		assertEquals("行闲生鲜超市", entity.shopInfoBean.name);
	}

	@Test
	public void aTypeFromTheStripOrThePopupKeepsTheGridToItsGoods() throws Exception {
		SupermarketMainActivity screen = openMarket();
		RecyclerView types = (RecyclerView) screen.findViewById(R.id.market_shop_type_rv);
		// Tapping the strip's third child narrows the grid. The checks below expect 香蕉1kg shown
		// and 猪肉500g gone.
		types.getChildAt(2).performClick();
		settle();
		List<String> grid = texts(screen.findViewById(R.id.pull_to_refresh_grid));
		assertTrue(grid.toString(), grid.contains("香蕉1kg"));
		assertFalse(grid.contains("猪肉500g"));

		// The arrow opens a popup of types, taken here as Robolectric's latest popup window.
		screen.findViewById(R.id.select_shope_type_iv).performClick();
		PopupWindow typeWindow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView popup = (GridView) typeWindow.getContentView().findViewById(R.id.item_grid_view);
		// performItemClick with a null view at position 3 calls the grid's item listener the way a
		// tap does. It must switch the grid to the type holding 猪肉500g and close the popup.
		popup.performItemClick(null, 3, 3);
		settle();
		grid = texts(screen.findViewById(R.id.pull_to_refresh_grid));
		assertTrue(grid.toString(), grid.contains("猪肉500g"));
		assertFalse(grid.contains("香蕉1kg"));
		assertFalse(typeWindow.isShowing());
	}

	@Test
	public void theCartPopupTakesOneOffAndClearsTheCart() throws Exception {
		SupermarketMainActivity screen = openMarket();
		add(screen, "猪肉500g");
		add(screen, "鸡蛋10枚");
		// The cart bar opens shopCartWindow, which the test reads straight from the screen's
		// field.
		screen.findViewById(R.id.takeaway_shopmenu_bottommenu_shopcart_ly).performClick();
		settle();
		ListView cart = (ListView) screen.shopCartWindow.getContentView().findViewById(R.id.takeaway_shopcartList_pop_listview);
		// Rows are matched by name, so the minus is tapped on the egg row whatever order the popup
		// lists the lines in.
		for (int i = 0; i < cart.getChildCount(); i++) {
			TextView name = (TextView) cart.getChildAt(i).findViewById(R.id.takeaway_shopcart_poplistcontent_item_name);
			if ("鸡蛋10枚".equals(name.getText().toString())) {
				cart.getChildAt(i).findViewById(R.id.takeaway_shopcart_poplist_item_reduceicon).performClick();
			}
		}
		settle();
		assertEquals("1", text(screen, R.id.takeaway_shopmenu_bottommenu_shopcart_num));
		// One egg was in the cart, and taking it off leaves one row for shop 21. A count that
		// reaches 0 removes its line rather than keeping it.
		assertEquals(1, TakeawayShopcartDB.getInstance(screen).queryAll("21").size());

		// Clear all must remove every row for shop 21, close the popup and bring the total down to
		// ¥0.
		screen.shopCartWindow.getContentView().findViewById(R.id.takeaway_shopcartList_pop_clearall).performClick();
		settle();
		assertFalse(screen.shopCartWindow.isShowing());
		assertTrue(TakeawayShopcartDB.getInstance(screen).queryAll("21").isEmpty());
		assertEquals("¥0", text(screen, R.id.takeaway_shopmenu_bottommenu_totalprice));
	}

	@Test
	public void aCartKeptFromAnEarlierVisitCountsAtTodaysPrices() throws Exception {
		// Written straight into the database before the screen opens, with price 18.00, which
		// differs from the grid's 19.9.
		TakeawayShopCartEntity kept = new TakeawayShopCartEntity();
		kept.setShopId("21");
		kept.setProdId("2106");
		kept.setProdName("猪肉500g");
		kept.setProdPrice("18.00");
		kept.setShopCarCount(2);
		TakeawayShopcartDB.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdate(kept);

		SupermarketMainActivity screen = openMarket();
		// The grid fills in after opening, so the test polls until the cell shows the kept count
		// before asserting anything.
		waitFor(() -> "2".equals(buyNumber(screen, "猪肉500g")));
		assertEquals("2", text(screen, R.id.takeaway_shopmenu_bottommenu_shopcart_num));
		assertEquals("2", buyNumber(screen, "猪肉500g"));
		// The total is 2 × 19.9 = 39.8 and not 2 × 18.00 = 36, so the total is priced from the
		// grid, not from the stored line.
		assertEquals("¥39.8", text(screen, R.id.takeaway_shopmenu_bottommenu_totalprice));
	}
}
