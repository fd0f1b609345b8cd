/*
 * Constants for the mobile_sync table: id plus a doc_id and doc_type pair, so that one table can
 * refer to rows of different document types.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class MobileSyncModel extends BaseModel implements BaseColumns {
    public final static Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/mobile_sync");
    public final static String TABLE_NAME = "mobile_sync";

    public static final String ID = "id";
    public static final String DOC_ID = "doc_id";
    public static final String DOC_TYPE = "doc_type";
}
