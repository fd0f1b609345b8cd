/*
 * Holds the stk_adj_dtl table name, its content URI and the column keys of a stock adjustment
 * line: parent hdr_id, line number, item, unit and rate, quantity, remark, batch, location, expiry
 * and shelf.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class StkAdjDtlModel extends BaseModel implements BaseColumns {
	public static final String TABLE_NAME = "stk_adj_dtl";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/"+TABLE_NAME);
	
	public static final String ID = "id";
	public static final String HDR_ID = "hdr_id";
	public static final String LINE_NO = "line_no";
	public static final String ITEM_ID = "item_id";
	/**
	 * This column is named uom, not uom_id as in the other detail models here.
	 */
	public static final String UOM = "uom";
	public static final String UOM_RATE = "uom_rate";
	public static final String QTY = "qty";
	public static final String REMARK = "remark";
	public static final String BATCH_NO = "batch_no";
	public static final String LOCATION_ID = "location_id";
	public static final String EXPIRY_DATE = "expiry_date";
	public static final String SHELF_ID = "shelf_id";
	
	public StkAdjDtlModel(){}
}
