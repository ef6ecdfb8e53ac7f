/*
 * Covers the home tab, whose sections come from the index_template entries of the server's
 * system_info. openHome reloads the system info before opening the main screen. That way, edits a
 * test makes to the store (templates, products, version) are in the data the page builds from.
 * pull calls the refresh listener the page registered, through reflection, instead of dragging. It
 * then waits until a given condition holds, because reloads finish at varying times. Other tests
 * cover the shortcut entries, the countdown, the ads and the push message badge.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralnevio.xingxianyoushenghuo.AccountScreenTest;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.HouseListActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.WebViewActivity;
import com.ralnevio.xingxianyoushenghuo.activity.forum.IndexForumNewFragment;
import com.ralnevio.xingxianyoushenghuo.activity.im.ChatMsgMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.im.NotificationInfoFragment;
import com.ralnevio.xingxianyoushenghuo.activity.NewsLocalActivity;
import com.ralnevio.xingxianyoushenghuo.activity.YellowPageMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.recruit.RecruitListActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.TakeAwayMainActivity;
import com.ralnevio.xingxianyoushenghuo.service.CountDownService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;

/**
 * The home tab: its sections built from the system info's templates, pull down to reload, pull
 * up for more recommended products.
 */
public class IndexHomeFragmentTest extends AccountScreenTest {

	/**
	 * loadSystemInfo runs inside, so store changes made before the call are taken up.
	 * settleFor(300) gives the section requests time to answer.
	 */
	private MainActivity openHome() throws Exception {
		loadSystemInfo();
		MainActivity main = open(MainActivity.class);
		settleFor(300);
		return main;
	}

	private IndexHomeFragment home(MainActivity main) {
		// The home fragment is looked up by its class-name tag.
		return (IndexHomeFragment) main.getSupportFragmentManager().findFragmentByTag(IndexHomeFragment.class.getName());
	}

	/** Pulls the home page (up or down) as a drag would: through the listener the page set. */
	@SuppressWarnings("unchecked")
	private void pull(MainActivity main, boolean up, BooleanSupplier answered) throws Exception {
		PullToRefreshBase<ScrollView> view = (PullToRefreshBase<ScrollView>) main.findViewById(R.id.home_pull_scroll);
		// The page registers its listener in PullToRefreshBase's private mOnRefreshListener2
		// field. If that field is renamed, getDeclaredField throws NoSuchFieldException.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ScrollView> listener = (PullToRefreshBase.OnRefreshListener2<ScrollView>) f.get(view);
		if (up) {
			listener.onPullUpToRefresh(view);
		} else {
			listener.onPullDownToRefresh(view);
		}
		// Waiting on answered rather than a fixed time keeps the test from reading the page before
		// the reload is done.
		settleUntil(answered);
	}

	private JsonObject template(int indexType) {
		// Returns the live template object from the store, so changes to it are served at the next
		// load. An AssertionError signals that no template has that index_type.
		for (JsonElement e : server.getStore().object("system_info").getAsJsonArray("index_template")) {
			if (e.getAsJsonObject().get("index_type").getAsInt() == indexType) {
				return e.getAsJsonObject();
			}
		}
		throw new AssertionError("no template " + indexType);
	}

	private void addRecommendedProducts(int count) {
		// Product 11 is the model for the copies. Each copy drops the "id" it inherited, gets a
		// numbered name, and has panic_buy set to 0 so it is not a panic-buy item.
		JsonObject model = server.getStore().find("products", "id", "11");
		for (int i = 0; i < count; i++) {
			JsonObject product = model.deepCopy();
			product.remove("id");
			product.addProperty("name", "推荐商品" + i);
			product.addProperty("panic_buy", 0);
			server.getStore().add("products", product);
		}
	}

