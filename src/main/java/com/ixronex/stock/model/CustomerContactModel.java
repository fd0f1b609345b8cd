/*
 * Declares the content URI, table name and column-name strings for customer contact rows: a
 * customer id plus a person's name, title, department, phones, email, im and remark.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class CustomerContactModel extends BaseModel implements BaseColumns {
    /**
     * The path segment "customercontact" differs from TABLE_NAME "customer_contact".
     */
    public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/customercontact");
    public static final String TABLE_NAME = "customer_contact";

    public static final String ID = "id";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String NAME = "name";
    public static final String TITLE = "title";
    public static final String DEPARTMENT = "department";
    public static final String DIRECT_PHONE	= "direct_phone";
    public static final String DIRECT_FAX	= "direct_fax";
    public static final String MOBILE_PHONE	= "mobile_phone";
    public static final String EMAIL	= "email";
    public static final String IM	= "im";
    public static final String REMARK	= "remark";
}
