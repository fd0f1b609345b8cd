/*
 * Declares the Uri and the column names of the item_uom table. For each item and uom id it has a
 * uom_rate, reorder and normal levels, a minimum order quantity, two cost columns and the same six
 * gl_account columns as ItemModel. It holds only static constants.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class ItemUomModel extends BaseModel implements BaseColumns {
    public final static Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/itemuom");
    public final static String TABLE_NAME = "item_uom";

    public static final String ID = "id";
    public static final String ITEM_ID = "item_id";
    public static final String UOM_ID = "uom_id";
    public static final String UOM_RATE = "uom_rate";
    public static final String REORDER_LEVEL = "reorder_Level";
    public static final String REORDER_QTY = "reorder_qty";
    public static final String NORMAL_LEVEL = "normal_level";
    /**
     * MIN_ORDER_QTY spells out "order", while ItemModel.MIN_ODR_QTY uses "odr". Each string
     * belongs to its own table.
     */
    public static final String MIN_ORDER_QTY = "min_order_qty";
    public static final String UPTODATE_COST = "uptodate_cost";
    public static final String AVERAGE_COST = "average_cost";
    public static final String GL_ACCOUNT_SALES  = "gl_account_sales";
    public static final String GL_ACCOUNT_SALESRETURN = "gl_account_salesreturn";
    public static final String GL_ACCOUNT_PURCHASE = "gl_account_purchase";
    public static final String GL_ACCOUNT_PURCHASERETURN = "gl_account_purchasereturn";
    public static final String GL_ACCOUNT_CASHSALES = "gl_account_cashsales";
    public static final String GL_ACCOUNT_CASHPURCHASE = "gl_account_cashpurchase";
}
