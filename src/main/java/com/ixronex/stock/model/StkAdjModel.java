/*
 * Names the stk_adj table, its content URI and the header column keys of a stock adjustment:
 * document code and date, division, reference, reason, two remarks, status and a printed flag.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class StkAdjModel extends BaseModel implements BaseColumns{
	public static final String TABLE_NAME = "stk_adj";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/"+TABLE_NAME);
	
	public static final String ID = "id";
	public static final String DOC_CODE = "doc_code";
	public static final String DOC_DATE = "doc_date";
	public static final String DIVISION_ID = "division_id";
	public static final String REF_CODE = "ref_code";
	/**
	 * The reason is held both as reason_code and as reason_id, in two separate columns.
	 */
	public static final String REASON_CODE = "reason_code";
	public static final String REASON_ID = "reason_id";
	public static final String REMARK_01 = "remark_01";
	public static final String REMARK_02 = "remark_02";
	public static final String STATUS = "status";
	public static final String IS_PRINTED = "is_printed";
	
	public StkAdjModel(){}
}
