package com.ralnevio.xingxianyoushenghuo.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevio.xingxianyoushenghuo.core.db.table.TableHelper;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatGroupMsgEntity;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatMsgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list of each user: one row per user and other side (ChatGroupMsgEntity), with
 * the last message and the unread count that the badges add up.
 */
public class ChatGroupMsgDB {

	private static final String TABLE = TableHelper.getTableName(ChatGroupMsgEntity.class);

	private static ChatGroupMsgDB instance;

	private final SQLiteDatabase mDb;

	private ChatGroupMsgDB(Context context) {
		mDb = AppDatabase.get(context);
		// IF NOT EXISTS leaves a table already on the phone as it is, so columns added here later
		// will not reach it.
		mDb.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, senderId TEXT, senderName TEXT, "
				+ "senderIcon TEXT, senderType INTEGER, content TEXT, contentType INTEGER, "
				+ "msgFlag INTEGER, time INTEGER, unreadMsgCount INTEGER)");
	}

	/**
	 * One instance per process; the context is used only on the first call.
	 */
	public static synchronized ChatGroupMsgDB getInstance(Context context) {
		if (instance == null) {
			instance = new ChatGroupMsgDB(context);
		}
		return instance;
	}

	/**
	 * The user's conversations, the latest message first; empty when there are none.
	 */
	public List<ChatGroupMsgEntity> queryAll(String userId) {
		List<ChatGroupMsgEntity> list = new ArrayList<ChatGroupMsgEntity>();
		// Conversations with the same time come back in no set order.
		Cursor cursor = mDb.rawQuery("SELECT id, userId, senderId, senderName, senderIcon, senderType, "
				+ "content, contentType, msgFlag, time, unreadMsgCount FROM " + TABLE
				+ " WHERE userId = ? ORDER BY time DESC", new String[] { userId });
		try {
			while (cursor.moveToNext()) {
				ChatGroupMsgEntity entity = new ChatGroupMsgEntity();
				entity.setId(cursor.getInt(0));
				entity.setUserId(cursor.getString(1));
				entity.setSenderId(cursor.getString(2));
				entity.setSenderName(cursor.getString(3));
				entity.setSenderIcon(cursor.getString(4));
				entity.setSenderType(cursor.getInt(5));
				entity.setContent(cursor.getString(6));
				entity.setContentType(cursor.getInt(7));
				entity.setMsgFlag(cursor.getInt(8));
				entity.setTime(cursor.getLong(9));
				entity.setUnreadMsgCount(cursor.getInt(10));
				list.add(entity);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Unread messages of all the user's conversations together.
	 */
	public int queryAllUnreadCount(String userId) {
		Cursor cursor = mDb.rawQuery("SELECT SUM(unreadMsgCount) FROM " + TABLE + " WHERE userId = ?",
				new String[] { userId });
		try {
			// An aggregate always returns one row, so moveToFirst() is true; SUM over no rows is
			// NULL, which getInt reads as 0.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Removes the user's conversation with the entity's other side (its messages stay, see
	 * ChatMsgDB).
	 */
	public void deleteBySenderId(ChatGroupMsgEntity entity, String userId) {
		// Only the entity's senderId is used.
		mDb.execSQL("DELETE FROM " + TABLE + " WHERE senderId = ? AND userId = ?",
				new Object[] { entity.getSenderId(), userId });
	}

	/**
	 * Marks the conversation read, as when it is opened.
	 */
	public void clearUnreadNumBySenderId(String senderId, String userId) {
		mDb.execSQL("UPDATE " + TABLE + " SET unreadMsgCount = 0 WHERE senderId = ? AND userId = ?",
				new Object[] { senderId, userId });
	}

	/**
	 * Makes msg the last message of the user's conversation with its senderId, adding the
	 * conversation when it is new; a received message (unread) adds one to the unread count.
	 * senderName and senderIcon are the other side's, kept when null.
	 */
	public synchronized void saveLastMsg(ChatMsgEntity msg, String senderName, String senderIcon, int senderType,
			boolean unread) {
		// Ids are kept as text, so the long senderId is turned into a string to match the column
		// and the lookups below.
		String senderId = String.valueOf(msg.getSenderId());
		ContentValues values = new ContentValues();
		values.put("content", msg.getContent());
		values.put("contentType", msg.getContentType());
		values.put("msgFlag", msg.getMsgFlag());
		values.put("time", msg.getTime());
		if (senderName != null) {
			values.put("senderName", senderName);
		}
		if (senderIcon != null) {
			values.put("senderIcon", senderIcon);
		}
		// The read and the write are separate statements, and no unique key covers senderId and
		// userId; the method is synchronized so that two saves on this instance cannot both insert
		// a row for one conversation.
		Cursor cursor = mDb.rawQuery("SELECT unreadMsgCount FROM " + TABLE + " WHERE senderId = ? AND userId = ?",
				new String[] { senderId, msg.getUserId() });
		try {
			if (cursor.moveToFirst()) {
				// The count carries over: after two unread messages it is 2, and a third makes it
				// 3. A message saved with unread false leaves it unchanged.
				values.put("unreadMsgCount", cursor.getInt(0) + (unread ? 1 : 0));
				mDb.update(TABLE, values, "senderId = ? AND userId = ?", new String[] { senderId, msg.getUserId() });
			} else {
				// userId, senderId and senderType are written only when the row is made; later
				// saves never change senderType.
				values.put("userId", msg.getUserId());
				values.put("senderId", senderId);
				values.put("senderType", senderType);
				// A new conversation starts at 1 when the message is unread, otherwise at 0.
				values.put("unreadMsgCount", unread ? 1 : 0);
				mDb.insert(TABLE, null, values);
			}
		} finally {
			cursor.close();
		}
	}
}
