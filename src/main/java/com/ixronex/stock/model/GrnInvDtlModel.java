/*
 * Declares the grn_inv_dtl table name, its column names and a content URI as constants for queries
 * on that table. Unlike DoInvDtlModel, the unit of measure column is named UOM rather than UOM_ID,
 * there are no local amount columns, and CONVERSION_UOM and CONVERSION_RATE are added.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class GrnInvDtlModel extends BaseModel implements BaseColumns {
    public static final String TABLE_NAME = "grn_inv_dtl";
    public static final String ID = "id";
    public static final String HDR_ID = "hdr_id";
    public static final String LINE_NO = "line_no";
    public static final String ITEM_ID = "item_id";
    public static final String LOCATION_ID = "location_id";
    public static final String BATCH_NO = "batch_no";
    public static final String SHELF_ID = "shelf_id";
    public static final String EXPIRY_DATE = "expiry_date";
    /**
     * The column string is "uom", not "uom_id", so code shared with DoInvDtlModel cannot reuse one
     * constant for both tables.
     */
    public static final String UOM = "uom";
    public static final String UOM_RATE = "uom_rate";
    public static final String PRICE = "price";
    public static final String QTY = "qty";
    public static final String DISC_AMT = "disc_amt";
    public static final String REMARK = "remark";
    public static final String NET_AMT = "net_amt";
    public static final String DEL_DATE = "del_date";
    public static final String TAX_GROUP_ID = "tax_group_id";
    public static final String TAX_AMT = "tax_amt";
    /**
     * CONVERSION_UOM and CONVERSION_RATE sit beside UOM and UOM_RATE as separate columns; nothing
     * here relates their values.
     */
    public static final String CONVERSION_UOM = "conversion_uom";
    public static final String CONVERSION_RATE = "conversion_rate";
    public static final String TAX_PERCENT_01 = "tax_percent_01";
    public static final String TAX_PERCENT_02 = "tax_percent_02";
    public static final String TAX_PERCENT_03 = "tax_percent_03";
    public static final String TAX_PERCENT_04 = "tax_percent_04";
    public static final String DISC_PERCENT_01 = "disc_percent_01";
    public static final String DISC_PERCENT_02 = "disc_percent_02";
    public static final String DISC_PERCENT_03 = "disc_percent_03";
    public static final String DISC_PERCENT_04 = "disc_percent_04";

    public static final Uri CONTENT_URI = Uri
            .parse("content://com.ixronex.ssp.model/" + TABLE_NAME);
}
