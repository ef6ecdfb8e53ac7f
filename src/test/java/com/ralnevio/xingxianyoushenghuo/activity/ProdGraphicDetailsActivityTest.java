/*
 * Gives product 18 two described pictures in the store, opens its detail, follows the
 * graphic-details link and counts the rows of the resulting list.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A product's graphic details (its described pictures), opened from its detail.
 */
public class ProdGraphicDetailsActivityTest extends ScreenTest {

	@Test
	public void showsOnePictureRowPerDescribedImage() throws Exception {
		JsonArray pictures = new JsonArray();
		for (String name : new String[] { "roupi.jpg", "baozhuang.jpg" }) {
			JsonObject picture = new JsonObject();
			// Each entry carries an image address plus width and height as strings.
			picture.addProperty("image", "http://127.0.0.1/" + name);
			picture.addProperty("width", "640");
			picture.addProperty("height", "480");
			pictures.add(picture);
		}
		// Added before the detail opens, so the product loaded from the store already carries
		// them.
		server.getStore().find("products", "id", "18").add("image_desc", pictures);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProdDetailsActivity.class);
		intent.putExtra(ProdDetailsActivity.PROD_ID_KEY, "18");
		ProdDetailsActivity detail = open(ProdDetailsActivity.class, intent);
		detail.findViewById(R.id.look_graphic_details_tv).performClick();
		ProdGraphicDetailsActivity screen = open(ProdGraphicDetailsActivity.class,
				shadowOf(detail).getNextStartedActivity());

		ListView list = (ListView) screen.findViewById(R.id.prod_graphic_details_list);
		// Two entries give two rows: one row per described picture.
		assertEquals(2, list.getAdapter().getCount());
	}
}
