/*
 * Declares the content Uri, the table name and the header columns for prch_req, read statically
 * with no state. The columns cover vendor, term, purchaser, project, company and division
 * references, totals with discount and tax percentages, currency code and rate, a printed flag,
 * two remarks and a status.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class PrchReqModel extends BaseModel implements BaseColumns {
    public final static Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/prch_req");
    public final static String TABLE_NAME = "prch_req";

    public static final String ID = "id";
    public static final String REF_CODE  = "ref_code";
    public static final String REVISION = "revision";
    public static final String DIVISION_ID = "division_id";
    public static final String TERM_CODE = "term_code";
    public static final String TERM_DAY = "term_day";
    public static final String DOC_DATE = "doc_date";
    public static final String DOC_CODE = "doc_code";
    /**
     * VENDOR_ID uses the same string here as on prch_odr and on the tracking table, so a vendor
     * filter reads the same on all three.
     */
    public static final String VENDOR_ID = "vendor_id";
    public static final String ORDER_AMT = "order_amt";
    public static final String DISC_AMT = "disc_amt";
    public static final String DISC_PERCENT_01 = "disc_percent_01";
    public static final String DISC_PERCENT_02 = "disc_percent_02";
    public static final String DISC_PERCENT_03 = "disc_percent_03";
    public static final String DISC_PERCENT_04 = "disc_percent_04";
    public static final String TAX_PERCENT_01 = "tax_percent_01";
    public static final String TAX_PERCENT_02 = "tax_percent_02";
    public static final String TAX_PERCENT_03 = "tax_percent_03";
    public static final String TAX_PERCENT_04 = "tax_percent_04";
    public static final String TAX_AMT = "tax_amt";
    public static final String NET_AMT = "net_amt";
    public static final String TERM_ID = "term_id";
    public static final String PURCHASER_ID = "purchaser_id";
    public static final String PROJECT_ID = "project_id";
    public static final String IS_PRINTED = "is_printed";
    public static final String CURRENCY_CODE = "currency_code";
    public static final String CURRENCY_RATE = "currency_rate";
    public static final String COMPANY_ID = "company_id";
    public static final String REMARK_01 = "remark_01";
    public static final String REMARK_02 = "remark_02";
    /**
     * STATUS is the last column; PrchOdrModel adds ORDER_TYPE after it, and this header has no
     * such column.
     */
    public static final String STATUS = "status";
}
