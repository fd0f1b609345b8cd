/*
 * Holds the grn_inv table name, its column names and a content URI as static constants used in
 * queries and content resolver calls. It names VENDOR_ID and PURCHASER_ID where DoInvModel names a
 * customer and a salesman, and it has CURRENCY_CODE rather than a currency id. No values are
 * computed; the URI is parsed once at class load.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class GrnInvModel extends BaseModel implements BaseColumns {
    public static final String TABLE_NAME = "grn_inv";
    public static final String ID = "id";
    public static final String GRN_CODE = "grn_code";
    public static final String DOC_DATE = "doc_date";
    public static final String COMPANY_ID = "company_id";
    public static final String DIVISION_ID = "division_id";
    public static final String VENDOR_ID = "vendor_id";
    public static final String STATUS = "status";
    public static final String PURCHASER_ID = "purchaser_id";
    public static final String TERM_CODE = "term_code";
    public static final String TERM_ID = "term_id";
    public static final String TERM_DAY = "term_day";
    /**
     * The currency is named by code here, with CURRENCY_RATE beside it, unlike the currency_id
     * column in the do_inv tables.
     */
    public static final String CURRENCY_CODE = "currency_code";
    public static final String CURRENCY_RATE = "currency_rate";
    public static final String ORDER_AMT = "order_amt";
    public static final String NET_AMT = "net_amt";
    public static final String DISC_AMT = "disc_amt";
    public static final String REMARK_01 = "remark_01";
    public static final String REMARK_02 = "remark_02";
    public static final String PROJECT_ID = "project_id";
    public static final String TAX_AMT = "tax_amt";
    public static final String REF_CODE = "ref_code";
    public static final String ORDER_TYPE = "order_type";
    public static final String INV_CODE = "inv_code";
    /**
     * Tax and disc percent slots each run 01 to 04, matching the numbering in GrnInvDtlModel.
     */
    public static final String TAX_PERCENT_01 = "tax_percent_01";
    public static final String TAX_PERCENT_02 = "tax_percent_02";
    public static final String TAX_PERCENT_03 = "tax_percent_03";
    public static final String TAX_PERCENT_04 = "tax_percent_04";
    public static final String DISC_PERCENT_01 = "disc_percent_01";
    public static final String DISC_PERCENT_02 = "disc_percent_02";
    public static final String DISC_PERCENT_03 = "disc_percent_03";
    public static final String DISC_PERCENT_04 = "disc_percent_04";
    /**
     * IS_PRINTED and IS_EXPORTED are column names only; this class sets no values for them.
     */
    public static final String IS_PRINTED = "is_printed";
    public static final String IS_EXPORTED = "is_exported";

    public static final Uri CONTENT_URI = Uri
            .parse("content://com.ixronex.ssp.model/" + TABLE_NAME);
}
