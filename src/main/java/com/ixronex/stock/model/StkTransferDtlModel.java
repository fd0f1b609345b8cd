/*
 * Column names and content URI for the stk_transfer_dtl table. Unlike the issue and receive lines,
 * location, shelf and batch each come as a from and a to column, while expiry_date, qty, uom and
 * uom_rate stay single, so one row holds one quantity against both a source and a destination.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class StkTransferDtlModel extends BaseModel implements BaseColumns{
	public static final String TABLE_NAME = "stk_transfer_dtl";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model" + "/" + TABLE_NAME);
	
	public static final String ID = "id"; //server id
	public static final String HDR_ID = "hdr_id";
	public static final String FROM_LOCATION_ID = "from_location_id";
	public static final String FROM_SHELF_ID = "from_shelf_id";
	public static final String TO_LOCATION_ID = "to_location_id";
	public static final String TO_SHELF_ID = "to_shelf_id";
	public static final String LINE_NO = "line_no";
	public static final String ITEM_ID = "item_id";
	public static final String FROM_BATCH_NO = "from_batch_no";
	public static final String TO_BATCH_NO = "to_batch_no";
	public static final String EXPIRY_DATE = "expiry_date";
	public static final String QTY = "qty";
	public static final String UOM = "uom";
	public static final String UOM_RATE = "uom_rate";	
	public static final String REMARK = "remark";
}
