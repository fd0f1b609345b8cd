/*
 * Declares the content URI, table name and column-name strings for rows that link a customer to a
 * division. Each row carries six GL account columns, a tax group, a price group and two generic
 * user columns of each kind. The class has no behaviour.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class CustomerDivisionModel extends BaseModel implements BaseColumns {
    /**
     * Here the path segment matches TABLE_NAME "customer_division", unlike the customer, branch
     * and contact models.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/customer_division");
    public static final String TABLE_NAME = "customer_division";

    public static final String ID = "id";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String DIVISION_ID = "division_id";
    /**
     * Six GL account columns cover sales, cash sales, purchase, cash purchase, sales return and
     * purchase return.
     */
    public static final String GL_ACCOUNT_SALES = "gl_account_sales";
    public static final String GL_ACCOUNT_CASHSALES = "gl_account_cashsales";
    public static final String GL_ACCOUNT_PURCHASE = "gl_account_purchase";
    public static final String GL_ACCOUNT_CASHPURCHASE = "gl_account_cashpurchase";
    public static final String GL_ACCOUNT_SALESRETURN = "gl_account_salesreturn";
    public static final String GL_ACCOUNT_PURCHASERETURN = "gl_account_purchasereturn";
    public static final String TAX_GROUP_ID = "tax_group_id";
    public static final String PRICE_GROUP_ID = "price_group_id";
    /**
     * The Java names end in one digit while the column strings end in two, for example USERYESNO_1
     * is "useryesno_01".
     */
    public static final String USERYESNO_1 = "useryesno_01";
    public static final String USERYESNO_2 = "useryesno_02";
    public static final String USERNUMBER_1 = "usernumber_01";
    public static final String USERNUMBER_2 = "usernumber_02";
    public static final String USERFIELD_1 = "userfield_01";
    public static final String USERFIELD_2 = "userfield_02";


}
