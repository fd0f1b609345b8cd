/*
 * Names the inventory table, its columns and a content URI as constants. The columns cover item,
 * location, shelf, batch, serial number and expiry, plus three OB_ columns and the reserved and
 * balance quantity columns.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class InventoryModel extends BaseModel implements BaseColumns {
    public static final String TABLE_NAME = "inventory";
    public static final String ID = "id";
    public static final String COMPANY_ID = "company_id";
    public static final String ITEM_ID = "item_id";
    public static final String LOCATION_ID = "location_id";
    public static final String SHELF_ID = "shelf_id";
    public static final String BATCH_NO = "batch_no";
    public static final String SERIAL_NO = "serial_no";
    public static final String EXPIRY_DATE = "expiry_date";
    public static final String STOCK_ROTATION_ID = "stock_rotation_id";
    public static final String OB_QTY = "ob_qty";
    public static final String OB_CURRENCY_ID = "ob_currency_id";
    public static final String OB_COST_DECIMAL = "ob_cost_decimal";
    /**
     * RESERVED_QTY and BALANCE_QTY are stored columns; this class keeps no rule relating them to
     * OB_QTY.
     */
    public static final String RESERVED_QTY = "reserved_qty";
    public static final String BALANCE_QTY = "balance_qty";

    public static final Uri CONTENT_URI = Uri
            .parse("content://com.ixronex.ssp.model/" + TABLE_NAME);
}
