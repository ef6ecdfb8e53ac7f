/*
 * Tests the red-packet summary and list for the logged-in user. The first test adds two grabs of
 * packet 1 to the store before opening the screen. The header counts and totals must include them,
 * and the list must mark the user's largest share as the best luck. The second test removes the
 * user's seeded grabs and expects a zero count with the list hidden.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;

import java.util.List;

/**
 * My red packets: how many, how much, how often the best and the fastest, and the packets got.
 */
public class MyRedPacketActivityTest extends ShoppingTest {

	@Test
	public void countsAndListsThePacketsGot() throws Exception {
		logIn();
		// the last two shares of packet 1, the user's the largest
		for (String[] share : new String[][] { { "1", "4.4" }, { "3", "1.0" } }) {
			// Each grab has the same time; uid "1" takes 4.4 and uid "3" takes 1.0, so the user's
			// share is the largest of the two.
			JsonObject grab = new JsonObject();
			grab.addProperty("packet_id", "1");
			grab.addProperty("uid", share[0]);
			grab.addProperty("money", Double.parseDouble(share[1]));
			grab.addProperty("time", "2024-06-02 09:00:00");
			server.getStore().add("red_packet_grabs", grab);
		}
		MyRedPacketActivity screen = open(MyRedPacketActivity.class);
		// The count of 3 is the user's one new grab plus two seeded ones.
		assertEquals("3个", text(screen, R.id.my_redpacket_count));
		// 4.40 from the new grab plus 4.70 from the seeded grabs makes "9.10".
		assertEquals("9.10", text(screen, R.id.my_redpacket_total_money));
		// The layout may put spaces between the label and the count, so all whitespace is stripped
		// before comparing.
		assertEquals("手气最佳2次", text(screen, R.id.my_redpacket_luckbest_tv).replaceAll("\\s", ""));
		assertEquals("手速最快2次", text(screen, R.id.my_redpacket_luckfast_tv).replaceAll("\\s", ""));
		ListView list = (ListView) screen.findViewById(R.id.my_redpacket_listview);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(3, list.getAdapter().getCount());
		// Row 0 is the newest grab, which carries the "手气最佳" mark.
		List<String> latest = texts(list.getAdapter().getView(0, null, list));
		assertTrue(latest.toString(), latest.contains("端午节红包") && latest.contains("4.40元") && latest.contains("手气最佳"));
		List<String> earlier = texts(list.getAdapter().getView(1, null, list));
		assertTrue(earlier.toString(), earlier.contains("开业大吉红包") && earlier.contains("手速最快"));
	}

	@Test
	public void noPacketsShowTheEmptyState() throws Exception {
		logIn();
		// Grabs 2 and 4 are the user's seeded ones; once both are removed the user has none left.
		server.getStore().list("red_packet_grabs").remove(record("red_packet_grabs", "id", "2"));
		server.getStore().list("red_packet_grabs").remove(record("red_packet_grabs", "id", "4"));
		MyRedPacketActivity screen = open(MyRedPacketActivity.class);
		assertEquals("0个", text(screen, R.id.my_redpacket_count));
		// With no grabs the list is hidden entirely, not shown empty.
		assertEquals(View.GONE, screen.findViewById(R.id.my_redpacket_listview).getVisibility());
	}
}
