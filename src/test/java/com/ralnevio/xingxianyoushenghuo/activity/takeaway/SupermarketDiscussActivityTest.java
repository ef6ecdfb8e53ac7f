/*
 * Opens the review screen for market 1016 through fromMarket and expects one review text, the
 * reviewer's name and the score label 5.0分 among the texts shown.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

/**
 * The reviews of a supermarket.
 */
public class SupermarketDiscussActivityTest extends TakeAwayScreenTest {

	@Test
	public void theMarketsReviewsAndScoresAreShown() throws Exception {
		SupermarketDiscussActivity screen = open(SupermarketDiscussActivity.class, fromMarket(1016));
		List<String> shown = texts(screen);
		assertTrue(shown.toString(), shown.contains("蔬菜很新鲜，鸡蛋个个完好。"));
		assertTrue(shown.contains("行闲小李"));
		assertTrue(shown.contains("5.0分"));
	}
}
