/*
 * Tests a board's post list, opened with the board object from board(id). It covers the order of
 * posts by time and by replies, the digest filter, the header totals and the moderator controls.
 * row() builds the view of one post so tests can press its delete or bar button, and the moderator
 * tests check both the screen and the forum_posts and forum_forbids records.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;

import java.util.List;

/**
 * A board's post list: its posts in the chosen order, the digests, and the moderator's buttons.
 */
public class ForumPostMainActivityTest extends ForumScreenTest {

	private ForumPostMainActivity openBoard(int id) throws Exception {
		Intent intent = intent(ForumPostMainActivity.class);
		intent.putExtra(ForumPostMainActivity.FORUM_POST_INTRODUCE, board(id));
		return open(ForumPostMainActivity.class, intent);
	}

	/** The row of the list's post at position, as the list shows it. */
	private static View row(ForumPostMainActivity screen, int position) {
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.post_pull_list)).getRefreshableView();
		// Header views come first in the list's adapter, so the post position is offset by their
		// count. The row is built fresh, with no view to recycle.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	@Test
	public void boardShowsItsPostsNewestFirstWithItsTotals() throws Exception {
		ForumPostMainActivity screen = openBoard(1);
		List<String> texts = rows(screen.findViewById(R.id.post_pull_list));
		int vote = find(texts, "周末聚餐吃什么？");
		int post = find(texts, "周末去哪儿吃鱼丸？");
		// Newest first means the vote must sit above the post, and 小区停车位出租 from board 2 must not
		// appear.
		assertTrue(vote >= 0 && post > vote);
		assertEquals(-1, find(texts, "小区停车位出租"));
		assertEquals("帖子 3", text(screen, R.id.tz_number_tv));
		// Board 1 totals 3 posts and 3 replies.
		assertEquals("回复 3", text(screen, R.id.browse_number_tv));
	}

	@Test
	public void hotOrderPutsTheMostRepliedFirst() throws Exception {
		ForumPostMainActivity screen = openBoard(1);
		click(screen.findViewById(R.id.rlayout_red));
		List<String> texts = rows(screen.findViewById(R.id.post_pull_list));
		int post = find(texts, "周末去哪儿吃鱼丸？");
		int vote = find(texts, "周末聚餐吃什么？");
		// The hot tab reverses the two: the post with more replies comes first.
		assertTrue(post >= 0 && vote > post);
	}

	@Test
	public void digestsOnlyAndABoardWithoutDigests() throws Exception {
		ForumPostMainActivity screen = openBoard(2);
		click(screen.findViewById(R.id.rlayout_essence));
		assertTrue(find(rows(screen.findViewById(R.id.post_pull_list)), "小区停车位出租") >= 0);
		screen = openBoard(1);
		click(screen.findViewById(R.id.rlayout_essence));
		assertEquals(-1, find(rows(screen.findViewById(R.id.post_pull_list)), "周末去哪儿吃鱼丸？"));
		// Board 1 has no digest, so its list empties and the empty-board text shows.
		assertTrue(texts(screen).contains("抱歉,该分类暂无帖子!"));
	}

	@Test
	public void moderatorSeesTheBarredCountAndDeletesAPost() throws Exception {
		moderate(2);
		logIn();
		ForumPostMainActivity screen = openBoard(2);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rlayout_banned).getVisibility());
		// Board 2 holds one bar, so its moderator sees the banned row showing 1.
		assertEquals("1", text(screen, R.id.banned_tv));
		click(row(screen, 0).findViewById(R.id.to_delete_tv));
		confirm();
		assertNull(record("forum_posts", "42"));
		assertEquals(-1, find(rows(screen.findViewById(R.id.post_pull_list)), "小区停车位出租"));
	}

	@Test
	public void moderatorBarsAnAuthorFromTheList() throws Exception {
		moderate(1);
		logIn();
		ForumPostMainActivity screen = openBoard(1);
		assertEquals(View.GONE, screen.findViewById(R.id.rlayout_banned).getVisibility());
		click(row(screen, 0).findViewById(R.id.to_shutup_tv));
		confirm();
		assertEquals("1", text(screen, R.id.banned_tv));
		// Barring row 0's author also flips row 1's button to 取消禁言, so both rows share that
		// author. The stored bar names user 2 in board 1.
		assertEquals("取消禁言", ((TextView) row(screen, 1).findViewById(R.id.to_shutup_tv)).getText().toString());
		assertEquals("2", store().find("forum_forbids", "type_id", "1").get("user_id").getAsString());
	}

	@Test
	public void readerGetsNoModeratorButtons() throws Exception {
		logIn();
		ForumPostMainActivity screen = openBoard(2);
		// A logged-in reader who does not moderate gets neither the per-row admin bar nor the
		// banned row.
		assertEquals(View.GONE, row(screen, 0).findViewById(R.id.llayout_admin).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.rlayout_banned).getVisibility());
	}
}
