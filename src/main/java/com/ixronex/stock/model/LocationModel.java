/*
 * Gives the Uri, the table name and the columns for location: id, code, description and three is_
 * flags for transitory, stock location and active.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class LocationModel extends BaseModel implements BaseColumns {
    public final static Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/location");
    public final static String TABLE_NAME = "location";
    public static final String ID = "id";
    public static final String CODE = "code";
    public static final String DESCRIPTION = "description";
    public static final String IS_TRANSITORY = "is_transitory";
    public static final String IS_STOCK_LOCATION = "is_stock_location";
    public static final String IS_ACTIVE = "is_active";
}
