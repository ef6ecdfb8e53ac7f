/*
 * Feeds pictures to ScanCaptureActivity and checks what it does with the QR code it reads: a web
 * address opens in the web view with a scheme added, plain text is only shown, and a picture with
 * no code or one that cannot be read gives a toast. A picture arrives either from the gallery pick
 * or as the intent's data when scan opens the screen. Pictures builds the files and the ringer is
 * set to vibrate before each test.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.Pictures;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Scanning a QR code in a picture.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCaptureActivityTest extends ScreenTest {

	/**
	 * The phone is on vibrate: no beep, the found code only vibrates. (Loading the beep closes a
	 * file descriptor, which Robolectric can do only with java.io opened to it on Java 17.)
	 */
	@Before
	public void phoneOnVibrate() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
	}

	/**
	 * The picture is given as the intent's data, so it is decoded on opening with no pick step.
	 */
	private ScanCaptureActivity scan(File picture) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCaptureActivity.class);
		intent.setData(Uri.fromFile(picture));
		return open(ScanCaptureActivity.class, intent);
	}

	private static String result(Activity screen) {
		return ((TextView) screen.findViewById(R.id.scan_result_tv)).getText().toString();
	}

	@Test
	public void webAddressInAPickedPictureOpensInTheWebView() throws Exception {
		// A picture file holding a QR code of the given text.
		File picture = Pictures.qrCode("shop-qr.png", "www.xingxian.example/shop/12");
		// Opened with no data, so the picture must come through the pick button.
		ScanCaptureActivity screen = open(ScanCaptureActivity.class);

		screen.findViewById(R.id.scan_pick_btn).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		// Hands the picked file back as the gallery would, with RESULT_OK.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		settle();

		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Found codes vibrate for 200 ms, since the phone is on vibrate.
		assertEquals(200L, shadowOf((Vibrator) screen.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals("www.xingxian.example/shop/12", result(screen));
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.xingxian.example/shop/12", web.getStringExtra("uri_key"));
	}

	@Test
	public void plainTextIsShownAndNothingOpens() throws Exception {
		ScanCaptureActivity screen = scan(Pictures.qrCode("text-qr.png", "取货码 8848"));

		assertEquals("取货码 8848", result(screen));
		// Plain text starts no screen.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void pictureWithoutACodeSaysSo() throws Exception {
		// A plain white 200 by 200 picture with no code in it.
		ScanCaptureActivity screen = scan(Pictures.plain("white.png", 200, 200, Color.WHITE));

		// The result stays empty when no code is found.
		assertEquals("", result(screen));
		assertEquals("未发现二维码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreadablePictureSaysSo() throws Exception {
		// The file is never created in the cache folder, so it cannot be read.
		scan(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png"));

		assertEquals("无法读取图片", ShadowToast.getTextOfLatestToast());
	}
}
