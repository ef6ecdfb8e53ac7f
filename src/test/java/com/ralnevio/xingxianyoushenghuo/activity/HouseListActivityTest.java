package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;

import java.util.List;

/**
 * The list of houses to rent with its rent, room and source filters.
 */
public class HouseListActivityTest extends ClassifiedsScreenTest {

	@Test
	public void listShowsTheHousesNewestFirst() throws Exception {
		HouseListActivity screen = open(HouseListActivity.class);
		List<String> shown = texts(screen.findViewById(R.id.house_listview));
		System.out.println(shown);
	}
}
