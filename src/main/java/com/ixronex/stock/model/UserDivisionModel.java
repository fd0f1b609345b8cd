/*
 * Column names and content URI for the user_division table.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class UserDivisionModel extends BaseModel implements BaseColumns{
	public static final String  TABLE_NAME = "user_division";
	public static final Uri  CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model" + "/" + TABLE_NAME);
	
	public static final String  ID =  "id";
	public static final String  USER_ID =  "user_id";
	public static final String  USERNAME =  "username";
	public static final String  DIVISION_ID =  "division_id";
	/**
	 * The constant names keep the column's two-digit suffix, USERFIELD_01 for "userfield_01",
	 * whereas VendorModel shortens it to USERFIELD_1 for the same string.
	 */
	public static final String  USERFIELD_01 =  "userfield_01";
	public static final String  USERFIELD_02 =  "userfield_02";
	public static final String  USERNUMBER_01 =  "usernumber_01";
	public static final String  USERNUMBER_02 =  "usernumber_02";
	public static final String  USERYESNO_01 =  "useryesno_01";
	public static final String  USERYESNO_02 =  "useryesno_02";
}
