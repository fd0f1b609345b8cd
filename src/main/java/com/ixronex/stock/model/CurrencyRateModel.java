/*
 * Declares the content URI, table name and column-name strings for currency rate rows, each tied
 * to a currency id with a rate and a validity range.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class CurrencyRateModel extends BaseModel implements BaseColumns {
    /**
     * The path segment "currencyrate" has no underscore while TABLE_NAME is "currency_rate".
     */
    public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/currencyrate");
    public static final String TABLE_NAME = "currency_rate";
    public static final String ID = "id";
    public static final String CURRENCY_ID = "currency_id";
    public static final String RATE = "rate";
    public static final String VALID_FROM = "valid_from";
    public static final String VALID_TO = "valid_to";
}
