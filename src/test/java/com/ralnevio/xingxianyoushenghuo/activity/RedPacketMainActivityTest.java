/*
 * Runs the red packet page against the test server with native graphics and a user logged in
 * before each test. openPage keeps the screen and its list in fields that row() and the tests
 * read, and grabs counts the stored grab records for one packet and one user. The tests cover the
 * packets listed, the empty notice for a shop with none, taking a packet through its dialog, the
 * detail screens reached from packets already taken, and the countdown service that offers a
 * packet as its start time nears.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.service.RedCountTimeService;
import com.ralnevio.xingxianyoushenghuo.view.dialog.RedPacketDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The red packet page: the packets open now, taking one, the ways on to the details, and the
 * countdown of the packet announced.
 * (Real graphics: as on a device, a picture that can't be read is no picture.)
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedPacketMainActivityTest extends ShoppingTest {

	/**
	 * Both are set by openPage; the empty-shop test sets only screen and leaves list unset.
	 */
	private RedPacketMainActivity screen;
	private ListView list;

	@Before
	public void logInFirst() throws Exception {
		logIn();
	}

	private void openPage() throws Exception {
		screen = open(RedPacketMainActivity.class);
		list = (ListView) screen.findViewById(R.id.red_info_list);
	}

	/**
	 * Asks the adapter for a fresh view of the row and returns its texts in order.
	 */
	private List<String> row(int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}

	/**
	 * Counts matching records one by one, so a second grab of the same packet by the same user
	 * would give 2, and none gives 0.
	 */
	private int grabs(String packetId, String uid) {
		int count = 0;
		for (JsonElement e : server.getStore().list("red_packet_grabs")) {
			JsonObject grab = e.getAsJsonObject();
			count += grab.get("packet_id").getAsString().equals(packetId) && grab.get("uid").getAsString().equals(uid) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void listsThePacketsOpenNowLatestFirst() throws Exception {
		openPage();
		// Four packets are listed; rows 0 and 1 are checked text by text, row 2 by its title only.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(Arrays.asList("洗车节红包", "阿明修车行洗车节，红包抵洗车", "已领 ", "0", "  剩余 ", "5", "未领取"), row(0));
		assertEquals(Arrays.asList("开业大吉红包", "老街鱼丸店新店开业，两个红包先到先得", "已领 ", "2", "  剩余 ", "0", "已领取"),
				row(1));
		assertEquals("端午节红包", row(2).get(0));
	}

	@Test
	public void aShopWithNoPacketsShowsTheEmptyNoticeWithItsIcon() throws Exception {
		// Shop id "999" is passed through KEY_SHOPID so the page asks for a shop's packets and
		// finds none.
		screen = open(RedPacketMainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				RedPacketMainActivity.class).putExtra(RedPacketMainActivity.KEY_SHOPID, "999"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.noInfo_layout).getVisibility());
		// With native graphics a picture that can't be decoded gives no bitmap, so a non-null
		// bitmap shows the icon really loaded.
		assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.noInfo_icon)).getDrawable()).getBitmap());
	}

	@Test
	public void takingAPacketPaysTheShareAndMarksItTaken() throws Exception {
		openPage();
		// The tap is sent with no row view; position 0 is the packet still open to the user.
		list.performItemClick(null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_red_packet_open).performClick();
		settle();
		assertEquals(1, grabs("4", "1"));
		// The balance must grow by the share just stored: with a share of 1.5 the expected balance
		// is 51.5, within 0.001.
		double share = server.getStore().find("red_packet_grabs", "packet_id", "4").get("money").getAsDouble();
		assertEquals(50.0 + share, record("users", "id", "1").get("balance").getAsDouble(), 0.001);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("恭喜您抢到红包 "));
		// The seventh text of a row is its taken status, which must now read taken.
		assertEquals("已领取", row(0).get(6));
	}

	@Test
	public void aPacketTakenOpensWhatTheUserGot() throws Exception {
		openPage();
		// Row 1 is one this user already took, so the tap opens what the user got, for packet id
		// "3".
		list.performItemClick(null, 1, 1);
		Intent next = started(screen);
		assertEquals(RedPacketGetDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("id"));
	}

	@Test
	public void aPacketAllTakenByOthersOpensItsDetail() throws Exception {
		// Two more users take packet 1, so row 2 reads 3 taken and 0 left and has no status text
		// of its own.
		for (String uid : new String[] { "3", "4" }) {
			JsonObject grab = new JsonObject();
			grab.addProperty("packet_id", "1");
			grab.addProperty("uid", uid);
			grab.addProperty("money", 1.0);
			grab.addProperty("time", "2024-06-01 10:01:00");
			server.getStore().add("red_packet_grabs", grab);
		}
		openPage();
		assertEquals(Arrays.asList("端午节红包", "老街鱼丸店送您端午红包", "已领 ", "3", "  剩余 ", "0"), row(2));
		list.performItemClick(null, 2, 2);
		Intent next = started(screen);
		assertEquals(RedPacketNotGetDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("id"));
	}

	@Test
	public void thePacketAnnouncedCountsDownAndOffersItselfAtTheEnd() throws Exception {
		// The start time is written 40 s ahead in the same pattern as the stored times, with a
		// fixed locale so the digits are plain.
		String soon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
				.format(new Date(System.currentTimeMillis() + 40000));
		record("red_packets", "id", "2").addProperty("start_time", soon);
		openPage();
		// The page asks to start a service that must resolve; Robolectric does not run it, so the
		// test creates RedCountTimeService itself.
		assertNotNull(screen.getPackageManager().resolveService(shadowOf(screen).getNextStartedService(), 0));
		Robolectric.buildService(RedCountTimeService.class).create();
		// One second of main looper time lets the countdown fill in its minute and second views.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TextView name = (TextView) screen.findViewById(R.id.red_shop_name_tv);
		assertEquals("中秋节红包", name.getText().toString());
		// The name's grandparent holds this packet's countdown views, read from there rather than
		// from the screen.
		View page = (View) name.getParent().getParent();
		assertEquals("00", ((TextView) page.findViewById(R.id.minute_tv)).getText().toString());
		int seconds = Integer.parseInt(((TextView) page.findViewById(R.id.second_tv)).getText().toString());
		// The seconds left must lie strictly between 20 and 40, leaving room for the time taken to
		// open the page.
		assertTrue(String.valueOf(seconds), seconds > 20 && seconds < 40);
		assertFalse(ShadowDialog.getLatestDialog() instanceof RedPacketDialog);
		// Idling seconds minus 10 leaves about 10 s to go: with 38 s left it idles 28 s, by which
		// time the dialog offering the packet is shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds - 10));
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView open = (TextView) dialog.findViewById(R.id.dialog_red_packet_open);
		assertEquals("抢", open.getText().toString());
		open.performClick();
		settle();
		// Taking it before its start gives the not-started toast, stores no grab and leaves the
		// dialog open.
		assertEquals("红包还未开始, 请稍后再来", ShadowToast.getTextOfLatestToast());
		assertEquals(0, grabs("2", "1"));
		assertTrue(dialog.isShowing());
	}
}
