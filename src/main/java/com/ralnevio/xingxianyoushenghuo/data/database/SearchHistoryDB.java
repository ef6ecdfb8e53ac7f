package com.ralnevio.xingxianyoushenghuo.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevio.xingxianyoushenghuo.core.db.table.TableHelper;
import com.ralnevio.xingxianyoushenghuo.data.find.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keywords searched on the search screen, of every search type, the latest first.
 */
public class SearchHistoryDB {

	private static final String TABLE = TableHelper.getTableName(SearchHistoryEntity.class);

	private static SearchHistoryDB instance;

	private final SQLiteDatabase mDb;

	private SearchHistoryDB(Context context) {
		mDb = AppDatabase.get(context);
		// No unique key on keyword and type, so the same search saved twice gives two rows.
		mDb.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT, type INTEGER)");
	}

	public static synchronized SearchHistoryDB getInstance(Context context) {
		if (instance == null) {
			instance = new SearchHistoryDB(context);
		}
		return instance;
	}

	/**
	 * All kept keywords, the one saved last first.
	 */
	public List<SearchHistoryEntity> queryAll() {
		List<SearchHistoryEntity> list = new ArrayList<SearchHistoryEntity>();
		// AUTOINCREMENT ids only grow, so descending id order is the order of saving, latest
		// first.
		Cursor cursor = mDb.rawQuery("SELECT id, keyword, type FROM " + TABLE + " ORDER BY id DESC",
				null);
		try {
			while (cursor.moveToNext()) {
				SearchHistoryEntity entity = new SearchHistoryEntity();
				entity.setId(cursor.getInt(0));
				entity.setKeyword(cursor.getString(1));
				entity.setType(cursor.getInt(2));
				list.add(entity);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Adds a row on every call; a keyword saved again shows twice unless the caller removes the
	 * old row first.
	 */
	public void save(SearchHistoryEntity entity) {
		mDb.execSQL("INSERT INTO " + TABLE + " (keyword, type) VALUES (?, ?)",
				new Object[] { entity.getKeyword(), entity.getType() });
	}

	/**
	 * Removes the kept row of the entity (by keyword and type).
	 */
	public void deleteOneEntity(SearchHistoryEntity entity) {
		// Every row with this keyword and type goes, duplicates included; the entity's id is not
		// used.
		mDb.execSQL("DELETE FROM " + TABLE + " WHERE keyword = ? AND type = ?",
				new Object[] { entity.getKeyword(), entity.getType() });
	}

	/**
	 * Removes the rows of the given entities, e.g. the history of one search type.
	 */
	public void deleteAllList(List<SearchHistoryEntity> entities) {
		// One transaction: all the deletes are written together, and an exception in any of them
		// rolls them all back. An empty list commits nothing.
		mDb.beginTransaction();
		try {
			for (SearchHistoryEntity entity : entities) {
				deleteOneEntity(entity);
			}
			mDb.setTransactionSuccessful();
		} finally {
			mDb.endTransaction();
		}
	}
}
