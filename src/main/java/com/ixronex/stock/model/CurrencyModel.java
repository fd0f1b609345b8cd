/*
 * Declares the content URI, table name and column-name strings for currency rows, with code,
 * description, symbol and gain and loss GL account columns.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class CurrencyModel extends BaseModel implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/currency");
    public static final String TABLE_NAME = "currency";
    public static final String CODE = "code";
    public static final String DESCRIPTION = "description";
    public static final String SYMBOL = "symbol";
    /**
     * "id" is distinct from the BaseColumns._ID name "_id".
     */
    public static final String ID = "id";
    public static final String GL_ACCOUNT_GAIN = "gl_account_gain";
    public static final String GL_ACCOUNT_LOSS = "gl_account_loss";
}
