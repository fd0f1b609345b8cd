package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class SystemSettingsModel extends BaseModel implements BaseColumns {
	public static final String TABLE_NAME = "system_settings";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model" + "/" + TABLE_NAME);
	
	/**
	 * This is "id", separate from BaseColumns._ID ("_id").
	 */
	public static final String ID = "id";
	public static final String DIVISION_ID = "division_id";
	public static final String USER_ID = "user_id";
	public static final String CODE = "code";
	public static final String SETTING = "setting";
	public static final String DESCRIPTION = "description";
}
