package com.ralnevio.xingxianyoushenghuo.core.manager;

import android.database.sqlite.SQLiteDatabase;

/**
 * Told when a database is opened with a higher version than the one on disk.
 */
public interface DbUpgradeListener {
	/**
	 * Called with newVersion greater than oldVersion, inside the transaction SQLiteOpenHelper
	 * opens for the upgrade.
	 */
	void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
