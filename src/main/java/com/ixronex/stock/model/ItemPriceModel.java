/*
 * Constants for the item_price table: its Uri, its name and eight columns. unit_price sits
 * alongside item, price group, uom and currency ids and a valid_from and valid_to pair.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class ItemPriceModel extends BaseModel implements BaseColumns {
    public final static Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/itemprice");
    public final static String TABLE_NAME = "item_price";

    public static final String ID = "id";
    public static final String ITEM_ID = "item_id";
    public static final String PRICE_GROUP_ID = "price_group_id";
    public static final String UOM_ID = "uom_id";
    public static final String VALID_FROM = "valid_from";
    public static final String VALID_TO = "valid_to";
    public static final String CURRENCY_ID = "currency_id";
    public static final String UNIT_PRICE = "unit_price";
}
