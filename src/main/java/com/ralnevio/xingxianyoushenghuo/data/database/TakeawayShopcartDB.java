/*
 * Keeps supermarket carts in a table of the shared database, one row per shop and product.
 * saveOrUpdate first looks the pair up and then updates or inserts, which keeps the pairs unique
 * because the schema sets no unique key. queryAll reads one shop's rows in id order, and the
 * delete methods drop rows by product or by shop.
 */
package com.ralnevio.xingxianyoushenghuo.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevio.xingxianyoushenghuo.core.db.table.TableHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopCartEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The supermarket carts kept on the phone, one row per shop and product.
 */
public class TakeawayShopcartDB {

	private static final String TABLE = TableHelper.getTableName(TakeawayShopCartEntity.class);

	/**
	 * The order of these columns must match cursor indexes 0 to 8 in queryAll.
	 */
	private static final String COLUMNS = "id, shopId, prodId, prodName, prodPic, prodPrice, "
			+ "prodCategoryId, prodCategoryName, shopCarCount";

	private static TakeawayShopcartDB instance;

	private final SQLiteDatabase mDb;

	private TakeawayShopcartDB(Context context) {
		mDb = AppDatabase.get(context);
		mDb.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, shopId TEXT, prodId TEXT, prodName TEXT, "
				+ "prodPic TEXT, prodPrice TEXT, prodCategoryId TEXT, prodCategoryName TEXT, "
				+ "shopCarCount INTEGER)");
	}

	public static synchronized TakeawayShopcartDB getInstance(Context context) {
		if (instance == null) {
			instance = new TakeawayShopcartDB(context);
		}
		return instance;
	}

	/**
	 * The cart of the shop, in the order the products were first added; empty when there is none.
	 */
	public List<TakeawayShopCartEntity> queryAll(String shopId) {
		List<TakeawayShopCartEntity> list = new ArrayList<TakeawayShopCartEntity>();
		Cursor cursor = mDb.rawQuery("SELECT " + COLUMNS + " FROM " + TABLE
				+ " WHERE shopId = ? ORDER BY id", new String[] { shopId });
		try {
			while (cursor.moveToNext()) {
				TakeawayShopCartEntity entity = new TakeawayShopCartEntity();
				entity.setId(cursor.getInt(0));
				entity.setShopId(cursor.getString(1));
				entity.setProdId(cursor.getString(2));
				entity.setProdName(cursor.getString(3));
				entity.setProdPic(cursor.getString(4));
				entity.setProdPrice(cursor.getString(5));
				entity.setProdCategoryId(cursor.getString(6));
				entity.setProdCategoryName(cursor.getString(7));
				// A count is stored as given; a row saved with count 0 stays until deleteOneEntity
				// or deleteAll removes it.
				entity.setShopCarCount(cursor.getInt(8));
				list.add(entity);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Stores the product of the entity's shop: a product already in that cart gets the entity's
	 * count, name, picture, price and category; another one is added.
	 */
	public void saveOrUpdate(TakeawayShopCartEntity entity) {
		// Looks up the shop and product pair; this check is what keeps one row per pair.
		Cursor cursor = mDb.rawQuery("SELECT id FROM " + TABLE + " WHERE shopId = ? AND prodId = ?",
				new String[] { entity.getShopId(), entity.getProdId() });
		boolean exists;
		try {
			// moveToFirst is true when at least one row matches, and the cursor is closed before
			// any write.
			exists = cursor.moveToFirst();
		} finally {
			cursor.close();
		}
		if (exists) {
			// The count is replaced, not added: a stored count of 2 and an entity count of 3 leave
			// 3, not 5.
			mDb.execSQL("UPDATE " + TABLE + " SET prodName = ?, prodPic = ?, prodPrice = ?, "
					+ "prodCategoryId = ?, prodCategoryName = ?, shopCarCount = ? "
					+ "WHERE shopId = ? AND prodId = ?",
					new Object[] { entity.getProdName(), entity.getProdPic(), entity.getProdPrice(),
							entity.getProdCategoryId(), entity.getProdCategoryName(),
							entity.getShopCarCount(), entity.getShopId(), entity.getProdId() });
		} else {
			// SQLite assigns the new id, so the product comes after the products already in the
			// cart when queryAll lists them.
			mDb.execSQL("INSERT INTO " + TABLE + " (shopId, prodId, prodName, prodPic, prodPrice, "
					+ "prodCategoryId, prodCategoryName, shopCarCount) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] { entity.getShopId(), entity.getProdId(), entity.getProdName(),
							entity.getProdPic(), entity.getProdPrice(), entity.getProdCategoryId(),
							entity.getProdCategoryName(), entity.getShopCarCount() });
		}
	}

	/**
	 * Takes the product out of the shop's cart.
	 */
	public void deleteOneEntity(String shopId, String prodId) {
		// A pair that is not in the cart deletes nothing.
		mDb.execSQL("DELETE FROM " + TABLE + " WHERE shopId = ? AND prodId = ?",
				new Object[] { shopId, prodId });
	}

	/**
	 * Empties the shop's cart, as after an order.
	 */
	public void deleteAll(String shopId) {
		// Only rows of this shop go; other shops' carts stay.
		mDb.execSQL("DELETE FROM " + TABLE + " WHERE shopId = ?", new Object[] { shopId });
	}
}
