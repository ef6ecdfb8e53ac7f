/*
 * Opens the detail of red packet 3, which the logged-in user got a share of, and checks the amount
 * at the top, the packet's summary in the last list header and the two takers' rows below it.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A red packet the user got: the share, the packet and who got it, the best and the fastest
 * marked once every share is taken.
 */
public class RedPacketGetDetailActivityTest extends ShoppingTest {

	@Test
	public void showsTheShareAndWhoGotThePacket() throws Exception {
		logIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketGetDetailActivity.class);
		// The packet is chosen by the plain "id" extra.
		intent.putExtra("id", "3");
		RedPacketGetDetailActivity screen = open(RedPacketGetDetailActivity.class, intent);
		assertEquals("您抢到了 1.20元", ((TextView) screen.findViewById(R.id.redpacket_get_detail_money)).getText().toString());
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.redpacket_get_detail_listview)).getRefreshableView();
		// The last header, at top - 1, holds the packet's name, total and counts; takers start at
		// top.
		int top = list.getHeaderViewsCount();
		List<String> header = texts(list.getAdapter().getView(top - 1, null, list));
		assertEquals("开业大吉红包", header.get(0));
		assertTrue(header.toString(), header.containsAll(java.util.Arrays.asList("5.00元", "2个", "0个")));
		List<String> first = texts(list.getAdapter().getView(top, null, list));
		// The first taker is marked fastest and the second, with the larger share of 3.80 against
		// 1.20, luckiest.
		assertTrue(first.toString(), first.contains("行闲小王") && first.contains("1.20元") && first.contains("手速最快"));
		List<String> second = texts(list.getAdapter().getView(top + 1, null, list));
		assertTrue(second.toString(), second.contains("行闲小李") && second.contains("3.80元") && second.contains("手气最佳"));
	}
}
