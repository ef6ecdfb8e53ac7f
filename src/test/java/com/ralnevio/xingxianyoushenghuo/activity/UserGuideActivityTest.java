/*
 * Drives the three-page first-run guide through its ViewPager. The go button on the last page
 * opens MainActivity, clears the first-open flag and finishes the guide. Before the last page the
 * button is hidden and a click on it does nothing.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.AccountScreenTest;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;

/**
 * The first-run guide: three pages, the go button on the last one takes the user to the main
 * screen and the guide isn't shown again.
 */
public class UserGuideActivityTest extends AccountScreenTest {

	private boolean firstOpen() {
		// The flag lives in the splash preferences under the HTTP cache path plus "_first_open"
		// and reads true when it is unset.
		return app().getSplashPreference(app()).getBoolean(app().getHttpCachePath() + "_first_open", true);
	}

	@Test
	public void lastPageGoButtonOpensMainAndEndsFirstOpen() throws Exception {
		UserGuideActivity guide = open(UserGuideActivity.class);
		((ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(2);
		// Lets the page change take effect before the button's visibility is read.
		settle();
		View go = guide.findViewById(R.id.splash_btn_go);
		assertEquals(View.VISIBLE, go.getVisibility());
		go.performClick();
		assertEquals(MainActivity.class.getName(), startedClass(guide));
		// After go, the flag is stored as false, so the guide is not shown again.
		assertFalse(firstOpen());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void goButtonIsHiddenAndDoesNothingBeforeTheLastPage() throws Exception {
		UserGuideActivity guide = open(UserGuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		pager.setCurrentItem(2);
		// Going to the last page and back again checks that the button is hidden again, not only
		// that it starts hidden.
		pager.setCurrentItem(1);
		settle();
		View go = guide.findViewById(R.id.splash_btn_go);
		assertEquals(View.GONE, go.getVisibility());
		go.performClick();
		assertNull(startedClass(guide));
		// The hidden button starts nothing and leaves the first-open flag true.
		assertTrue(firstOpen());
	}
}
