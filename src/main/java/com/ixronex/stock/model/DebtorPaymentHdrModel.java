/*
 * Declares the content URI, table name and column-name strings for debtor payment header rows. A
 * row holds document code and date, customer, salesman, payment type and cheque number, and
 * several amount columns. It also has currency id and rate, status, company, division and project,
 * four user fields, two reference numbers and a description. Its detail lines use
 * DebtorPaymentDtlModel's names.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class DebtorPaymentHdrModel extends BaseModel implements BaseColumns 
{
  /**
   * The path segment matches TABLE_NAME "debtor_payment_hdr".
   */
  public static final Uri CONTENT_URI= Uri.parse("content://"+AUTHORITY+"/debtor_payment_hdr");	
  
  public static final String	TABLE_NAME		= "debtor_payment_hdr";
  public static final String	DOC_CODE				= "doc_code";	
  public static final String	CUSTOMER_ID			= "customer_id";
  public static final String	SALESMAN_ID			= "salesman_id";
  public static final String	PAYMENT_TYPE			= "payment_type";
  public static final String	CHEQUE_NO				= "cheque_no";
  /**
   * The header keeps total ko, balance, bank charge, net payment and payment amounts as separate
   * columns. Only payment and balance have local-amount counterparts.
   */
  public static final String	TOTAL_KO_AMT			= "total_ko_amt";
  public static final String	BALANCE_AMT			= "balance_amt";
  public static final String	BANK_CHARGE_AMT		= "bank_charge_amt";
  public static final String	NET_PAYMENT_AMT		= "net_payment_amt";
  public static final String	PAYMENT_AMT			= "payment_amt";
  public static final String	DOC_DATE				= "doc_date";
  public static final String	REMARK				= "remark";
 
  public static final String	CURRENCY_ID			= "currency_id";
  public static final String	CURRENCY_RATE		= "currency_rate";
  public static final String	PAYMENT_LOCAL_AMT   = "payment_local_amt";
  public static final String	BALANCE_LOCAL_AMT	= "balance_local_amt";
  
  
  /**
   * "status" is distinct from the REMOTE_STATUS and LOCAL_STATUS names inherited from BaseModel.
   */
  public static final String	STATUS				= "status";
  
  
  public static final String	DIVISION_ID			= "division_id";
  public static final String	PROJECT_ID			= "project_id";
  public static final String	COMPANY_ID			= "company_id";
  
  /**
   * These user columns are spelled "user_field_01" with an extra underscore, unlike the
   * "userfield_01" strings in the call card and customer models. The constants must be used as
   * declared for this table.
   */
  public static final String	USER_FIELD_01		= "user_field_01";
  public static final String	USER_FIELD_02		= "user_field_02";
  public static final String	USER_FIELD_03		= "user_field_03";
  public static final String	USER_FIELD_04		= "user_field_04";
  public static final String	ID					= "id";
  
  public static final String	REF_NO_01			= "ref_no_01";
  public static final String	REF_NO_02			= "ref_no_02";
  public static final String	DESCRIPTION			= "description";
}
