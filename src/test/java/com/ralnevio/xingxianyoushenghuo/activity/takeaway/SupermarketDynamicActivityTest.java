/*
 * Opens the news screen of market 1014 and checks the texts it lists.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

/**
 * The news a supermarket posts.
 */
public class SupermarketDynamicActivityTest extends TakeAwayScreenTest {

	@Test
	public void theMarketsNewsIsListed() throws Exception {
		SupermarketDynamicActivity screen = open(SupermarketDynamicActivity.class, fromMarket(1014));
		List<String> shown = texts(screen);
		assertTrue(shown.toString(), shown.contains("周末水果特价"));
		// This title must be absent, so a screen that lists more posts than it should fails as
		// well.
		assertFalse(shown.contains("端午节正常营业"));
	}
}
