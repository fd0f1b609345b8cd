/*
 * Declares the content URI, table name and column-name strings for rows that link a customer and
 * division to a promotion header, with four generic user columns of each kind.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class CustomerPromotionModel extends BaseModel implements BaseColumns
{
    /**
     * The path segment matches TABLE_NAME "customer_promotion".
     */
    public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/customer_promotion");
    public static final String TABLE_NAME = "customer_promotion";

    public static final String ID = "id";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String DIVISION_ID = "division_id";
    /**
     * "promotion_hdr_id" is the same column name CallCardDtlModel.PROMOTION_HDR_ID uses.
     */
    public static final String PROMOTION_HDR_ID = "promotion_hdr_id";
    /**
     * The Java names end in one digit while the strings end in two, for example USERFIELD_1 is
     * "userfield_01".
     */
    public static final String USERFIELD_1 = "userfield_01";
    public static final String USERFIELD_2 = "userfield_02";
    public static final String USERFIELD_3 = "userfield_03";
    public static final String USERFIELD_4 = "userfield_04";
    public static final String USERYESNO_1 = "useryesno_01";
    public static final String USERYESNO_2 = "useryesno_02";
    public static final String USERYESNO_3 = "useryesno_03";
    public static final String USERYESNO_4 = "useryesno_04";
    public static final String USERNUMBER_1 = "usernumber_01";
    public static final String USERNUMBER_2 = "usernumber_02";
    public static final String USERNUMBER_3 = "usernumber_03";
    public static final String USERNUMBER_4 = "usernumber_04";
}
