/*
 * Stores and reads the stock-taking app's local SQLite data: users, divisions, locations, items,
 * units of measure, inventory balances, document numbers and stock count documents. Every public
 * method except hasColumn opens its own handle through getDbConnection, keeps it in the shared db
 * field, and closes it at the end of the call. hasColumn has no handle of its own, so it works
 * only while another method, such as the constructor, holds db open. Read methods copy cursor rows
 * into HashMaps, Vectors or small domain objects. Stock count saves take their lines from
 * MyApplication.DOC_DETAIL_LIST and TO_DELETE_DOC_DETAIL_LIST and write inside one transaction.
 */
package com.ixronex.stock.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.ixronex.stock.activities.R;
import com.ixronex.stock.model.ItemModel;
import com.ixronex.stock.object.DivisionObject;
import com.ixronex.stock.object.ItemGroupObject;
import com.ixronex.stock.object.LocationObject;
import com.ixronex.stock.object.UomObject;
import com.ixronex.stock.util.DocumentType;
import com.ixronex.stock.util.MyApplication;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.Vector;

public class SspDb {
    /**
     * Object.toString gives the class name plus the instance hash code, so log lines from
     * different instances of this class carry different tags.
     */
    private final String TAG = toString();

    /**
     * Shared by the insert and update methods to stamp created and updated columns as 24-hour text
     * in year-month-day hour:minute:second order, which sorts correctly as plain text.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * One handle shared by every method. Each call overwrites it with a fresh connection and
     * closes it at the end, so it is only valid inside a call. hasColumn depends on this field
     * being open when it runs.
     */
    private SQLiteDatabase db = null;
    /**
     * Opening an instance runs the schema steps below against the selected database file and then
     * closes the handle. A connection failure only shows a toast, and the constructor still
     * returns normally.
     */
    public SspDb(Context context) {

        // Open database handle
        db = getDbConnection(context);
        // getDbConnection returns null when openOrCreateDatabase throws. Nothing below can run in
        // that case, so the user only gets a long toast.
        if (db == null) {
            Toast.makeText(context, context.getString(R.string.dbConnectionError), Toast.LENGTH_LONG).show();

        } else {
            // Every schema step sits in one try block. If an early step throws, the later steps
            // are skipped for this run, and the finally block still closes the handle.
            try {
                Log.v(TAG, "Database Version : " + String.valueOf(db.getVersion()));
                // Check database version
                // Create database
                if(db.getVersion() < 0) {
                    // Builds the user table and seeds one login row. The version is then set to 1,
                    // so this block and the blocks after it see the raised value on later
                    // openings.
                    db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY,username TEXT,password TEXT,created INTEGER,updated INTEGER,local_status TEXT,remote_status TEXT);");

                    ContentValues values = new ContentValues();
                    values.put("username", "admin");
                    // The password column holds this fixed 32-character text.
                    // checkUsernamePassword compares it by exact equality, so a caller has to pass
                    // the password in the same stored form to log in.
                    values.put("password", "211ff15622db977c2dbe610751ab8ef0");
                    db.insert("user", null, values);

                    db.setVersion(1);
                    Log.v(TAG, "Database created!! " + String.valueOf(db.getVersion()));
                }

                // Update database v2
                if(db.getVersion() < 0) {
                    // The version blocks run in order on one handle, and each one reads the
                    // version that the block before it may have just written.
                    db.setVersion(2);
                    Log.v(TAG, "Database updated!! " + String.valueOf(db.getVersion()));
                }

                // Update database v3
                if(db.getVersion() < 0) {
                    db.setVersion(3);
                    Log.v(TAG, "Database updated!! " + String.valueOf(db.getVersion()));
                }

                // Update database v4
                if(db.getVersion() < 0) {
                    db.setVersion(4);
                    Log.v(TAG, "Database updated!! " + String.valueOf(db.getVersion()));
                }

                // Update database v5
                if(db.getVersion() < 0) {
                    db.setVersion(5);
                    Log.v(TAG, "Database updated!! " + String.valueOf(db.getVersion()));
                }

                // Update database v6
                if(db.getVersion() < 0) {
                    db.setVersion(6);
                    Log.v(TAG, "Database updated!! " + String.valueOf(db.getVersion()));
                }

                // Checked on every construction, but the ALTER runs only when hasColumn reports
                // that the column is missing, so repeated openings do not add it twice. DEFAULT 1
                // fills reason_id with 1 on rows that already exist.
                if (!hasColumn("location_check_in","reason_id")) {
                    String sql = "ALTER TABLE 'location_check_in' ADD COLUMN 'reason_id' INTEGER DEFAULT 1";
                    db.execSQL(sql);
                }

                // Same pattern as the reason_id step. Rows already in reason get an empty string
                // in the new type column rather than NULL.
                if (!hasColumn("reason","type")) {
                    String sql = "ALTER TABLE 'reason' ADD COLUMN 'type' TEXT DEFAULT ''";
                    db.execSQL(sql);
                }

            } catch (Exception ex) {
                // The exception is printed and not rethrown, so a failed schema step never reaches
                // the caller. The code does not retry it until the next instance is created.
                ex.printStackTrace();

            } finally {
                // Close database handle
                db.close();

            }

        }
    }

    /**
     * Picks the database file from the private preferences file "MyPrefsDbFile" under the key
     * DB_SELECTED. On first use the key is empty, so the name falls back to ssp.db and that
     * default is persisted.
     */
    private SQLiteDatabase getDbConnection(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefsDbFile", Context.MODE_PRIVATE);
        String dbName = prefs.getString("DB_SELECTED", "");

        SQLiteDatabase db = null;
        // An empty stored name marks first use. The default is saved before the database opens, so
        // every later call reads ssp.db straight from preferences.
        if (dbName.equals("")) {
            dbName = "ssp.db";

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("DB_SELECTED", "ssp.db");
            // commit writes synchronously, so the choice is on disk before the database file is
            // created below.
            editor.commit();

            try {
                // Write file
                FileOutputStream outFile = context.openFileOutput("db_setting_list", Context.MODE_PRIVATE);
                // Writes a single entry describing the default database to the private file
                // db_setting_list. openFileOutput in private mode replaces any previous content.
                BufferedOutputStream writter = new BufferedOutputStream(outFile);
                // The string's bytes are written as they stand, with no line terminator.
                writter.write("ssp.db::I::ssp.db".getBytes());
                writter.close();

            } catch (Exception ex) {}

        }

        try {
            // openOrCreateDatabase creates the file if it does not exist. Any exception is
            // swallowed here, and the caller sees a null handle instead, which the callers check
            // for before use.
            db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);

        } catch (Exception ex) {}

        return db;
    }


    /**
     * Probes for a column by compiling a query that names it. SQLite raises an SQLException for an
     * unknown column or table, and that exception becomes false. For example,
     * hasColumn("reason","type") on a reason table without type returns false. Both names are
     * joined into the SQL text, so they must be plain identifiers.
     */
    public boolean hasColumn(String tableName,String columnName){
        // Starts as true, so any successful compile of the query counts as the column being
        // present, even when the table is empty.
        boolean flag = true ;
        Cursor mCursor = null ;

        try{
            String qry = "SELECT COUNT(*) FROM "+ tableName +" WHERE " + columnName + " != ''" ;
            // Only SQLException is caught. Other failures, for example db being closed or null
            // because no caller opened it, propagate to the caller.
            mCursor = db.rawQuery(qry, null);
        }catch(SQLException mSQLException){
            flag = false ;
        }finally{
            if(mCursor != null) mCursor.close();
        }

        return flag ;
    }

    /**
     * Returns SQLite's user_version, the value that the constructor's version blocks set. There is
     * no null check here, so a failed connection throws instead of showing a toast.
     */
    public long getDbVersion(Context context) {
        db = getDbConnection(context);
        long version = db.getVersion();
        db.close();
        return version;
    }

    /**
     * Returns null when the database cannot be opened, an empty string when no row matches, and
     * the matching user id as text otherwise.
     */
    public String checkUsernamePassword(Context context, String username, String password) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        // username is matched with LIKE, so SQLite compares it without regard to ASCII case and
        // treats % and _ in the input as wildcards. For example, "Admin" finds the "admin" row.
        // password must match exactly.
        Cursor cursor = db.query("user", new String[] { "id" }, "username LIKE ? AND password=?", new String[] { String.valueOf(username), String.valueOf(password) }, null, null, null);
        // Only the first matching row is used if several rows fit.
        String user_id = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        db.close();

        return user_id;
    }

    /**
     * Lists the divisions linked to a user through user_division. It returns an empty list when
     * there are no links and null on a connection or query failure.
     */
    public ArrayList<DivisionObject> loadDivisionByUserID(Context context, String userID) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        String strSQL = "";
        ArrayList<DivisionObject> list = null;

        try {
            // The comma join with ON pairs each user_division row with its division. The
            // unqualified user_id resolves to user_division because that is the table holding it.
            strSQL = "SELECT user_division.division_id, division.code, division.description, division.company_id, user_division.username, division.location_id FROM user_division, division ON user_division.division_id = division.id WHERE user_id = ?";
            Cursor cursor = db.rawQuery(strSQL, new String[] { userID });

            int totalRec = cursor.getCount();
            DivisionObject rec = null;
            cursor.moveToFirst();

            list = new ArrayList<DivisionObject>();
            cursor.moveToFirst();

            // The loop is counted by getCount rather than by the return value of moveToNext, so it
            // reads exactly totalRec rows starting from the first.
            for (int c = 0; c < totalRec; c++) {
                // DivisionObject receives division_id, code, description, company_id, username and
                // location_id in that order, the same order as the SELECT list.
                rec = new DivisionObject(cursor.getString(0), cursor.getString(1),cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
                list.add(rec);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return list;
    }

    /**
     * Returns id, code and description for one location, or null when no row has that id or the
     * query fails.
     */
    public HashMap<String, String> loadLocationById(Context context, String id) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        HashMap<String, String> list = null;

        try {
            String[] columns = { "id", "code", "description"};
            Cursor cursor = db.query("location", columns, "id=?", new String[] { id }, null, null, null);

            if (cursor.moveToFirst()) {
                list = new HashMap<String, String>();
                list.put("id", cursor.getString(0));
                list.put("code", cursor.getString(1));
                list.put("description", cursor.getString(2));

            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return list;
    }

    /**
     * Despite its name, this method takes an item id. The location always comes from
     * MyApplication.DIVISION_LOCATION_ID. The result holds the summed balance_qty plus ob_qty
     * under the key balance_qty.
     */
    public HashMap<String, String> loadTotalBalQtyByLocationId(Context context, String item_id) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        String strSQL = "";
        HashMap<String, String> list = null;

        try {
            // SUM is an aggregate, so the cursor holds exactly one row. For example, rows (balance
            // 5, ob 2) and (3, 0) give 10. With no matching rows, SQLite returns NULL.
            strSQL = "SELECT SUM(balance_qty+ob_qty) FROM inventory WHERE item_id = ? AND location_id = ?";
            Cursor cursor = db.rawQuery(strSQL, new String[] { item_id, String.valueOf(MyApplication.DIVISION_LOCATION_ID) });

            int totalRec = cursor.getCount();

            cursor.moveToFirst();

            for (int c = 0; c < totalRec; c++) {
                // The NULL that SUM yields with no inventory rows keeps the map null. Callers
                // therefore get null both for a missing balance and for a failure.
                if (cursor.getString(0) != null) {
                    list = new HashMap<String, String>();
                    list.put("balance_qty", cursor.getString(0));
                }
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return list;
    }

    /**
     * Returns the locations linked to a division through division_location. The list is empty when
     * there are no links, and the method returns null on failure.
     */
    public ArrayList<LocationObject> loadDivisionLocation(Context context, String divisionID) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        String strSQL = "";
        ArrayList<LocationObject> list = null;

        try {
            // The INNER JOIN has no ON clause. The pairing is done by the WHERE condition
            // dl.location_id = l.id, and division_id resolves to division_location.
            strSQL = "SELECT l.id,l.code, l.description FROM division_location dl INNER JOIN location l WHERE dl.location_id = l.id AND division_id = ?";
            Cursor cursor = db.rawQuery(strSQL, new String[] { divisionID });

            int totalRec = cursor.getCount();
            LocationObject rec = null;
            cursor.moveToFirst();

            list = new ArrayList<LocationObject>();

            for (int c = 0; c < totalRec; c++) {

                rec = new LocationObject(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                list.add(rec);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return list;
    }

    /**
     * Unlike the other loaders, this one returns an empty map, never null, both when the
     * connection fails and when the query throws.
     */
    public HashMap<String, String> loadAllSystemSettings(Context context) {
        HashMap<String, String> list = new HashMap<String, String>();

        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return list;
        }

        try {
            String[] columns = {"id", "code", "setting"};
            // Only settings whose code starts with "mo" are loaded. LIKE makes that prefix match
            // case-insensitive for ASCII letters.
            Cursor cursor = db.query("system_settings", columns, "code LIKE 'mo%'", null, null, null, null);

            int totalRec = cursor.getCount();

            cursor.moveToFirst();

            for (int c = 0; c < totalRec; c++) {
                if (cursor.getString(0) != null) {
                    // Keys are the setting codes. If two rows share a code, the later row's
                    // setting overwrites the earlier one.
                    list.put(cursor.getString(1), cursor.getString(2));
                }

                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return list;
    }

    /**
     * Merges first and last name from user_profiles with the username from user for the same id.
     * The result is null only when neither table has the id or a query fails.
     */
    public HashMap<String, String> loadUserProfileById(Context context, String id) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        HashMap<String, String> user_profile = null;

        try {
            String[] columns1 = {"id", "firstname", "lastname"};
            Cursor cursor1 = db.query("user_profiles", columns1, "id=?", new String[] { id }, null, null, null);
            if (cursor1.moveToFirst()) {
                user_profile = new HashMap<String, String>();
                user_profile.put("id", cursor1.getString(0));
                user_profile.put("firstname", cursor1.getString(1));
                user_profile.put("lastname", cursor1.getString(2));
            }
            cursor1.close();

            String[] columns2 = {"username"};
            Cursor cursor2 = db.query("user", columns2, "id=?", new String[] { id }, null, null, null);
            if (cursor2.moveToFirst()) {
                // A user row without a profile row still yields a map, holding just the username.
                if (user_profile == null)
                    user_profile = new HashMap<String, String>();
                user_profile.put("username", cursor2.getString(0));
            }
            cursor2.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return user_profile;
    }

    /**
     * Builds the next document code from the document_no row for this document type, the current
     * user as salesman and the selected division. The map holds doc_code and the raw running_no,
     * and it is null when no row matches.
     */
    public HashMap<String, String> getDocumentNo(Context context, DocumentType docType) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        HashMap<String, String> list = null;

        try {
            String[] columns = {"doc_prefix", "doc_suffix", "running_no", "running_no_length"};

            String where = "doc_type=? AND " +
                    "salesman_id=? AND " +
                    "division_id=?";
            // This is the same key triple that insertStockCount uses when it writes back the
            // incremented running number.
            String[] whereArgs = { docType.toString(), String.valueOf(MyApplication.USER_ID), String.valueOf(MyApplication.SELECTED_DIVISION) };

            Cursor cursor = db.query("document_no", columns, where, whereArgs, null, null, null);

            if (cursor.moveToFirst()) {
                // The map is created before running_no is parsed. If the parse throws, the
                // exception is only printed, and the caller gets an empty map rather than null.
                list = new HashMap<String, String>();

                String prefix = cursor.getString(0);
                String suffix = cursor.getString(1);
                String running_no = cursor.getString(2);

                // The width comes from running_no_length. For example, prefix "SC", running_no
                // "7", length "5" and an empty suffix give the format %05d, the padded number
                // 00007, and the code SC00007.
                String formater = "%0" + cursor.getString(3) + "d";
                String running = String.format(formater, Integer.parseInt(running_no));

                String doc_code = prefix + running + suffix;

                list.put("doc_code", doc_code);
                list.put("running_no", running_no);
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return list;
    }

    /**
     * Looks up one unit for an item. The exact uom id comes first. If the item has no such unit,
     * any unit linked to the item is used instead. The method returns null if the item has no
     * units at all.
     */
    public HashMap<String, String> loadItemUOMById(Context context, String uomId, String itemId) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        String strSQL = "";
        Cursor cursor = null;

        try {
            // Both the uom id and the item id must match, so a uom that exists but is not linked
            // to this item falls through to the fallback branch.
            strSQL = "SELECT item_uom.uom_id, item_uom.uom_rate, uom.code FROM uom, item_uom ON uom.id = item_uom.uom_id WHERE uom.id = ? AND item_uom.item_id = ?";
            cursor = db.rawQuery(strSQL, new String[] { uomId, itemId });

            int totalRec = cursor.getCount();
            HashMap<String, String> rec = null;

            if (totalRec > 0) {
                // have UOM
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    rec = new HashMap<String, String>();
                    rec.put("uom_id", cursor.getString(0));
                    rec.put("uom_rate", cursor.getString(1));
                    rec.put("code", cursor.getString(2));
                }

            } else {
                // With LIMIT 1 and no ORDER BY, SQLite decides which of the item's units is
                // returned when there are several.
                strSQL = "SELECT item_uom.uom_id, item_uom.uom_rate, uom.code FROM uom, item_uom ON uom.id = item_uom.uom_id WHERE item_uom.item_id = ? LIMIT 1";
                Cursor cursor2 = db.rawQuery(strSQL, new String[] { itemId });

                if (cursor2.moveToFirst()) {
                    rec = new HashMap<String, String>();
                    rec.put("uom_id", cursor2.getString(0));
                    rec.put("uom_rate", cursor2.getString(1));
                    rec.put("code", cursor2.getString(2));
                }
                cursor2.close();

            }
            // The first cursor is closed only after the fallback query, so both cursors are
            // released before the handle closes in finally.
            cursor.close();

            return rec;

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * Copies one item row into a map keyed by column name, or returns null when the id is not
     * found. Every value is read as text, whatever its stored type.
     */
    public HashMap<String, String> loadProductById(Context context, String id) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        HashMap<String, String> product = null;

        try {
            String[] columns1 = {"id", "code", "description", "uom_id", "location_id", "shelf_id", "description1", "sales_uom_id", "min_odr_qty", "picture", "useryesno_01","type","barcode","dimension"};
            Cursor cursor1 = db.query("item", columns1, "id=?", new String[] { id }, null, null, null);

            if (cursor1.moveToFirst()) {
                product = new HashMap<String, String>();
                product.put("id", cursor1.getString(0));
                product.put("code", cursor1.getString(1));
                product.put("description", cursor1.getString(2));
                product.put("uom_id", cursor1.getString(3));
                product.put("location_id", cursor1.getString(4));
                product.put("shelf_id", cursor1.getString(5));
                product.put("description1", cursor1.getString(6));
                product.put("sales_uom_id", cursor1.getString(7));

                product.put("min_odr_qty", cursor1.getString(8));
                product.put("picture", cursor1.getString(9));
                product.put("useryesno_01", cursor1.getString(10));
                product.put("type", cursor1.getString(11));

                product.put("barcode", cursor1.getString(12));
                product.put("dimension", cursor1.getString(13));
            }
            cursor1.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return product;
    }

    /**
     * Searches the items of one division and item group whose code, combined description or
     * barcode matches the filter. It returns null when nothing matches, and a Vector sorted by the
     * named comparator class otherwise.
     */
    public Vector<?> searchProduct(Context context, String filter, String division_id, String item_group_id, String comparator) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        String strSQL;
        Vector<HashMap<String, String>> list = null;

        try {
            // desc is the alias for description and description1 joined by a space. SQLite lets
            // the WHERE clause use it, and if either part is NULL the joined value is NULL. The
            // text of each filter condition comes from DbUtil.getLikeKeyword.
            strSQL = "SELECT item.id, item.code, item.description, item.description1, item.barcode, item.dimension, item.description || ' ' || item.description1 AS desc " +
                    " FROM item, item_division ON item.id = item_division.item_id" +
                    " WHERE (" + DbUtil.getLikeKeyword("code", filter) + " OR " + DbUtil.getLikeKeyword("desc", filter) + " OR " + DbUtil.getLikeKeyword("barcode", filter) + ")" +
                    " AND (item_division.division_id = ?" + " AND item.item_group_id = ?)" +
                    " ORDER BY description";

            Cursor cursor = db.rawQuery(strSQL, new String[] { division_id, item_group_id });
            int totalRec = cursor.getCount();
            HashMap<String, String> rec;
            cursor.moveToFirst();

            // The Vector exists only when rows came back. An empty search therefore returns null,
            // not an empty list.
            if (totalRec > 0) {
                list = new Vector<HashMap<String, String>>();
            }

            for (int c = 0; c < totalRec; c++){
                if (cursor.getString(0) != null) {
                    rec = new HashMap<String, String>();

                    rec.put("id", cursor.getString(0));
                    rec.put("code", cursor.getString(1));
                    rec.put("description", cursor.getString(2));
                    rec.put("description1", cursor.getString(3));

                    rec.put("barcode", cursor.getString(4));
                    rec.put("dimension", cursor.getString(5));

                    list.add(c, rec);

                }
                cursor.moveToNext();
            }
            cursor.close();

            if (totalRec > 0) {
                // comparator must be the fully qualified name of a Comparator class with a public
                // no-argument constructor. A bad name or instantiation failure is caught below,
                // and the method returns null.
                Class<?> comparatorClass = Class.forName(comparator);
                // The final order is the comparator's. The SQL ORDER BY only decides the order
                // before this sort.
                Collections.sort(list, (Comparator<? super HashMap<String, String>>) comparatorClass.newInstance());
            }

        } catch (Exception ex) {
            Log.e("ERROR", ex.getMessage());
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }

        }

        return list;
    }

    /**
     * Same search as the group version, but the last parameter is matched against
     * item.item_group_01_id, so it must hold an id from item_group_1, such as the ids that
     * loadItemCategories returns.
     */
    public Vector<?> searchProductByCategory(Context context, String filter, String division_id, String item_group_code, String comparator) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        String strSQL;
        Vector<HashMap<String, String>> list = null;
        try {
            strSQL = "SELECT item.id, item.code, item.description, item.description1, item.barcode, item.dimension, item.description || ' ' || item.description1 AS desc " +
                    " FROM item, item_division ON item.id = item_division.item_id" +
                    " WHERE (" + DbUtil.getLikeKeyword("code", filter) + " OR " + DbUtil.getLikeKeyword("desc", filter) + " OR " + DbUtil.getLikeKeyword("barcode", filter) + ")" +
                    " AND (item_division.division_id = ?" + " AND item.item_group_01_id = ?)" +
                    " ORDER BY description";

            Cursor cursor = db.rawQuery(strSQL, new String[] { division_id, item_group_code });
            int totalRec = cursor.getCount();
            HashMap<String, String> rec;
            cursor.moveToFirst();

            if (totalRec > 0) {
                list = new Vector<HashMap<String, String>>();
            }

            for (int c = 0; c < totalRec; c++){
                if (cursor.getString(0) != null) {
                    rec = new HashMap<String, String>();

                    rec.put("id", cursor.getString(0));
                    rec.put("code", cursor.getString(1));
                    rec.put("description", cursor.getString(2));
                    rec.put("description1", cursor.getString(3));

                    rec.put("barcode", cursor.getString(4));
                    rec.put("dimension", cursor.getString(5));

                    list.add(c, rec);

                }
                cursor.moveToNext();
            }
            cursor.close();

            if (totalRec > 0) {
                Class<?> comparatorClass = Class.forName(comparator);
                Collections.sort(list, (Comparator<? super HashMap<String, String>>) comparatorClass.newInstance());
            }

        } catch (Exception ex) {
            Log.e("ERROR", ex.getMessage());
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }

        }

        return list;
    }

    /**
     * Division-only search with no group filter. Apart from the missing group condition, it
     * returns and sorts the same way as the other searches.
     */
    public Vector<?> searchProduct(Context context, String filter, String division_id, String comparator) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        String strSQL;
        Vector<HashMap<String, String>> list = null;
        try {
            strSQL = "SELECT item.id, item.code, item.description, item.description1, item.barcode, item.dimension, item.description || ' ' || item.description1 AS desc " +
                    " FROM item, item_division ON item.id = item_division.item_id" +
                    " WHERE (" + DbUtil.getLikeKeyword("code", filter) + " OR " + DbUtil.getLikeKeyword("desc", filter) + " OR " + DbUtil.getLikeKeyword("barcode", filter) + ")" +
                    " AND item_division.division_id = ?" +
                    " ORDER BY description " + "ASC";

            Cursor cursor = db.rawQuery(strSQL, new String[] { division_id });

            int totalRec = cursor.getCount();

            HashMap<String, String> rec;

            cursor.moveToFirst();

            if (totalRec > 0) {
                list = new Vector<HashMap<String, String>>();
            }

            for (int c = 0; c < totalRec; c++){

                if (cursor.getString(0) != null) {
                    rec = new HashMap<String, String>();

                    rec.put("id", cursor.getString(0));
                    rec.put("code", cursor.getString(1));
                    rec.put("description", cursor.getString(2));
                    rec.put("description1", cursor.getString(3));
                    rec.put("barcode", cursor.getString(4));
                    rec.put("dimension", cursor.getString(5));

                    list.add(c, rec);
                }
                cursor.moveToNext();
            }

            cursor.close();

            if (totalRec > 0) {
                Class<?> comparatorClass = Class.forName(comparator);
                Collections.sort(list, (Comparator<? super HashMap<String, String>>) comparatorClass.newInstance());
            }

        } catch (Exception ex){
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return list;
    }

    /**
     * Lists the item groups that have at least one item in the division, sorted by description. A
     * synthetic "All" entry sits in front of them.
     */
    public ArrayList<ItemGroupObject> loadItemGroups(Context context, String division_id) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        String strSQL = "";
        ArrayList<ItemGroupObject> list = null;

        try {
            // The two joins repeat a group once per matching item, and DISTINCT collapses those
            // repeats to one row per group.
            strSQL = "SELECT DISTINCT item_group.id, item_group.code, item_group.description" +
                    " FROM item_group INNER JOIN item ON item_group.id = item.item_group_id" +
                    " INNER JOIN item_division ON item_division.item_id = item.id"+
                    " WHERE item_division.division_id = ? ORDER BY item_group.description ASC";

            // The SQL text is logged at error level on every call.
            Log.e(TAG, strSQL);
            Cursor cursor = db.rawQuery(strSQL, new String[] { division_id });
            int totalRec = cursor.getCount();

            ItemGroupObject rec = null;
            cursor.moveToFirst();
            list = new ArrayList<ItemGroupObject>();
            // Index 0 always holds an entry with an empty id and "All" as code and description, so
            // the list size is the number of groups plus one, even when the division has no
            // groups.
            rec = new ItemGroupObject("", "All", "All");
            list.add(rec);
            cursor.moveToFirst();

            for (int c = 0; c < totalRec; c++) {
                rec = new ItemGroupObject(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                list.add(rec);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return list;
    }

    /**
     * Same as loadItemGroups, but it reads item_group_1 through item.item_group_01_id. The ids
     * returned here are the ones searchProductByCategory matches on.
     */
    public ArrayList<ItemGroupObject> loadItemCategories(Context context, String division_id) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        String strSQL = "";
        ArrayList<ItemGroupObject> list = null;

        try {
            strSQL = "SELECT DISTINCT item_group_1.id, item_group_1.code, item_group_1.description" +
                    " FROM item_group_1 INNER JOIN item ON item_group_1.id = item.item_group_01_id" +
                    " INNER JOIN item_division ON item_division.item_id = item.id"+
                    " WHERE item_division.division_id = ? ORDER BY item_group_1.description ASC";

            Log.e(TAG, strSQL);
            Cursor cursor = db.rawQuery(strSQL, new String[] { division_id });
            int totalRec = cursor.getCount();

            ItemGroupObject rec = null;
            cursor.moveToFirst();
            list = new ArrayList<ItemGroupObject>();
            rec = new ItemGroupObject("", "All", "All");
            list.add(rec);
            cursor.moveToFirst();

            for (int c = 0; c < totalRec; c++) {
                rec = new ItemGroupObject(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                list.add(rec);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return list;
    }

    /**
     * Lists an item's units whose code or description contains the filter, ordered by uom_rate
     * ascending, so the smallest unit comes first.
     */
    public Vector<?> searchUOM(Context context, String item_id, String filter) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        String strSQL = "";
        Vector<HashMap<String, String>> list = null;

        try {
            strSQL = "SELECT item_uom.id, item_uom.uom_id, item_uom.uom_rate, uom.code, uom.description" +
                    " FROM uom, item_uom ON uom.id = item_uom.uom_id" +
                    " WHERE (uom.code LIKE ? OR uom.description LIKE ?)" +
                    " AND item_id = ? ORDER BY uom_rate ASC";

            // The filter is wrapped in % on both sides and passed as a bound argument. An empty
            // filter becomes %% and matches every non-NULL code or description.
            Cursor cursor = db.rawQuery(strSQL, new String[] { "%" + filter + "%", "%" + filter + "%", item_id });

            int totalRec = cursor.getCount();

            HashMap<String, String> rec = null;

            cursor.moveToFirst();

            // The Vector is created before the loop, so unlike searchReturnUOM this method returns
            // an empty list, not null, when nothing matches.
            list = new Vector<HashMap<String, String>>();

            for (int c = 0; c < totalRec; c++) {

                if (cursor.getString(0) != null) {
                    rec = new HashMap<String, String>();

                    rec.put("id", cursor.getString(0));
                    rec.put("uom_id", cursor.getString(1));
                    rec.put("uom_rate", cursor.getString(2));
                    rec.put("code", cursor.getString(3));
                    rec.put("description", cursor.getString(4));

                    list.add(c, rec);
                }

                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception ex){
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }

        }

        return list;
    }

    /**
     * Same as searchUOM, but it drops units whose gl_account_sales is 'R' or 'SR'. It returns null
     * when nothing matches.
     */
    public Vector<?> searchReturnUOM(Context context, String item_id, String filter) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        String strSQL = "";
        Vector<HashMap<String, String>> list = null;

        try {
            strSQL = "SELECT item_uom.id, item_uom.uom_id, item_uom.uom_rate, uom.code, uom.description" +
                    " FROM uom, item_uom ON uom.id = item_uom.uom_id" +
                    " WHERE (uom.code LIKE ? OR uom.description LIKE ?)" +
                    " AND item_id = ? AND gl_account_sales != 'R'  AND gl_account_sales != 'SR' ORDER BY uom_rate ASC";

            Cursor cursor = db.rawQuery(strSQL, new String[] { "%" + filter + "%", "%" + filter + "%", item_id });

            int totalRec = cursor.getCount();

            HashMap<String, String> rec = null;

            cursor.moveToFirst();

            if (totalRec > 0) {
                list = new Vector<HashMap<String, String>>();
            }

            for (int c = 0; c < totalRec; c++) {

                if (cursor.getString(0) != null) {
                    rec = new HashMap<String, String>();

                    rec.put("id", cursor.getString(0));
                    rec.put("uom_id", cursor.getString(1));
                    rec.put("uom_rate", cursor.getString(2));
                    rec.put("code", cursor.getString(3));
                    rec.put("description", cursor.getString(4));

                    list.add(c, rec);
                }

                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception ex){
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }

        }

        return list;

    }

    /**
     * Loads one stock count header by id into a map keyed by column name, or returns null when the
     * id is not found or the query fails.
     */
    public HashMap<String, String> loadStkCountHeaderById(Context context, String id) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        HashMap<String, String> list = null;

        try {
            String[] columns = { "id", "doc_code", "ref_code", "doc_date", "company_id", "description", "division_id", "doc_type", "remark_01", "remark_02", "storekeeper_id" };
            Cursor cursor = db.query("stk_count_hdr", columns, "id=?", new String[] { id }, null, null, null);

            if (cursor.moveToFirst()) {
                list = new HashMap<String, String>();

                list.put("id", cursor.getString(0));
                list.put("doc_code", cursor.getString(1));
                list.put("ref_code", cursor.getString(2));
                list.put("doc_date", cursor.getString(3));
                list.put("company_id", cursor.getString(4));
                list.put("description", cursor.getString(5));
                list.put("division_id", cursor.getString(6));
                list.put("doc_type", cursor.getString(7));
                list.put("remark_01", cursor.getString(8));
                list.put("remark_02", cursor.getString(9));
                list.put("storekeeper_id", cursor.getString(10));
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return list;
    }

    /**
     * Loads all lines of one stock count. It adds the unit code and item details to each line with
     * two extra queries per row, and returns null when the header has no lines.
     */
    public Vector<HashMap<String, String>> loadStkCountDetailsById(Context context, String hdr_id) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        Vector<HashMap<String, String>> list = null;

        try {
            String[] columns = { "id", "hdr_id", "line_no", "item_id", "location_id", "uom_id", "uom_rate", "shelf_id", "qty", "batch_no", "description", "expiry_date", "inventory_qty", "remark", "serial_no", "stock_rotation_id" };
            Cursor cursor = db.query("stk_count_dtl", columns, "hdr_id=?", new String[] { hdr_id }, null, null, null);

            int totalRec = cursor.getCount();
            HashMap<String, String> rec = null;

            cursor.moveToFirst();

            if (totalRec > 0) {
                list = new Vector<HashMap<String, String>>();
            }

            for (int c = 0; c < totalRec; c++) {

                if (cursor.getString(0) != null) {
                    String item_id;
                    String uom_id;
                    // A new random UUID is generated on every load, so this key identifies the
                    // line only within the returned list and changes each time the lines are read.
                    String uuid = String.valueOf(UUID.randomUUID());

                    rec = new HashMap<String, String>();

                    rec.put("UUID", uuid);
                    rec.put("id", cursor.getString(0));
                    rec.put("hdr_id", cursor.getString(1));
                    rec.put("line_no", cursor.getString(2));
                    item_id = cursor.getString(3);
                    rec.put("item_id", item_id);
                    rec.put("location_id", cursor.getString(4));
                    uom_id = cursor.getString(5);
                    rec.put("uom_id", uom_id);
                    rec.put("uom_rate", cursor.getString(6));
                    rec.put("shelf_id", cursor.getString(7));
                    rec.put("qty", cursor.getString(8));
                    rec.put("batch_no", cursor.getString(9));
                    rec.put("description", cursor.getString(10));
                    rec.put("expiry_date", cursor.getString(11));
                    rec.put("inventory_qty", cursor.getString(12));
                    rec.put("remark", cursor.getString(13));
                    rec.put("serial_no", cursor.getString(14));
                    rec.put("stock_rotation_id", cursor.getString(15));

                    String[] columns2 = { "id", "code" };
                    // The unit code is stored as UOMCode. If the uom row is missing, the key is
                    // simply absent.
                    Cursor cursor2 = db.query("uom", columns2, "id=?", new String[] { String.valueOf(uom_id) }, null, null, null);
                    if (cursor2.moveToFirst()) {
                        rec.put("UOMCode", cursor2.getString(1));
                    }
                    cursor2.close();

                    String[] columns3 = { "id", "code", "description","barcode","dimension" };
                    Cursor cursor3 = db.query("item", columns3, "id=?", new String[] { String.valueOf(item_id) }, null, null, null);
                    if (cursor3.moveToFirst()) {
                        rec.put("ProductCode", cursor3.getString(1));
                        rec.put("ProductDesc", cursor3.getString(2));
                        // Barcode and dimension are stored under ItemModel.CONTENT_URI followed by
                        // "/barcode" and "/dimension", not under plain names, so readers must
                        // build the same keys.
                        rec.put(ItemModel.CONTENT_URI + "/barcode", cursor3.getString(3));
                        rec.put(ItemModel.CONTENT_URI + "/dimension", cursor3.getString(4));
                    }
                    cursor3.close();

                    list.add(c, rec);
                }

                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return list;
    }

    /**
     * Saves a new stock count. It inserts the header and one line for each entry of
     * MyApplication.DOC_DETAIL_LIST, advances the document number and records a mobile_sync row,
     * all in one transaction. Any exception rolls back and is rethrown. false is returned only
     * when no connection opens.
     */
    public boolean insertStockCount(Context context, HashMap<String, String> header, DocumentType docType, int running_no) throws Exception {
        db = getDbConnection(context);
        if (db == null) {
            Toast.makeText(context, context.getString(R.string.dbConnectionError), Toast.LENGTH_LONG).show();
            return false;
        }

        if (db != null) {
            db.beginTransaction();

            try {
                long hdr_id;
                ContentValues values;

                values = new ContentValues();
                values.put("company_id", header.get("company_id"));
                values.put("division_id", header.get("division_id"));
                values.put("storekeeper_id", header.get("storekeeper_id"));
                // The header's doc_type is stored as the literal "m". The docType argument is used
                // only for the document_no update and the mobile_sync row.
                values.put("doc_type", "m");
                values.put("doc_code", header.get("doc_code"));
                values.put("doc_date", header.get("doc_date"));
                values.put("ref_code", header.get("ref_code"));
                values.put("description", header.get("description"));
                values.put("remark_01", header.get("remark_01"));
                values.put("remark_02", header.get("remark_02"));
                values.put("created", dateFormat.format(new Date()));
                values.put("createdby", MyApplication.USER_ID);
                values.put("updated", dateFormat.format(new Date()));
                values.put("updatedby", MyApplication.USER_ID);
                // The new header row id links each detail line and the mobile_sync row created in
                // this transaction.
                hdr_id = db.insert("stk_count_hdr", null, values);

                for (int i = 0; i < MyApplication.DOC_DETAIL_LIST.size(); i++) {
                    HashMap<String, String> item = MyApplication.DOC_DETAIL_LIST.get(i);

                    values = new ContentValues();
                    // Lines are numbered from 1 by their position in DOC_DETAIL_LIST. For example,
                    // the third entry is stored with line_no 3.
                    values.put("line_no", (i + 1));
                    values.put("hdr_id", hdr_id);
                    values.put("item_id", item.get("item_id"));
                    // A missing or empty location is stored as 0 rather than NULL. The shelf below
                    // gets the same treatment.
                    if (item.get("location_id") == null || item.get("location_id").equalsIgnoreCase("")) {
                        values.put("location_id", 0);
                    } else {
                        values.put("location_id", item.get("location_id"));
                    }

                    if (item.get("shelf_id") == null || item.get("shelf_id").equalsIgnoreCase("")) {
                        values.put("shelf_id", 0);
                    } else {
                        values.put("shelf_id", item.get("shelf_id"));
                    }

                    values.put("uom_id", item.get("uom_id"));
                    values.put("uom_rate", item.get("uom_rate"));
                    values.put("qty", item.get("qty"));
                    values.put("inventory_qty", item.get("inventory_qty"));
                    values.put("description", item.get("description"));
                    values.put("remark", item.get("remark"));
                    values.put("created", dateFormat.format(new Date()));
                    values.put("createdby", MyApplication.USER_ID);
                    values.put("updated", dateFormat.format(new Date()));
                    values.put("updatedby", MyApplication.USER_ID);
                    db.insert("stk_count_dtl", null, values);

                }

                // Update running no
                values = new ContentValues();
                // The caller passes the running number it got from getDocumentNo, and the next
                // free number is written back. For example, 7 is stored as 8, so the next
                // getDocumentNo builds number 8.
                values.put("running_no", running_no + 1);
                db.update("document_no", values, "doc_type=? AND " +
                        "salesman_id=? AND " +
                        "division_id=?", new String[] { docType.toString(), String.valueOf(MyApplication.USER_ID), String.valueOf(MyApplication.SELECTED_DIVISION) });

                values = new ContentValues();
                values.put("doc_type", docType.toString());
                values.put("doc_id", hdr_id);
                // deleteStockCount later removes this row by the same doc_id.
                db.insert("mobile_sync", null, values);

                // Reached only when every insert and update above succeeded. Without this mark,
                // endTransaction rolls everything back.
                db.setTransactionSuccessful();

                Log.v("Save!", "Save sc");

            } catch (Exception ex) {
                ex.printStackTrace();
                throw ex;

            } finally {
                // endTransaction commits or rolls back according to the success mark, so it has to
                // run before the handle is closed.
                if (db != null && db.isOpen()) {
                    db.endTransaction();
                    db.close();
                }
            }

        }

        return true;
    }

    /**
     * Saves edits to an existing stock count in one transaction. It updates the header by id,
     * inserts or updates each line in DOC_DETAIL_LIST, and deletes the lines in
     * TO_DELETE_DOC_DETAIL_LIST. Failures roll back and are rethrown.
     */
    public boolean updateStockCount(Context context, HashMap<String, String> header) throws Exception{
        db = getDbConnection(context);
        if (db == null) {
            Toast.makeText(context, context.getString(R.string.dbConnectionError), Toast.LENGTH_LONG).show();
            return false;
        }

        if (db != null) {
            db.beginTransaction();

            try {
                String hdr_id;
                ContentValues values;

                values = new ContentValues();
                hdr_id = header.get("id");
                values.put("company_id", header.get("company_id"));
                values.put("division_id", header.get("division_id"));
                values.put("storekeeper_id", header.get("storekeeper_id"));
                values.put("doc_type", "m");
                values.put("doc_code", header.get("doc_code"));
                values.put("doc_date", header.get("doc_date"));
                values.put("ref_code", header.get("ref_code"));
                values.put("description", header.get("description"));
                values.put("remark_01", header.get("remark_01"));
                values.put("remark_02", header.get("remark_02"));
                values.put("updated", dateFormat.format(new Date()));
                values.put("updatedby", MyApplication.USER_ID);
                // update returns the number of rows changed. It is only logged, so a header id
                // that matches nothing still lets the save continue.
                Log.v("Num of header updated", "" + db.update("stk_count_hdr", values, "id=?", new String[] { hdr_id }));

                Log.v("MyApplication.DOC_DETAIL_LIST.size()", " " + MyApplication.DOC_DETAIL_LIST.size());
                int total_detail_updated = 0;
                for (int i = 0; i < MyApplication.DOC_DETAIL_LIST.size(); i++) {
                    HashMap<String, String> item = MyApplication.DOC_DETAIL_LIST.get(i);
                    String dtl_id;

                    values = new ContentValues();
                    values.put("line_no", (i + 1));
                    values.put("item_id", item.get("item_id"));
                    if (item.get("location_id") == null || item.get("location_id").equalsIgnoreCase("")) {
                        values.put("location_id", 0);
                    } else {
                        values.put("location_id", item.get("location_id"));
                    }

                    if (item.get("shelf_id") == null || item.get("shelf_id").equalsIgnoreCase("")) {
                        values.put("shelf_id", 0);
                    } else {
                        values.put("shelf_id", item.get("shelf_id"));
                    }
                    values.put("uom_id", item.get("uom_id"));
                    values.put("uom_rate", item.get("uom_rate"));
                    values.put("qty", item.get("qty"));
                    values.put("inventory_qty", item.get("inventory_qty"));
                    values.put("description", item.get("description"));
                    values.put("remark", item.get("remark"));

                    // A line with neither hdr_id nor id, after trimming, has never been stored, so
                    // it is inserted under this header with fresh created stamps. Any other line
                    // takes the update branch keyed on its id.
                    if ((item.get("hdr_id") == null || item.get("hdr_id").trim().isEmpty()) && (item.get("id") == null || item.get("id").trim().isEmpty())) {
                        values.put("hdr_id", hdr_id);
                        values.put("created", dateFormat.format(new Date()));
                        values.put("createdby", MyApplication.USER_ID);
                        values.put("updated", dateFormat.format(new Date()));
                        values.put("updatedby", MyApplication.USER_ID);
                        db.insert("stk_count_dtl", null, values);
                        total_detail_updated += 1;

                    } else {

                        dtl_id = item.get("id");

                        values.put("updated", dateFormat.format(new Date()));
                        values.put("updatedby", MyApplication.USER_ID);

                        // Existing lines keep their created stamps. Only updated and updatedby
                        // change, and the summed counts are only logged.
                        total_detail_updated += db.update("stk_count_dtl", values, "id=?", new String[] { dtl_id });

                    }
                }

                int total_deleted = 0;
                for (int i = 0; i < MyApplication.TO_DELETE_DOC_DETAIL_LIST.size(); i++) {
                    HashMap<String, String> item = MyApplication.TO_DELETE_DOC_DETAIL_LIST.get(i);
                    String dtl_id;

                    // Entries without an id have no stored row, so nothing is deleted for them.
                    if (item.get("id") != null && !item.get("id").trim().isEmpty()) {
                        dtl_id = item.get("id");

                        total_deleted += db.delete("stk_count_dtl", "id=?", new String[] { dtl_id });

                    }
                }

                Log.v("total detail updated", "" +  total_detail_updated);
                Log.v("total deleted", "" +  total_deleted);

                db.setTransactionSuccessful();

                Log.v("Save!", "Save sc");

            } catch (Exception ex) {
                Log.v(toString(), "" + ex);
                ex.printStackTrace();
                throw ex;
            } finally {
                if (db != null && db.isOpen()) {
                    db.endTransaction();
                    db.close();
                }
            }

        }

        return true;

    }

    /**
     * Removes a stock count's header, its lines and its mobile_sync row in one transaction.
     * Failures roll back and are rethrown, and false is returned only when no connection opens.
     */
    public boolean deleteStockCount(Context context, String stockCountId) throws Exception {
        db = getDbConnection(context);
        if (db == null) {
            Toast.makeText(context, context.getString(R.string.dbConnectionError), Toast.LENGTH_LONG).show();
            return false;
        }

        if (db != null) {
            db.beginTransaction();

            try {
                db.delete("stk_count_hdr", "id=?", new String[] { stockCountId });
                db.delete("stk_count_dtl", "hdr_id=?", new String[] { stockCountId });
                // The sync row is matched by doc_id and the text of DocumentType.IC. LIKE without
                // wildcards acts as a case-insensitive equality here.
                db.delete("mobile_sync", "doc_id=? AND doc_type LIKE ?", new String[] { stockCountId, String.valueOf(DocumentType.IC) });

                db.setTransactionSuccessful();

                Log.v("Delete!", "Delete sc");

            } catch (Exception ex) {
                ex.printStackTrace();
                throw ex;

            } finally {
                if (db != null && db.isOpen()) {
                    db.endTransaction();
                    db.close();
                }
            }

        }

        return true;
    }

    /**
     * Lists all stock count headers of a division. The result is an empty Vector when none exist
     * and null when the query fails.
     */
    public Vector<?> loadDivisionStkCountHdr(Context context, String division_id) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        Vector<HashMap<String, String>> list = new Vector<HashMap<String, String>>();

        try {
            String[] columns = {"company_id", "division_id", "storekeeper_id", "description", "doc_code", "doc_date", "doc_type", "ref_code", "remark_01", "remark_02", "id"};
            Cursor cursor = db.query("stk_count_hdr", columns, "division_id=?", new String[] { division_id }, null, null, null);

            int totalRec = cursor.getCount();
            HashMap<String, String> rec = null;

            cursor.moveToFirst();

            for (int c = 0; c < totalRec; c++) {

                // The null test here is on company_id, the first selected column, not on id.
                if (cursor.getString(0) != null) {
                    rec = new HashMap<String, String>();

                    rec.put("company_id", cursor.getString(0));
                    rec.put("division_id", cursor.getString(1));
                    rec.put("storekeeper_id", cursor.getString(2));
                    rec.put("description", cursor.getString(3));
                    rec.put("doc_code", cursor.getString(4));
                    rec.put("doc_date", cursor.getString(5));
                    rec.put("doc_type", cursor.getString(6));
                    rec.put("ref_code", cursor.getString(7));
                    rec.put("remark_01", cursor.getString(8));
                    rec.put("remark_02", cursor.getString(9));
                    rec.put("id", cursor.getString(10));

                    list.add(c, rec);
                }

                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return list;
    }

    /**
     * The lookup key is a division_location row id (dl.id), not a location id. The method returns
     * that row's location, or null when none is found.
     */
    public HashMap<String, String> loadLocationByDivisionLocationId(Context context, String divisionLocationID) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        String strSQL = "";
        HashMap<String, String> list = null;

        try {
            strSQL = "SELECT l.id,l.code, l.description FROM division_location dl INNER JOIN location l WHERE dl.location_id = l.id AND dl.id = ?";
            Cursor cursor = db.rawQuery(strSQL, new String[] { divisionLocationID });

            if (cursor.moveToFirst()) {
                list = new HashMap<String, String>();

                list.put("id", cursor.getString(0));
                list.put("code", cursor.getString(1));
                list.put("description", cursor.getString(2));
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return list;
    }

    /**
     * Returns the item's lowest-rate unit, leaving out units marked 'S' or 'SR' in
     * gl_account_sales. When no unit qualifies or the query fails, it returns a default unit with
     * empty id, code UNIT and rate 1.
     */
    public UomObject loadItemSmallestUomByItemId(Context context, String item_id) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        String strSQL = "";

        UomObject item_uom = new UomObject("", "UNIT", "1", "0.00");

        try {
            // ORDER BY uom_rate ASC with LIMIT 1 picks the lowest rate. For example, rates 1 and
            // 12 give the rate-1 unit. The WHERE condition on item_id keeps only rows that
            // actually joined to item_uom.
            strSQL = "SELECT item_uom.id, item_uom.uom_id, item_uom.uom_rate, uom.code, uom.description FROM uom " +
                    "LEFT JOIN item_uom ON uom.id = item_uom.uom_id WHERE " +
                    "item_id = ? AND gl_account_sales != 'S'  AND gl_account_sales != 'SR' ORDER BY uom_rate ASC LIMIT 1";

            Cursor cursor = db.rawQuery(strSQL, new String[] { item_id });
            int totalRec = cursor.getCount();

            if (totalRec > 0) {
                // have UOM
                if (cursor.moveToFirst()) {
                    String uom_id = cursor.getString(1);
                    String uom_rate = cursor.getString(2);
                    String code = cursor.getString(3);
                    // UomObject takes the uom id, code, rate and "0.00" in that order. The
                    // item_uom row id from column 0 is not used.
                    item_uom = new UomObject(uom_id, code, uom_rate, "0.00");

                }

            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            // Unlike most methods, this one closes without an isOpen check.
            if (db != null) {
                db.close();
            }
        }

        return item_uom;
    }

    /**
     * Returns the summed balance_qty plus ob_qty, and a reserved_qty, for an item at a location. A
     * blank location falls back to MyApplication.DIVISION_LOCATION_ID. The result is null when no
     * inventory rows match.
     */
    public HashMap<String, String> loadTotalBalQtyByItemId(Context context, String item_id, String location_id) {
        db = getDbConnection(context);
        if (db == null) {
            MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
            return null;
        }

        String strSQL = "";
        HashMap<String, String> list = null;

        try {
            // A null location_id throws here inside the try block, so it ends in a null result
            // rather than the fallback location.
            location_id = !location_id.trim().isEmpty() ? location_id : MyApplication.DIVISION_LOCATION_ID;
            // reserved_qty is not aggregated. Next to SUM, SQLite takes it from one of the
            // matching rows, so with several rows only one row's reserved_qty is reported.
            strSQL = "SELECT SUM(balance_qty+ob_qty), reserved_qty FROM inventory WHERE item_id = ? AND location_id = ?";
            Cursor cursor = db.rawQuery(strSQL, new String[] { item_id, String.valueOf(location_id) });

            int totalRec = cursor.getCount();

            cursor.moveToFirst();

            for (int c = 0; c < totalRec; c++) {
                if (cursor.getString(0) != null) {
                    list = new HashMap<String, String>();
                    list.put("balance_qty", cursor.getString(0));
                    list.put("reserved_qty", cursor.getString(1));
                }
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        } finally {
            if (db != null) {
                db.close();
            }
        }

        return list;
    }

}
