/*
 * Names the sales_odr_hdr table, its content URI and the header column keys of a sales order.
 * These cover document code, date and reference; customer, branch, division, company, project,
 * salesman and area ids; order type and status; a tax group with four tax id/percent pairs;
 * currency and rate; term; discount and totals; two remarks; a printed flag; and a delivery
 * address block. The same key set reappears in SalesRetHdrModel, with ar_cn_id added.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class SalesOdrHdrModel extends BaseModel implements BaseColumns {
	public static final String TABLE_NAME = "sales_odr_hdr";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/"+TABLE_NAME);
	
	public static final String ID = "id";
	public static final String DOC_CODE = "doc_code";
	public static final String DOC_DATE = "doc_date";
	public static final String REF_CODE = "ref_code";
	public static final String CUSTOMER_ID = "customer_id";
	/**
	 * The branch is kept both as branch_code and as branch_id, in two separate columns.
	 */
	public static final String BRANCH_CODE = "branch_code";
	public static final String BRANCH_ID = "branch_id";
	public static final String DIVISION_ID = "division_id";
	public static final String COMPANY_ID = "company_id";
	public static final String PROJECT_ID = "project_id";
	public static final String SALESMAN_ID = "salesman_id";
	public static final String AREA_ID = "area_id";
	public static final String ORDER_TYPE = "order_type";
	public static final String STATUS = "status";
	public static final String TAX_GROUP_ID = "tax_group_id";
	public static final String TAX_ID_01 = "tax_id_01";
	public static final String TAX_PERCENT_01 = "tax_percent_01";
	public static final String TAX_ID_02 = "tax_id_02";
	public static final String TAX_PERCENT_02 = "tax_percent_02";
	public static final String TAX_ID_03 = "tax_id_03";
	public static final String TAX_PERCENT_03 = "tax_percent_03";
	public static final String TAX_ID_04 = "tax_id_04";
	public static final String TAX_PERCENT_04 = "tax_percent_04";
	public static final String CURRENCY_ID = "currency_id";
	/**
	 * currency_rate sits beside currency_id, and the *_local_amt columns below form a second set
	 * of the four totals.
	 */
	public static final String CURRENCY_RATE = "currency_rate";
	public static final String TERM_ID = "term_id";
	public static final String TERM_CODE = "term_code";
	/**
	 * term_id, term_code and term_day are three separate columns for the term.
	 */
	public static final String TERM_DAY = "term_day";
	public static final String DISC_AMT = "disc_amt";
	public static final String DISC_PERCENT_01 = "disc_percent_01";
	public static final String DISC_PERCENT_02 = "disc_percent_02";
	public static final String DISC_PERCENT_03 = "disc_percent_03";
	public static final String DISC_PERCENT_04 = "disc_percent_04";
	public static final String TAX_AMT = "tax_amt";
	public static final String NET_AMT = "net_amt";
	public static final String ORDER_AMT = "order_amt";
	public static final String REMARK_01 = "remark_01";
	public static final String REMARK_02 = "remark_02";
	public static final String IS_PRINTED = "is_printed";
	public static final String DEL_ATTENTION = "del_attention";
	/**
	 * Four numbered delivery address lines, followed by a postcode and two numbered phone and fax
	 * slots.
	 */
	public static final String DEL_ADDRESS_01 = "del_address_01";
	public static final String DEL_ADDRESS_02 = "del_address_02";
	public static final String DEL_ADDRESS_03 = "del_address_03";
	public static final String DEL_ADDRESS_04 = "del_address_04";
	public static final String DEL_POSTCODE = "del_postcode";
	public static final String DEL_PHONE_01 = "del_phone_01";
	public static final String DEL_PHONE_02 = "del_phone_02";
	public static final String DEL_FAX_01 = "del_fax_01";
	public static final String DEL_FAX_02 = "del_fax_02";
	/**
	 * area_code is stored alongside the area_id declared above.
	 */
	public static final String AREA_CODE = "area_code";
	public static final String DISC_LOCAL_AMT = "disc_local_amt";
	public static final String TAX_LOCAL_AMT = "tax_local_amt";
	public static final String NET_LOCAL_AMT = "net_local_amt";
	public static final String ORDER_LOCAL_AMT = "order_local_amt";
	/**
	 * description is a single column here, while the remarks are split into remark_01 and
	 * remark_02.
	 */
	public static final String DESCRIPTION = "description";
	
	public SalesOdrHdrModel(){}
}
