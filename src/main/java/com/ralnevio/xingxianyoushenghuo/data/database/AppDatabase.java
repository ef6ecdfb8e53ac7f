package com.ralnevio.xingxianyoushenghuo.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevio.xingxianyoushenghuo.base.CityDbHelper;

/**
 * The app's local database, onecity.db, shared by the table classes of this package. CityDbHelper
 * owns the file's schema version: it is built first, so the file exists and has been upgraded
 * before any table is used. Each table class creates its own table when missing.
 */
final class AppDatabase {

	/**
	 * The file CityDbHelper opens.
	 */
	private static final String DB_NAME = "onecity.db";

	private static SQLiteDatabase sDatabase;

	private AppDatabase() {
	}

	/**
	 * Synchronized so that two first callers at once open the file only once.
	 */
	static synchronized SQLiteDatabase get(Context context) {
		if (sDatabase == null) {
			Context appContext = context.getApplicationContext();
			// The helper is not kept; only its construction is needed, before the file is opened.
			new CityDbHelper(appContext);
			// The one connection is shared by every table class and is never closed here.
			sDatabase = appContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		}
		return sDatabase;
	}
}
