/*
 * Supplies the item_cost table name, its column names and a content URI as constants; VALID_FROM
 * and VALID_TO are two separate columns, and no range check happens here.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class ItemCostModel extends BaseModel implements BaseColumns {
    public static final String TABLE_NAME = "item_cost";
    public static final String ID = "id";
    public static final String ITEM_ID = "item_id";
    public static final String UNIT_PRICE = "unit_price";
    public static final String UOM_ID = "uom_id";
    public static final String CURRENCY_ID = "currency_id";
    public static final String VALID_FROM = "valid_from";
    public static final String VALID_TO = "valid_to";
    public static final String VENDOR_ID = "vendor_id";
    public static final String DIVISION_ID = "division_id";

    /**
     * The path is the literal "itemcost", which differs from TABLE_NAME "item_cost".
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.ixronex.ssp.model/itemcost");
}
