/*
 * Holds the promotion_image table name, its content URI and its column keys; the value of
 * PROMOTION_HDR_ID is PromotionHdrModel.TABLE_NAME plus _id.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class PromotionImageModel extends BaseModel implements BaseColumns {
	public static final String TABLE_NAME = "promotion_image";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/"+TABLE_NAME);
	
	public static final String ID = "id";
	public static final String PROMOTION_HDR_ID = "promotion_hdr_id";
	public static final String PICTURE = "picture";
	/**
	 * These two are spelled without the underscore used by PromotionHdrModel's description_01 and
	 * description_02.
	 */
	public static final String DESCRIPTION1 = "description1";
	public static final String DESCRIPTION2 = "description2";
	public static final String DESCRIPTION = "description";
	
	public PromotionImageModel(){}
}
