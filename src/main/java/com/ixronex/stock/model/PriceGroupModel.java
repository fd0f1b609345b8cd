/*
 * Names the price_group table, its content URI and its column keys as string constants, so queries
 * and ContentValues can refer to them without repeating literals.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class PriceGroupModel extends BaseModel implements BaseColumns {
	public static final String TABLE_NAME = "price_group";
	/**
	 * The table name is appended as the last path segment, so the URI points at the price_group
	 * path under the authority that every model here uses.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/"+TABLE_NAME);
	
	public static final String ID = "id";
	public static final String CODE = "code";
	public static final String DESCRIPTION = "description";
	public static final String DISC_PERCENT_01 = "disc_percent_01";
	public static final String DISC_PERCENT_02 = "disc_percent_02";
	public static final String DISC_PERCENT_03 = "disc_percent_03";
	public static final String DISC_PERCENT_04 = "disc_percent_04";
	public static final String REMARK = "remark";
	
	public PriceGroupModel(){}
}
