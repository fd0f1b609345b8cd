/*
 * Declares the content URI, table name and column-name strings for the header rows of a call card.
 * The header holds the document code and date, the salesman, branch, area, customer, currency and
 * term, a delivery address block, and totals. Its tax, discount, order and net column names are
 * the same strings as in CallCardDtlModel. The class has no behaviour; the audit names come from
 * BaseModel and the _ID and _COUNT names from BaseColumns.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The path segment "call_card_hdr" matches TABLE_NAME, as it does for the call card detail model.
 */
public class CallCardHdrModel extends BaseModel implements BaseColumns 
{ public static final Uri	CONTENT_URI= Uri.parse("content://"+AUTHORITY+"/call_card_hdr");
  
  public static final String 	TABLE_NAME		= "call_card_hdr";
  /**
   * The header's "id" column is distinct from the "_id" that BaseColumns._ID names.
   */
  public static final String	ID				= "id";
  public static final String	DOC_CODE		= "doc_code";
  public static final String	DOC_DATE		= "doc_date";  
  public static final String	SALESMAN_ID		= "salesman_id";
  public static final String	BRANCH_ID		= "branch_id";
  /**
   * Branch, area and term each get both an id column and a code column, so a header row stores the
   * code text next to the id. Customer gets only an id.
   */
  public static final String	BRANCH_CODE		= "branch_code";
  public static final String	AREA_ID			= "area_id";
  public static final String	AREA_CODE		= "area_code";
  /**
   * The ten delivery columns from here to DEL_FAX_02 use exactly the strings that CustomerModel
   * and CustomerBranchModel use for their DEL_ fields.
   */
  public static final String	DEL_ADDRESS_01	= "del_address_01";
  public static final String	DEL_ADDRESS_02	= "del_address_02";
  public static final String	DEL_ADDRESS_03	= "del_address_03";
  public static final String	DEL_ADDRESS_04	= "del_address_04";
  public static final String	DEL_POSTCODE	= "del_postcode";
  public static final String	DEL_ATTENTION	= "del_attention";
  public static final String	DEL_PHONE_01	= "del_phone_01";  // Delivery address
  public static final String	DEL_PHONE_02	= "del_phone_02";
  public static final String	DEL_FAX_01		= "del_fax_01";
  public static final String	DEL_FAX_02		= "del_fax_02";
  
  public static final String	REF_CODE		= "ref_code";
  public static final String 	CUSTOMER_ID		= "customer_id";
  /**
   * Only the header has currency id and rate columns. The detail lines carry amount and
   * local-amount pairs but no rate.
   */
  public static final String	CURRENCY_ID		= "currency_id";
  public static final String	CURRENCY_RATE	= "currency_rate";  
  public static final String	TERM_ID			= "term_id";
  public static final String	TERM_CODE		= "term_code";
  public static final String	TERM_DAY		= "term_day";
  
  /**
   * The net amount pair has the same names as in CallCardDtlModel, so the strings alone do not say
   * which table a column belongs to; the table comes from TABLE_NAME or CONTENT_URI.
   */
  public static final String	NET_AMT			= "net_amt";
  public static final String	NET_LOCAL_AMT	= "net_local_amt";
    
  public static final String	IS_PRINTED		= "is_printed";     
  
  public static final String	COMPANY_ID		= "company_id";
  public static final String	DIVISION_ID		= "division_id";  
  public static final String	PROJECT_ID		= "project_id";
   
  public static final String	ORDER_TYPE		= "order_type";
  
  /**
   * These are the same four tax id and percent slots, tax amount pair and discount columns as the
   * detail model declares.
   */
  public static final String	TAX_ID_01   	= "tax_id_01"; 
  public static final String	TAX_PERCENT_01  = "tax_percent_01";
  public static final String	TAX_ID_02   	= "tax_id_02"; 
  public static final String	TAX_PERCENT_02  = "tax_percent_02";
  public static final String	TAX_ID_03  		= "tax_id_03"; 
  public static final String	TAX_PERCENT_03  = "tax_percent_03";
  public static final String	TAX_ID_04   	= "tax_id_04"; 
  public static final String	TAX_PERCENT_04  = "tax_percent_04";
  public static final String	TAX_AMT			= "tax_amt";  
  public static final String	TAX_LOCAL_AMT	= "tax_local_amt";
  public static final String	DISC_PERCENT_01 = "disc_percent_01" ;
  public static final String	DISC_PERCENT_02 = "disc_percent_02" ;
  public static final String	DISC_PERCENT_03 = "disc_percent_03" ;
  public static final String	DISC_PERCENT_04 = "disc_percent_04" ;
  public static final String	DISC_AMT       	= "disc_amt"     ;
  public static final String	DISC_LOCAL_AMT 	= "disc_local_amt" ;
  public static final String	TAX_GROUP_ID	= "tax_group_id";
  public static final String	ORDER_AMT 		= "order_amt";
  public static final String	ORDER_LOCAL_AMT  = "order_local_amt";  
    
  /**
   * The header has a description and two numbered remark columns, whereas a detail line has one
   * unnumbered REMARK.
   */
  public static final String 	DESCRIPTION = "description";
  public static final String    REMARK_01 = "remark_01";
  public static final String    REMARK_02 = "remark_02";  
  public static final String 	USERFIELD_01	= "userfield_01";
  public static final String	USERFIELD_02	= "userfield_02";
  public static final String	USERFIELD_03	= "userfield_03";
  public static final String	USERFIELD_04	= "userfield_04";
  public static final String	USERYESNO_01	= "useryesno_01";
  public static final String	USERYESNO_02	= "useryesno_02";
  public static final String	USERYESNO_03	= "useryesno_03";
  public static final String	USERYESNO_04	= "useryesno_04";
  public static final String	USERNUMBER_01  = "usernumber_01";
  public static final String    USERNUMBER_02  = "usernumber_02";
  public static final String    USERNUMBER_03  = "usernumber_03";
  public static final String    USERNUMBER_04  = "usernumber_04";
  
  /**
   * "status" is a separate column from the REMOTE_STATUS and LOCAL_STATUS names inherited from
   * BaseModel.
   */
  public static final String STATUS = "status";
}
