package com.ralnevio.xingxianyoushenghuo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;

import java.util.Map;

/**
 * Counts down, once a second while it runs, the remaining seconds kept in
 * BaseApplication.intCache under the keys this service owns, stopping each at 0, and then
 * broadcasts "chance.app.count.time.broadcast" for the screens that show a countdown. The work is
 * done on the main thread, where the screens also fill the cache.
 */
abstract class CountTickService extends Service {

	static final String ACTION_COUNT_TIME = "chance.app.count.time.broadcast";

	private static final long TICK_MILLIS = 1000;

	/**
	 * Main looper, so the ticks and the screens that fill intCache run on one thread and never at
	 * the same time.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			// setValue changes values without adding or removing keys, which this loop over the
			// entries allows.
			for (Map.Entry<String, Integer> entry : BaseApplication.intCache.entrySet()) {
				Integer seconds = entry.getValue();
				// Stops at 0 and never goes below; null values are left as they are.
				if (ownsKey(entry.getKey()) && seconds != null && seconds > 0) {
					entry.setValue(seconds - 1);
				}
			}
			// Sent every second, even when no owned entry changed.
			sendBroadcast(new Intent(ACTION_COUNT_TIME));
			mHandler.postDelayed(this, TICK_MILLIS);
		}
	};

	/**
	 * Whether this service counts the entry under the key.
	 */
	abstract boolean ownsKey(String key);

	@Override
	public void onCreate() {
		super.onCreate();
		// First tick one second after creation; onCreate runs once, so repeated starts never add a
		// second tick chain.
		mHandler.postDelayed(mTick, TICK_MILLIS);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(mTick);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
