/*
 * Tests the local-news screen, which shows one tab per news category and lists the chosen
 * category's news. The first tab's three items come in a fixed order, and tapping one starts the
 * detail screen with its id. Tapping the "便民通知" tab lists only that category. Removing every news
 * item of type "2" from the store leaves that tab empty, so the empty notice appears.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;

import java.util.List;

/**
 * The local news: a tab per category of the system info, the news of the chosen one.
 */
public class NewsLocalActivityTest extends ClassifiedsScreenTest {

	private static ListView list(NewsLocalActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.news_pull_list)).getRefreshableView();
	}

	@Test
	public void firstTabListsItsNewsTopFirstAndOpensOne() throws Exception {
		NewsLocalActivity screen = open(NewsLocalActivity.class);
		List<String> rows = rows(list(screen));
		assertEquals(3, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("城区主干道夜间施工通告"));
		assertTrue(rows.get(1), rows.get(1).contains("老城区改造第二期启动"));
		assertTrue(rows.get(2), rows.get(2).contains("端午龙舟赛报名开始"));

		// Tapping the second row starts NewsdetailsActivity with that item's id, "23", in the
		// "intent.detailId" extra.
		clickRow(list(screen), "老城区改造第二期启动");
		Intent detail = started(screen);
		assertEquals(NewsdetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("23", detail.getStringExtra("intent.detailId"));
	}

	@Test
	public void anotherTabShowsItsOwnNews() throws Exception {
		NewsLocalActivity screen = open(NewsLocalActivity.class);
		// The tab is found by its text inside the title strip, not by its position.
		clickText(screen.findViewById(R.id.rlv_title_name), "便民通知");
		List<String> rows = rows(list(screen));
		assertEquals(2, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("本周六小区停水通知"));
	}

	@Test
	public void aTabWithoutNewsShowsTheEmptyNotice() throws Exception {
		JsonArray news = server.getStore().list("news");
		// The loop runs from the end so that removing an item does not shift the indexes still to
		// be checked.
		for (int i = news.size() - 1; i >= 0; i--) {
			if ("2".equals(news.get(i).getAsJsonObject().get("type").getAsString())) {
				news.remove(i);
			}
		}
		NewsLocalActivity screen = open(NewsLocalActivity.class);
		clickText(screen.findViewById(R.id.rlv_title_name), "便民通知");
		// Only type "2" items were removed, and this tab ends up empty, which shows it draws from
		// that type.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_layout).getVisibility());
		assertTrue(texts(screen.findViewById(R.id.empty_layout)).contains("抱歉,暂无新闻资讯!"));
	}
}
