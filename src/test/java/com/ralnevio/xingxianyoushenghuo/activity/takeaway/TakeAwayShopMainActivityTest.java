/*
 * Opens a takeaway shop screen for seed shop 1 or 2 with only the shop id, after every shop is
 * opened all day, and works its menu fragment. The tests add goods through the row buttons or the
 * product detail popup, take them off in the cart popup, and read the bottom bar's count, total
 * and order button as well as the notice popup. They also switch to the reviews, store and dynamic
 * tabs, whose fragment is the second in the fragment manager. The cart database the screen writes
 * and the follow records the server's store keeps are checked directly. A cart saved before the
 * screen opens shows that stored lines are priced again when the shop loads.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.database.TakeawayShopcartDB;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopCartEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * A takeaway shop's page: its menu (categories and goods, the cart bar and popup, the order
 * button, the notice, a product's detail) and its reviews, store and news tabs.
 */
public class TakeAwayShopMainActivityTest extends TakeAwayScreenTest {

	@Before
	public void openAllDay() {
		// Runs before every test here, the closed-shop test included, so only the is_close flag
		// can make a shop rest.
		openShopsAllDay();
	}

	/** Opens the shop as a home-page link does: a bean holding only the shop's id. */
	private TakeAwayShopMainActivity openShop(int shopId) throws Exception {
		TakeAwayOutShopBean bean = new TakeAwayOutShopBean();
		bean.id = shopId;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeAwayShopMainActivity.class);
		intent.putExtra(TakeAwayShopMainActivity.SHOP_ITEM_KEY, bean);
		return open(TakeAwayShopMainActivity.class, intent);
	}

	/** Taps the add button of the product's row and lets the marker fly to the cart. */
	private static void add(TakeAwayShopMainActivity screen, String product) throws Exception {
		// Only rows the RecyclerView has laid out are its children, so a product must be on screen
		// to be found.
		RecyclerView menu = (RecyclerView) screen.findViewById(R.id.takeaway_shopmenu_content_recyclerview);
		for (int i = 0; i < menu.getChildCount(); i++) {
			View row = menu.getChildAt(i);
			TextView name = (TextView) row.findViewById(R.id.takeaway_shopmenu_listcontent_item_name);
			if (name != null && product.equals(name.getText().toString())) {
				row.findViewById(R.id.takeaway_shopmenu_listcontent_item_addicon).performClick();
				// The marker's flight runs on main looper time, so the clock moves ahead a second
				// before settle waits for any request the add started.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				settle();
				return;
			}
		}
		// Failing here names the missing product, instead of failing later on an unexpected count.
		throw new AssertionError("no row " + product);
	}

	private static TakeAwayShopMenuFragment menu(TakeAwayShopMainActivity screen) {
		// The menu fragment is the first one in the fragment manager, and the other tabs' content
		// is looked up as the second.
		return (TakeAwayShopMenuFragment) screen.getSupportFragmentManager().getFragments().get(0);
	}

	/** The row of the list whose text view nameId reads name. */
	private static View row(ListView list, int nameId, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// Rows without this text view give null and are passed over.
			TextView text = (TextView) list.getChildAt(i).findViewById(nameId);
			if (text != null && name.equals(text.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name + " in " + texts(list));
	}

	@Test
	public void goodsGoToTheCartAndTheOrderScreenGetsThem() throws Exception {
		logIn();
		TakeAwayShopMainActivity screen = openShop(1);
		List<String> shown = texts(screen);
		assertTrue(shown.toString(), shown.contains("老街鱼丸店"));
		assertTrue(shown.contains("招牌鱼丸"));
		assertTrue(shown.contains("福州鱼丸(10个)"));

		add(screen, "福州鱼丸(10个)");
		add(screen, "福州鱼丸(10个)");
		// Two at 15 make count 2 and total ¥30, which meets shop 1's least order of ¥20, so the
		// button reads as ready.
		assertEquals("2", text(screen, R.id.takeaway_shopmenu_bottommenu_shopcart_num));
		assertEquals("¥30", text(screen, R.id.takeaway_shopmenu_bottommenu_totalprice));
		assertEquals("选好了", text(screen, R.id.takeaway_shopmenu_bottommenu_ok));

		screen.findViewById(R.id.takeaway_shopmenu_bottommenu_ok).performClick();
		Intent order = started(screen);
		assertEquals(TakeAwayCommitOrderActivity.class.getName(), order.getComponent().getClassName());
		// The order screen gets one line per product, carrying its count as text, rather than one
		// line per tap.
		TakeAwayCommitOrderEntity entity = (TakeAwayCommitOrderEntity) order
				.getSerializableExtra(TakeAwayCommitOrderActivity.TAKE_AWAY_ORDER_INFO);
		assertEquals(1, entity.buySubList.size());
		TakeAwaySubEntity line = entity.buySubList.get(0);
		assertEquals(1101, line.goods_id);
		assertEquals("2", line.goods_number);
	}

	@Test
	public void belowTheLeastOrderTheButtonSaysWhatIsMissing() throws Exception {
		TakeAwayShopMainActivity screen = openShop(1);
		add(screen, "福州鱼丸(10个)");
		// One at 15 is ¥5 short of the least order of ¥20, so the button shows the gap and stays
		// disabled.
		assertEquals("还差¥5起送", text(screen, R.id.takeaway_shopmenu_bottommenu_ok));
		assertFalse(screen.findViewById(R.id.takeaway_shopmenu_bottommenu_ok).isEnabled());
	}

	@Test
	public void theCartPopupTakesOneOffAndClearsTheCart() throws Exception {
		TakeAwayShopMainActivity screen = openShop(1);
		add(screen, "福州鱼丸(10个)");
		add(screen, "虾仁鱼丸(8个)");
		screen.findViewById(R.id.takeaway_shopmenu_bottommenu_shopcart_ly).performClick();
		settle();
		PopupWindow popup = menu(screen).popupWindow;
		assertTrue(popup.isShowing());
		ListView cart = (ListView) popup.getContentView().findViewById(R.id.takeaway_shopcartList_pop_listview);
		// Reducing the second product from 1 to 0 removes its line, leaving count 1, total ¥15 and
		// one database row.
		row(cart, R.id.takeaway_shopcart_poplistcontent_item_name, "虾仁鱼丸(8个)")
				.findViewById(R.id.takeaway_shopcart_poplist_item_reduceicon).performClick();
		settle();
		assertEquals("1", text(screen, R.id.takeaway_shopmenu_bottommenu_shopcart_num));
		assertEquals("¥15", text(screen, R.id.takeaway_shopmenu_bottommenu_totalprice));
		assertEquals(1, TakeawayShopcartDB.getInstance(screen).queryAll("1").size());

		// Clearing all closes the popup, deletes the shop's cart rows and hides the count badge,
		// with the total back at ¥0.
		popup.getContentView().findViewById(R.id.takeaway_shopcartList_pop_clearall).performClick();
		settle();
		assertFalse(popup.isShowing());
		assertTrue(TakeawayShopcartDB.getInstance(screen).queryAll("1").isEmpty());
		assertEquals(View.GONE, screen.findViewById(R.id.takeaway_shopmenu_bottommenu_shopcart_num).getVisibility());
		assertEquals("¥0", text(screen, R.id.takeaway_shopmenu_bottommenu_totalprice));
	}

	@Test
	public void theNoticeTellsTheShopsOffers() throws Exception {
		TakeAwayShopMainActivity screen = openShop(1);
		screen.findViewById(R.id.takeaway_shopmenu_notice_ly).performClick();
		settle();
		List<String> notice = texts(menu(screen).noticePopupWindow.getContentView());
		// The shop's reductions appear together in one line, while the gift and the return offer
		// each have a line of their own.
		assertTrue(notice.toString(), notice.contains("满30减5,满60减12"));
		assertTrue(notice.contains("满50赠送肉燕1份"));
		assertTrue(notice.contains("每满¥50返¥5,¥15封顶"));
	}

	@Test
	public void aClosedShopShowsItRestsAndTakesNothing() throws Exception {
		// The flag is set on the shop record before the screen opens, so the shop loads as closed.
		// The tip then replaces the cart bar, and an add leaves the database empty.
		record("takeaway_shops", "shopid", "1").addProperty("is_close", 1);
		TakeAwayShopMainActivity screen = openShop(1);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.takeaway_shopmenu_bottommenu_tip).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.takeaway_shopmenu_bottommenu_show).getVisibility());
		add(screen, "福州鱼丸(10个)");
		assertTrue(TakeawayShopcartDB.getInstance(screen).queryAll("1").isEmpty());
	}

	@Test
	public void theReviewsTabShowsTheScoresAndTheNewestReviewFirst() throws Exception {
		TakeAwayShopMainActivity screen = openShop(1);
		screen.findViewById(R.id.tv_discuss).performClick();
		settle();
		// The reviews fragment is the second one in the fragment manager, after the menu fragment.
		View reviews = screen.getSupportFragmentManager().getFragments().get(1).getView();
		List<String> shown = texts(reviews);
		assertTrue(shown.toString(), shown.contains("4.5分"));
		// Both reviews must be present, with the newer one earlier in the collected texts.
		int newest = shown.indexOf("拌面味道不错，就是稍微咸了点。");
		int older = shown.indexOf("鱼丸很弹，汤也鲜，送得挺快。");
		assertTrue(shown.toString(), newest >= 0 && older > newest);
		assertTrue(shown.contains("商家回复: 感谢支持，欢迎再来!"));
	}

	@Test
	public void theStoreTabShowsTheShopAndTheUserFollowsIt() throws Exception {
		logIn();
		TakeAwayShopMainActivity screen = openShop(2);
		screen.findViewById(R.id.tv_store).performClick();
		settle();
		View store = screen.getSupportFragmentManager().getFragments().get(1).getView();
		// The store tab shows shop 2's address exactly as the shops record holds it.
		assertTrue(texts(store).toString(), texts(store).contains(record("shops", "shopid", "2").get("address").getAsString()));
		store.findViewById(R.id.tv_focus).performClick();
		settle();
		assertEquals("取消关注", ((TextView) store.findViewById(R.id.tv_focus)).getText().toString());
		// Following writes a collection record for item 2 with type 4 under user 1, and the button
		// turns into the unfollow text.
		JsonObject followed = record("collections", "item_id", "2");
		assertEquals("4", followed.get("type").getAsString());
		assertEquals("1", followed.get("user_id").getAsString());
	}

	@Test
	public void aProductsDetailShowsItAndItsButtonAddsIt() throws Exception {
		TakeAwayShopMainActivity screen = openShop(1);
		RecyclerView goods = (RecyclerView) screen.findViewById(R.id.takeaway_shopmenu_content_recyclerview);
		for (int i = 0; i < goods.getChildCount(); i++) {
			TextView name = (TextView) goods.getChildAt(i).findViewById(R.id.takeaway_shopmenu_listcontent_item_name);
			if ("虾仁鱼丸(8个)".equals(name.getText().toString())) {
				// The main part of the row, not its add icon, opens the detail popup.
				goods.getChildAt(i).findViewById(R.id.takeaway_shopmenu_listcontent_item_main).performClick();
			}
		}
		View detail = menu(screen).detailPopupWindow.getContentView();
		List<String> shown = texts(detail);
		assertTrue(shown.toString(), shown.contains("虾仁鱼丸(8个)") && shown.contains("¥18.00"));
		// The popup's add button puts one of the product in the cart, just as the row's add icon
		// does.
		detail.findViewById(R.id.takeaway_shopmenudetail_pop_add).performClick();
		settle();
		assertEquals("1", text(screen, R.id.takeaway_shopmenu_bottommenu_shopcart_num));
		assertEquals(1, TakeawayShopcartDB.getInstance(screen).queryAll("1").get(0).getShopCarCount());
	}

	@Test
	public void theDynamicTabListsTheShopsNewsNewestFirst() throws Exception {
		TakeAwayShopMainActivity screen = openShop(1);
		screen.findViewById(R.id.tv_dynamic).performClick();
		settle();
		List<String> shown = texts(screen.getSupportFragmentManager().getFragments().get(1).getView());
		int newest = shown.indexOf("端午节正常营业");
		// Both news items must appear, with the newer one earlier.
		assertTrue(shown.toString(), newest >= 0 && shown.indexOf("新品肉燕上架") > newest);
	}

	@Test
	public void aCartKeptFromAnEarlierVisitCountsAtTodaysPrices() throws Exception {
		TakeawayShopCartEntity kept = new TakeawayShopCartEntity();
		kept.setShopId("1");
		kept.setProdId("1108");
		kept.setProdName("鲜榨橙汁");
		kept.setProdPrice("10.00");
		kept.setShopCarCount(3);
		// The line is saved before the shop opens, standing for a cart left from an earlier visit.
		TakeawayShopcartDB.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdate(kept);

		TakeAwayShopMainActivity screen = openShop(1);
		assertEquals("3", text(screen, R.id.takeaway_shopmenu_bottommenu_shopcart_num));
		// Three at today's price of 8 give ¥24 rather than the ¥30 the kept price of 10.00 would
		// give, and ¥24 meets the least order of ¥20.
		assertEquals("¥24", text(screen, R.id.takeaway_shopmenu_bottommenu_totalprice));
		assertEquals("选好了", text(screen, R.id.takeaway_shopmenu_bottommenu_ok));
	}
}
