/*
 * Opens the detail of a red packet the logged-in user did not get and checks its summary, its
 * single taker, the link button and the way to the user's own packets. openPacket builds the
 * intent, and every test logs in first.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The detail of a red packet the user didn't get: the packet, who got it, its link and the way to
 * the user's own packets.
 */
public class RedPacketNotGetDetailActivityTest extends ShoppingTest {

	/**
	 * Both tests need a logged-in user before the screen opens.
	 */
	@Before
	public void logInFirst() throws Exception {
		logIn();
	}

	private RedPacketNotGetDetailActivity openPacket(String id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketNotGetDetailActivity.class);
		intent.putExtra("id", id);
		return open(RedPacketNotGetDetailActivity.class, intent);
	}

	@Test
	public void showsThePacketAndWhoGotIt() throws Exception {
		RedPacketNotGetDetailActivity screen = openPacket("1");
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.redpacket_detail_listview)).getRefreshableView();
		int top = list.getHeaderViewsCount();
		// Rows other than headers and footers: packet 1 has exactly one taker.
		assertEquals(1, list.getAdapter().getCount() - top - list.getFooterViewsCount());
		List<String> header = texts(list.getAdapter().getView(top - 1, null, list));
		// Name, total and the two counts all sit in the last header row.
		assertTrue(header.toString(), header.containsAll(Arrays.asList("端午节红包", "10.00元", "1个", "2个")));
		List<String> taker = texts(list.getAdapter().getView(top, null, list));
		assertTrue(taker.toString(), taker.contains("行闲小李") && taker.contains("2.60元"));
		// Packet 1 has no link, so its link button stays hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.redpacket_detail_link).getVisibility());
		screen.findViewById(R.id.redpacket_detail_my_record).performClick();
		// The my-record button starts the user's own red packets screen.
		assertEquals(MyRedPacketActivity.class.getName(), started(screen).getComponent().getClassName());
	}

	@Test
	public void aPacketWithALinkOpensIt() throws Exception {
		RedPacketNotGetDetailActivity screen = openPacket("4");
		// Packet 4 does carry a link; tapping it opens the web view.
		screen.findViewById(R.id.redpacket_detail_link).performClick();
		Intent next = started(screen);
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		// The link is passed to the web view under uri_key exactly as stored.
		assertEquals("https://api.example/lucky/4.html", next.getStringExtra("uri_key"));
	}
}
