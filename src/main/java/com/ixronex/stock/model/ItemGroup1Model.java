/*
 * Holds the content Uri, the table name and the column strings for the item_group_1 table, so that
 * queries and ContentValues keys built elsewhere all use one spelling. It has no state and no
 * methods. Its column strings match those of the other two item group models word for word, so
 * only CONTENT_URI and TABLE_NAME tell the three apart.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class ItemGroup1Model extends BaseModel implements BaseColumns {
    /**
     * The Uri uses the content scheme, the authority com.ixronex.ssp.model and the path
     * itemgroup1. A ContentResolver sends it to the provider registered under that authority.
     */
    public final static Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/itemgroup1");
    public final static String TABLE_NAME = "item_group_1";

    public static final String ID = "id";
    public static final String CODE = "code";
    public static final String DESCRIPTION = "description";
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
