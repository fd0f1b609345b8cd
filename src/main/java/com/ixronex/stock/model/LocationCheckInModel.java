/*
 * Names the Uri and the columns of the location_check_in table. The columns come in check-in and
 * checkout pairs for the date, the coordinates and the photo. Alongside them are customer,
 * salesman, area, branch, division and reason columns, a description, a remark, two reference
 * numbers and three sets of user columns.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class LocationCheckInModel extends BaseModel implements BaseColumns {
    public final static Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/location_check_in");
    public final static String TABLE_NAME = "location_check_in";

    public static final String ID = "id";
    public static final String CUSTOMER_ID = "customer_id";
    /**
     * The constant name puts an underscore between CHECK and IN, but the column string is
     * "checkin_date".
     */
    public static final String CHECK_IN_DATE = "checkin_date";
    public static final String CHECKOUT_DATE = "checkout_date";
    /**
     * LAT and LNG carry no check-in prefix; their checkout counterparts are CHECKOUT_LAT and
     * CHECKOUT_LNG.
     */
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String CHECKOUT_LAT = "checkout_lat";
    public static final String CHECKOUT_LNG = "checkout_lng";
    public static final String CHECKIN_PHOTO = "checkin_photo";
    public static final String CHECKOUT_PHOTO = "checkout_photo";
    public static final String SALESMAN_ID = "salesman_id";
    public static final String AREA_ID = "area_id";
    /**
     * Branch and area are each named twice, once as an id column and once as a code column.
     */
    public static final String BRANCH_ID = "branch_id";
    public static final String BRANCH_CODE = "branch_code";
    public static final String AREA_CODE = "area_code";
    public static final String DIVISION_ID = "division_id";
    public static final String DESCRIPTION = "description";
    public static final String REMARK = "remark";
    public static final String REASON_ID = "reason_id";
    public static final String REF_NO_01 = "ref_no_01";
    public static final String REF_NO_02 = "ref_no_02";

    /**
     * The constant names here use two digits, as in USERFIELD_01, where the item models use
     * USERFIELD_1. Both forms map to strings like "userfield_01".
     */
    public static final String USERFIELD_01 = "userfield_01";
    public static final String USERFIELD_02 = "userfield_02";
    public static final String USERFIELD_03 = "userfield_03";
    public static final String USERNUMBER_01 = "usernumber_01";
    public static final String USERNUMBER_02 = "usernumber_02";
    public static final String USERNUMBER_03 = "usernumber_03";
    public static final String USERYESNO_01 = "useryesno_01";
    public static final String USERYESNO_02 = "useryesno_02";
    public static final String USERYESNO_03 = "useryesno_03";

}
