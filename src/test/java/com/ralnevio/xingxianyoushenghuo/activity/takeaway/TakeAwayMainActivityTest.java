/*
 * Drives the takeaway shop list screen through its launching intent and taps on its rows. The
 * tests check which shops and terms the screen shows, how a category id narrows the list, and
 * which screen a tapped shop starts. openList builds the intent, and list unwraps the
 * pull-to-refresh widget so the shared base helpers can read and tap its rows.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The takeaway platform: the shop list, its category filter and where a shop opens.
 */
public class TakeAwayMainActivityTest extends TakeAwayScreenTest {

	private TakeAwayMainActivity openList(int typeId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeAwayMainActivity.class);
		// A type id of zero or less leaves the extra out, so the screen opens unfiltered. The
		// tests use 0 for all shops, 2 for one category and 9 for a category with no shops.
		if (typeId > 0) {
			intent.putExtra(TakeAwayMainActivity.TYPE_ID_KEY, typeId);
		}
		return open(TakeAwayMainActivity.class, intent);
	}

	private static ListView list(TakeAwayMainActivity screen) {
		// The pull-to-refresh wrapper holds the real ListView. Adapter positions taken from it
		// count the header rows as well.
		return ((PullToRefreshListView) screen.findViewById(R.id.lsv_takeaway_shop)).getRefreshableView();
	}

	@Test
	public void listsTheTakeawayShopsWithTheirTerms() throws Exception {
		List<String> shown = texts(openList(0));
		// The first assert prints every collected text if it fails, which shows what the screen
		// did list.
		assertTrue(shown.toString(), shown.contains("老街鱼丸店"));
		assertTrue(shown.contains("城东便利超市"));
		assertTrue(shown.contains("行闲生鲜超市"));
		// Each shop's terms sit in one line: the least order after 起送 and the delivery fee after
		// 配送.
		assertTrue(shown.contains("起送¥20 | 配送¥3"));
		assertFalse(shown.contains("阿明修车行"));
	}

	@Test
	public void aCategoryKeepsToItsShopsAndAnEmptyOneSaysSo() throws Exception {
		List<String> shown = texts(openList(2));
		assertTrue(shown.toString(), shown.contains("城东便利超市"));
		assertFalse(shown.contains("老街鱼丸店"));

		List<String> none = texts(openList(9));
		assertTrue(none.toString(), none.contains("抱歉,附近暂无外卖商家!"));
	}

	@Test
	public void aShopOpensItsMenuAndABigOneTheSupermarket() throws Exception {
		TakeAwayMainActivity screen = openList(0);
		ListView list = list(screen);
		int menuRow = 0;
		int marketRow = 0;
		// The scan starts at position 1, so adapter position 0 is skipped. If a shop id is not
		// found, its row stays 0 and the tap below lands on position 0.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof TakeAwayOutShopBean && ((TakeAwayOutShopBean) item).id == 1) {
				menuRow = i;
			} else if (item instanceof TakeAwayOutShopBean && ((TakeAwayOutShopBean) item).id == 21) {
				marketRow = i;
			}
		}
		// Shop 1 opens its menu screen with the whole bean, while shop 21 goes to the supermarket
		// screen. Each tap is followed by reading the screen's next started intent, which consumes
		// it.
		tapRow(list, menuRow);
		Intent menu = started(screen);
		assertEquals(TakeAwayShopMainActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals("老街鱼丸店", ((TakeAwayOutShopBean) menu.getSerializableExtra(TakeAwayShopMainActivity.SHOP_ITEM_KEY)).name);

		tapRow(list, marketRow);
		Intent market = started(screen);
		assertEquals(SupermarketMainActivity.class.getName(), market.getComponent().getClassName());
		assertEquals(21, ((TakeAwayOutShopBean) market.getSerializableExtra(SupermarketMainActivity.SUPERMARKET_INFO_DATA)).id);
	}
}
