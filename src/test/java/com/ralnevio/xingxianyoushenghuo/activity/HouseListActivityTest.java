/*
 * Tests the rental house list over the four houses in the classifieds store. Rows are read as text
 * from the ListView inside the pull-to-refresh view, for example "title | area | rooms-size |
 * ¥rent". The tests use three filters: rent, room type and source. Each is set by clicking its
 * header and choosing a popup entry by its label. Filters combine, and when nothing is left the
 * list is hidden and the empty layout shows. Tapping a row opens HouseDetailActivity with that
 * house's id.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The list of houses to rent with its rent, room and source filters.
 */
public class HouseListActivityTest extends ClassifiedsScreenTest {

	/**
	 * The adapter lives on the inner ListView, not on the pull-to-refresh wrapper.
	 */
	private static ListView list(HouseListActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.house_listview)).getRefreshableView();
	}

	@Test
	public void listShowsEveryHouseNewestFirst() throws Exception {
		HouseListActivity screen = open(HouseListActivity.class);
		List<String> rows = rows(list(screen));
		assertEquals(4, rows.size());
		// The message argument shows the actual first row if the check fails.
		assertTrue(rows.get(0), rows.get(0).startsWith("万达华府合租主卧"));
		// House 51 is the oldest and is therefore last in newest-first order.
		assertEquals("东街口两室一厅精装出租 | 鼓楼区东街口 | 2室-78平米 | ¥2500", rows.get(3));
	}

	@Test
	public void rentFilterKeepsTheHousesOfThatRent() throws Exception {
		HouseListActivity screen = open(HouseListActivity.class);
		click(screen, R.id.house_sort_money_rl);
		choose("2000-3000元");
		// The header label changes to the chosen band.
		assertEquals("2000-3000元", ((TextView) screen.findViewById(R.id.house_sort_rent_tv)).getText().toString());
		// Only the ¥2500 house falls inside the 2000-3000 band.
		assertEquals(Arrays.asList("东街口两室一厅精装出租 | 鼓楼区东街口 | 2室-78平米 | ¥2500"), rows(list(screen)));
	}

	@Test
	public void roomAndSourceFiltersCombineUpToTheEmptyNotice() throws Exception {
		HouseListActivity screen = open(HouseListActivity.class);
		click(screen, R.id.house_sort_room_type_rl);
		choose("三室");
		assertEquals(1, rows(list(screen)).size());
		assertTrue(rows(list(screen)).get(0).startsWith("西湖新村三室两厅南北通透"));

		// The three-room filter stays on while the source filter is added.
		click(screen, R.id.house_sort_from_rl);
		choose("中介");
		// No three-room house comes from an agency, so no row is left.
		assertEquals(0, rows(list(screen)).size());
		// With no rows the list view is hidden rather than left blank.
		assertEquals(View.GONE, screen.findViewById(R.id.house_listview).getVisibility());
		assertTrue(texts(screen.findViewById(R.id.empty_layout)).contains("抱歉,暂无数据!"));
	}

	@Test
	public void tappingAHouseOpensItsDetail() throws Exception {
		HouseListActivity screen = open(HouseListActivity.class);
		// clickRow finds the row by its title text.
		clickRow(list(screen), "台江万达单身公寓");
		Intent detail = started(screen);
		assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
		// House 52's id reaches the detail screen as a string under "intent.detailId".
		assertEquals("52", detail.getStringExtra("intent.detailId"));
	}
}
