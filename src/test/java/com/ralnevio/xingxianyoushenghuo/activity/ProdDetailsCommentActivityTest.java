/*
 * Opens product 11's detail, follows its more-comments link into ProdDetailsCommentActivity and
 * reads the rows of its pull-to-refresh list and the screen's score texts.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.AdapterRows;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * All the comments on a product, opened from its detail.
 */
public class ProdDetailsCommentActivityTest extends ScreenTest {

	@Test
	public void moreCommentsListsTheProductsCommentsLatestFirst() throws Exception {
		// No WHERE_COME_IN extra is given here, only the product id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProdDetailsActivity.class);
		intent.putExtra(ProdDetailsActivity.PROD_ID_KEY, "11");
		ProdDetailsActivity detail = open(ProdDetailsActivity.class, intent);
		detail.findViewById(R.id.more_comment_tv).performClick();
		ProdDetailsCommentActivity screen = open(ProdDetailsCommentActivity.class,
				shadowOf(detail).getNextStartedActivity());

		// Each row joins the commenter, the time, the score and the text; the later comment comes
		// first.
		assertEquals(Arrays.asList("行闲小王 2024-05-25 12:05:00 8分 味道正宗，送得稍慢。",
				"行闲小李 2024-05-12 19:20:00 9分 鱼丸很弹牙，下次还买。"),
				AdapterRows.of(((PullToRefreshListView) screen.findViewById(R.id.pull_to_comment_view)).getRefreshableView()));
		// the average scores out of 10 of the comments
		assertTrue(texts(screen).containsAll(Arrays.asList("质量不错(9.00)", "物流速度快(7.00)")));
	}
}
