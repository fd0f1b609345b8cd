/*
 * Holds the do_inv table name, its column names and a content URI as static constants for queries
 * and content resolver calls. Every column named here also appears in DoInvHdrModel, while this
 * class lacks the local amount columns, DUE_DATE, DESCRIPTION, TAX_GROUP_ID, SALES_TYPE and the
 * TAX_ID slots found there. The two tables therefore share column spellings, so a value read under
 * one constant's string can be written under the same string in the other table.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class DoInvModel extends BaseModel implements BaseColumns {
    public static final String TABLE_NAME = "do_inv";
    /**
     * ID is "id", separate from the "_id" column that the BaseColumns interface names as _ID.
     */
    public static final String ID = "id";
    public static final String DO_CODE = "do_code";
    public static final String DOC_DATE = "doc_date";
    public static final String COMPANY_ID = "company_id";
    public static final String DIVISION_ID = "division_id";
    public static final String BRANCH_ID = "branch_id";
    public static final String BRANCH_CODE = "branch_code";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String AREA_ID = "area_id";
    public static final String AREA_CODE = "area_code";
    public static final String STATUS = "status";
    public static final String SALESMAN_ID = "salesman_id";
    /**
     * Ten BILL_ columns and ten matching DEL_ columns: attention, four address lines, postcode,
     * two phones and two faxes each.
     */
    public static final String BILL_ATTENTION = "bill_attention";
    public static final String BILL_ADDRESS_01 = "bill_address_01";
    public static final String BILL_ADDRESS_02 = "bill_address_02";
    public static final String BILL_ADDRESS_03 = "bill_address_03";
    public static final String BILL_ADDRESS_04 = "bill_address_04";
    public static final String BILL_POSTCODE = "bill_postcode";
    public static final String BILL_PHONE_01 = "bill_phone_01";
    public static final String BILL_PHONE_02 = "bill_phone_02";
    public static final String BILL_FAX_01 = "bill_fax_01";
    public static final String BILL_FAX_02 = "bill_fax_02";
    public static final String DEL_ATTENTION = "del_attention";
    public static final String DEL_ADDRESS_01 = "del_address_01";
    public static final String DEL_ADDRESS_02 = "del_address_02";
    public static final String DEL_ADDRESS_03 = "del_address_03";
    public static final String DEL_ADDRESS_04 = "del_address_04";
    public static final String DEL_POSTCODE = "del_postcode";
    public static final String DEL_PHONE_01 = "del_phone_01";
    public static final String DEL_PHONE_02 = "del_phone_02";
    public static final String DEL_FAX_01 = "del_fax_01";
    public static final String DEL_FAX_02 = "del_fax_02";
    public static final String TERM_CODE = "term_code";
    public static final String TERM_ID = "term_id";
    public static final String TERM_DAY = "term_day";
    public static final String CURRENCY_ID = "currency_id";
    public static final String CURRENCY_RATE = "currency_rate";
    /**
     * Only plain amounts are named here: ORDER_AMT, NET_AMT, DISC_AMT and TAX_AMT have no
     * _local_amt partners in this class.
     */
    public static final String ORDER_AMT = "order_amt";
    public static final String NET_AMT = "net_amt";
    public static final String DISC_AMT = "disc_amt";
    public static final String REMARK_01 = "remark_01";
    public static final String REMARK_02 = "remark_02";
    public static final String PROJECT_ID = "project_id";
    public static final String TAX_AMT = "tax_amt";
    /**
     * The tax percent slots 01 to 04 come before the order reference columns, and the disc percent
     * slots follow DRIVER_NAME; declaration order does not affect the strings.
     */
    public static final String TAX_PERCENT_01 = "tax_percent_01";
    public static final String TAX_PERCENT_02 = "tax_percent_02";
    public static final String TAX_PERCENT_03 = "tax_percent_03";
    public static final String TAX_PERCENT_04 = "tax_percent_04";
    public static final String REF_CODE = "ref_code";
    public static final String ORDER_TYPE = "order_type";
    public static final String PICKING_CODE = "picking_code";
    public static final String TRANSPORT_CODE = "transport_code";
    public static final String INV_CODE = "inv_code";
    public static final String SHIPMENT_CODE = "shipment_code";
    public static final String DRIVER_NAME = "driver_name";
    public static final String DISC_PERCENT_01 = "disc_percent_01";
    public static final String DISC_PERCENT_02 = "disc_percent_02";
    public static final String DISC_PERCENT_03 = "disc_percent_03";
    public static final String DISC_PERCENT_04 = "disc_percent_04";
    /**
     * IS_EXPORTED is declared before IS_PRINTED here, the reverse of DoInvHdrModel; only the
     * string values matter to queries.
     */
    public static final String IS_EXPORTED = "is_exported";
    public static final String IS_PRINTED = "is_printed";

    public static final Uri CONTENT_URI = Uri
            .parse("content://com.ixronex.ssp.model/" + TABLE_NAME);
}
