/*
 * Drives the supermarket search screen by typing a word into et_search, tapping the search label
 * and reading the pull-to-refresh list. One test adds a found product and checks that
 * TakeawayShopcartDB then holds a single line for shop "21". The other checks the no-result text
 * and the toast shown for an empty word.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.database.TakeawayShopcartDB;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopCartEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Searching the goods of a supermarket and putting a found one into its cart.
 */
public class SupermarketSearchActivityTest extends TakeAwayScreenTest {

	/**
	 * Sets the text and then taps the label, the way a user searches. settle() follows so the
	 * result is drawn before any check.
	 */
	private static void search(SupermarketSearchActivity screen, String word) throws Exception {
		((EditText) screen.findViewById(R.id.et_search)).setText(word);
		screen.findViewById(R.id.tv_search_name).performClick();
		settle();
	}

	@Test
	public void aFoundProductGoesIntoTheMarketsCart() throws Exception {
		openShopsAllDay();
		SupermarketSearchActivity screen = open(SupermarketSearchActivity.class, fromMarket(0));
		search(screen, "苹果");
		ListView found = ((PullToRefreshListView) screen.findViewById(R.id.marekt_search_pulltorefresh)).getRefreshableView();
		List<String> shown = texts(found);
		assertTrue(shown.toString(), shown.contains("红富士苹果1kg"));
		// The adapter's count includes the list's header and footer views, so they are subtracted
		// to leave exactly one product row.
		assertEquals(1, found.getAdapter().getCount() - found.getHeaderViewsCount() - found.getFooterViewsCount());

		View row = null;
		for (int i = 0; i < found.getChildCount(); i++) {
			TextView name = (TextView) found.getChildAt(i).findViewById(R.id.shop_name_tv);
			// Header and footer children have no shop_name_tv, so name can be null for them.
			if (name != null && "红富士苹果1kg".equals(name.getText().toString())) {
				row = found.getChildAt(i);
			}
		}
		row.findViewById(R.id.add_number_iv).performClick();
		settle();
		List<TakeawayShopCartEntity> cart = TakeawayShopcartDB.getInstance(screen).queryAll("21");
		assertEquals(1, cart.size());
		assertEquals("2103", cart.get(0).getProdId());
		// One tap gives count 1 for product 2103, with no other line in the cart.
		assertEquals(1, cart.get(0).getShopCarCount());
	}

	@Test
	public void nothingFoundOrNoWordSaysSo() throws Exception {
		SupermarketSearchActivity screen = open(SupermarketSearchActivity.class, fromMarket(0));
		search(screen, "榴莲");
		assertTrue(texts(screen).contains("抱歉,找不到您要搜索的商品!"));
		// Reuses the same screen. An empty word gives the toast and runs no search.
		search(screen, "");
		assertEquals("搜索条件不能为空!", ShadowToast.getTextOfLatestToast());
	}
}
