/*
 * Opens the comments screen for product 1 directly and taps its first comment, then opens the
 * intent that tap starts. It checks that the detail shows the winner, the term, the count bought,
 * the winning number, the draw time and the comment text.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * One winner's comment, as a tap on a comment list opens it.
 */
public class OneShoppingCommentDetailActivityTest extends ScreenTest {

	/** Taps the first row of the list and opens what it starts. */
	private OneShoppingCommentDetailActivity tapFirst(android.app.Activity screen, ListView list) throws Exception {
		// Positions whose adapter item is null are skipped, so a leading row without data is not
		// tapped. The loop has no upper bound, so the list must hold at least one non-null item.
		int position = 0;
		while (list.getAdapter().getItem(position) == null) {
			position++;
		}
		// The row view is built from the adapter, and the same index is passed as both position
		// and id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent next = shadowOf(screen).getNextStartedActivity();
		return open(OneShoppingCommentDetailActivity.class, next);
	}

	private static void assertShowsTheComment(OneShoppingCommentDetailActivity detail) {
		List<String> texts = texts(detail);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("行闲小王", "(第1期)智能电饭煲", "本期购买:12人次",
				"中奖号码: 10000008", "揭晓时间: 2024-06-01 08:03:00", "第一次中奖，电饭煲已收到，煮饭很香！")));
	}

	@Test
	public void productsCommentOpensWithTheTermAndWinner() throws Exception {
		OneShoppingCommentActivity screen = open(OneShoppingCommentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OneShoppingCommentActivity.class)
						.putExtra(OneShoppingCommentActivity.KEY_PROID, "1"));
		assertShowsTheComment(tapFirst(screen, OneShoppingCommentActivityTest.list(screen,
				R.id.one_shopping_comment_listview)));
	}
}
