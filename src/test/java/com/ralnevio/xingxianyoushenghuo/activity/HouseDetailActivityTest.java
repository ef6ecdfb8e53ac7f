/*
 * Opens the rental house detail screen with an "intent.detailId" string extra and checks it
 * against the house records in the classifieds store that ClassifiedsScreenTest sets up. The text
 * fields are checked against house 51, and the read count shown must match the stored readcount
 * after the screen opens. The menu on iv_right adds and then removes a collections row for user
 * "1" with type "6". An unknown id leaves the screen empty and inert, and the report button opens
 * ReportActivity for the house.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The detail of a house to rent: what it shows, its read count, collecting it.
 */
public class HouseDetailActivityTest extends ClassifiedsScreenTest {

	/**
	 * The id travels as a string extra under the key the list screen also uses.
	 */
	private HouseDetailActivity openHouse(String id) throws Exception {
		return open(HouseDetailActivity.class, intent(HouseDetailActivity.class).putExtra("intent.detailId", id));
	}

	@Test
	public void detailShowsTheHouseAndCountsTheVisit() throws Exception {
		HouseDetailActivity screen = openHouse("51");
		assertEquals("东街口两室一厅精装出租", text(screen, R.id.house_detail_title));
		assertEquals("2500元/月", text(screen, R.id.house_detail_rent));
		assertEquals("( 整租 )", text(screen, R.id.house_detail_rental_mode));
		assertEquals("2室1厅1卫", text(screen, R.id.house_detail_room_type));
		assertEquals("3/6层", text(screen, R.id.house_detail_floor));
		assertEquals("东街口花园", text(screen, R.id.house_detail_village));
		// Both the shown count and the stored readcount read 7 once the screen has opened.
		assertEquals("7人浏览", text(screen, R.id.house_detail_read_count));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.house_detail_from_middle).getVisibility());
		// House 51 has five features in the feature grid.
		assertEquals(5, ((GridView) screen.findViewById(R.id.house_detail_feature_gridview)).getAdapter().getCount());
		assertEquals(7, stored("houses", "id", "51").get("readcount").getAsInt());
	}

	@Test
	public void unknownHouseShowsTheServersReason() throws Exception {
		// The server's own message for id 99 is toasted, and the title stays empty.
		HouseDetailActivity screen = openHouse("99");
		assertEquals("房屋信息不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(screen, R.id.house_detail_title));
		// Taps on call and on the arrow must start nothing while no house is loaded.
		click(screen, R.id.house_detail_call_ll);
		click(screen, R.id.house_detail_img_arrow);
		assertNull(started(screen));
	}

	@Test
	public void menuCollectsTheHouseAndTakesItBack() throws Exception {
		logIn();
		HouseDetailActivity screen = openHouse("51");
		// iv_right opens a menu; choose picks the entry by its label, and the same menu offers
		// collecting again or taking it back.
		click(screen, R.id.iv_right);
		choose("收藏");
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(collection("6", "51"));

		click(screen, R.id.iv_right);
		choose("取消收藏");
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertNull(collection("6", "51"));
	}

	@Test
	public void reportOpensTheReportOfThisHouse() throws Exception {
		HouseDetailActivity screen = openHouse("52");
		click(screen, R.id.house_detail_report);
		Intent report = started(screen);
		assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
		// Report type 2 is the one used for houses.
		assertEquals("52", report.getStringExtra("report_id"));
		assertEquals(2, report.getIntExtra("report_type", 0));
	}

	/**
	 * Scans every collections row for one owned by user "1" with the given type and item id, and
	 * returns null when none matches. Values are compared through getAsString, so ids stored as
	 * JSON numbers or as strings both match.
	 */
	private JsonObject collection(String type, String itemId) {
		for (JsonElement e : server.getStore().list("collections")) {
			JsonObject c = e.getAsJsonObject();
			if ("1".equals(c.get("user_id").getAsString()) && type.equals(c.get("type").getAsString())
					&& itemId.equals(c.get("item_id").getAsString())) {
				return c;
			}
		}
		return null;
	}
}
