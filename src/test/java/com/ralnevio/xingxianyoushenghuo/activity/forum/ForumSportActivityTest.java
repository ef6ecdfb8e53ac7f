/*
 * Covers the activities list, filtered by the tag passed in and by the time picked in a popup.
 * Rows are read from the adapter of forum_sport_lv and matched by part of their title.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The town's activities, by tag and by when they are held.
 */
public class ForumSportActivityTest extends ForumScreenTest {

	@Test
	public void tagGivenKeepsTheActivitiesOfThatTag() throws Exception {
		// KEY_TAGID "1" keeps only the activities of tag 1, so the dragon boat race entry is left
		// out.
		Intent intent = intent(ForumSportActivity.class).putExtra(ForumSportActivity.KEY_TAGID, "1");
		ForumSportActivity screen = open(ForumSportActivity.class, intent);
		List<String> rows = rows(screen.findViewById(R.id.forum_sport_lv));
		assertTrue(find(rows, "西湖公园周末徒步") >= 0);
		assertEquals(-1, find(rows, "去年的端午龙舟赛报名"));
	}

	@Test
	public void todayKeepsTheActivitiesHeldToday() throws Exception {
		// Locale.US keeps the date digits and separators plain whatever the default locale is. The
		// format has to match the act_time text that the server compares against.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		// Post 44's act_time is moved to noon today before the screen opens, so the today filter
		// has one seeded activity to keep.
		record("forum_posts", "44").addProperty("act_time", today + " 12:00:00");
		ForumSportActivity screen = open(ForumSportActivity.class);
		// Before any filter, the list also holds the activity dated in the past.
		assertTrue(find(rows(screen.findViewById(R.id.forum_sport_lv)), "去年的端午龙舟赛报名") >= 0);
		click(screen.findViewById(R.id.forum_sport_time_tv));
		PopupWindow times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) times.getContentView().findViewById(R.id.item_list)).performItemClick(null, 1, 1);
		settle();
		List<String> rows = rows(screen.findViewById(R.id.forum_sport_lv));
		assertTrue(find(rows, "西湖公园周末徒步") >= 0);
		assertEquals(-1, find(rows, "去年的端午龙舟赛报名"));
	}
}
