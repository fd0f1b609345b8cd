/*
 * Defines the promotion_line table name, a content URI built from it and the column keys of a
 * promotion line: item, unit and rate, quantity, price, tax group, four tax percents, four
 * discount percents and a discount amount.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class PromotionLineModel extends BaseModel implements BaseColumns {
	public static final String TABLE_NAME = "promotion_line";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/"+TABLE_NAME);
	
	public static final String ID = "id";
	/**
	 * Rows here carry promotion_grp_id rather than the promotion_hdr_id used by PromotionDtlModel.
	 */
	public static final String PROMOTION_GRP_ID = "promotion_grp_id";
	public static final String LINE_NO = "line_no";
	public static final String ITEM_ID = "item_id";
	public static final String UOM_ID = "uom_id";
	public static final String UOM_RATE = "uom_rate";
	public static final String QTY = "qty";
	public static final String PRICE = "price";
	public static final String TAX_GROUP_ID = "tax_group_id";
	/**
	 * Unlike PromotionDtlModel, only the tax percents are listed; there are no tax_id_0n columns.
	 */
	public static final String TAX_PERCENT_01 = "tax_percent_01";
	public static final String TAX_PERCENT_02 = "tax_percent_02";
	public static final String TAX_PERCENT_03 = "tax_percent_03";
	public static final String TAX_PERCENT_04 = "tax_percent_04";
	public static final String DISC_PERCENT_01 = "disc_percent_01";
	public static final String DISC_PERCENT_02 = "disc_percent_02";
	public static final String DISC_PERCENT_03 = "disc_percent_03";
	public static final String DISC_PERCENT_04 = "disc_percent_04";
	public static final String DISC_AMT = "disc_amt";
	
	public PromotionLineModel(){}
}
