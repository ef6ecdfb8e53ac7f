/*
 * Opens the used-item detail by id through the "intent.detailId" extra and checks the fields shown
 * and the read count stored on the server. It also checks the empty screen and toast for an
 * unknown id, and collecting and uncollecting, through collection, which scans the server's
 * collections for user 1.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The detail of a used item: what it shows, its read count, collecting it.
 */
public class UsedDetailActivityTest extends ClassifiedsScreenTest {

	private UsedDetailActivity openUsed(String id) throws Exception {
		// The id travels as a String extra under "intent.detailId".
		return open(UsedDetailActivity.class, intent(UsedDetailActivity.class).putExtra("intent.detailId", id));
	}

	@Test
	public void detailShowsTheItemAndCountsTheVisit() throws Exception {
		UsedDetailActivity screen = openUsed("63");
		assertEquals("八成新笔记本电脑", text(screen, R.id.used_detail_title));
		assertEquals("¥1800.00", text(screen, R.id.used_detail_price));
		assertEquals("八成新", text(screen, R.id.used_detail_new_or_old));
		assertEquals("数码/电脑", text(screen, R.id.used_detail_type));
		assertEquals("2024-05-19", text(screen, R.id.used_detail_create_time));
		assertEquals("9人浏览", text(screen, R.id.used_detail_read_count));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.used_detail_from_person).getVisibility());
		// The stored read count must match the 9 shown, so the count the screen displays is the
		// server's count after this visit.
		assertEquals(9, stored("used_goods", "id", "63").get("readcount").getAsInt());
	}

	@Test
	public void unknownItemShowsTheServersReason() throws Exception {
		UsedDetailActivity screen = openUsed("99");
		assertEquals("二手信息不存在", ShadowToast.getTextOfLatestToast());
		// With no item loaded, the title stays empty, and the call and arrow taps below start
		// nothing.
		assertEquals("", text(screen, R.id.used_detail_title));
		click(screen, R.id.used_detail_call_ll);
		click(screen, R.id.used_detail_img_arrow);
		assertNull(started(screen));
	}

	@Test
	public void collectButtonCollectsAndTakesBack() throws Exception {
		// Logging in first makes the collection belong to user 1, the user collection() looks for.
		logIn();
		UsedDetailActivity screen = openUsed("62");
		click(screen, R.id.used_detail_collection_ll);
		assertEquals("已收藏", text(screen, R.id.used_detail_collection_tv));
		assertNotNull(collection("7", "62"));

		// A second tap takes the collection back: the label returns to 收藏 and the record is gone.
		click(screen, R.id.used_detail_collection_ll);
		assertEquals("收藏", text(screen, R.id.used_detail_collection_tv));
		assertNull(collection("7", "62"));
	}

	private JsonObject collection(String type, String itemId) {
		// Scans every collection record; fields are compared as strings, so numeric and text ids
		// both match.
		for (JsonElement e : server.getStore().list("collections")) {
			JsonObject c = e.getAsJsonObject();
			if ("1".equals(c.get("user_id").getAsString()) && type.equals(c.get("type").getAsString())
					&& itemId.equals(c.get("item_id").getAsString())) {
				// Gives the first record of user 1 with this type and item, or null below when
				// none matches.
				return c;
			}
		}
		return null;
	}
}
