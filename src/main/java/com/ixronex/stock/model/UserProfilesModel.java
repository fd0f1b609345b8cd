/*
 * Column names for the user_profiles table, with no content URI declared.
 */
package com.ixronex.stock.model;

import android.provider.BaseColumns;

public class UserProfilesModel extends BaseModel implements BaseColumns{
	public static final String TABLE_NAME = "user_profiles";
	
	public static final String ID = "id";
	/**
	 * FIRST_NAME is "firstname" and LAST_NAME "lastname", with no underscore in the column.
	 */
	public static final String FIRST_NAME = "firstname";
	public static final String LAST_NAME = "lastname";
	public static final String BIRTHDAY = "birthday";
}
