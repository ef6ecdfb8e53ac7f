/*
 * Opens the local news detail screen with an item id and checks what its web view loads, what the
 * comment box sends and where the share menu's comment entry leads. lastUrl reads the shadow web
 * view's last loaded URL, which holds either the page address or the javascript call made once a
 * comment is kept.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A local news item's page and the comments written under it.
 */
public class NewsdetailsActivityTest extends ClassifiedsScreenTest {

	/** Opens the item as the news list does: its id, and the item itself. */
	private NewsdetailsActivity openNews(String id) throws Exception {
		// The id goes in the "intent.detailId" extra; the screen is opened with this intent rather
		// than a bare one.
		return open(NewsdetailsActivity.class, intent(NewsdetailsActivity.class).putExtra("intent.detailId", id));
	}

	private static String lastUrl(NewsdetailsActivity screen) {
		return shadowOf((WebView) screen.findViewById(R.id.news_webView)).getLastLoadedUrl();
	}

	@Test
	public void detailLoadsTheItemsPage() throws Exception {
		NewsdetailsActivity screen = openNews("23");
		// The page address must end with the query naming 86 and the news id, and must be an https
		// address.
		assertTrue(lastUrl(screen), lastUrl(screen).endsWith("newsdetail.php?accid=86&newsid=23"));
		assertTrue(lastUrl(screen), lastUrl(screen).startsWith("https://"));
	}

	@Test
	public void commentIsKeptAndShownUnderThePage() throws Exception {
		logIn();
		NewsdetailsActivity screen = openNews("23");
		((EditText) screen.findViewById(R.id.discuss_input_tv)).setText("支持改造");
		click(screen, R.id.discuss_commit_tv);

		// The newest comment is taken as the last entry of the store's list; its type "3" is the
		// same 3 that the comments menu passes as comment_type below.
		JsonArray comments = server.getStore().list("yellow_comments");
		JsonObject comment = comments.get(comments.size() - 1).getAsJsonObject();
		assertEquals("3", comment.get("type").getAsString());
		assertEquals("23", comment.get("target_id").getAsString());
		assertEquals("支持改造", comment.get("content").getAsString());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// After a kept comment the input box is emptied and the comment is pushed into the page
		// through a javascript: URL carrying its text.
		assertEquals("", ((EditText) screen.findViewById(R.id.discuss_input_tv)).getText().toString());
		assertTrue(lastUrl(screen), lastUrl(screen).startsWith("javascript:setComment(") && lastUrl(screen).contains("支持改造"));
	}

	@Test
	public void commentsMenuOpensTheNewsComments() throws Exception {
		NewsdetailsActivity screen = openNews("21");
		// The share button opens a popup whose row "评论" starts the comments screen for this item.
		click(screen, R.id.iv_right_share);
		choose("评论");
		Intent comments = started(screen);
		assertEquals(YellowPageDiscussActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("21", comments.getStringExtra("shop_id"));
		assertEquals(3, comments.getIntExtra("comment_type", 0));
	}
}
