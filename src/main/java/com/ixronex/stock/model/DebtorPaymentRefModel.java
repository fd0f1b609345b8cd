/*
 * Names the debtor_payment_ref table and its columns as string constants, plus a content URI, for
 * use in queries and content resolver calls; nothing here holds row data.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class DebtorPaymentRefModel extends BaseModel implements BaseColumns {
    public static final String TABLE_NAME = "debtor_payment_ref";
    public static final String HDR_ID = "hdr_id";
    public static final String ID = "id";
    public static final String DOC_TYPE = "doc_type";
    public static final String DOC_ID = "doc_id";
    public static final String SIGN = "sign";
    public static final String KO_AMT = "ko_amt";
    public static final String KO_LOCAL_AMT = "ko_local_amt";
    public static final String GAIN_LOSS_AMT = "gain_loss_amt";

    /**
     * The path segment is TABLE_NAME, so the URI path and the SQL table name stay in step.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/" + TABLE_NAME);
}
