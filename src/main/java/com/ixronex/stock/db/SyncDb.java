/*
 * Reads and writes the local SQLite data exchanged during sync. For upload, loadUploadData turns
 * pending mobile_sync rows into JSON, and for stock-count (IC) documents it adds the header and
 * detail lines; loadUploadDocNo exports document running numbers. For download, startConnection
 * opens a connection and begins a transaction, performDatabaseOperation applies insert, update and
 * delete commands on it, and setTransactionSuccessful followed by stopConnection commits and
 * closes. The remaining public methods each open their own connection into the shared db field and
 * close it before returning.
 */
package com.ixronex.stock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixronex.stock.activities.R;
import com.ixronex.stock.util.DocumentType;
import com.ixronex.stock.util.MyApplication;
import com.ixronex.stock.util.Util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncDb extends DbUtil {

	private final String TAG    = this.toString();
	/**
	 * Hides DbUtil's public db, and every method here uses this field. Any method that calls
	 * getDbConnection overwrites it, so calling such a method between startConnection and
	 * stopConnection replaces the connection that holds the open transaction.
	 */
	private SQLiteDatabase db   = null;

	public boolean startConnection(Context ctx)
	{
		db = getDbConnection(ctx);
		if (db == null) {
			MyApplication.showToast(ctx, ctx.getString(R.string.dbConnectionError));
			return (false);
		}

		// The transaction stays open until stopConnection; unless setTransactionSuccessful is
		// called in between, endTransaction rolls the changes back.
		db.beginTransaction();
		return (true);
	}

	public void setTransactionSuccessful()
	{
		db.setTransactionSuccessful();
	}

	public void stopConnection()
	{
		// Assumes startConnection returned true; otherwise db is null or has already been closed.
		db.endTransaction();
		db.close();
	}

	public String getMobileProfile(Context ctx)
	{
		String id = "";
		db = getDbConnection(ctx);
		if (db == null) {
			MyApplication.showToast(ctx, ctx.getString(R.string.dbConnectionError));
			// Returns null when the database cannot be opened, an empty string when mobile_profile
			// has no rows, and otherwise the first row's id.
			return (null);
		}
		try
		{
			String[] fields = {
					"id"
			};

			Cursor c = db.query (
					"mobile_profile",
					fields,
					null,
					null,
					null,
					null,
					null);

			if ( c.moveToFirst() ) {
				Log.v(TAG, "Mobile Profile found.");
				id = c.getString(0);
			}
			else
			{
				Log.v(TAG, "No mobile profiel found.");
				id = "";
			}
			c.close();
		}
		finally {
			db.close();
		}

		return( id );
	}
	
	/**
	 * Turns every stk_count_dtl row of one header into a JSON object and skips rows whose line_no
	 * is null. It uses the connection its caller already opened and neither opens nor closes one
	 * itself.
	 */
	private JSONArray loadICDtlById(String id) throws JSONException
	{
		Cursor c 				    = null;

		if ( db == null )
			return (null);

		JSONArray arr = new JSONArray();

		String[] fields = {
				"line_no",
				"item_id",
				"location_id",
				"uom_id",
				"uom_rate",
				"batch_no",
				"description",
				"expiry_date",
				"inventory_qty",
				"qty",
				"remark",
				"serial_no",
				"shelf_id",
				"stock_rotation_id"
		};

		c = db.query(
				"stk_count_dtl",
				fields,
				"hdr_id=" + id,
				null,
				null,
				null,
				null
				);
	
		int rows = c.getCount();
		// The row count is taken first and the cursor is then walked with moveToNext; with zero
		// rows the loop does not run and an empty array is returned.
		c.moveToFirst();
		for ( int i=0; i < rows; i++ )
		{
			if ( c.getString(0) != null )
			{
				JSONObject obj = new JSONObject();

				obj.put("line_no", c.getString(0));
				obj.put("item_id", c.getString(1));
				obj.put("location_id", c.getString(2));
				obj.put("uom_id", c.getString(3));
				obj.put("uom_rate", c.getString(4));
				obj.put("batch_no", c.getString(5));
				obj.put("description", c.getString(6));
				obj.put("expiry_date", c.getString(7));
				obj.put("inventory_qty", c.getString(8));
				obj.put("qty", c.getString(9));
				// The remark column is exported under the key "remark1".
				obj.put("remark1", c.getString(10));
				obj.put("serial_no", c.getString(11));
				obj.put("shelf_id", c.getString(12));
				obj.put("stock_rotation_id", c.getString(13));

				arr.put(obj);
			}
			c.moveToNext();
		}
		c.close();

		return ( arr );
	}
	
	/**
	 * Combines the stk_count_hdr row with the given id and its detail lines under DETAILS. When no
	 * header row exists, the result is an empty JSONObject rather than null.
	 */
	private JSONObject loadICById(String id) throws JSONException
	{
		Cursor c 				    = null;
		JSONObject obj              = null;
		
		if ( db == null )
			return (null);

		String[] fields = {
				"company_id",
				"division_id",
				"storekeeper_id",
				"description",
				"doc_code",
				"doc_date",
				"doc_type",
				"ref_code",
				"remark_01",
				"remark_02"
		};

		c = db.query(
				"stk_count_hdr",
				fields,
				"id=" + id,
				null,
				null,
				null,
				null
				);

		obj = new JSONObject();
		
		if ( c.moveToFirst() ) {
			obj.put("company_id", c.getString(0));
			obj.put("division_id", c.getString(1));
			obj.put("storekeeper_id", c.getString(2));
			obj.put("description", c.getString(3));
			obj.put("doc_code", c.getString(4));
			obj.put("doc_date", c.getString(5));
			obj.put("doc_type", c.getString(6));
			obj.put("ref_code", c.getString(7));
			obj.put("remark_01", c.getString(8));
			obj.put("remark_02", c.getString(9));

			obj.put("DETAILS", loadICDtlById(id));
		}
		c.close();

		return (obj);
	}
	
	private JSONObject loadHeaderByDocTypeAndId(String docType, String id) throws JSONException
	{
		JSONObject obj = null;

		if ( db == null )
			return ( null );

		// Only IC documents get a header. For other types obj stays null, and putting null into a
		// JSONObject removes the HEADER key.
		if (docType.equals(DocumentType.IC.toString()))
		{
			obj = loadICById(id);
		}
		return ( obj );
	}

	/**
	 * Counts every mobile_sync row. It returns 0 both when the table is empty and when the
	 * database cannot be opened.
	 */
	public int getTotalUploadDataSize(Context ctx)
	{
		int size = 0;

		db = getDbConnection(ctx);
		if (db == null) {
			MyApplication.showToast(ctx, ctx.getString(R.string.dbConnectionError));
			return (0);
		}
		try
		{
			String[] fields = {
					"id",
					"doc_type",
					"doc_id"
			};

			Cursor c = db.query (
					"mobile_sync",
					fields,
					null,
					null,
					null,
					null,
					null);
			size = c.getCount();
			c.close();
		}
		finally {
			db.close();
		}

		return (size);
	}

	public JSONArray loadUploadData(Context context, int numRecords, ArrayList<String> errorProcessedList) throws JSONException
	{
		Cursor c 				    = null;
		
		JSONArray upload_array      = null;

		db = getDbConnection(context);
		if (db == null) {
			MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
			return (null);
		}
		
		try
		{
			String[] fields = {
					"id",
					"doc_type",
					"doc_id"
			};

			// Skips ids listed in errorProcessedList, orders the rows by document type and then
			// id, and reads at most numRecords of them.
			c = db.query (
					"mobile_sync",
					fields,
					"id NOT IN ("+ Util.implodeArray(errorProcessedList,",") +")",
					null,
					null,
					null,
					"doc_type ASC,id ASC",
					" "+numRecords);

			int record_count = 0;

			record_count 			= c.getCount();
			c.moveToFirst();

			// The array is only created when rows exist, so a null result can mean either that
			// nothing is pending or that the database failed to open.
			if ( record_count > 0 )
				upload_array = new JSONArray();

			for ( int i = 0; i < record_count; i++ )
			{
				JSONObject upload_obj = new JSONObject();

				int  record_id       = c.getInt(0);

				boolean processed = false;
				// Each row is also checked in memory against the same list; matching rows are
				// logged and left out of the upload.
				for(int j=0;j<errorProcessedList.size();j++){
					
					if(String.valueOf(record_id).equals(errorProcessedList.get(j))){
						Log.e(TAG, String.valueOf(record_id)+" in processed/error list");
						processed = true;
					}
				}

				if(!processed){			
					upload_obj.put("id",String.valueOf(record_id));
					upload_obj.put("doc_type",c.getString(1));
					// The header is looked up with the row's doc_type and doc_id columns.
					upload_obj.put("HEADER", loadHeaderByDocTypeAndId(c.getString(1),c.getString(2)));

					upload_array.put(upload_obj);
				}
				c.moveToNext();
			}
			c.close();

		}
		finally {
			db.close();
		}

		return ( upload_array );
	}
	
	/**
	 * Exports only id and running_no for each document_no row, even though more columns are
	 * queried. Returns null when the table is empty or the database cannot be opened.
	 */
	public JSONArray loadUploadDocNo(Context context) throws JSONException
	{
		Cursor c 			   		= null;
		JSONArray upload_array 		= null;
		db = getDbConnection(context);
		if (db == null) {
			MyApplication.showToast(context, context.getString(R.string.dbConnectionError));
			return (null);
		}

		try
		{
			String[] fields = {
					"id",
					"doc_type",
					"doc_prefix",
					"running_no",
					"running_no_length",
					"doc_suffix",
					"is_active",
					"division_id",
					"company_id",
					"salesman_id"
			};

			c = db.query (
					"document_no",
					fields,
					null,
					null,
					null,
					null,
					null);

			int record_count = 0;

			record_count 			= c.getCount();
			c.moveToFirst();

			if ( record_count > 0 )
				upload_array = new JSONArray();

			for ( int i = 0; i < record_count; i++ )
			{
				JSONObject upload_obj = new JSONObject();

				upload_obj.put("id",c.getString(0));
				upload_obj.put("running_no",c.getString(3));

				upload_array.put(upload_obj);

				c.moveToNext();
			}
			c.close();
		}
		finally {
			db.close();
		}

		return ( upload_array );
	}
	
	/**
	 * Action 1 inserts the fields of "data" into the table called name, action 2 updates the row
	 * with the given id, and action 3 deletes it; any other action does nothing. For example,
	 * {"action":3,"id":7,"name":"item"} deletes the item row with id 7. All values are stored as
	 * strings. The method needs the connection opened by startConnection and does not close it.
	 */
	public void performDatabaseOperation(Context ctx, JSONObject data) throws Exception {
		int      action = data.getInt("action");
    	int      id = data.getInt("id");
    	String   name   = data.getString("name");
    	JSONObject d = null;
    	
    	Iterator<String> iterator = null;

    	Log.v(TAG, name+" "+id+" "+action);
    	
		if(action==1){
			ContentValues initialValues = new ContentValues();
			d = data.getJSONObject("data");
			iterator = d.keys();
			while(iterator.hasNext()){
				String key = iterator.next();
				initialValues.put(key, d.getString(key));
			}
	        db.insert(name,null,initialValues);
		}else if(action==2){
			ContentValues updateValues = new ContentValues();
			d = data.getJSONObject("data");
			iterator = d.keys();
			while(iterator.hasNext()){
				String key = iterator.next();
				updateValues.put(key, d.getString(key));
			}
			db.update(name,updateValues,"id="+String.valueOf(id),null);
		}else if(action==3){
			db.delete(name,"id="+String.valueOf(id),null);
		}
	}

	/**
	 * Returns the inserted id, an empty string if a required key is missing from obj, or null if
	 * the database cannot be opened.
	 */
	public String insertMobileProfile(Context ctx, JSONObject obj)
	{
		db = getDbConnection(ctx);
		if (db == null) {
			MyApplication.showToast(ctx, ctx.getString(R.string.dbConnectionError));
			return (null);
		}
		try
		{
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", obj.getString("id"));
			initialValues.put("user_id", obj.getString("user_id"));
			initialValues.put("username", obj.getString("username"));
			initialValues.put("device_uuid", obj.getString("device_uuid"));
	
			db.insert("mobile_profile", null, initialValues);

			return(obj.getString("id"));
		}
		catch ( Exception e ) {
			return("");
		}
		finally {
			db.close();
		}
	}

	/**
	 * Returns false only when the database opens and its user_version is below 1; an open failure
	 * returns true.
	 */
	public boolean checkMobileDatabase(Context ctx)
	{
		db = getDbConnection(ctx);
		if (db == null) {
			MyApplication.showToast(ctx, ctx.getString(R.string.dbConnectionError));
			return (true);
		}
		try {
			Log.v(TAG, "Mobile Database : " + db.getVersion());
			if ( db.getVersion() < 1 )
				return ( false );
		}
		finally {
			db.close();
		}
		return ( true );
	}
	
	/**
	 * Returns true when the user table has rows but none of them match the username and password
	 * hash, or when the database cannot be opened. Returns false when a row matches, when the
	 * table is empty, or when the query throws, for example because the table does not exist.
	 */
	public boolean checkIsMobileDbConflict(Context ctx, String username, String password)
	{
		db = getDbConnection(ctx);
		if (db == null) {
			MyApplication.showToast(ctx, ctx.getString(R.string.dbConnectionError));
			return (true);
		}
		try
		{
			Cursor c      = null;
			boolean conflict = true;

			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(password.getBytes());
			// The MD5 digest is rendered as hex and left-padded to 32 characters, because
			// BigInteger drops leading zeros. For example, a digest whose first byte is 0x0a would
			// otherwise start with "a" instead of "0a".
			String key = new BigInteger(1, digest.digest()).toString(16);
			while (key.length() < 32)
				key = "0" + key;

			// The username is compared with LIKE, so SQLite matches it as a pattern and ignores
			// ASCII case.
			String	cond = "username LIKE ? AND password=?";

			String[] fields = {
					"id"
			};

			c = db.query (
					"user",
					fields,
					cond,
					new String[] { username, key },
					null,
					null,
					null);

			if ( c.moveToFirst() ) {
				Log.v(TAG, "Database check ok");
				conflict = false;
			}
			else
			{
				c.close();
				c = db.query (
						"user",
						fields,
						null,
						null,
						null,
						null,
						null);
				if ( c.moveToFirst() ) {
					Log.v(TAG, "This database belong to other mobile user.");
				} 
				else {
					Log.v(TAG, "With Database schema, but no mobile user");
					conflict = false;
				}
			}
			c.close();
			return (conflict);
		}
		catch (Exception e) {
			Log.v(TAG, "Empty Database Schema");
			return (false);
		}
		finally {
			db.close();
		}
	}

}