	@Test
	public void homeShowsTheSectionsOfTheServersTemplates() throws Exception {
		MainActivity main = openHome();
		List<String> texts = texts(home(main).getView());
		assertTrue(texts.contains("外卖")); // shortcut menu
		assertTrue(texts.contains("便民电话")); // service entries
		// city news: the headline flips between the newest and the hot news
		assertTrue(texts.contains("城区主干道夜间施工通告") || texts.contains("端午龙舟赛报名开始"));
		assertTrue(texts.contains("¥19.90")); // panic buying, its countdown run by a declared service
		// The countdown must be started as a service, and resolveService finding it shows the
		// service is declared for the app.
		Intent countdown = shadowOf(main).getNextStartedService();
		assertEquals(CountDownService.class.getName(), countdown.getComponent().getClassName());
		assertNotNull(main.getPackageManager().resolveService(countdown, 0));
		assertTrue(main.findViewById(R.id.Business_img_1).hasOnClickListeners()); // recommended shops
		assertTrue(texts.contains("鱼丸双人套餐")); // group buying
		assertTrue(texts.contains("电影票两张")); // one-yuan shopping
		assertTrue(main.findViewById(R.id.redpacket_img).hasOnClickListeners()); // red packets
		assertTrue(texts.contains("老街的晚霞")); // forum
		assertTrue(texts.contains("九成新自行车")); // used goods
		assertTrue(texts.contains("东街口两室一厅精装出租")); // houses
		assertTrue(texts.contains("招聘后厨帮工2名")); // jobs
		// String.valueOf joins all texts, so the name is also found inside a longer text.
		assertTrue(String.valueOf(texts).contains("茉莉花茶100g")); // recommended products
	}

	/** Taps the home page's entry of that title where a finger would: on the view taking the tap. */
	private static void tap(View page, String title) {
		// Takes the first view showing the title and climbs its parents to the first one with a
		// click listener, the view that takes a real tap.
		ArrayList<View> found = new ArrayList<View>();
		page.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
		View entry = found.get(0);
		while (!entry.hasOnClickListeners()) {
			entry = (View) entry.getParent();
		}
		entry.performClick();
	}

	@Test
	public void menuEntriesOpenTheScreensTheirTitlesName() throws Exception {
		MainActivity main = openHome();
		// Each pair holds an entry title and the class it must start. The title is the assertion
		// message, so a failure names the entry.
		String[][] entries = { { "外卖", TakeAwayMainActivity.class.getName() },
				{ "房屋", HouseListActivity.class.getName() }, { "招聘", RecruitListActivity.class.getName() },
				{ "便民电话", YellowPageMainActivity.class.getName() }, { "同城新闻", NewsLocalActivity.class.getName() } };
		for (String[] entry : entries) {
			tap(home(main).getView(), entry[0]);
			assertEquals(entry[0], entry[1], startedClass(main));
		}
	}

	@Test
	public void panicBuyingCountsDownToTheEndOfTheSlotSelling() throws Exception {
		MainActivity main = openHome();
		// Sums the three countdown fields into seconds, for example 01:30:15 gives 3600 + 1800 +
		// 15 = 5415. The result must be above 0 and at most two hours.
		int left = Integer.parseInt(text(main, R.id.countdown_hour)) * 3600
				+ Integer.parseInt(text(main, R.id.countdown_min)) * 60 + Integer.parseInt(text(main, R.id.countdowm_sec));
		assertTrue(String.valueOf(left), left > 0 && left <= 7200);
	}

