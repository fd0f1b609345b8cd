/*
 * Defines the content Uri, the table name and the column strings for the item table. It has no
 * state and no methods, so callers read the constants directly when they query, insert or update
 * through a ContentResolver. The columns fall into blocks: identity and barcodes, physical
 * measures each paired with a uom column, is_ flag columns, references to item groups and a
 * location, descriptions, tax and unit columns, stock valuation, six gl_account columns and four
 * sets of user columns.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class ItemModel extends BaseModel implements BaseColumns {
    /**
     * Built once, when the class loads, with Uri.parse. The authority com.ixronex.ssp.model is
     * shared by every model in this package; only the path segment, here item, differs.
     */
    public final static Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/item");
    public final static String TABLE_NAME = "item";

    public static final String ID = "id";
    public static final String CODE = "code";
    public static final String REF_CODE = "ref_code";
    public static final String BARCODE = "barcode";
    /**
     * BARCODE_TYPE is a column of its own next to BARCODE, so the barcode string and its type are
     * stored and queried separately.
     */
    public static final String BARCODE_TYPE = "barcode_type";
    public static final String DENSITY = "density";
    public static final String DIMENSION = "dimension";
    /**
     * Each measure has a companion _uom column, and the number alone carries no unit, so reads and
     * writes should take the pair together.
     */
    public static final String HEIGHT = "height";
    public static final String HEIGHT_UOM = "height_uom";
    public static final String LENGTH = "length";
    public static final String LENGTH_UOM = "length_uom";
    public static final String WIDTH = "width";
    public static final String WIDTH_UOM = "width_uom";
    public static final String GROSS_WEIGHT = "gross_weight";
    public static final String GROSS_WEIGHT_UOM = "gross_weight_uom";
    public static final String NET_WEIGHT = "net_weight";
    public static final String NET_WEIGHT_UOM = "net_weight_uom";
    /**
     * Ten is_ columns follow in alphabetical order. The strings give only their names; the stored
     * type and values come from the table schema.
     */
    public static final String IS_BATCH_ITEM = "is_batch_item";
    public static final String IS_DISCOUNT = "is_discount";
    public static final String IS_DIVISIBLE = "is_divisible";
    public static final String IS_EXPLODE = "is_explode";
    public static final String IS_PART_ITEM = "is_part_item";
    public static final String IS_PURCHASE_ITEM = "is_purchase_item";
    public static final String IS_SALES_ITEM = "is_sales_item";
    public static final String IS_SERIALNO_ITEM = "is_serialno_item";
    public static final String IS_SERVICE_ITEM = "is_service_item";
    public static final String IS_STOCK_ITEM = "is_stock_item";
    /**
     * There are three group id columns, and their names follow the numbering of the three item
     * group tables: 01, 02 and none.
     */
    public static final String ITEM_GROUP_01_ID = "item_group_01_id";
    public static final String ITEM_GROUP_02_ID = "item_group_02_id";
    public static final String ITEM_GROUP_ID = "item_group_id";
    public static final String LOCATION_ID = "location_id";
    public static final String DESCRIPTION = "description";
    public static final String DESCRIPTION1 = "description1";
    public static final String DESCRIPTION2 = "description2";
    public static final String LONGDESCRIPTION1 = "longdescription1";
    public static final String LONGDESCRIPTION2 = "longdescription2";
    public static final String MIN_ODR_QTY = "min_odr_qty";
    public static final String PICTURE = "picture";
    public static final String PERCENTAGE1 = "percentage1";
    public static final String PERCENTAGE2 = "percentage2";
    public static final String PURCHASE_TAX_CODE = "purchase_tax_code";
    public static final String PURCHASE_UOM_ID = "purchase_uom_id";
    public static final String SALES_TAX_CODE = "sales_tax_code";
    public static final String SALES_UOM_ID = "sales_uom_id";
    public static final String SHELF_LIFE = "shelf_Life";
    public static final String SHELF_ID = "shelf_id";
    public static final String STATUS = "status";
    public static final String THICKNESS_UOM = "thickness_uom";
    public static final String TYPE = "type";
    public static final String UOM_ID = "uom_id";
    public static final String STOCK_CURRENCY = "stock_currency";
    public static final String STOCK_VALUATION_TYPE = "stock_valuation_type";
    /**
     * These are the same six gl_account strings as in the item group models and ItemUomModel, so a
     * selection string built from them reads the same on any of those tables.
     */
    public static final String GL_ACCOUNT_SALES  = "gl_account_sales";
    public static final String GL_ACCOUNT_SALESRETURN = "gl_account_salesreturn";
    public static final String GL_ACCOUNT_PURCHASE = "gl_account_purchase";
    public static final String GL_ACCOUNT_PURCHASERETURN = "gl_account_purchasereturn";
    public static final String GL_ACCOUNT_CASHSALES = "gl_account_cashsales";
    public static final String GL_ACCOUNT_CASHPURCHASE = "gl_account_cashpurchase";

    /**
     * Four each of userfield, usernumber and useryesno columns, two more of each than the item
     * group models carry. The suffix is zero-padded, so USERFIELD_1 maps to "userfield_01".
     */
    public static final String USERFIELD_1 = "userfield_01";
    public static final String USERFIELD_2 = "userfield_02";
    public static final String USERFIELD_3 = "userfield_03";
    public static final String USERFIELD_4 = "userfield_04";
    public static final String USERNUMBER_1 = "usernumber_01";
    public static final String USERNUMBER_2 = "usernumber_02";
    public static final String USERNUMBER_3 = "usernumber_03";
    public static final String USERNUMBER_4 = "usernumber_04";
    public static final String USERYESNO_1 = "useryesno_01";
    public static final String USERYESNO_2 = "useryesno_02";
    public static final String USERYESNO_3 = "useryesno_03";
    public static final String USERYESNO_4 = "useryesno_04";
}
