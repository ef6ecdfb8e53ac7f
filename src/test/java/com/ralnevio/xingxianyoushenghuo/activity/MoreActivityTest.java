package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.AccountScreenTest;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * More (settings): the version check, clearing the image cache, the feedback entry.
 */
public class MoreActivityTest extends AccountScreenTest {

	@Test
	public void latestVersionIsToldSo() throws Exception {
		MoreActivity more = open(MoreActivity.class);
		more.findViewById(R.id.version_updating_tv).performClick();
		settleUntil(() -> toasts() > 0);
		assertEquals(more.getString(R.string.exception_toast_app_newest), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		server.getStore().object("settings").getAsJsonObject("app_version").addProperty("version", "1.1");
		MoreActivity more = open(MoreActivity.class);
		more.findViewById(R.id.version_updating_tv).performClick();
		settleUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.default_dialog_sure_tv) != null);
		Dialog offer = latestDialog();
		assertTrue(texts(offer.getWindow().getDecorView()).toString().contains("1.1"));
		offer.findViewById(R.id.default_dialog_sure_tv).performClick();
		Intent service = shadowOf(more).getNextStartedService();
		assertEquals("https://api.example/download/xingxianyoushenghuo-1.0.apk", service.getStringExtra("Key_Down_Url"));
	}

	@Test
	public void clearCacheEmptiesTheImageCache() throws Exception {
		File cache = new File(Environment.getExternalStorageDirectory(), "com.ralnevio.xingxianyoushenghuo/ImageCache");
		cache.mkdirs();
		File image = new File(cache, "a.jpg");
		FileOutputStream out = new FileOutputStream(image);
		out.write(new byte[2048]);
		out.close();
		MoreActivity more = open(MoreActivity.class);
		TextView size = (TextView) more.findViewById(R.id.clear_cachedate_tv);
		settleUntil(() -> size.getText().length() > 0);
		assertTrue(size.getText().length() > 0);
		more.findViewById(R.id.clear_cachedate_ly).performClick();
		latestDialog().findViewById(R.id.default_dialog_sure_tv).performClick();
		settleUntil(() -> toasts() > 0);
		assertFalse(image.exists());
		assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", size.getText().toString());
	}

	@Test
	public void feedbackAsksVisitorsToLogInFirst() throws Exception {
		MoreActivity more = open(MoreActivity.class);
		more.findViewById(R.id.feedback_tv).performClick();
		assertEquals(LoginActivity.class.getName(), startedClass(more));
	}
}
