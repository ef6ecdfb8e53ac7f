/*
 * Sets the forum's static send type to 2 for this test and puts it back to 1 in finally, whether
 * the test passes or fails, since the static field outlives the test. A tap on a board then shows
 * a dialog of post kinds, and choosing the first starts the publish screen for that board.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.ForumPublishPostActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The list of all boards; with the forum's second template (send type 2) a tap on a board asks
 * for the kind of post to write there.
 */
public class ForumMainAllTypeActivityTest extends ForumScreenTest {

	@Test
	public void thePostIsWrittenInTheBoardTapped() throws Exception {
		ExchangeConfig.sendType = 2;
		try {
			ForumMainAllTypeActivity screen = open(ForumMainAllTypeActivity.class);
			ListView boards = (ListView) screen.findViewById(R.id.all_type_main_lv);
			// Position 1 is tapped with no row view; the board expected later is the screen's
			// categoryList entry at the same index.
			boards.performItemClick(null, 1, 1);
			ListView kinds = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_time);
			kinds.performItemClick(null, 0, 0);
			Intent publish = shadowOf(screen).getNextStartedActivity();
			assertEquals(ForumPublishPostActivity.class.getName(), publish.getComponent().getClassName());
			// The chosen board travels as a serializable extra and is matched by id, not by
			// identity.
			AppForumCategoryEntity board = (AppForumCategoryEntity) publish.getSerializableExtra("forumSortEntity");
			assertEquals(screen.categoryList.get(1).getId(), board.getId());
		} finally {
			ExchangeConfig.sendType = 1;
		}
	}
}
