/*
 * Defines the promotion_hdr table name, its content URI and the header column keys, including a
 * valid_from/valid_to pair, min and max quantity, and a price_group_id whose value is
 * PriceGroupModel.TABLE_NAME plus _id.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class PromotionHdrModel extends BaseModel implements BaseColumns {
	public static final String TABLE_NAME = "promotion_hdr";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/"+TABLE_NAME);
	
	/**
	 * The value "id" is a column name of its own and differs from the "_id" that BaseColumns
	 * supplies as _ID.
	 */
	public static final String ID = "id";
	public static final String CODE = "code";
	public static final String VALID_FROM = "valid_from";
	public static final String VALID_TO = "valid_to";
	public static final String DESCRIPTION_01 = "description_01";
	public static final String PROMOTION_TYPE = "promotion_type";
	public static final String DESCRIPTION_02 = "description_02";
	public static final String VALIDATION_TYPE = "validation_type";
	public static final String REMARK = "remark";
	public static final String PRICE_GROUP_ID = "price_group_id";
	public static final String IS_EDITABLE = "is_editable";
	public static final String MIN_QTY = "min_qty";
	public static final String MAX_QTY = "max_qty";
	public static final String DESCRIPTION = "description";
	
	public PromotionHdrModel(){}
}
