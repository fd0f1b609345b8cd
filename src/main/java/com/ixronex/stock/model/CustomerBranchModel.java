/*
 * Declares the content URI, table name and column-name strings for customer branch rows. Each row
 * has a customer id, code, name and area, then a main address and contact block and a delivery
 * block. Many of these names match CustomerModel's, and the delivery names also match
 * CallCardHdrModel's.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class CustomerBranchModel extends BaseModel implements BaseColumns {
    /**
     * The path segment "customerbranch" differs from TABLE_NAME "customer_branch".
     */
    public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/customerbranch");
    public static final String TABLE_NAME = "customer_branch";
    
    public static final String ID = "id";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String CODE = "code";
    public static final String NAME = "name";
    public static final String AREA_ID = "area_id";

    /**
     * The Java names use one-digit suffixes while the column strings use two digits, for example
     * ADDRESS_1 is "address_01".
     */
    public static final String ADDRESS_1 = "address_01";
    public static final String ADDRESS_2 = "address_02";
    public static final String ADDRESS_3 = "address_03";
    public static final String ADDRESS_4 = "address_04";
    public static final String POSTCODE = "postcode";
    public static final String ATTENTION = "attention";

    public static final String PHONE_1	= "phone_01";
    public static final String PHONE_2  = "phone_02";
    public static final String FAX_1	= "fax_01";
    public static final String FAX_2	= "fax_02";
    
    /**
     * These ten delivery names are the same strings CustomerModel and CallCardHdrModel use.
     */
    public static final String DEL_ADDRESS_01 = "del_address_01";
    public static final String DEL_ADDRESS_02 = "del_address_02";
    public static final String DEL_ADDRESS_03 = "del_address_03";
    public static final String DEL_ADDRESS_04 = "del_address_04";
    public static final String DEL_POSTCODE = "del_postcode";
    public static final String DEL_ATTENTION = "del_attention";

    public static final String DEL_PHONE_01	= "del_phone_01";
    public static final String DEL_PHONE_02 = "del_phone_02";
    public static final String DEL_FAX_01	= "del_fax_01";
    public static final String DEL_FAX_02	= "del_fax_02";
}
