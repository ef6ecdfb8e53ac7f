/*
 * A plain mutable holder with no checks: a context, a file name, a version and a
 * DbUpgradeListener, read back through the getters.
 */
package com.ralnevio.xingxianyoushenghuo.core.db;

import android.content.Context;

import com.ralnevio.xingxianyoushenghuo.core.manager.DbUpgradeListener;

/**
 * What DbManager opens: the database file's name and version, and who upgrades it.
 */
public class DbConfig {

	private Context mContext;
	private String mDbName;
	/**
	 * Defaults to 1, so a config whose version is never set opens as version 1. The other fields
	 * stay null until set.
	 */
	private int mDbVersion = 1;
	private DbUpgradeListener mUpgradeListener;

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public String getDbName() {
		return mDbName;
	}

	public void setDbName(String dbName) {
		mDbName = dbName;
	}

	public int getDbVersion() {
		return mDbVersion;
	}

	public void setDbVersion(int dbVersion) {
		mDbVersion = dbVersion;
	}

	public DbUpgradeListener getUpgradeListener() {
		return mUpgradeListener;
	}

	public void setUpgradeListener(DbUpgradeListener upgradeListener) {
		mUpgradeListener = upgradeListener;
	}
}
