/*
 * Column names and content URI for the user_customer table, which pairs user_id with customer_id
 * beside its own id.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class UserCustomerModel extends BaseModel implements BaseColumns{
	public static final String  TABLE_NAME = "user_customer";
	public static final Uri  CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model" + "/" + TABLE_NAME);
	
	public static final String  ID =  "id";
	public static final String  USER_ID =  "user_id";
	public static final String  CUSTOMER_ID =  "customer_id";
}
