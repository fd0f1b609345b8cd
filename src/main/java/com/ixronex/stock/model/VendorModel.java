package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class VendorModel extends BaseModel implements BaseColumns{
	public static final String TABLE_NAME = "vendor";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model" + "/" + TABLE_NAME);
	
	public static final String ID = "id";
	public static final String CODE = "code";
	public static final String AREA_ID = "area_id";
	public static final String CURRENCY_ID = "currency_id";
	public static final String TERM_ID = "term_id";
	public static final String AGENT_ID = "agent_id";
	public static final String CATEGORY_ID = "category_id";
	public static final String ATTENTION = "attention";
	public static final String ADDRESS_1 = "address_01";
	public static final String ADDRESS_2 = "address_02";
	public static final String ADDRESS_3 = "address_03";
	public static final String ADDRESS_4 = "address_04";
	public static final String POSTCODE = "postcode";
	public static final String PHONE_1 = "phone_01";
	public static final String PHONE_2 = "phone_02";
	public static final String FAX_1 = "fax_01";
	public static final String FAX_2 = "fax_02";
	public static final String TAX_EXEMPT_NO = "tax_exempt_no";
	public static final String REGISTRATION_NO = "registration_no";
	public static final String TAX_EXP_DATE = "tax_exp_date";
	public static final String EMAIL = "email";
	public static final String WEBSITE = "website";
	public static final String REMARK = "remark";
	/**
	 * CREDIT_LIMIT, OVERDUE_LIMIT and ALLOW_EXCEED_CREDIT_LIMIT are three separate columns of this
	 * row; this class only names them, so any comparison between them is done by whatever reads
	 * them.
	 */
	public static final String CREDIT_LIMIT = "credit_limit";
	public static final String OVERDUE_LIMIT = "overdue_limit";  
	/**
	 * Three columns each of userfield, usernumber and useryesno exist here, against two each in
	 * UserDivisionModel.
	 */
	public static final String USERFIELD_1 = "userfield_01";	
	public static final String USERFIELD_2 = "userfield_02";	
	public static final String USERFIELD_3 = "userfield_03";	
	public static final String USERNUMBER_1 = "usernumber_01";
	public static final String USERNUMBER_2 = "usernumber_02";
	public static final String USERNUMBER_3 = "usernumber_03";
	public static final String USERYESNO_1 = "useryesno_01";	
	public static final String USERYESNO_2 = "useryesno_02";
	public static final String USERYESNO_3 = "useryesno_03";
	/**
	 * COMPANYNAME is "company_name" and COMPANYNAME1 is "company_name_01"; the constant names drop
	 * the underscores the columns keep.
	 */
	public static final String COMPANYNAME = "company_name";
	public static final String COMPANYNAME1 = "company_name_01";
	public static final String REF_CODE = "ref_code";
	public static final String LOGO = "logo";
	public static final String ALLOW_EXCEED_CREDIT_LIMIT = "allow_exceed_credit_limit";
	public static final String IS_ACTIVE = "is_active";
	public static final String BUSINESS_NATURE = "business_nature";
}
