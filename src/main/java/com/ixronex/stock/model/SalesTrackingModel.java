/*
 * Defines the sales_tracking table name, its content URI and column keys that tie a salesman and a
 * customer to a sales order and its detail line and to a do_inv document and its detail line, each
 * with its own date column.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class SalesTrackingModel extends BaseModel implements BaseColumns {
	public static final String TABLE_NAME = "sales_tracking";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/"+TABLE_NAME);
	
	public static final String ID = "id";
	public static final String SALESMAN_ID = "salesman_id";
	public static final String CUSTOMER_ID = "customer_id";
	/**
	 * The value is not SalesOdrHdrModel.TABLE_NAME plus _id, because that table is named
	 * sales_odr_hdr.
	 */
	public static final String SALES_ODR_ID = "sales_odr_id";
	public static final String SALES_ODR_DTL_ID = "sales_odr_dtl_id";
	public static final String DO_INV_ID = "do_inv_id";
	public static final String DO_INV_DTL_ID = "do_inv_dtl_id";
	public static final String SALES_ODR_DTL_DATE = "sales_odr_dtl_date";
	public static final String DO_INV_DATE = "do_inv_date";
	public static final String DO_INV_DTL_DATE = "do_inv_dtl_date";
	public static final String SALES_ODR_DATE = "sales_odr_date";
	
	public SalesTrackingModel(){}
}
