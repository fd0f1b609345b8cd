/*
 * Column names and content URI for the stk_recv_dtl table. Its twelve column strings match
 * StkIssueDtlModel one for one, so receive and issue lines share keys and differ only in
 * TABLE_NAME and CONTENT_URI.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class StkRecvDtlModel extends BaseModel implements BaseColumns{
	public static final String TABLE_NAME = "stk_recv_dtl";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model" + "/" + TABLE_NAME);
	
	/**
	 * Distinct from the "_id" name inherited from BaseColumns as _ID.
	 */
	public static final String ID = "id"; //server id
	public static final String HDR_ID = "hdr_id";
	public static final String LOCATION_ID = "location_id";
	public static final String SHELF_ID = "shelf_id";
	public static final String LINE_NO = "line_no";
	public static final String ITEM_ID = "item_id";
	public static final String BATCH_NO = "batch_no";
	public static final String EXPIRY_DATE = "expiry_date";
	public static final String QTY = "qty";
	public static final String UOM = "uom";
	public static final String UOM_RATE = "uom_rate";	
	public static final String REMARK = "remark";
}
