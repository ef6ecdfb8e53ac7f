/*
 * Drives the house-to-rent publish screen the way a user would and checks what reaches the test
 * server's store and its uploads. fill() works through each part of the form in turn: the album
 * popup and pickPhoto for the photo, the village picker, two HouseChooseActivity pickers opened
 * with openPicker and answered with answer, the two editor rows answered directly, then the plain
 * fields, one equipment tile and the check box. Each test logs in, counts the stored houses,
 * presses the title bar's right button and compares the count afterwards.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing a house to rent: the form, its pickers (photos, village, renovation, orientation),
 * the upload of the photos and the house the server keeps.
 */
public class HousePublishActivityTest extends ClassifiedsScreenTest {

	/**
	 * Sets the text straight into the field, with no click and no settle, so nothing queued on the
	 * main looper runs until the next click.
	 */
	private void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Answers the editor screen the row started (title 607, description 300) as it does. */
	private void write(Activity screen, int row, int resultCode, String key, String text) throws Exception {
		// The row's click starts the editor for a result; the test never opens the editor and
		// answers the request itself, so the result code and extra key must be the ones the
		// publish screen expects for that row.
		click(screen, row);
		Intent editor = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(editor, resultCode, new Intent().putExtra(key, text));
	}

	/**
	 * Used by the renovation and orientation rows, which both open HouseChooseActivity with its
	 * choices under provice_list. The order matters: openPicker only peeks at the pending request,
	 * and answer then takes it off the queue.
	 */
	private void chooseIn(HousePublishActivity screen, int row, String name) throws Exception {
		click(screen, row);
		HouseChooseActivity choose = openPicker(screen, HouseChooseActivity.class);
		clickRow((ListView) choose.findViewById(R.id.provice_list), name);
		answer(screen, choose);
	}

	/** Fills the whole form as a user does, with one photo. */
	private void fill(HousePublishActivity screen) throws Exception {
		// The add-photo button opens a popup; its album entry starts the picker that pickPhoto
		// then answers with a fresh temporary file.
		click(screen, R.id.house_publish_upload_img);
		popup().getContentView().findViewById(R.id.publish_choose_pic_album).performClick();
		pickPhoto(screen);
		click(screen, R.id.house_publish_village_ll);
		HouseVillageActivity villages = openPicker(screen, HouseVillageActivity.class);
		// The village list is a pull-to-refresh wrapper, so the rows are read and tapped on the
		// list returned by getRefreshableView.
		clickRow(((PullToRefreshListView) villages.findViewById(R.id.provice_list))
				.getRefreshableView(), "西湖新村");
		answer(screen, villages);
		chooseIn(screen, R.id.house_publish_renovation_type_ll, "精装修");
		chooseIn(screen, R.id.house_publish_orientation_ll, "南北");
		write(screen, R.id.house_publish_title_ll, 607, "house_publish_title", "西湖边两室出租");
		write(screen, R.id.house_publish_description_ll, 300, "content", "近公园，采光好。");
		type(screen, R.id.house_publish_rent_et, "2800");
		type(screen, R.id.house_publish_room_et, "2");
		type(screen, R.id.house_publish_hall_et, "1");
		type(screen, R.id.house_publish_bathroom_et, "1");
		type(screen, R.id.house_publish_bet_et, "1");
		type(screen, R.id.house_publish_pay_et, "3");
		type(screen, R.id.house_publish_area_et, "80");
		type(screen, R.id.house_publish_floor_et, "4");
		type(screen, R.id.house_publish_floor_sum_et, "7");
		type(screen, R.id.house_publish_link_man_et, "王先生");
		// The equipment tile is tapped through the grid's own adapter and item click, as a user's
		// tap reaches it.
		clickRow((AdapterView<?>) screen.findViewById(R.id.house_publish_equipment_gridview), "冰箱");
		((CheckBox) screen.findViewById(R.id.check_iv)).setChecked(true);
	}

	@Test
	public void filledFormPublishesTheHouseWithItsPhoto() throws Exception {
		logIn();
		int before = server.getStore().list("houses").size();
		HousePublishActivity screen = open(HousePublishActivity.class);
		fill(screen);

		// Photo uploads run on their own threads, so the test keeps the looper running until the
		// screen finishes, for 20 s at most.
		click(screen, R.id.tv_right);
		settleUntil(screen::isFinishing);

		// Exactly one new house must be stored, so the single tap on publish must not send the
		// item twice.
		assertEquals(before + 1, server.getStore().list("houses").size());
		JsonObject house = stored("houses", "title", "西湖边两室出租");
		assertNotNull(house);
		assertEquals("3", house.get("village_id").getAsString());
		assertEquals("2800", house.get("rent").getAsString());
		assertEquals("3", house.get("renovation_type").getAsString());
		assertEquals("8", house.get("orientation").getAsString());
		assertEquals("3", house.get("equipment").getAsString());
		assertEquals("1", house.get("user_id").getAsString());
		String image = house.get("image").getAsString();
		// The stored image name starts with "thb_" and is also the file name under the upload path
		// checked on the next line.
		assertTrue(image, image.startsWith("thb_"));
		assertNotNull(uploads.getFile("upload/86/share/" + image));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("发布成功,获得2经验,获得5积分", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPhotoThatFailsToUploadStopsThePublish() throws Exception {
		logIn();
		int before = server.getStore().list("houses").size();
		HousePublishActivity screen = open(HousePublishActivity.class);
		fill(screen);
		// The first photo's file is deleted before publishing, so its upload cannot succeed; the
		// helper still waits for the second photo's upload and 3 s more.
		publishWithTheFirstPhotoGone(screen, R.id.house_publish_upload_img, () -> screen.imgGridAdapter, screen.images);

		// After that wait the upload-failure toast must be the latest, no house may be stored and
		// the screen must stay open.
		assertEquals(screen.getString(R.string.exception_toast_upload_img_fail), ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.getStore().list("houses").size());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void withoutAPhotoNothingIsSent() throws Exception {
		logIn();
		int before = server.getStore().list("houses").size();
		HousePublishActivity screen = open(HousePublishActivity.class);
		// click settles once, so the missing-photo toast can be checked straight afterwards, with
		// no house sent.
		click(screen, R.id.tv_right);
		assertEquals(screen.getString(R.string.toast_house_publish_add_img), ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.getStore().list("houses").size());
	}
}
