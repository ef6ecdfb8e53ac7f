package com.ralnevio.xingxianyoushenghuo.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevio.xingxianyoushenghuo.core.db.DbConfig;
import com.ralnevio.xingxianyoushenghuo.core.db.table.TableHelper;
import com.ralnevio.xingxianyoushenghuo.core.manager.DbManager;
import com.ralnevio.xingxianyoushenghuo.core.manager.DbUpgradeListener;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatMsgEntity;

/**
 * Opens onecity.db at version 2 and adds missing columns to the chat table when upgrading.
 */
public class CityDbHelper implements DbUpgradeListener {
	private DbConfig dbHelper;
	private DbManager dbManager;

	public CityDbHelper(Context context) {
		initDatabase(context);
	}

	/**
	 * LIMIT 0 returns the column names without any rows; a failed query counts as the column being
	 * absent.
	 */
	private boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
		boolean result = false;
		Cursor cursor = null;
		try {
			// 只取列信息，不取数据
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
			result = cursor != null && cursor.getColumnIndex(columnName) != -1;
		} catch (Exception e) {
			// 查询失败时视为没有该列
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	public DbManager getDbManager() {
		return dbManager;
	}


	/**
	 * Every ALTER is guarded by a column check, so running this again on an upgraded table adds
	 * nothing twice.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String atable = TableHelper.getTableName(ChatMsgEntity.class);
		boolean isHasVaildTime = hasColumn(db, atable, "url");
		boolean isHasValue = hasColumn(db, atable, "mapping");
		boolean isHasKey = hasColumn(db, atable, "picture");
		if (!isHasVaildTime) {
			db.execSQL("alter table " + atable + "  add url varchar (256)  " + ";");
		}
		if (!isHasValue) {
			db.execSQL("alter table " + atable + "  add mapping varchar (256)  " + ";");
		}

		if (!isHasKey) {
			db.execSQL("alter table " + atable + "  add picture varchar (256)  " + ";");
		}
	}


	public void initDatabase(Context context) {
		dbHelper = new DbConfig();
		dbHelper.setDbName("onecity.db");
		// Raising this number triggers onUpgrade on existing installs.
		dbHelper.setDbVersion(2);
		dbHelper.setUpgradeListener(this);
		dbHelper.setContext(context);
		dbManager = DbManager.create(dbHelper);
	}
}
