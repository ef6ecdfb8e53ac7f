/*
 * Opens the result screen for term 4 with its id as the only extra and checks the texts of the
 * winner, the shares taken and the lucky number.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The result of one term (揭晓详情).
 */
public class OneShoppingEndDetailsActivityTest extends ScreenTest {

	/**
	 * The intent carries only KEY_TERM_ID, so the screen loads everything else from the server by
	 * that id.
	 */
	private OneShoppingEndDetailsActivity openTerm(String termId) throws Exception {
		return open(OneShoppingEndDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OneShoppingEndDetailsActivity.class)
						.putExtra(OneShoppingEndDetailsActivity.KEY_TERM_ID, termId));
	}

	@Test
	public void drawnTermShowsItsWinnerAndLuckyNumber() throws Exception {
		OneShoppingEndDetailsActivity screen = openTerm("4");
		assertTrue(texts(screen).toString(), texts(screen).containsAll(Arrays.asList("(第1期)电影票两张", "已揭晓",
				"获得者: 行闲小李", "本期参与: 3人次", "幸运号码: 10000004")));
	}
}
