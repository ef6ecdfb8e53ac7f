/*
 * Writes PNG pictures into the app cache, opens the crop screen with one as its data URI and
 * presses save. It then decodes the file whose path the screen returns as its result. Native
 * graphics mode makes Bitmap drawing, compression and decoding real, so the sizes and pixel
 * colours checked here are the ones actually produced.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Cropping a picture to a square, as the avatar change does.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImgActivityTest extends ScreenTest {

	/** A width by height picture, green with red bands of 1/8 of its width at each side. */
	private static Uri picture(String name, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GREEN);
		Paint red = new Paint();
		red.setColor(Color.RED);
		// Left red band, from x 0 to width / 8; for a 320-wide picture that is 0 to 40.
		new Canvas(bitmap).drawRect(0, 0, width / 8, height, red);
		// Right red band of the same width; for 320 it runs from 280 to 320.
		new Canvas(bitmap).drawRect(width - width / 8, 0, width, height, red);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		OutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file);
	}

	private CropImgActivity cropAndSave(Uri picture) throws Exception {
		CropImgActivity screen = open(CropImgActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CropImgActivity.class).setData(picture));
		screen.findViewById(R.id.tv_right).performClick();
		// Lets the save finish before the result code and intent are read.
		settle();
		return screen;
	}

	@Test
	public void savedCropIsTheCentreSquareReturnedAsAFile() throws Exception {
		CropImgActivity screen = cropAndSave(picture("avatar.png", 320, 240));

		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		String path = shadowOf(screen).getResultIntent().getStringExtra("RESULT_DATA_FILEPATH");
		Bitmap cropped = BitmapFactory.decodeFile(path);
		// A 320 by 240 picture gives a 240 square. When centred it spans x 40 to 280, which leaves
		// out both 40-pixel red bands.
		assertEquals(240, cropped.getWidth());
		assertEquals(240, cropped.getHeight());
		// A pixel near the crop's left edge must be green and not red. That only holds when the
		// square is taken from the centre; a crop from x 0 would start in the red band.
		assertTrue(Color.green(cropped.getPixel(2, 120)) > 200 && Color.red(cropped.getPixel(2, 120)) < 60);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void largePictureIsScaledDownByHalvesBeforeCropping() throws Exception {
		CropImgActivity screen = cropAndSave(picture("large.png", 1600, 1400));

		Bitmap cropped = BitmapFactory.decodeFile(shadowOf(screen).getResultIntent().getStringExtra("RESULT_DATA_FILEPATH"));
		// 1600 by 1400 halved twice is 400 by 350, so the centre square is 350 wide.
		assertEquals(350, cropped.getWidth());
	}

	@Test
	public void unreadablePictureSaysSoAndCloses() throws Exception {
		// The file is never written, so the screen cannot decode anything from this URI.
		File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
		CropImgActivity screen = open(CropImgActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CropImgActivity.class).setData(Uri.fromFile(missing)));

		assertEquals(screen.getString(R.string.exception_toast_mine_self_update_path_error),
				ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}
}
