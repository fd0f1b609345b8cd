/*
 * Column names and content URI for the vendor_ob table, whose row keeps both vendor_id and
 * vendor_code beside ob_amount.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class VendorOBModel extends BaseModel  implements BaseColumns{
	public static final String TABLE_NAME = "vendor_ob";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model" + "/" + TABLE_NAME);
	
	public static final String ID = "id";
	public static final String VENDOR_ID = "vendor_id";
	public static final String VENDOR_CODE = "vendor_code";
	public static final String OB_AMOUNT = "ob_amount";
}
