/*
 * Tests publishing an activity in board 3. publish() fills in the title, content and head limit,
 * then answers each picker in turn: the tag from a popup list, and the place, times and fees from
 * screens started for a result. It then ticks the check box and sends. One test checks the stored
 * record's fields, and the other checks that a sign-up end in the past is refused.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumCostItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Publishing an activity: its tag, place, time, sign-up end and fees, each picked on its own
 * screen.
 */
public class ForumPublishHDActivityTest extends ForumScreenTest {

	private ForumPublishHDActivity publish(String title, String actTime, String signUpEnd) throws Exception {
		Intent intent = intent(ForumPublishHDActivity.class).putExtra(ForumPublishHDActivity.KEY_OBJ, board(3));
		ForumPublishHDActivity screen = open(ForumPublishHDActivity.class, intent);
		((EditText) screen.findViewById(R.id.forum_publish_hd_title)).setText(title);
		((EditText) screen.findViewById(R.id.forum_publish_hd_content)).setText("一起去江边骑行。");
		((EditText) screen.findViewById(R.id.forum_publish_hd_account)).setText("8");
		click(screen.findViewById(R.id.forum_publish_hd_tag_ly));
		// The tag picker is a popup window, and its first list entry is the tag later stored as
		// 户外.
		PopupWindow tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) tags.getContentView().findViewById(R.id.common_notilte_pop_list)).performItemClick(null, 0, 0);

		click(screen.findViewById(R.id.forum_publish_hd_address_ly));
		Intent place = new Intent();
		place.putExtra("DATA_SEL_ADDRESS", "闽江公园北门");
		place.putExtra("DATA_SEL_LAT", "26.05");
		place.putExtra("DATA_SEL_LNG", "119.31");
		// The place comes back as address text plus latitude and longitude strings under the
		// picker's extra keys.
		answer(screen, 3010, place);
		click(screen.findViewById(R.id.forum_publish_hd_time_ly));
		// Both time pickers answer with result code 0x0349. receiveResult matches each answer to
		// the request just started, so the activity time and the sign-up end land in their own
		// fields.
		answer(screen, 0x0349, new Intent().putExtra("birthday", actTime));
		click(screen.findViewById(R.id.forum_publish_hd_accendtime_ly));
		answer(screen, 0x0349, new Intent().putExtra("birthday", signUpEnd));
		click(screen.findViewById(R.id.forum_publish_hd_cost_ly));
		ForumCostItem fee = new ForumCostItem();
		fee.setCost("20");
		// A fee with cost "20" and an empty count is sent as the only item of the fee list.
		fee.setCount("");
		ArrayList<ForumCostItem> fees = new ArrayList<ForumCostItem>();
		fees.add(fee);
		answer(screen, 110, new Intent().putParcelableArrayListExtra("RESULT_DATA", fees));

		((CheckBox) screen.findViewById(R.id.check_iv)).setChecked(true);
		click(screen.findViewById(R.id.tv_right));
		return screen;
	}

	/** Answers the screen the last picker opened did. */
	private static void answer(ForumPublishHDActivity screen, int resultCode, Intent data) throws Exception {
		// Robolectric does not hand back results by itself, so the latest request for a result is
		// answered here and settle() runs before the next step.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, resultCode, data);
		settle();
	}

	@Test
	public void activityGoesIntoTheBoardWithItsTimesAndFees() throws Exception {
		logIn();
		ForumPublishHDActivity screen = publish("江边骑行", "2099-06-01 08:00", "2099-05-30");
		assertTrue(screen.isFinishing());
		JsonObject activity = store().find("forum_posts", "title", "江边骑行");
		assertEquals(3, activity.get("bbs_type").getAsInt());
		assertEquals("户外", activity.get("act_type").getAsString());
		// Times are widened on save: "2099-06-01 08:00" gains ":00" seconds, and the date-only
		// "2099-05-30" becomes "2099-05-30 23:59:59".
		assertEquals("2099-06-01 08:00:00", activity.get("act_time").getAsString());
		assertEquals("2099-05-30 23:59:59", activity.get("end_time").getAsString());
		assertEquals("闽江公园北门", activity.get("address").getAsString());
		// max_count 8 comes from the typed head limit, and costs comes from the fee list.
		assertEquals(8, activity.get("max_count").getAsInt());
		assertEquals("20", activity.getAsJsonArray("costs").get(0).getAsJsonObject().get("cost").getAsString());
	}

	@Test
	public void activityWhoseSignUpHasEndedIsRefused() throws Exception {
		logIn();
		// With a sign-up end in 2020, publishing is refused: a toast shows, the screen stays open
		// and nothing is stored.
		ForumPublishHDActivity screen = publish("江边骑行", "2020-06-01 08:00", "2020-05-30");
		assertEquals("报名截止时间已过", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertNull(store().find("forum_posts", "title", "江边骑行"));
	}
}
