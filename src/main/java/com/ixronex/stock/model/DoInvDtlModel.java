/*
 * Declares the do_inv_dtl table name, its column names and a content URI as constants for queries
 * against that table. Each row has a HDR_ID and a LINE_NO column, and money figures appear in
 * paired amount and local amount columns. Nothing here computes values; it only fixes the strings
 * that other code must use.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class DoInvDtlModel extends BaseModel implements BaseColumns {
    public static final String TABLE_NAME = "do_inv_dtl";
    public static final String ID = "id";
    /**
     * Column named for a header id; the string itself enforces no link between tables.
     */
    public static final String HDR_ID = "hdr_id";
    public static final String LINE_NO = "line_no";
    public static final String LOCATION_ID = "location_id";
    public static final String ITEM_ID = "item_id";
    public static final String BATCH_NO = "batch_no";
    public static final String SHELF_ID = "shelf_id";
    public static final String EXPIRY_DATE = "expiry_date";
    public static final String UOM_ID = "uom_id";
    public static final String UOM_RATE = "uom_rate";
    public static final String PRICE = "price";
    public static final String QTY = "qty";
    /**
     * Order, disc, net and tax figures each come as an amount column and a local amount column,
     * eight columns in four pairs.
     */
    public static final String ORDER_AMT = "order_amt";
    public static final String ORDER_LOCAL_AMT = "order_local_amt";
    public static final String DISC_AMT = "disc_amt";
    public static final String DISC_LOCAL_AMT = "disc_local_amt";
    public static final String NET_AMT = "net_amt";
    public static final String NET_LOCAL_AMT = "net_local_amt";
    public static final String TAX_AMT = "tax_amt";
    public static final String TAX_LOCAL_AMT = "tax_local_amt";
    public static final String REMARK = "remark";
    public static final String DESCRIPTION = "description";
    public static final String TAX_GROUP_ID = "tax_group_id";
    public static final String DEL_DATE = "del_date";
    /**
     * Four numbered disc percent slots, 01 to 04, followed by four tax percent slots with the same
     * numbering.
     */
    public static final String DISC_PERCENT_01 = "disc_percent_01";
    public static final String DISC_PERCENT_02 = "disc_percent_02";
    public static final String DISC_PERCENT_03 = "disc_percent_03";
    public static final String DISC_PERCENT_04 = "disc_percent_04";
    public static final String TAX_PERCENT_01 = "tax_percent_01";
    public static final String TAX_PERCENT_02 = "tax_percent_02";
    public static final String TAX_PERCENT_03 = "tax_percent_03";
    public static final String TAX_PERCENT_04 = "tax_percent_04";
    public static final String FOC_FLAG = "foc_flag";
    public static final String PROMO_QTY = "promo_qty";
    public static final String PROMOTION_HDR_ID = "promotion_hdr_id";
    public static final String PROMO_UUID = "promo_uuid";

    /**
     * The URI path is TABLE_NAME.
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.ixronex.ssp.model/" + TABLE_NAME);
}
