/*
 * Declares the content URI, table name and column-name strings for creditor transaction rows. Each
 * row holds a document reference, type, date and code, a term, an amount and paid amount, currency
 * fields, two reference numbers, a sign and vendor fields. The class has no behaviour beyond these
 * constants.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The path segment "creditor_trans" matches TABLE_NAME.
 */
public class CreditorTransModel extends BaseModel implements BaseColumns 
{ public static final Uri	CONTENT_URI= Uri.parse("content://"+AUTHORITY+"/creditor_trans");
	
  public static final String TABLE_NAME 	     = "creditor_trans";
  public static final String	PURCHASER_CODE	= "purchaser_code";  
  public static final String	DOCUMENT_ID		= "document_id";
  public static final String 	DOCUMENT_TYPE	= "document_type";
  public static final String 	DOCUMENT_DATE	= "document_date";
  public static final String 	DOCUMENT_CODE	= "document_code";
  public static final String 	TERM_ID		= "term_id";
  public static final String 	TERM_CODE	= "term_code";
  public static final String 	TERM_DAY	= "term_day";
  public static final String 	AMOUNT		= "amount";
  /**
   * Amount and paid amount are separate columns; any outstanding figure is not stored under a name
   * declared here.
   */
  public static final String 	PAID_AMOUNT	= "paid_amount";
  public static final String 	CURRENCY_ID	= "currency_id";
  public static final String 	CURRENCY_CODE	= "currency_code";
  public static final String 	CURRENCY_RATE	= "currency_rate";
  public static final String 	REFNO1		= "refno1";
  public static final String 	REFNO2		= "refno2";
  /**
   * "sign" is also the column name DebtorPaymentDtlModel.SIGN uses.
   */
  public static final String SIGN = "sign";
  public static final String ID = "id";
  public static final String VENDOR_ID = "vendor_id";
  public static final String VENDOR_CODE = "vendor_code";
  public static final String VENDOR_NAME = "vendor_name";
}
