/*
 * Keeps a queue of pictures in a table of the shared database. save adds a row, queryAll lists
 * rows oldest first, and updateStatus and delete find a row by its autoincrement id. save does not
 * write the new id back into the entity, so an entity must come from queryAll before it can be
 * updated or deleted.
 */
package com.ralnevio.xingxianyoushenghuo.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevio.xingxianyoushenghuo.core.db.table.TableHelper;
import com.ralnevio.xingxianyoushenghuo.data.entity.UploadImgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of published posts that still have to be uploaded. The publish screens queue them
 * here; UploadImgService sends them and takes each one out once the server has it.
 */
public class ImgUploadDB {

	private static final String TABLE = TableHelper.getTableName(UploadImgEntity.class);

	private static ImgUploadDB instance;

	private final SQLiteDatabase mDb;

	private ImgUploadDB(Context context) {
		mDb = AppDatabase.get(context);
		// Created here when missing, so the table exists before any call on this instance.
		mDb.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, recordeId TEXT, serverPicUrl TEXT, "
				+ "serverThumbPicUrl TEXT, localPic TEXT, localThumbPic TEXT, uploadStatus INTEGER, "
				+ "time INTEGER, imgsize INTEGER, pw INTEGER, ph INTEGER, tw INTEGER, th INTEGER)");
	}

	public static synchronized ImgUploadDB getInstance(Context context) {
		if (instance == null) {
			instance = new ImgUploadDB(context);
		}
		return instance;
	}

	/**
	 * Queues the picture.
	 */
	public void save(UploadImgEntity entity) {
		// id is left out so SQLite assigns it; execSQL returns nothing, so the new id is not known
		// here.
		mDb.execSQL("INSERT INTO " + TABLE + " (recordeId, serverPicUrl, serverThumbPicUrl, localPic, "
				+ "localThumbPic, uploadStatus, time, imgsize, pw, ph, tw, th) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] { entity.getRecordeId(), entity.getServerPicUrl(),
						entity.getServerThumbPicUrl(), entity.getLocalPic(), entity.getLocalThumbPic(),
						entity.getUploadStatus(), entity.getTime(), entity.getImgsize(), entity.getPw(),
						entity.getPh(), entity.getTw(), entity.getTh() });
	}

	/**
	 * Every queued picture, the oldest first.
	 */
	public List<UploadImgEntity> queryAll() {
		List<UploadImgEntity> list = new ArrayList<UploadImgEntity>();
		// Equal times come in insert order by id, so pictures queued in one batch keep their
		// order.
		Cursor cursor = mDb.rawQuery("SELECT id, recordeId, serverPicUrl, serverThumbPicUrl, localPic, "
				+ "localThumbPic, uploadStatus, time, imgsize, pw, ph, tw, th FROM " + TABLE
				+ " ORDER BY time, id", null);
		try {
			while (cursor.moveToNext()) {
				UploadImgEntity entity = new UploadImgEntity();
				// The row id is read so that updateStatus and delete can match this row later.
				entity.setId(cursor.getInt(0));
				entity.setRecordeId(cursor.getString(1));
				entity.setServerPicUrl(cursor.getString(2));
				entity.setServerThumbPicUrl(cursor.getString(3));
				entity.setLocalPic(cursor.getString(4));
				entity.setLocalThumbPic(cursor.getString(5));
				entity.setUploadStatus(cursor.getInt(6));
				entity.setTime(cursor.getLong(7));
				// An SQLite INTEGER holds up to 64 bits, so the size is read as a long.
				entity.setImgsize(cursor.getLong(8));
				entity.setPw(cursor.getInt(9));
				entity.setPh(cursor.getInt(10));
				entity.setTw(cursor.getInt(11));
				entity.setTh(cursor.getInt(12));
				list.add(entity);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Stores the entity's upload status (0 waiting, 1 sending, 2 done, 3 failed).
	 */
	public void updateStatus(UploadImgEntity entity) {
		// Only uploadStatus is written; other fields changed on the entity are not stored.
		mDb.execSQL("UPDATE " + TABLE + " SET uploadStatus = ? WHERE id = ?",
				new Object[] { entity.getUploadStatus(), entity.getId() });
	}

	/**
	 * Takes the picture out of the queue.
	 */
	public void delete(UploadImgEntity entity) {
		// An id with no row deletes nothing.
		mDb.execSQL("DELETE FROM " + TABLE + " WHERE id = ?", new Object[] { entity.getId() });
	}
}
