package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class TermsModel extends BaseModel implements BaseColumns{
	public static final String TABLE_NAME = "terms";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model" + "/" + TABLE_NAME);
	
	/**
	 * This is "id", separate from BaseColumns._ID ("_id").
	 */
	public static final String ID = "id";
	public static final String CODE =  "code";
	public static final String DESCRIPTION =  "description";
	public static final String TYPE_ID =  "type_id";
	public static final String PERIOD =  "period";
	public static final String IS_ACTIVE =  "is_active";
}
