/*
 * Holds the item_division table name, its column names and a content URI as constants. It names
 * six GL_ACCOUNT_ columns and six USER columns in three pairs, with each row keyed by ITEM_ID and
 * DIVISION_ID columns.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class ItemDivisionModel extends BaseModel implements BaseColumns {
    public static final String TABLE_NAME = "item_division";
    public static final String ID = "id";
    public static final String ITEM_ID = "item_id";
    public static final String DIVISION_ID = "division_id";
    public static final String GL_ACCOUNT_CASHSALES = "gl_account_cashsales";
    public static final String GL_ACCOUNT_CASHPURCHASE = "gl_account_cashpurchase";
    public static final String GL_ACCOUNT_SALES = "gl_account_sales";
    public static final String GL_ACCOUNT_PURCHASE = "gl_account_purchase";
    public static final String GL_ACCOUNT_SALESRETURN = "gl_account_salesreturn";
    public static final String GL_ACCOUNT_PURCHASERETURN = "gl_account_purchasereturn";
    /**
     * The constant names end in _1 and _2 while the strings end in _01 and _02, so SQL typed by
     * hand must use the string form.
     */
    public static final String USERNUMBER_1 = "usernumber_01";
    public static final String USERNUMBER_2 = "usernumber_02";
    public static final String USERFIELD_1 = "userfield_01";
    public static final String USERFIELD_2 = "userfield_02";
    public static final String USERYESNO_1 = "useryesno_01";
    public static final String USERYESNO_2 = "useryesno_02";

    /**
     * The path is the literal "itemdivision", not TABLE_NAME.
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.ixronex.ssp.model/itemdivision");
}
