/*
 * Declares the content URI, table name and column-name strings for customer opening balance rows:
 * customer id, customer code and amount.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The path segment "customerob" differs from TABLE_NAME "customer_ob".
 */
public class CustomerOBModel extends BaseModel implements BaseColumns 
{ public static final Uri	CONTENT_URI= Uri.parse("content://"+AUTHORITY+"/customerob");
	
  public static final String TABLE_NAME 	     = "customer_ob";
  public static final String	CUSTOMER_ID	= "customer_id";
  public static final String	CUSTOMER_CODE	= "customer_code";
  public static final String	OB_AMOUNT	= "ob_amount";
  public static final String	ID		= "id";
}
