/*
 * Holds the item_bom_list table name, its column names and a content URI as constants.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class ItemBomListModel extends BaseModel implements BaseColumns {
    public static final String TABLE_NAME = "item_bom_list";
    public static final String ID = "id";
    public static final String PARENT_BOM_ID = "parent_bom_id";
    public static final String ITEM_ID = "item_id";
    public static final String USAGE_QTY = "usage_qty";
    public static final String UOM = "uom";
    public static final String BOM_TYPE = "bom_type";

    /**
     * The URI path is the fixed literal "itembomlist", not TABLE_NAME, so a provider must match
     * that literal.
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.ixronex.ssp.model/itembomlist");
}
