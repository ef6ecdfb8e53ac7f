package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;

import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;

/**
 * "My issues" of the mine tab: the way to the user's used items and houses.
 */
public class MyIssueActivityTest extends ClassifiedsScreenTest {

	@Test
	public void entriesOpenTheUsersUsedItemsAndHouses() throws Exception {
		logIn();
		MyIssueActivity screen = open(MyIssueActivity.class);
		click(screen, R.id.my_used_item);
		// Each entry is checked right after its click, so each started screen is matched to the
		// entry that started it.
		assertEquals(MyUsedActivity.class.getName(), started(screen).getComponent().getClassName());
		click(screen, R.id.my_house_item);
		assertEquals(MyHouseActivity.class.getName(), started(screen).getComponent().getClassName());
	}
}
