/*
 * Column names and content URI for the vendor_branch table. ATTENTION, the address lines,
 * POSTCODE, AREA_ID, PHONE and FAX use the same strings as VendorModel, as do ID and CODE, so a
 * join of vendor_branch with vendor needs table-qualified names for them.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class VendorBranchModel extends BaseModel implements BaseColumns{
	public static final String TABLE_NAME = "vendor_branch";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model" + "/" + TABLE_NAME);
	
	public static final String ID = "id";
	public static final String VENDOR_ID = "vendor_id";
	public static final String CODE = "code";
	public static final String NAME = "name";
	public static final String ATTENTION = "attention";
	/**
	 * Constant suffixes 1 to 4 map to column suffixes 01 to 04, for example ADDRESS_1 is
	 * "address_01". These are the same column strings VendorModel uses.
	 */
	public static final String ADDRESS_1 = "address_01";
	public static final String ADDRESS_2 = "address_02";
	public static final String ADDRESS_3 = "address_03";
	public static final String ADDRESS_4 = "address_04";
	public static final String POSTCODE = "postcode";
	public static final String AREA_ID = "area_id";
	/**
	 * PHONE_1, PHONE_2, FAX_1 and FAX_2 follow the same single-digit to two-digit mapping, as in
	 * "phone_01".
	 */
	public static final String PHONE_1 = "phone_01";
	public static final String PHONE_2 = "phone_02";
	public static final String FAX_1 = "fax_01";
	public static final String FAX_2 = "fax_02";
}
