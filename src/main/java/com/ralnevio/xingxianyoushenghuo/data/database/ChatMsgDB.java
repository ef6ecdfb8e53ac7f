package com.ralnevio.xingxianyoushenghuo.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevio.xingxianyoushenghuo.core.db.table.TableHelper;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatMsgEntity;

/**
 * The chat messages of each user (ChatMsgEntity), by conversation.
 */
public class ChatMsgDB {

	private static final String TABLE = TableHelper.getTableName(ChatMsgEntity.class);

	private static ChatMsgDB instance;

	private final SQLiteDatabase mDb;

	private ChatMsgDB(Context context) {
		mDb = AppDatabase.get(context);
		mDb.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, senderId TEXT, content TEXT, "
				+ "contentType INTEGER, msgFlag INTEGER, msgKey TEXT, msgSendStatus INTEGER, "
				+ "time INTEGER, url varchar (256), mapping varchar (256), picture varchar (256))");
	}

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
		mDb.execSQL("DELETE FROM " + TABLE + " WHERE senderId = ? AND userId = ?",
				new Object[] { senderId, userId });
	}
}
