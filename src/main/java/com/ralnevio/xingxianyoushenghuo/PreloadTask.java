/*
 * Calls the application's loadProviceList on an AsyncTask background thread so the splash screen
 * does not wait for it.
 */
package com.ralnevio.xingxianyoushenghuo;

import android.os.AsyncTask;

class PreloadTask extends AsyncTask<Void, Void, Void> {
	final SplashActivity activity;

	PreloadTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.mAppcation.loadProviceList();
		return null;
	}

}
