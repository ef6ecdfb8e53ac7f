/*
 * Opens the comments screen the way the one-yuan product detail does: it opens the detail for a
 * product, clicks its past-shares menu, and opens the intent that click started. It checks the
 * single comment listed for product 1 and the empty page for product 3. The list helper unwraps a
 * PullToRefreshListView by id and is shared with the comment detail test.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The winners' comments on a product, as the product detail opens them.
 */
public class OneShoppingCommentActivityTest extends ScreenTest {

	/** The comments screen as the product detail's "往期晒单" opens it. */
	private OneShoppingCommentActivity openFromDetail(String prodId) throws Exception {
		OneShoppingDetailActivity detail = open(OneShoppingDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OneShoppingDetailActivity.class)
						.putExtra(OneShoppingDetailActivity.KEY_ID, prodId));
		detail.findViewById(R.id.one_shopping_detail_old_menu_ll).performClick();
		// Opening the intent the detail actually started, rather than building one, keeps the test
		// on the extras the detail really passes.
		return open(OneShoppingCommentActivity.class, shadowOf(detail).getNextStartedActivity());
	}

	static ListView list(android.app.Activity screen, int id) {
		return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
	}

	@Test
	public void listsTheWinnersCommentsOnTheProduct() throws Exception {
		OneShoppingCommentActivity screen = openFromDetail("1");
		// startsWith requires the name, time and text to lead the row but allows more text after
		// them; the row is also the failure message.
		List<String> rows = Rows.of(list(screen, R.id.one_shopping_comment_listview));
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("行闲小王 2024-06-05 18:20:00 第一次中奖，电饭煲已收到，煮饭很香！"));
	}

	@Test
	public void productWithoutCommentsShowsTheEmptyPage() throws Exception {
		OneShoppingCommentActivity screen = openFromDetail("3");
		// With no comments the empty layout is visible and the list is gone.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.emptylayout).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.one_shopping_comment_listview).getVisibility());
	}
}
