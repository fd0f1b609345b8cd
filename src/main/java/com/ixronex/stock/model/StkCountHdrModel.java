package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class StkCountHdrModel extends BaseModel implements BaseColumns{
	public static final String TABLE_NAME = "stk_count_hdr";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model" + "/" + TABLE_NAME);
	
	/**
	 * This "id" column is separate from the "_id" name that BaseColumns supplies as _ID, so the
	 * two keys are not interchangeable in a query.
	 */
	public static final String ID = "id"; //server id
	public static final String DIVISION_ID = "division_id";
	public static final String DOC_TYPE = "doc_type";
	public static final String DOC_CODE = "doc_code";
	public static final String REF_CODE = "ref_code";  //client doc_no
	public static final String DOC_DATE = "doc_date";
	public static final String DESCRIPTION = "description";
	public static final String REMARK_01 = "remark_01";
	public static final String REMARK_02 = "remark_02";
	public static final String STATUS = "status";
	public static final String STOREKEEPER_ID = "storekeeper_id";
	public static final String RECOUNT = "recount";
	public static final String COMPANY_ID = "company_id";
	public static final String IS_PRINTED = "is_printed";
}
