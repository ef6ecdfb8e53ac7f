/*
 * Covers post search. The search helper opens the screen, types a keyword and taps the search
 * label, then settles so the result list has loaded. The tests read the result count label and the
 * rows the list adapter draws.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Searching the posts by a word of their title or text.
 */
public class ForumSearchPostActivityTest extends ForumScreenTest {

	/**
	 * An empty keyword is passed through as well, so the screen's own empty check is what gets
	 * exercised.
	 */
	private ForumSearchPostActivity search(String keyword) throws Exception {
		ForumSearchPostActivity screen = open(ForumSearchPostActivity.class);
		((EditText) screen.findViewById(R.id.et_search)).setText(keyword);
		click(screen.findViewById(R.id.tv_search_name));
		return screen;
	}

	@Test
	public void wordFindsThePostsHoldingIt() throws Exception {
		ForumSearchPostActivity screen = search("晚霞");
		TextView count = (TextView) screen.findViewById(R.id.tv_search_result_number);
		// Only one seeded post holds the word, so the count label reads one result.
		assertEquals("搜索结果共1条", count.getText().toString());
		List<String> rows = rows(screen.findViewById(R.id.pull_refresh_list));
		// Rows are matched by part of their text, because titles carry badge marks.
		assertTrue(find(rows, "老街的晚霞") >= 0);
		assertEquals(-1, find(rows, "周末去哪儿吃鱼丸？"));
	}

	@Test
	public void wordNoPostHoldsFindsNothing() throws Exception {
		ForumSearchPostActivity screen = search("滑雪");
		// When nothing matches, the count label is hidden rather than showing zero.
		assertEquals(View.GONE, screen.findViewById(R.id.tv_search_result_number).getVisibility());
		assertTrue(rows(screen.findViewById(R.id.pull_refresh_list)).isEmpty());
	}

	@Test
	public void emptyWordIsNotSearched() throws Exception {
		// An empty keyword only raises the toast, and the count label stays hidden because no
		// search ran.
		ForumSearchPostActivity screen = search("");
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.tv_search_result_number).getVisibility());
	}
}
