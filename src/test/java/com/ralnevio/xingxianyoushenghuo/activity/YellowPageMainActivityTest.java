/*
 * Tests the yellow-page list: four services load unfiltered, tapping one starts the detail screen
 * with its shop_id, and the category picker behind the right-hand button narrows the rows.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;

import java.util.List;

/**
 * The yellow pages: the town's services, by category.
 */
public class YellowPageMainActivityTest extends ClassifiedsScreenTest {

	private static ListView list(YellowPageMainActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.collect_list)).getRefreshableView();
	}

	@Test
	public void listShowsEveryServiceAndOpensOne() throws Exception {
		YellowPageMainActivity screen = open(YellowPageMainActivity.class);
		List<String> rows = rows(list(screen));
		// Row 0 is 速达家电维修 both unfiltered and under 维修.
		assertEquals(4, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("速达家电维修"));

		// Tapping 好帮手家政 must start YellowPageDetailActivity with shop_id "33", sent as a String
		// extra.
		clickRow(list(screen), "好帮手家政");
		Intent detail = started(screen);
		assertEquals(YellowPageDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("33", detail.getStringExtra("shop_id"));
	}

	@Test
	public void categoryKeepsItsServicesOnly() throws Exception {
		YellowPageMainActivity screen = open(YellowPageMainActivity.class);
		// The right-hand button opens the category choice. Choosing 维修 keeps two of the four
		// services, in the order checked below.
		click(screen, R.id.iv_right);
		choose("维修");
		List<String> rows = rows(list(screen));
		assertEquals(2, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("速达家电维修"));
		assertTrue(rows.get(1), rows.get(1).contains("安心开锁"));
	}
}
