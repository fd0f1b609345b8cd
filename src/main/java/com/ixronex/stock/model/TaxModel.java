/*
 * Column names and content URI for the tax table. CODE, DESCRIPTION and RATE are the same strings
 * as in TaxGroupModel, so a query joining tax to tax_group must qualify them with the table name,
 * as in tax.rate, to avoid an ambiguous column error.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class TaxModel extends BaseModel implements BaseColumns{
	public static final String TABLE_NAME = "tax";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model" + "/" + TABLE_NAME);
	
	public static final String ID = "id"; //server id
	public static final String TAX_GROUP_ID = "tax_group_id"; //server id
	public static final String CODE = "code";
	public static final String DESCRIPTION = "description";
	public static final String RATE = "rate";
	public static final String GL_ACCOUNT_TAX = "gl_account_tax";
	public static final String TAX_ON_TAX = "tax_on_tax";
	public static final String SEQUENCE = "sequence";
	public static final String NON_TAXABLE = "non_taxable";
}
