/*
 * Constants for the item_image table: its content Uri, its name and six column names, among them
 * an item_id column and a picture column.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class ItemImageModel extends BaseModel implements BaseColumns {
    public final static Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/itemimage");
    public final static String TABLE_NAME = "item_image";

    public static final String ID = "id";
    public static final String ITEM_ID = "item_id";
    public static final String DESCRIPTION = "description";
    public static final String DESCRIPTION1 = "description1";
    public static final String DESCRIPTION2 = "description2";
    public static final String PICTURE = "picture";
}
