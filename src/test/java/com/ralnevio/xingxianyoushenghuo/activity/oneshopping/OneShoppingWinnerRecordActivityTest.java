/*
 * Opens the past terms of product 1 and checks that its only drawn term shows the winner and the
 * lucky number.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A product's past terms with their winners (the product detail's "往期揭晓").
 */
public class OneShoppingWinnerRecordActivityTest extends ScreenTest {

	@Test
	public void listsThePastTermsWithTheirWinners() throws Exception {
		// Product 1 is 智能电饭煲, whose drawn term 1 was won by 行闲小王 with 10000008.
		OneShoppingWinnerRecordActivity screen = open(OneShoppingWinnerRecordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OneShoppingWinnerRecordActivity.class)
						.putExtra(OneShoppingWinnerRecordActivity.KEY_PROID, "1"));
		List<String> rows = Rows.of(OneShoppingCommentActivityTest.list(screen, R.id.oneshop_winnerrecord_listview));
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("第1期") && rows.get(0).contains("行闲小王")
				&& rows.get(0).contains("10000008"));
	}
}
