/*
 * Logs in, opens the list of the user's own comments and checks that its single row shows the
 * term, the shares bought and the comment text.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Test;

import java.util.List;

/**
 * The comments a user wrote on terms won.
 */
public class OneShoppingMyCommentActivityTest extends ScreenTest {

	@Test
	public void listsTheUsersOwnComments() throws Exception {
		// The comments listed belong to the logged-in user, so without a login the seeded comment
		// would not be found.
		logIn();
		OneShoppingMyCommentActivity screen = open(OneShoppingMyCommentActivity.class);
		List<String> rows = Rows.of(OneShoppingCommentActivityTest.list(screen, R.id.one_shopping_mycomment_listview));
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("(第1期)智能电饭煲 本期购买:12人次"));
		assertTrue(rows.get(0), rows.get(0).contains("第一次中奖，电饭煲已收到，煮饭很香！"));
	}
}
