/*
 * Defines the sales_ret_dtl table name, its content URI and the column keys of a sales return
 * line. Its keys largely mirror SalesOdrDtlModel, but tax is held only as four percents with no
 * tax_id_0n columns. It adds reason_id, serial_no and stock_rotation_id, and it leaves out
 * promo_qty, foc_flag and promo_uuid.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class SalesRetDtlModel extends BaseModel implements BaseColumns {
	public static final String TABLE_NAME = "sales_ret_dtl";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/"+TABLE_NAME);
	
	public static final String ID = "id";
	/**
	 * The parent key has the same name, hdr_id, as in the other detail models here.
	 */
	public static final String HDR_ID = "hdr_id";
	public static final String LINE_NO = "line_no";
	public static final String ITEM_ID = "item_id";
	public static final String DESCRIPTION = "description";
	public static final String UOM_ID = "uom_id";
	public static final String UOM_RATE = "uom_rate";
	public static final String QTY = "qty";
	public static final String PRICE = "price";
	public static final String TAX_GROUP_ID = "tax_group_id";
	public static final String TAX_PERCENT_01 = "tax_percent_01";
	public static final String TAX_PERCENT_02 = "tax_percent_02";
	public static final String TAX_PERCENT_03 = "tax_percent_03";
	public static final String TAX_PERCENT_04 = "tax_percent_04";
	public static final String DISC_PERCENT_01 = "disc_percent_01";
	public static final String DISC_PERCENT_02 = "disc_percent_02";
	public static final String DISC_PERCENT_03 = "disc_percent_03";
	public static final String DISC_PERCENT_04 = "disc_percent_04";
	public static final String DISC_AMT = "disc_amt";
	public static final String TAX_AMT = "tax_amt";
	public static final String NET_AMT = "net_amt";
	public static final String ORDER_AMT = "order_amt";
	public static final String REMARK = "remark";
	public static final String REASON_ID = "reason_id";
	public static final String BATCH_NO = "batch_no";
	public static final String DEL_DATE = "del_date";
	public static final String EXPIRY_DATE = "expiry_date";
	public static final String SERIAL_NO = "serial_no";
	public static final String IS_CLOSED = "is_closed";
	public static final String SENT_QTY = "sent_qty";
	public static final String LOCATION_ID = "location_id";
	public static final String SHELF_ID = "shelf_id";
	/**
	 * The value is PromotionHdrModel.TABLE_NAME plus _id.
	 */
	public static final String PROMOTION_HDR_ID = "promotion_hdr_id";
	public static final String STOCK_ROTATION_ID = "stock_rotation_id";
	/**
	 * The four *_local_amt keys pair with disc_amt, tax_amt, net_amt and order_amt above. They are
	 * declared in net, order, tax, disc order, which has no effect because only the string values
	 * matter.
	 */
	public static final String NET_LOCAL_AMT = "net_local_amt";
	public static final String ORDER_LOCAL_AMT = "order_local_amt";
	public static final String TAX_LOCAL_AMT = "tax_local_amt";
	public static final String DISC_LOCAL_AMT = "disc_local_amt";
	
	public SalesRetDtlModel(){}
}
