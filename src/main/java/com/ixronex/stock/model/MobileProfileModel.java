/*
 * Constants for the mobile_profile table, whose four columns set user_id and username beside a
 * device_uuid. The class has no state and no methods.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class MobileProfileModel extends BaseModel implements BaseColumns {
    public final static Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/mobile_profile");
    public final static String TABLE_NAME = "mobile_profile";

    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String USERNAME = "username";
    public static final String DEVICE_UUID = "device_uuid";
}
