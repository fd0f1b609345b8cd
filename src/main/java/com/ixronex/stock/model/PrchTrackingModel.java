/*
 * Gives the constants for a table that ties stages of purchasing together. The stages are request,
 * request line, order, order line, grn_inv and grn_inv line, each named as an id and a date, plus
 * vendor_id. The CONTENT_URI path and TABLE_NAME are both sales_tracking.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class PrchTrackingModel extends BaseModel implements BaseColumns {
    public final static Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/sales_tracking");
    public final static String TABLE_NAME = "sales_tracking";

    public static final String ID = "id";
    public static final String PRCH_REQ_ID = "prch_req_id";
    public static final String PRCH_REQ_DATE = "prch_req_date";
    public static final String PRCH_REQ_DTL_ID = "prch_req_dtl_id";
    public static final String PRCH_REQ_DTL_DATE = "prch_req_dtl_date";
    public static final String PRCH_ODR_ID = "prch_odr_id";
    public static final String PRCH_ODR_DATE = "prch_odr_date";
    public static final String PRCH_ODR_DTL_ID = "prch_odr_dtl_id";
    public static final String PRCH_ODR_DTL_DATE = "prch_odr_dtl_date";
    /**
     * The grn_inv columns follow the same id and date pattern for the header and for its detail
     * line.
     */
    public static final String GRN_INV_ID = "grn_inv_id";
    public static final String GRN_INV_DATE = "grn_inv_date";
    public static final String GRN_INV_DTL_ID = "grn_inv_dtl_id";
    public static final String GRN_INV_DTL_DATE = "grn_inv_dtl_date";
    public static final String VENDOR_ID = "vendor_id";
}
