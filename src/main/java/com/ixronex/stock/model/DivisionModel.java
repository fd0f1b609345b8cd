/*
 * Supplies the division table name, its column names and a content URI as constants; the class has
 * no fields that vary and no methods.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class DivisionModel extends BaseModel implements BaseColumns {
    public static final String TABLE_NAME = "division";
    public static final String ID = "id";
    public static final String CODE = "code";
    public static final String DESCRIPTION = "description";
    public static final String COMPANY_ID = "company_id";
    public static final String CURRENCY_ID = "currency_id";
    public static final String LOCATION_ID = "location_id";
    public static final String REMARK = "remark";

    /**
     * Its path segment is TABLE_NAME, "division".
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.ixronex.ssp.model/" + TABLE_NAME);
}
