/*
 * Drives the used-item publish screen as a user would and checks the item stored, its uploaded
 * photo and the list opened afterwards. fill() picks the photo through the album popup, the
 * district and condition through their pickers, and the category in two steps, where the
 * sub-category picker is started from the category picker; both are answered inner first. Then it
 * answers the title and description editors directly and types the plain fields. One test
 * publishes the full form; the other deletes the first photo's file before publishing.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing a used item: the form, its pickers (photo, district, condition, category in two
 * steps), the upload of the photo and the item the server keeps.
 */
public class UsedPublishActivityTest extends ClassifiedsScreenTest {

	/**
	 * Sets the text straight into the field with no settle, as in the house form.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Answers the editor request without opening the editor, so the result code and key must be
	 * those the publish screen expects for that row.
	 */
	private static void write(Activity screen, int row, int resultCode, String key, String text) throws Exception {
		click(screen, row);
		Intent editor = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(editor, resultCode, new Intent().putExtra(key, text));
	}

	/**
	 * Each of the pickers used here shows its choices in a list under provice_list.
	 */
	private static ListView choices(Activity picker) {
		return (ListView) picker.findViewById(R.id.provice_list);
	}

	/** Fills the whole form as a user does, with one photo. */
	private void fill(UsedPublishActivity screen) throws Exception {
		click(screen, R.id.used_publish_upload_img);
		popup().getContentView().findViewById(R.id.publish_choose_pic_album).performClick();
		pickPhoto(screen);
		click(screen, R.id.used_publish_address_ll);
		UsedpublishChooseActivity districts = openPicker(screen, UsedpublishChooseActivity.class);
		clickRow(choices(districts), "台江区");
		answer(screen, districts);
		click(screen, R.id.used_publish_new_or_old_ll);
		HouseChooseActivity condition = openPicker(screen, HouseChooseActivity.class);
		// The condition is chosen by its row text "9", which is also the value expected in the
		// stored item's old field.
		clickRow(choices(condition), "9");
		answer(screen, condition);
		click(screen, R.id.used_publish_type_ll);
		UsedFirstSortListActivity categories = openPicker(screen, UsedFirstSortListActivity.class);
		clickRow(choices(categories), "数码");
		// The sub-category picker is started by the category picker, so its request is read from
		// that activity rather than from the publish screen.
		UsedSecondSortListActivity subCategories = openPicker(categories, UsedSecondSortListActivity.class);
		clickRow(choices(subCategories), "手机");
		// The sub-category result goes back to the category picker first, which then finishes with
		// its own result for the publish screen; the reverse order would leave no result to hand
		// on.
		answer(categories, subCategories);
		answer(screen, categories);
		// The label joins the category and sub-category names with a slash.
		assertEquals("数码/手机", ((TextView) screen.findViewById(R.id.used_publish_type_tv)).getText().toString());
		write(screen, R.id.used_publish_title_ll, 607, "house_publish_title", "九成新平板电脑");
		write(screen, R.id.used_publish_description_ll, 300, "content", "屏幕无划痕。");
		type(screen, R.id.used_publish_price_et, "900");
		type(screen, R.id.used_publish_pre_price_et, "2400");
		type(screen, R.id.used_publish_link_man_et, "王先生");
		((CheckBox) screen.findViewById(R.id.check_iv)).setChecked(true);
	}

	@Test
	public void filledFormPublishesTheItemAndOpensItsCategory() throws Exception {
		logIn();
		UsedPublishActivity screen = open(UsedPublishActivity.class);
		fill(screen);

		click(screen, R.id.tv_right);
		// Uploads run on their own threads, so the looper runs until the screen finishes, 20 s at
		// most.
		settleUntil(screen::isFinishing);

		JsonObject used = stored("used_goods", "title", "九成新平板电脑");
		assertNotNull(used);
		assertEquals("2", used.get("district_id").getAsString());
		assertEquals("9", used.get("old").getAsString());
		// Parent 1 and type 11 are the same pair the category list is then opened with in
		// intent.parentId.
		assertEquals("1", used.get("parent_id").getAsString());
		assertEquals("11", used.get("type_id").getAsString());
		assertEquals("900", used.get("price").getAsString());
		assertNotNull(uploads.getFile("upload/86/share/" + used.get("image").getAsString()));
		// The success toast must be the latest one shown.
		assertEquals("发布成功, 获得3个积分", ShadowToast.getTextOfLatestToast());
		Intent list = started(screen);
		assertEquals(UsedListActivity.class.getName(), list.getComponent().getClassName());
		assertArrayEquals(new int[] { 1, 11 }, list.getIntArrayExtra("intent.parentId"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aPhotoThatFailsToUploadStopsThePublish() throws Exception {
		logIn();
		int before = server.getStore().list("used_goods").size();
		UsedPublishActivity screen = open(UsedPublishActivity.class);
		fill(screen);
		// With the first photo's file gone, the helper presses publish and runs the looper for the
		// second upload and 3 s more.
		publishWithTheFirstPhotoGone(screen, R.id.used_publish_upload_img, () -> screen.imgGridAdapter, screen.images);

		assertEquals(screen.getString(R.string.exception_toast_upload_img_fail), ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.getStore().list("used_goods").size());
		// No item is stored and the screen stays open after the failure toast.
		assertFalse(screen.isFinishing());
	}
}
