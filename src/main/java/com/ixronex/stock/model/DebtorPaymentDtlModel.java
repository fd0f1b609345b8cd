/*
 * Declares the content URI, table name and column-name strings for debtor payment detail rows.
 * Each row carries a header id, the document id and type it applies to, an amount pair, a sign and
 * a gain/loss amount.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class DebtorPaymentDtlModel extends BaseModel implements BaseColumns 
{
  /**
   * The path segment matches TABLE_NAME "debtor_payment_dtl".
   */
  public static final Uri CONTENT_URI= Uri.parse("content://"+AUTHORITY+"/debtor_payment_dtl");	
  
  public static final String	TABLE_NAME		= "debtor_payment_dtl";	
  public static final String	HDR_ID				= "hdr_id";
  public static final String	DOC_ID				= "doc_id";
  public static final String	DOC_TYPE				= "doc_type";
  /**
   * The ko amount is stored twice, as ko_amt and ko_local_amt.
   */
  public static final String	KO_AMT					= "ko_amt";
  public static final String	KO_LOCAL_AMT		= "ko_local_amt";
  /**
   * "sign" is the same column name CreditorTransModel.SIGN uses.
   */
  public static final String	SIGN				= "sign";
    
  public static final String	GAIN_LOSS_AMT		= "gain_loss_amt";
  public static final String	ID							= "id";
}
