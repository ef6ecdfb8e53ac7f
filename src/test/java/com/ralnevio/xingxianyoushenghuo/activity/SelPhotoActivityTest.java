/*
 * Exercises the photo picker on a bucket of three generated pictures. The static pick list and
 * FlagConfig.selectedIndex outlive a test, so they are reset before and after each one; before
 * each test the picker is given room for two picks. Cells are built straight from the grid's
 * adapter and clicked. Picks land in PicSelectLists.SelectedPhotoList in click order, and
 * confirming returns RESULT_OK. When opened from user info instead, a tap starts the system crop
 * and the cropped bitmap comes back as Base64 text in the result.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.Pictures;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.config.FlagConfig;
import com.ralnevio.xingxianyoushenghuo.data.forum.ImageBucket;
import com.ralnevio.xingxianyoushenghuo.data.forum.SelpicImageItem;
import com.ralnevio.xingxianyoushenghuo.utils.PicSelectLists;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picking photos of a gallery bucket for a post (at most two here), or one for the avatar.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelPhotoActivityTest extends ScreenTest {

	/**
	 * The files' paths, filled before each test; index i is grid position i.
	 */
	private final String[] paths = new String[3];

	@Before
	public void bucketOfThreeAndRoomForTwo() throws Exception {
		for (int i = 0; i < paths.length; i++) {
			// Each picture is a real 60x40 blue PNG on disk, so the grid and the crop get files
			// that exist.
			paths[i] = Pictures.plain("photo" + i + ".png", 60, 40, Color.BLUE).getPath();
		}
		// The list is static and shared between screens; clearing it keeps picks from an earlier
		// test from using up the room.
		PicSelectLists.SelectedPhotoList.clear();
		// Room for two picks: the third tap in noMoreThanTheRoomLeftIsPicked is refused because of
		// this value.
		FlagConfig.selectedIndex = 2;
	}

	@After
	public void clearPicks() {
		PicSelectLists.SelectedPhotoList.clear();
		// Restores the room to 0 so later tests start from the default.
		FlagConfig.selectedIndex = 0;
	}

	/** The bucket screen as SelPicDictionaryActivity opens it; extras as the caller gave them. */
	private SelPhotoActivity openBucket(Intent intent) throws Exception {
		// Builds the bucket the screen expects, with each item's image and thumbnail pointing at
		// the same file.
		ImageBucket bucket = new ImageBucket();
		bucket.bucketName = "Camera";
		bucket.imageList = new ArrayList<SelpicImageItem>();
		for (String path : paths) {
			SelpicImageItem item = new SelpicImageItem();
			item.imagePath = path;
			item.thumbnailPath = path;
			bucket.imageList.add(item);
		}
		// setClass keeps any extras the caller already put, such as the from-user-info flag, and
		// only sets the target.
		intent.setClass(RuntimeEnvironment.getApplication(), SelPhotoActivity.class);
		intent.putExtra("ImageBucket", bucket);
		return open(SelPhotoActivity.class, intent);
	}

	private static View cell(SelPhotoActivity screen, int position) {
		GridView grid = (GridView) screen.findViewById(R.id.gridview);
		// Builds a cell with no view to recycle; its click runs the adapter's listener, and the
		// same view can be clicked again, as tappingAPickedPhotoAgainUndoesThePick does.
		return grid.getAdapter().getView(position, null, grid);
	}

	/** The title, which counts the picks once one is made. */
	private static String counter(SelPhotoActivity screen) {
		return ((TextView) screen.findViewById(R.id.tv_center_title)).getText().toString();
	}

	@Test
	public void picksAreCountedAndConfirmed() throws Exception {
		SelPhotoActivity screen = openBucket(new Intent());

		cell(screen, 0).performClick();
		cell(screen, 2).performClick();
		// The title is read before confirming, because confirming finishes the screen; "2/2" is
		// picks over room.
		String counted = counter(screen);
		screen.findViewById(R.id.tv_right).performClick();

		assertEquals("已选2/2张", counted);
		assertEquals(Arrays.asList(paths[0], paths[2]), PicSelectLists.SelectedPhotoList);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void tappingAPickedPhotoAgainUndoesThePick() throws Exception {
		SelPhotoActivity screen = openBucket(new Intent());
		View first = cell(screen, 0);

		first.performClick();
		first.performClick();

		// Two taps on one cell give 1 and then 0 picks, so the title falls back to 0 of 2.
		assertEquals("已选0/2张", counter(screen));
		assertTrue(PicSelectLists.SelectedPhotoList.isEmpty());
	}

	@Test
	public void noMoreThanTheRoomLeftIsPicked() throws Exception {
		SelPhotoActivity screen = openBucket(new Intent());

		cell(screen, 0).performClick();
		cell(screen, 1).performClick();
		// This third tap comes with the room full: a toast refuses it and the list keeps the first
		// two.
		cell(screen, 2).performClick();

		assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(paths[0], paths[1]), PicSelectLists.SelectedPhotoList);
	}

	@Test
	public void avatarPhotoIsCroppedAndReturnedAsText() throws Exception {
		// The from-extra switches the screen to avatar mode, where a tap starts a crop instead of
		// adding a pick.
		SelPhotoActivity screen = openBucket(new Intent().putExtra("SelPicDictionaryActivity_from",
				"SelPicDictionaryActivity_fromuserinfo"));

		cell(screen, 1).performClick();
		Intent crop = shadowOf(screen).getNextStartedActivity();
		// The crop screen's answer is fed back by hand: a 150x150 bitmap under "data", with
		// RESULT_OK.
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop is asked for the tapped file, position 1, as a file Uri.
		assertEquals(Uri.fromFile(new File(paths[1])), crop.getData());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The result holds the image as Base64 text; decoding it back to a bitmap 150 wide shows
		// that the cropped picture made it through.
		byte[] png = Base64.decode(shadowOf(screen).getResultIntent().getStringExtra("data"), Base64.DEFAULT);
		assertEquals(150, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
		// Avatar mode returns the picture in the result and leaves the shared pick list empty.
		assertTrue(PicSelectLists.SelectedPhotoList.isEmpty());
	}
}
