/*
 * Downloads an app package on a background thread and hands it to the system installer, reporting
 * through one notification that is replaced as the download goes on. onStartCommand checks the
 * extras, marks a download as running and starts the thread. The thread streams the file and posts
 * each new whole percent to the main-thread handler. The outcome is posted to the same handler,
 * where onDownloaded or onFailed updates the notification and finish clears the running mark and
 * stops the service.
 */
package com.ralnevio.xingxianyoushenghuo.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.ralnevio.xingxianyoushenghuo.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app (extras Key_Down_Url, and Key_App_Name for the file and the
 * notification), showing the progress in a notification, then opens the package installer; the
 * finished notification opens it again. One download at a time; the service stops when it ends.
 */
public class UpdateService extends Service {

	/**
	 * Authority of the FileProvider (manifest) that hands the installer the downloaded file.
	 */
	private static final String FILE_PROVIDER_AUTHORITY = "com.ralnevio.xingxianyoushenghuo.updatefileprovider";

	/**
	 * From Android 8 notifications must name a channel, which onCreate creates under this id.
	 */
	private static final String CHANNEL_ID = "app_update";
	/**
	 * Progress, done and failed notifications share this id, so each replaces the one before.
	 */
	private static final int NOTIFICATION_ID = 0x7570;
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private NotificationManager mNotificationManager;
	/**
	 * Read and written only on the main thread (onStartCommand and the handler posts), so it needs
	 * no lock; while it is true, further starts are ignored.
	 */
	private boolean mDownloading;

	@Override
	public void onCreate() {
		super.onCreate();
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					"应用更新", NotificationManager.IMPORTANCE_LOW));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null || mDownloading) {
			return START_NOT_STICKY;
		}
		final String url = intent.getStringExtra("Key_Down_Url");
		String name = intent.getStringExtra("Key_App_Name");
		if (TextUtils.isEmpty(url)) {
			// stopSelf with the start id stops the service only if no later start request has
			// arrived.
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final String appName = TextUtils.isEmpty(name) ? getString(R.string.app_name) : name;
		mDownloading = true;
		notifyProgress(appName, 0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The same name is used each time, so an earlier download of this app is
				// overwritten.
				final File apk = new File(downloadDir(), appName + ".apk");
				boolean done = download(url, apk, appName);
				if (done) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							onDownloaded(appName, apk);
						}
					});
				} else {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							onFailed(appName);
						}
					});
				}
			}
		}).start();
		return START_NOT_STICKY;
	}

	private File downloadDir() {
		File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// getExternalFilesDir gives null when shared storage is unavailable; the cache folder then
		// takes its place.
		if (dir == null) {
			dir = new File(getCacheDir(), "update");
		}
		dir.mkdirs();
		return dir;
	}

	/**
	 * Runs on the download thread; the notification follows whole percents.
	 */
	private boolean download(String url, File target, final String appName) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// getContentLength is -1 when the server sends no length, so total stays non-positive,
			// no percent is posted and the notification stays at 0%.
			long total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			long read = 0;
			int shown = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				read += n;
				if (total > 0) {
					// This is computed in long so read * 100 can't overflow; for example,
					// 4,200,000 of 10,000,000 bytes gives 42. A post happens only when the percent
					// rises, so there are at most 100 posts.
					final int percent = (int) (read * 100 / total);
					if (percent > shown) {
						shown = percent;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								notifyProgress(appName, percent);
							}
						});
					}
				}
			}
			return true;
		} catch (IOException e) {
			// A broken download leaves no partial file behind. A non-200 answer returns before the
			// file is opened.
			target.delete();
			return false;
		} finally {
			close(in);
			close(out);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// Nothing more can be done with the stream.
			}
		}
	}

	private void notifyProgress(String appName, int percent) {
		// Ongoing, so it can't be swiped away while the download runs.
		Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(appName)
				.setContentText("正在下载新版本 " + percent + "%")
				.setProgress(100, percent, false)
				.setOngoing(true)
				.build();
		mNotificationManager.notify(NOTIFICATION_ID, notification);
	}

	private void onDownloaded(String appName, File apk) {
		Intent install = installIntent(apk);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, install,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(appName)
				.setContentText("下载完成, 点击安装")
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		mNotificationManager.notify(NOTIFICATION_ID, notification);
		// The installer opens at once; the notification's intent lets the user open it again
		// later.
		startActivity(install);
		finish();
	}

	private void onFailed(String appName) {
		Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(appName)
				.setContentText("新版本下载失败, 请稍后再试")
				.setAutoCancel(true)
				.build();
		mNotificationManager.notify(NOTIFICATION_ID, notification);
		finish();
	}

	private Intent installIntent(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, apk);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(apk);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// Needed because the activity is started from a service context, which has no task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	private void finish() {
		// Cleared before stopping, so a start that arrives after this begins a fresh download.
		mDownloading = false;
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
