/*
 * Table name "user" and its columns, with no content URI declared.
 */
package com.ixronex.stock.model;

import android.provider.BaseColumns;

public class UsermasterModel extends BaseModel implements BaseColumns {
	public static final String TABLE_NAME = "user";
	
	public static final String ID = "id";
	/**
	 * USER_NAME maps to "username" with no underscore.
	 */
	public static final String USER_NAME = "username";
	public static final String PASSWORD = "password";
}
