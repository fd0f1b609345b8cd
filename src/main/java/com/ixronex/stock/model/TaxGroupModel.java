/*
 * Column names and content URI for the tax_group table. CODE, DESCRIPTION and RATE use the same
 * strings as TaxModel.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class TaxGroupModel extends BaseModel implements BaseColumns{
	public static final String TABLE_NAME = "tax_group";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model" + "/" + TABLE_NAME);
	
	public static final String ID = "id";
	public static final String CODE = "code";
	public static final String DESCRIPTION = "description";
	public static final String RATE = "rate";
	public static final String INCLUSIVE = "inclusive";	
}
