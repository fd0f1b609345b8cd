/*
 * Column names and content URI for the vendor_contact table, holding vendor_id, name, title and
 * department plus direct phone and fax, mobile phone, email, im and a remark.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class VendorContactModel extends BaseModel implements BaseColumns{
	public static final String TABLE_NAME = "vendor_contact";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model" + "/" + TABLE_NAME);
	
	public static final String ID =  "id";
	/**
	 * "email" and "remark" here are the same strings as VendorModel.EMAIL and VendorModel.REMARK,
	 * so a query joining the two tables must qualify them.
	 */
	public static final String  VENDOR_ID =  "vendor_id";
	public static final String  NAME =  "name";
	public static final String  TITLE =  "title";
	public static final String  DEPARTMENT =  "department";
	public static final String  DIRECT_PHONE =  "direct_phone";
	public static final String  DIRECT_FAX =  "direct_fax";
	public static final String  MOBILE_PHONE =  "mobile_phone";
	public static final String  EMAIL =  "email";
	public static final String  IM =  "im";
	public static final String  REMARK =  "remark";
}
