/*
 * Names the shelf table, its content URI and its column keys: a code and description, a
 * location_id, and aisle, bay and level codes.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class ShelfModel extends BaseModel implements BaseColumns {
	public static final String TABLE_NAME = "shelf";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/"+TABLE_NAME);
	
	/**
	 * Other models here declare a shelf_id column, whose name is this TABLE_NAME plus _id.
	 */
	public static final String ID = "id";
	public static final String CODE = "code";
	public static final String LOCATION_ID = "location_id";
	public static final String DESCRIPTION = "description";
	public static final String AISLE_CODE = "aisle_code";
	public static final String BAY_CODE = "bay_code";
	public static final String LEVEL_CODE = "level_code";
	
	public ShelfModel(){}
}
