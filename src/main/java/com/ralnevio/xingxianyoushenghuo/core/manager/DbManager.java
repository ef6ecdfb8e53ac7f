package com.ralnevio.xingxianyoushenghuo.core.manager;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnevio.xingxianyoushenghuo.core.db.DbConfig;

/**
 * An open SQLite database described by a DbConfig. Opening it creates the file when missing and
 * hands a version raise to the config's upgrade listener.
 */
public class DbManager {

	private final SQLiteDatabase mDb;

	private DbManager(DbConfig config) {
		// The database is opened at construction, so create runs any onCreate or onUpgrade on the
		// calling thread.
		mDb = new OpenHelper(config).getWritableDatabase();
	}

	public static DbManager create(DbConfig config) {
		return new DbManager(config);
	}

	private static class OpenHelper extends SQLiteOpenHelper {
		private final DbUpgradeListener mListener;

		OpenHelper(DbConfig config) {
			super(config.getContext(), config.getDbName(), null, config.getDbVersion());
			mListener = config.getUpgradeListener();
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Without a listener, a version raise changes only the stored version number; the
			// tables stay as they were.
			if (mListener != null) {
				mListener.onUpgrade(db, oldVersion, newVersion);
			}
		}
	}
}
