/*
 * Holds the promotion_dtl table name, a content URI derived from it, and the column keys for
 * promotion detail rows: item, unit and rate, quantity, price, tax group, four tax id/percent
 * pairs, four discount percents, a discount amount, a remark and a description.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class PromotionDtlModel extends BaseModel implements BaseColumns {
	public static final String TABLE_NAME = "promotion_dtl";
	/**
	 * The URI is the shared authority followed by TABLE_NAME, so renaming the table also changes
	 * the URI.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/"+TABLE_NAME);
	
	public static final String ID = "id";
	/**
	 * The value equals PromotionHdrModel.TABLE_NAME followed by _id.
	 */
	public static final String PROMOTION_HDR_ID = "promotion_hdr_id";
	public static final String LINE_NO = "line_no";
	public static final String ITEM_ID = "item_id";
	public static final String UOM_ID = "uom_id";
	public static final String UOM_RATE = "uom_rate";
	public static final String QTY = "qty";
	public static final String PRICE = "price";
	public static final String TAX_GROUP_ID = "tax_group_id";
	public static final String TAX_PERCENT_01 = "tax_percent_01";
	public static final String TAX_ID_01 = "tax_id_01";
	public static final String TAX_PERCENT_02 = "tax_percent_02";
	public static final String TAX_ID_02 = "tax_id_02";
	public static final String TAX_PERCENT_03 = "tax_percent_03";
	public static final String TAX_ID_03 = "tax_id_03";
	public static final String TAX_PERCENT_04 = "tax_percent_04";
	public static final String TAX_ID_04 = "tax_id_04";
	public static final String DISC_PERCENT_01 = "disc_percent_01";
	public static final String DISC_PERCENT_02 = "disc_percent_02";
	public static final String DISC_PERCENT_03 = "disc_percent_03";
	public static final String DISC_PERCENT_04 = "disc_percent_04";
	public static final String DISC_AMT = "disc_amt";
	public static final String REMARK = "remark";
	public static final String DESCRIPTION = "description";
	
	/**
	 * GROUP_BY and GROUP_MAX are declared apart from the column list above and have no counterpart
	 * in PromotionLineModel.
	 */
	public static final String GROUP_BY = "group_by";
	public static final String GROUP_MAX = "group_max";
	
	public PromotionDtlModel(){}
}
