/*
 * Tests the panic-buying screen. The time-slot labels are worked out from the store's
 * "panic_buying" times in seconds and formatted as HH:mm, the same way the screen shows them. The
 * first slot is open on launch with its goods listed and a state text for each slot. Tapping the
 * second slot's tab lists that slot's goods. Tapping a product starts its detail screen with the
 * slot time and the panic-buying entry marker.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.AdapterRows;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Panic buying: the time slots with their states and the goods of the chosen slot.
 */
public class PanicbuyingProListActivityTest extends ScreenTest {

	private static AdapterView<?> list(PanicbuyingProListActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.panicbuyinglist)).getRefreshableView();
	}

	/** The time of slot i, in seconds. */
	private String slot(int i) {
		// Slot times are seconds since the epoch, stored as strings.
		JsonObject panicBuying = server.getStore().object("panic_buying");
		return panicBuying.getAsJsonArray("times").get(i).getAsJsonObject().get("time").getAsString();
	}

	private String label(int i) {
		// Seconds are multiplied by 1000 to get the milliseconds Date expects, and the result is
		// formatted in the default time zone, as on screen.
		return new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(slot(i)) * 1000));
	}

	@Test
	public void showsTheSlotsAndTheGoodsOfTheOneSelling() throws Exception {
		PanicbuyingProListActivity screen = open(PanicbuyingProListActivity.class);
		// Slot 0 shows "抢购中" and slot 1 shows "即将开抢"; each label must appear alongside them.
		assertTrue(texts(screen).containsAll(Arrays.asList(label(0), "抢购中", label(1), "即将开抢", label(2))));
		// AdapterRows joins each row's texts with spaces, so each string is one whole row.
		assertEquals(Arrays.asList("手打鱼丸500g ¥19.90 ¥38.00 已抢56件 共100件 抢购中",
				"鲜榨橙汁1L ¥12.00 ¥25.00 已抢20件 共50件 抢购中"), AdapterRows.of(list(screen)));
	}

	@Test
	public void anotherSlotShowsItsGoodsAndTheDetailOpensForThatSlot() throws Exception {
		PanicbuyingProListActivity screen = open(PanicbuyingProListActivity.class);
		// The second tab holds slot index 1, which the detail intent below must carry.
		screen.findViewById(R.id.panicbuying_top_2).performClick();
		settle();
		assertEquals(Arrays.asList("洗车一次 ¥15.00 ¥40.00 已抢0件 共30件 等待开抢"), AdapterRows.of(list(screen)));

		AdapterRows.tap(list(screen), 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ProdDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13", next.getStringExtra(ProdDetailsActivity.PROD_ID_KEY));
		// The slot time is passed on unchanged as seconds, not as the HH:mm label.
		assertEquals(slot(1), next.getStringExtra(ProdDetailsActivity.PAINC_TIME));
		assertEquals(ProdDetailsActivity.NOWBUY_COME, next.getStringExtra(ProdDetailsActivity.WHERE_COME_IN));
	}
}
