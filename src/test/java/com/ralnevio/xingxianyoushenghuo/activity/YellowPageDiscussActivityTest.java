/*
 * Tests the yellow-page comment screen with helpers inherited from ClassifiedsScreenTest. Each
 * test opens the screen with the extras a detail page sends, then either reads its list or writes
 * through the input field and commit button. The checks cover the rows shown, the server store's
 * yellow_comments records, and the result handed back when the screen is left.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Writing a comment on a yellow page from its comment list.
 */
public class YellowPageDiscussActivityTest extends ClassifiedsScreenTest {

	/** Opens the comments of yellow page 31 as its detail does. */
	private YellowPageDiscussActivity openComments() throws Exception {
		// shop_id goes as the String "31" and comment_type as the int 2. The stored comment must
		// carry them as target_id "31" and type "2", and where_in's 201 must come back as the
		// result code.
		return open(YellowPageDiscussActivity.class, intent(YellowPageDiscussActivity.class)
				.putExtra("shop_id", "31").putExtra("comment_type", 2).putExtra("where_in", 201));
	}

	private static ListView list(YellowPageDiscussActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.disscus_lv)).getRefreshableView();
	}

	private static void write(YellowPageDiscussActivity screen, String text) throws InterruptedException {
		((EditText) screen.findViewById(R.id.discuss_input_tv)).setText(text);
		click(screen, R.id.discuss_commit_tv);
	}

	@Test
	public void openingLoadsTheComments() throws Exception {
		YellowPageDiscussActivity screen = openComments();
		ListView list = list(screen);
		// Polls for at most 15 seconds, advancing the main looper 100 ms and sleeping 20 ms per
		// pass until a row appears. On timeout the loop ends and the size check fails instead of
		// hanging.
		long end = System.currentTimeMillis() + 15000;
		while (rows(list).isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertEquals(1, rows(list).size());
		assertTrue(rows(list).toString(), rows(list).get(0).contains("办社保很快，工作人员很耐心。"));
	}

	@Test
	public void writtenCommentGoesOnTopAndBackToTheYellowPage() throws Exception {
		logIn();
		YellowPageDiscussActivity screen = openComments();
		// Counting first keeps the check relative. comments.get(before) is the new record only if
		// the store appends new records at the end of its list.
		int before = server.getStore().list("yellow_comments").size();
		write(screen, "周末也能办理");

		List<String> rows = rows(list(screen));
		assertTrue(rows.toString(), rows.get(0).contains("周末也能办理"));
		JsonArray comments = server.getStore().list("yellow_comments");
		assertEquals(before + 1, comments.size());
		assertEquals("31", comments.get(before).getAsJsonObject().get("target_id").getAsString());
		assertEquals("2", comments.get(before).getAsJsonObject().get("type").getAsString());

		screen.onBackPressed();
		assertEquals(201, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		// Defaulting to 0 makes a missing extra fail the check.
		assertEquals(1, result.getIntExtra("newCommentCount", 0));
	}

	@Test
	public void forbiddenUserCannotComment() throws Exception {
		stored("users", "id", "1").addProperty("forbid", 1);
		logIn();
		YellowPageDiscussActivity screen = openComments();
		int before = server.getStore().list("yellow_comments").size();
		write(screen, "周末也能办理");
		assertEquals(screen.getString(R.string.forbid_tip), ShadowToast.getTextOfLatestToast());
		// The toast alone is not enough: the store must also keep its old size, so nothing was
		// saved.
		assertEquals(before, server.getStore().list("yellow_comments").size());
	}
}
