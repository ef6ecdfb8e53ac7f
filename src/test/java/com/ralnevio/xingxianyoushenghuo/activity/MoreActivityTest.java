/*
 * Opens the More screen and clicks its entries. The version check compares the app against
 * app_version in the server store's settings. With version 1.1 and a download URL served by a
 * local HTTP server, the offer dialog starts UpdateService, which the test runs by hand; the
 * service ends by starting the installer with a file-provider Uri. The cache test writes a file
 * into the external ImageCache folder and clears it through the confirm dialog. toasts() lets each
 * wait end on the first toast.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.AccountScreenTest;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.service.UpdateService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;

/**
 * More (settings): the version check, clearing the image cache, the feedback entry.
 */
public class MoreActivityTest extends AccountScreenTest {

	@Test
	public void latestVersionIsToldSo() throws Exception {
		MoreActivity more = open(MoreActivity.class);
		more.findViewById(R.id.version_updating_tv).performClick();
		// The version setting is left unchanged here, so the check ends in the newest-version
		// toast once the reply arrives.
		settleUntil(() -> toasts() > 0);
		assertEquals(more.getString(R.string.exception_toast_app_newest), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionIsDownloadedAndOpensTheInstaller() throws Exception {
		// 4096 zero bytes serve as the package; only the length is checked at the end.
		byte[] apk = new byte[4096];
		// Port 0 lets the system pick a free port, which is read back to build the URL.
		HttpServer download = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		download.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		download.start();
		String url = "http://127.0.0.1:" + download.getAddress().getPort() + "/xingxianyoushenghuo-1.1.apk";
		// Changing the stored settings object makes the server report version 1.1 with this URL.
		JsonObject version = server.getStore().object("settings").getAsJsonObject("app_version");
		version.addProperty("version", "1.1");
		version.addProperty("downloadurl", url);
		MoreActivity more = open(MoreActivity.class);
		more.findViewById(R.id.version_updating_tv).performClick();
		// Waits for the dialog that has the confirm button, not just any dialog.
		settleUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.default_dialog_sure_tv) != null);
		Dialog offer = latestDialog();
		assertTrue(texts(offer.getWindow().getDecorView()).toString().contains("1.1"));
		offer.findViewById(R.id.default_dialog_sure_tv).performClick();
		// Confirming starts UpdateService with the URL under Key_Down_Url; Robolectric does not
		// run started services itself, so the test builds it and calls startCommand.
		Intent service = shadowOf(more).getNextStartedService();
		assertEquals(url, service.getStringExtra("Key_Down_Url"));
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		// The download runs off the main thread, so the wait lasts until the service starts an
		// activity through the application.
		settleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
		download.stop(0);
		Intent installer = shadowOf(app()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals("com.ralnevio.xingxianyoushenghuo.updatefileprovider", installer.getData().getAuthority());
		// Reading through the content resolver shows the provider serves the whole downloaded file
		// of 4096 bytes.
		assertEquals(apk.length, more.getContentResolver().openInputStream(installer.getData()).readAllBytes().length);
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
		// The size label fills in asynchronously after the screen opens.
		settleUntil(() -> size.getText().length() > 0);
		assertTrue(size.getText().length() > 0);
		more.findViewById(R.id.clear_cachedate_ly).performClick();
		latestDialog().findViewById(R.id.default_dialog_sure_tv).performClick();
		settleUntil(() -> toasts() > 0);
		assertFalse(image.exists());
		assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
		// After confirming, the file is gone, the success toast shows and the size label is empty.
		assertEquals("", size.getText().toString());
	}

	@Test
	public void feedbackAsksVisitorsToLogInFirst() throws Exception {
		MoreActivity more = open(MoreActivity.class);
		more.findViewById(R.id.feedback_tv).performClick();
		// No log-in happens in this test, so feedback starts LoginActivity instead.
		assertEquals(LoginActivity.class.getName(), startedClass(more));
	}
}
