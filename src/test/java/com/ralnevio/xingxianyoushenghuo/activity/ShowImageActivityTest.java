/*
 * Opens the full-screen picture viewer on generated local files and checks the QR-code button,
 * saving and closing. show passes the files' paths as the URL array, starts at page 0 and settles,
 * so the first picture has loaded before any check. Looking for a code runs off the main thread,
 * so the QR test keeps settling until the button shows.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.Pictures;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Showing pictures full screen: paging, opening the web address of a QR code in a picture, saving.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowImageActivityTest extends ScreenTest {

	private ShowImageActivity show(File... pictures) throws Exception {
		// The paths keep the files' order, so pictures[i] becomes page i.
		String[] urls = new String[pictures.length];
		for (int i = 0; i < pictures.length; i++) {
			urls[i] = pictures[i].getPath();
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class);
		intent.putExtra(ShowImageActivity.IMAGEURLS, urls);
		intent.putExtra(ShowImageActivity.IMAGE_POSITION, 0);
		ShowImageActivity screen = open(ShowImageActivity.class, intent);
		// Waits for the first picture to load before the screen is handed back.
		settle();
		return screen;
	}

	@Test
	public void webAddressInACodeOfTheNextPictureOpensItsPage() throws Exception {
		// Page 0 is a plain gray picture, and page 1 holds a QR code of a web address given
		// without a scheme.
		ShowImageActivity screen = show(Pictures.plain("street.png", 120, 80, Color.GRAY),
				Pictures.qrCode("poster-qr.png", "www.xingxian.example/act/5"));
		View qrButton = screen.findViewById(R.id.qr_picture_btn);
		// Read while the plain picture is shown, before paging, so it records the button state
		// without any code.
		int onThePlainPicture = qrButton.getVisibility();

		((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
		// the code is looked for off the main thread once the picture is loaded
		for (int i = 0; i < 10 && qrButton.getVisibility() != View.VISIBLE; i++) {
			// At most ten rounds of settling; if the button never shows, the visibility assertion
			// below fails.
			settle();
		}
		qrButton.performClick();

		assertEquals(View.GONE, onThePlainPicture);
		assertEquals(View.VISIBLE, qrButton.getVisibility());
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse("http://www.xingxian.example/act/5"), web.getData());
	}

	@Test
	public void codeOfPlainTextOffersNoButton() throws Exception {
		ShowImageActivity screen = show(Pictures.qrCode("card-qr.png", "会员卡 0001"));

		// The code holds plain text rather than a web address, so no button is offered.
		assertEquals(View.GONE, screen.findViewById(R.id.qr_picture_btn).getVisibility());
	}

	@Test
	public void shownPictureIsSavedToTheImagesFolder() throws Exception {
		File picture = Pictures.plain("to-save.png", 90, 60, Color.RED);
		ShowImageActivity screen = show(picture);

		screen.findViewById(R.id.save_picture_btn).performClick();
		// Saving runs in the background; settle waits for it and its toast.
		settle();

		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("图片已保存到 "));
		// The saved file's path is taken from the toast text after its prefix.
		File saved = new File(toast.substring("图片已保存到 ".length()));
		assertTrue(saved.getParent().endsWith("com.ralnevio.xingxianyoushenghuo/images"));
		// The saved file must sit in the app's images folder and have the same length as the
		// picture shown.
		assertEquals(picture.length(), saved.length());
	}

	@Test
	public void closeButtonCloses() throws Exception {
		ShowImageActivity screen = show(Pictures.plain("closing.png", 90, 60, Color.RED));

		screen.findViewById(R.id.show_cacel_img).performClick();

		assertTrue(screen.isFinishing());
	}
}
