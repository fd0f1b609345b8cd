/*
 * Gathers the debtor_trans table name, its column names and its content URI as static constants,
 * so code that builds queries or ContentValues uses one spelling of each column. No logic runs
 * here; the only work is building CONTENT_URI once when the class loads.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class DebtorTransModel extends BaseModel implements BaseColumns {
    public static final String TABLE_NAME = "debtor_trans";
    /**
     * The ID column is spelled "id", distinct from the "_id" column that BaseColumns._ID names, so
     * callers must choose which one they mean.
     */
    public static final String ID = "id";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String CUSTOMER_CODE = "customer_code";
    public static final String CUSTOMER_NAME = "customer_name";
    public static final String DIVISION_ID = "division_id";
    public static final String DIVISION_CODE = "division_code";
    public static final String SALESMAN_ID = "salesman_id";
    public static final String DOC_ID = "doc_id";
    public static final String DOC_NO = "doc_no";
    public static final String REF_NO_1 = "ref_no_1";
    public static final String REF_NO_2 = "ref_no_2";
    public static final String DOC_DATE = "doc_date";
    public static final String DUE_DATE = "due_date";
    public static final String POST_DATE = "post_date";
    public static final String TERM_ID = "term_id";
    public static final String TERM_CODE = "term_code";
    public static final String TERM_DAY = "term_day";
    public static final String CURRENCY_ID = "currency_id";
    public static final String CURRENCY_CODE = "currency_code";
    public static final String CURRENCY_RATE = "currency_rate";
    public static final String SIGN = "sign";
    public static final String AMT = "amt";
    public static final String LOCAL_AMT = "local_amt";
    public static final String PAID_AMT = "paid_amt";
    public static final String PAID_LOCAL_AMT = "paid_local_amt";
    public static final String DOC_TYPE = "doc_type";
    public static final String DESCRIPTION = "description";
    public static final String REMARK = "remark";

    /**
     * Built by appending TABLE_NAME to a fixed authority, so renaming the table also changes the
     * URI path a provider must match.
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.ixronex.ssp.model/" + TABLE_NAME);
}
