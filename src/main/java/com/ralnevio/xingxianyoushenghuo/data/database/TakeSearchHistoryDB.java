/*
 * Keeps takeaway search keywords in a two-column table of the shared database, created here when
 * missing. save always inserts, so one keyword saved twice gives two rows, and queryAll lists rows
 * with the highest id first.
 */
package com.ralnevio.xingxianyoushenghuo.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevio.xingxianyoushenghuo.core.db.table.TableHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayHotSerachBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keywords searched on the takeaway search screen, the latest first.
 */
public class TakeSearchHistoryDB {

	private static final String TABLE = TableHelper.getTableName(TakeAwayHotSerachBean.class);

	private static TakeSearchHistoryDB instance;

	private final SQLiteDatabase mDb;

	private TakeSearchHistoryDB(Context context) {
		mDb = AppDatabase.get(context);
		mDb.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT)");
	}

	public static synchronized TakeSearchHistoryDB getInstance(Context context) {
		if (instance == null) {
			instance = new TakeSearchHistoryDB(context);
		}
		return instance;
	}

	/**
	 * All kept keywords, the one saved last first.
	 */
	public List<TakeAwayHotSerachBean> queryAll() {
		List<TakeAwayHotSerachBean> list = new ArrayList<TakeAwayHotSerachBean>();
		Cursor cursor = mDb.rawQuery("SELECT id, keyword FROM " + TABLE + " ORDER BY id DESC", null);
		try {
			while (cursor.moveToNext()) {
				TakeAwayHotSerachBean bean = new TakeAwayHotSerachBean();
				bean.id = cursor.getInt(0);
				bean.keyword = cursor.getString(1);
				list.add(bean);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public void save(TakeAwayHotSerachBean bean) {
		// No duplicate check: the same keyword gets another row with a higher id.
		mDb.execSQL("INSERT INTO " + TABLE + " (keyword) VALUES (?)", new Object[] { bean.keyword });
	}

	/**
	 * Removes the kept row of the keyword.
	 */
	public void deleteOneEntity(TakeAwayHotSerachBean bean) {
		// Removes every row with this keyword, duplicates included.
		mDb.execSQL("DELETE FROM " + TABLE + " WHERE keyword = ?", new Object[] { bean.keyword });
	}

	public void deleteAll(List<TakeAwayHotSerachBean> beans) {
		// All deletes run in one transaction, so when one fails none of them are kept.
		mDb.beginTransaction();
		try {
			for (TakeAwayHotSerachBean bean : beans) {
				deleteOneEntity(bean);
			}
			mDb.setTransactionSuccessful();
		} finally {
			mDb.endTransaction();
		}
	}
}
