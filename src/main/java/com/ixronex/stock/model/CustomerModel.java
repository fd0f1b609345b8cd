/*
 * Declares the content URI, table name and column-name strings for customer rows. A row holds
 * identity and classification columns, a main address and contact block, a delivery block, and
 * business, currency and credit fields. It also has three generic user columns of each kind and a
 * group of overdue limit and statement columns. The class has no behaviour; its address and
 * delivery names are the same strings used by CustomerBranchModel, and the delivery names are also
 * used by CallCardHdrModel.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class CustomerModel extends BaseModel implements BaseColumns {
    /**
     * The path segment "customer" matches TABLE_NAME.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/customer");
    public static final String TABLE_NAME = "customer";
    
    /**
     * "id" is a separate column name from BaseColumns._ID ("_id").
     */
    public static final String ID = "id";
    public static final String CODE 	= "code";
    public static final String COMPANY_NAME 	= "company_name";
    /**
     * Two company name columns exist: "company_name" and "company_name_01".
     */
    public static final String COMPANY_NAME_01	= "company_name_01";
    public static final String REF_CODE  = "ref_code";
    public static final String AREA_ID  = "area_id";
    public static final String AGENT_ID  = "agent_id";
    public static final String CATEGORY_ID	= "category_id";
    public static final String WEBSITE 	= "website";
    public static final String EMAIL	= "email";
    public static final String TERM_ID	= "term_id";

    /**
     * The Java names have one-digit suffixes but the column strings have two, for example
     * ADDRESS_1 is "address_01", PHONE_1 is "phone_01".
     */
    public static final String ADDRESS_1 = "address_01";
    public static final String ADDRESS_2 = "address_02";
    public static final String ADDRESS_3 = "address_03";
    public static final String ADDRESS_4 = "address_04";
    public static final String POSTCODE = "postcode";
    public static final String ATTENTION = "attention";

    public static final String PHONE_1	= "phone_01";
    public static final String PHONE_2  = "phone_02";
    public static final String FAX_1	= "fax_01";
    public static final String FAX_2	= "fax_02";

    /**
     * These ten delivery names match CustomerBranchModel and CallCardHdrModel string for string.
     */
    public static final String DEL_ADDRESS_01 = "del_address_01";
    public static final String DEL_ADDRESS_02 = "del_address_02";
    public static final String DEL_ADDRESS_03 = "del_address_03";
    public static final String DEL_ADDRESS_04 = "del_address_04";
    public static final String DEL_POSTCODE = "del_postcode";
    public static final String DEL_ATTENTION = "del_attention";

    public static final String DEL_PHONE_01	= "del_phone_01";
    public static final String DEL_PHONE_02 = "del_phone_02";
    public static final String DEL_FAX_01	= "del_fax_01";
    public static final String DEL_FAX_02	= "del_fax_02";

    public static final String BUSINESS_NATURE = "business_nature";
    public static final String REGISTRATION_NO = "registration_no";
    public static final String LOGO    = "logo";
    public static final String CURRENCY_ID 	= "currency_id";
    /**
     * Each credit limit has a companion statement column, and the overdue group below follows the
     * same pattern with limit, warning, critical and terms statements.
     */
    public static final String CREDIT_LIMIT = "credit_limit";
    public static final String CREDIT_LIMIT_STATEMENT	= "credit_limit_statement";
    public static final String REMARK    = "remark";
    public static final String IS_ACTIVE = "is_active";
    public static final String ALLOW_EXCEED_CREDIT_LIMIT = "allow_exceed_credit_limit";
    public static final String TAX_EXEMPT_NO = "tax_exempt_no";
    public static final String TAX_EXP_DATE = "tax_exp_date";
    /**
     * There are three generic user columns of each kind, against four in the call card and
     * promotion models and two in CustomerDivisionModel.
     */
    public static final String USERFIELD_1 = "userfield_01";
    public static final String USERFIELD_2 = "userfield_02";
    public static final String USERFIELD_3 = "userfield_03";
    public static final String USERYESNO_1 = "useryesno_01";
    public static final String USERYESNO_2 = "useryesno_02";
    public static final String USERYESNO_3 = "useryesno_03";
    public static final String USERNUMBER_1 = "usernumber_01";
    public static final String USERNUMBER_2 = "usernumber_02";
    public static final String USERNUMBER_3 = "usernumber_03";

    /**
     * There are five overdue columns: one limit and four statement columns.
     */
    public static final String OVERDUE_LIMIT = "overdue_limit";
    public static final String OVERDUE_LIMIT_STATEMENT = "overdue_limit_statement";
    public static final String OVERDUE_WARNING_STATEMENT = "overdue_warning_statement";
    public static final String OVERDUE_CRITICAL_STATEMENT = "overdue_critical_statement";
    public static final String OVERDUE_TERMS_STATEMENT = "overdue_terms_statement";
}
