/*
 * Tests the job offer list with the helpers of ClassifiedsScreenTest: rows, clickRow, started,
 * click and choose. The first test checks the order of offers and the detail intent opened for one
 * of them. The second picks a category and then a time filter; the two filters add up, so the list
 * narrows and then shows its empty notice.
 */
package com.ralnevio.xingxianyoushenghuo.activity.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.ClassifiedsScreenTest;

import org.junit.Test;

import java.util.List;

/**
 * The job offers with their category and time filters.
 */
public class RecruitListActivityTest extends ClassifiedsScreenTest {

	/**
	 * The list inside the pull-to-refresh wrapper, whose rows the helpers read.
	 */
	private static ListView list(RecruitListActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.recruit_listview)).getRefreshableView();
	}

	@Test
	public void listShowsTheTopOfferFirstAndOpensOne() throws Exception {
		RecruitListActivity screen = open(RecruitListActivity.class);
		List<String> rows = rows(list(screen));
		assertEquals(3, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("招聘后厨帮工2名"));
		assertTrue(rows.get(1), rows.get(1).contains("服务员（可兼职）"));

		// The row is found by its text, and the detail screen it starts must carry offer id "2".
		clickRow(list(screen), "门店销售员");
		Intent detail = started(screen);
		assertEquals(RecruitdetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra(RecruitdetailActivity.KEY_ID));
	}

	@Test
	public void categoryKeepsItsOffersAndNoRecentOfferShowsTheNotice() throws Exception {
		RecruitListActivity screen = open(RecruitListActivity.class);
		click(screen, R.id.recruit_sort_catory_rl);
		choose("餐饮");
		assertEquals("餐饮", ((TextView) screen.findViewById(R.id.recruit_sort_catory_tv)).getText().toString());
		// The 餐饮 category keeps 2 of the 3 offers.
		assertEquals(2, rows(list(screen)).size());

		click(screen, R.id.recruit_sort_time_rl);
		// 今天 is applied on top of 餐饮, and neither of those 2 offers is recent enough, so the list
		// empties and the notice shows.
		choose("今天");
		assertEquals(0, rows(list(screen)).size());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_layout).getVisibility());
		assertTrue(texts(screen.findViewById(R.id.empty_layout)).contains("抱歉,该分类下暂无数据!"));
	}
}
