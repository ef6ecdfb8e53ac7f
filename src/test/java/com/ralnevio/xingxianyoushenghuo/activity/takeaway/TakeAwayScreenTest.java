package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.database.TakeSearchHistoryDB;
import com.ralnevio.xingxianyoushenghuo.data.database.TakeawayShopcartDB;
import com.ralnevio.xingxianyoushenghuo.data.helper.ProbeActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.RemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.MenuItemFactory;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the takeaway and supermarket screen tests: the seed shops open all day (the seed hours
 * would make the cart and order screens depend on the time of the run), the system info the
 * start screen loads, the screen a screen opened, a tap on a list row, the pages of the
 * supermarket.
 */
public abstract class TakeAwayScreenTest extends ScreenTest {

	/**
	 * The newest controller comes first, so the screens are destroyed in the reverse of the order
	 * they were opened.
	 */
	private final List<ActivityController<?>> mOpened = new ArrayList<ActivityController<?>>();

	/**
	 * The phone's carts and search history start empty: the app keeps its database open for the
	 * process, which the tests share.
	 */
	@Before
	public void emptyPhoneStore() {
		// Carts are kept per shop id, so each seed shop's cart is emptied on its own.
		for (String shopId : new String[] { "1", "2", "21" }) {
			TakeawayShopcartDB.getInstance(RuntimeEnvironment.getApplication()).deleteAll(shopId);
		}
		TakeSearchHistoryDB history = TakeSearchHistoryDB.getInstance(RuntimeEnvironment.getApplication());
		// The history deletes the rows it is given, so it is handed every row it holds.
		history.deleteAll(history.queryAll());
	}

	/**
	 * Opens the screen as ScreenTest does, and keeps it to close it after the test: a screen left
	 * open would still take the broadcasts of the next tests (the app's local broadcasts outlive
	 * a test).
	 */
	@Override
	protected <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		// Added at the front so that a screen opened from another one is closed before the screen
		// that opened it.
		mOpened.add(0, controller);
		settle();
		return controller.get();
	}

	@After
	public void closeScreens() {
		for (ActivityController<?> controller : mOpened) {
			// Runs the lifecycle to its end in order, so each screen unregisters what it
			// registered on creation.
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Opens the seed shops of the stand-in all day: from noon over midnight to 11:59, a window
	 * that holds every minute and always leaves delivery times to choose.
	 */
	protected void openShopsAllDay() {
		for (String shopId : new String[] { "1", "2", "21" }) {
			JsonObject shop = record("shops", "shopid", shopId);
			shop.addProperty("from_time", "12:00");
			shop.addProperty("to_time", "11:59");
		}
	}

	/** Loads the system info (payment ways...) as the start screen does and keeps it in the application. */
	protected void loadSystemInfo() throws Exception {
		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).create().get();
		RemoteRequestHelper.getSystemInfo(probe, "");
		// Tag 3 is where the system info answer arrives. await gives null after 10 s without an
		// answer, and reading .object then fails the test.
		HomeResultBean home = (HomeResultBean) probe.await(3).object;
		((BaseApplication) RuntimeEnvironment.getApplication()).setHomeResult(home);
	}

	/** The screen the activity asked to open last, or null. */
	protected static Intent started(Activity activity) {
		// Takes the intent off the shadow's queue, so a second call answers the next start or
		// null.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps the row of the list at position (headers counted) and lets the answers come back. */
	protected static void tapRow(ListView list, int position) throws InterruptedException {
		// The view is null and the id equals the position; the listener only gets the position and
		// the id.
		list.performItemClick(null, position, position);
		settle();
	}

	/**
	 * Opens the supermarket 21 as a home-page link does and goes from it to one of its pages: the
	 * search (menuType 0) or the page of the title's menu item of menuType; answers the screen it
	 * asked for.
	 */
	protected Intent fromMarket(int menuType) throws Exception {
		TakeAwayOutShopBean bean = new TakeAwayOutShopBean();
		bean.id = 21;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupermarketMainActivity.class);
		intent.putExtra(SupermarketMainActivity.SUPERMARKET_INFO_DATA, bean);
		SupermarketMainActivity market = open(SupermarketMainActivity.class, intent);
		// Listeners are called directly, so the supermarket's title menu never has to be tapped.
		if (menuType == 0) {
			new SupermarketSearchOpenListener(market).onClick(null);
		} else {
			new SupermarketMenuItemListener(market).onMenuItemSelected(MenuItemFactory.createMenuItem(menuType), 0);
		}
		// Null when the listener opened nothing.
		return started(market);
	}

	/** A record of the stand-in's store. */
	protected JsonObject record(String kind, String key, String value) {
		return server.getStore().find(kind, key, value);
	}
}
