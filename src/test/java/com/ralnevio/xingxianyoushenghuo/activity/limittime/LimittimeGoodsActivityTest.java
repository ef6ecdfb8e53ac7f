/*
 * Makes products 19 and 20 of the API server's store limited-time offers: 19 ends in 2098 and 20
 * ended in 2020. It then checks the list's names in order and the first row's full text, and that
 * tapping the first row opens product 19's detail. The days left in that text are computed at run
 * time, so the expectation holds on any day.
 */
package com.ralnevio.xingxianyoushenghuo.activity.limittime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.AdapterRows;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

/**
 * Limited-time offers: the offers running, the one ending first first.
 */
public class LimittimeGoodsActivityTest extends ScreenTest {

	/**
	 * Whole days from today's date to the given day; for example, a day that is tomorrow gives 1.
	 * The expected row text uses this because the days left change each day.
	 */
	private static long daysTo(String day) {
		return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(day));
	}

	@Test
	public void listsTheRunningOffersEndingFirstFirstAndOpensTheirProduct() throws Exception {
		JsonObject soon = server.getStore().find("products", "id", "19");
		soon.addProperty("time_buy", 1);
		soon.addProperty("time_price", 6.9);
		soon.addProperty("time_date", "2098-01-01 00:00:00");
		JsonObject over = server.getStore().find("products", "id", "20");
		over.addProperty("time_buy", 1);
		over.addProperty("time_price", 29);
		over.addProperty("time_date", "2020-01-01 00:00:00");
		LimittimeGoodsActivity screen = open(LimittimeGoodsActivity.class);
		// AdapterRows reads and taps the inner list of the pull-to-refresh view through its
		// adapter.
		AdapterView<?> list = ((PullToRefreshListView) screen.findViewById(R.id.group_buy_list)).getRefreshableView();
		assertEquals(Arrays.asList("海苔薯片", "赣南脐橙礼盒"), AdapterRows.names(list));
		assertEquals("海苔薯片 ¥6.9 ¥9.9 优惠截止还剩" + daysTo("2098-01-01") + "天 已售140", AdapterRows.of(list).get(0));

		AdapterRows.tap(list, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ProdDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("19", next.getStringExtra(ProdDetailsActivity.PROD_ID_KEY));
	}
}
