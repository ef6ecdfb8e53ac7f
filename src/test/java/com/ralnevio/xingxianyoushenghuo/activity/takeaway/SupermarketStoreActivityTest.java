/*
 * Opens a supermarket's own page for market 1015 and expects its address and name among the shown
 * texts. It then taps the follow label and checks both the label's change to 取消关注 and the
 * collections record the server store holds.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;

import java.util.List;

/**
 * A supermarket's own page: where it is, and following it.
 */
public class SupermarketStoreActivityTest extends TakeAwayScreenTest {

	@Test
	public void theStoreShowsTheMarketAndTheUserFollowsIt() throws Exception {
		logIn();
		SupermarketStoreActivity screen = open(SupermarketStoreActivity.class, fromMarket(1015));
		List<String> shown = texts(screen);
		assertTrue(shown.toString(), shown.contains("五一中路168号"));
		assertTrue(shown.contains("行闲生鲜超市"));

		screen.findViewById(R.id.tv_focus).performClick();
		settle();
		assertEquals("取消关注", ((TextView) screen.findViewById(R.id.tv_focus)).getText().toString());
		// The record is found by item_id "21". It must carry type "4" and user_id "1".
		JsonObject followed = record("collections", "item_id", "21");
		assertEquals("4", followed.get("type").getAsString());
		assertEquals("1", followed.get("user_id").getAsString());
	}
}
