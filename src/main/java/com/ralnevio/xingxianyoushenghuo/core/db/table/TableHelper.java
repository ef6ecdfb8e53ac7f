package com.ralnevio.xingxianyoushenghuo.core.db.table;

/**
 * Names of the tables that hold entity classes.
 */
public class TableHelper {

	/**
	 * An entity's table is named after its class, e.g. ChatMsgEntity.
	 */
	public static String getTableName(Class<?> entityClass) {
		// Renaming an entity class changes its table name, so rows already stored under the old
		// name are no longer found.
		return entityClass.getSimpleName();
	}
}
