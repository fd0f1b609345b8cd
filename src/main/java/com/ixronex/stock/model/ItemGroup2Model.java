/*
 * Supplies the content Uri, the table name and the column names for the item_group_2 table, with
 * no fields that hold state. Each column string here equals its twin in ItemGroup1Model and
 * ItemGroupModel, so a change to one column has to be copied by hand to the others to keep them
 * aligned.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class ItemGroup2Model extends BaseModel implements BaseColumns {
    public final static Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/itemgroup2");
    public final static String TABLE_NAME = "item_group_2";

    public static final String ID = "id";
    public static final String CODE = "code";
    public static final String DESCRIPTION = "description";
    /**
     * There are six gl_account columns, one for each kind of movement named in the suffix. The
     * same six strings also appear on ItemModel and ItemUomModel.
     */
    public static final String GL_ACCOUNT_SALES  = "gl_account_sales";
    public static final String GL_ACCOUNT_SALESRETURN = "gl_account_salesreturn";
    public static final String GL_ACCOUNT_PURCHASE = "gl_account_purchase";
    public static final String GL_ACCOUNT_PURCHASERETURN = "gl_account_purchasereturn";
    public static final String GL_ACCOUNT_CASHSALES = "gl_account_cashsales";
    public static final String GL_ACCOUNT_CASHPURCHASE = "gl_account_cashpurchase";

    public static final String USERFIELD_1 = "userfield_01";
    public static final String USERFIELD_2 = "userfield_02";
    public static final String USERNUMBER_1 = "usernumber_01";
    public static final String USERNUMBER_2 = "usernumber_02";
    public static final String USERYESNO_1 = "useryesno_01";
    public static final String USERYESNO_2 = "useryesno_02";
}