	@Test
	public void forumSectionsMoreOpensTheForumTab() throws Exception {
		MainActivity main = openHome();
		// Climbs from the forum list to the section that holds its more button.
		View forum = main.findViewById(R.id.forum_listView);
		while (forum.findViewById(R.id.more_btn) == null) {
			forum = (View) forum.getParent();
		}
		forum.findViewById(R.id.more_btn).performClick();
		settle();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(IndexForumNewFragment.class.getName()).isVisible());
	}

	@Test
	public void adWithOnlyAnAddressOpensItInTheWebView() throws Exception {
		ViewPager ads = (ViewPager) openHome().findViewById(R.id.myvp);
		// Page 1 of the ad pager is the merchant join ad, which has only an address. Its start is
		// read from the application's shadow.
		ads.getChildAt(1).performClick(); // 商家入驻
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("https://api.example/join", next.getStringExtra("uri_key"));
	}

	@Test
	public void disabledTemplateLeavesItsSectionOut() throws Exception {
		// Template 16 is switched off before the home opens. That leaves the jobs section out
		// while the used goods section stays.
		template(16).addProperty("status", 0);
		List<String> texts = texts(home(openHome()).getView());
		assertFalse(texts.contains("招聘后厨帮工2名"));
		assertTrue(texts.contains("九成新自行车"));
	}

	@Test
	public void pullDownReloadsTheSections() throws Exception {
		MainActivity main = openHome();
		// The used goods title changes after the first load. Only a reload can show the new title
		// and drop the old one.
		server.getStore().find("used_goods", "id", "61").addProperty("title", "全新电动车");
		pull(main, false, () -> texts(home(main).getView()).contains("全新电动车"));
		List<String> texts = texts(home(main).getView());
		assertTrue(texts.contains("全新电动车"));
		assertFalse(texts.contains("九成新自行车"));
	}

	@Test
	public void reloadBringingANewVersionOffersTheUpdate() throws Exception {
		MainActivity main = openHome();
		JsonObject version = server.getStore().object("system_info").getAsJsonObject("version");
		// A higher version and a download address in system_info make the reload offer the update.
		// The test waits until a dialog with a confirm button is shown.
		version.addProperty("version", "1.1");
		version.addProperty("downloadurl", "https://api.example/download/xingxianyoushenghuo-1.1.apk");
		pull(main, false, () -> latestDialog() != null && latestDialog().findViewById(R.id.default_dialog_sure_tv) != null);
		assertTrue(texts(latestDialog().getWindow().getDecorView()).toString().contains("1.1"));
	}

	@Test
	public void pullUpAddsTheNextPageOfRecommendedProducts() throws Exception {
		// The 5 seeded products plus 7 copies give 12 in all. The first page shows 10, and the
		// pull up adds the remaining 2.
		addRecommendedProducts(7);
		MainActivity main = openHome();
		GridView grid = (GridView) main.findViewById(R.id.recommend_gridView);
		assertEquals(10, grid.getAdapter().getCount());
		pull(main, true, () -> grid.getAdapter().getCount() > 10);
		assertEquals(12, grid.getAdapter().getCount());
	}

	@Test
	public void pullUpPastTheLastProductSaysThereIsNoMore() throws Exception {
		MainActivity main = openHome();
		GridView grid = (GridView) main.findViewById(R.id.recommend_gridView);
		int shown = grid.getAdapter().getCount();
		// With only the seeded products everything already fits on the first page. The pull up
		// adds nothing and ends with the no-more toast, which the wait is keyed on.
		pull(main, true, () -> toasts() > 0);
		assertEquals(shown, grid.getAdapter().getCount());
		assertEquals(main.getString(R.string.has_no_more), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void arrivedPushesShowInTheMessageCountUntilTheNoticesAreSeen() throws Exception {
		logIn();
		loadSystemInfo();
		// The controller is kept so the activity can be paused and resumed. The badge is refreshed
		// on resume, not when a push arrives.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		settleFor(300);
		MainActivity main = controller.get();
		View badge = home(main).getView().findViewById(R.id.short_msg_num);
		assertEquals(View.GONE, badge.getVisibility());
		// Two notifications of different types raise the stored count KEY_PUSH_MSGCOUNT to 2.
		JPushInterface.receiveNotification(main, "{\"type\":\"1\",\"id\":\"11\"}");
		JPushInterface.receiveNotification(main, "{\"type\":\"2\",\"id\":\"22\"}");
		settle();
		controller.pause().resume();
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(2, app().getSplashPreference(main).getValue("KEY_PUSH_MSGCOUNT", Integer.class));
		// The right button opens the messages screen with type 1. Opening that intent shows the
		// notices fragment first.
		home(main).getView().findViewById(R.id.rl_right).performClick();
		Intent messages = started(main);
		assertEquals(1, messages.getIntExtra("type", 0));
		ChatMsgMainActivity chat = open(ChatMsgMainActivity.class, messages);
		assertTrue(chat.getSupportFragmentManager().getFragments().get(0) instanceof NotificationInfoFragment);
		// After the notices have been seen, the next resume hides the badge again.
		controller.pause().resume();
		assertEquals(View.GONE, badge.getVisibility());
	}
}
