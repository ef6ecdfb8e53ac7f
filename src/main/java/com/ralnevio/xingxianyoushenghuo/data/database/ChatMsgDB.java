/*
 * Stores each user's chat messages in a table of the shared database, which the constructor
 * creates when missing, behind one instance per process. insert writes one row per message,
 * updateSendStatus later changes the status of rows found by msgKey, and queryAll reads back one
 * conversation in time order. senderId is written as the text of a long and parsed back with
 * Long.parseLong, so the two must keep the same form.
 */
package com.ralnevio.xingxianyoushenghuo.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevio.xingxianyoushenghuo.core.db.table.TableHelper;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatMsgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat messages of each user (ChatMsgEntity), by conversation.
 */
public class ChatMsgDB {

	private static final String TABLE = TableHelper.getTableName(ChatMsgEntity.class);

	private static ChatMsgDB instance;

	private final SQLiteDatabase mDb;

	private ChatMsgDB(Context context) {
		mDb = AppDatabase.get(context);
		// CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a column added to this
		// statement does not appear in a table already on the phone.
		mDb.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, senderId TEXT, content TEXT, "
				+ "contentType INTEGER, msgFlag INTEGER, msgKey TEXT, msgSendStatus INTEGER, "
				+ "time INTEGER, url varchar (256), mapping varchar (256), picture varchar (256))");
	}

	/**
	 * Synchronized, so two threads cannot both build the instance and run the create statement
	 * twice; later contexts passed in are ignored.
	 */
	public static synchronized ChatMsgDB getInstance(Context context) {
		if (instance == null) {
			instance = new ChatMsgDB(context);
		}
		return instance;
	}

	/**
	 * Removes every message of the user's conversation with senderId, sent or received.
	 */
	public void deleteWidthSenderId(String senderId, String userId) {
		// Only this table's rows go; the conversation row kept by ChatGroupMsgDB must be removed
		// on its own.
		mDb.execSQL("DELETE FROM " + TABLE + " WHERE senderId = ? AND userId = ?",
				new Object[] { senderId, userId });
	}

	/**
	 * Keeps a message of the user's conversation with the message's senderId.
	 */
	public void insert(ChatMsgEntity msg) {
		ContentValues values = new ContentValues();
		values.put("userId", msg.getUserId());
		// A long becomes its decimal text, e.g. 42 is stored as "42", which queryAll can parse
		// back.
		values.put("senderId", String.valueOf(msg.getSenderId()));
		values.put("content", msg.getContent());
		values.put("contentType", msg.getContentType());
		values.put("msgFlag", msg.getMsgFlag());
		values.put("msgKey", msg.getMsgKey());
		values.put("msgSendStatus", msg.getMsgSendStatus());
		values.put("time", msg.getTime());
		values.put("url", msg.getUrl());
		values.put("mapping", msg.getMapping());
		values.put("picture", msg.getPicture());
		mDb.insert(TABLE, null, values);
	}

	/**
	 * Sets the send status of the message sent under msgKey.
	 */
	public void updateSendStatus(String msgKey, int msgSendStatus) {
		// Every row with this msgKey gets the status; a null msgKey matches no row, because SQL's
		// "= NULL" is never true.
		mDb.execSQL("UPDATE " + TABLE + " SET msgSendStatus = ? WHERE msgKey = ?",
				new Object[] { msgSendStatus, msgKey });
	}

	/**
	 * The messages of the user's conversation with senderId, the oldest first.
	 */
	public List<ChatMsgEntity> queryAll(String senderId, String userId) {
		List<ChatMsgEntity> list = new ArrayList<ChatMsgEntity>();
		// Messages with equal time come in insert order through the autoincrement id, e.g. two at
		// time 1000 with ids 5 and 6 come as 5, then 6.
		Cursor cursor = mDb.rawQuery("SELECT userId, senderId, content, contentType, msgFlag, msgKey, "
				+ "msgSendStatus, time, url, mapping, picture FROM " + TABLE
				+ " WHERE senderId = ? AND userId = ? ORDER BY time, id", new String[] { senderId, userId });
		try {
			while (cursor.moveToNext()) {
				ChatMsgEntity entity = new ChatMsgEntity();
				entity.setUserId(cursor.getString(0));
				// Long.parseLong throws on null or non-numeric text, so every row must have been
				// written by insert or in the same form.
				entity.setSenderId(Long.parseLong(cursor.getString(1)));
				entity.setContent(cursor.getString(2));
				entity.setContentType(cursor.getInt(3));
				entity.setMsgFlag(cursor.getInt(4));
				entity.setMsgKey(cursor.getString(5));
				entity.setMsgSendStatus(cursor.getInt(6));
				entity.setTime(cursor.getLong(7));
				entity.setUrl(cursor.getString(8));
				entity.setMapping(cursor.getString(9));
				entity.setPicture(cursor.getString(10));
				list.add(entity);
			}
		} finally {
			// Closed in finally, so the cursor is released even when a parse throws.
			cursor.close();
		}
		return list;
	}
}
