/*
 * Opens the app's SQLite database, whose file name is stored under DB_SELECTED in the private
 * MyPrefsDbFile preferences, and builds multi-word LIKE conditions for searches.
 */
package com.ixronex.stock.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

public class DbUtil {
	public SQLiteDatabase db = null;

	public SQLiteDatabase getDbConnection(Context ctx)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(	"MyPrefsDbFile", Context.MODE_PRIVATE);
		String dbFile = prefs.getString("DB_SELECTED", "");

		// On first use, ssp.db is saved as the selected database and a line of the form
		// name::I::ssp.db is written to db_setting_list. Any write error is ignored.
		if ( dbFile.equals("") )
		{
			FileOutputStream fos = null;
			dbFile = "ssp.db";

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("DB_SELECTED",dbFile);
			editor.commit();

			try
			{
				fos = ctx.openFileOutput("db_setting_list", Context.MODE_PRIVATE);
				BufferedOutputStream os = new BufferedOutputStream( fos );
				String sspdbline = dbFile + "::I::" + "ssp.db";
				os.write( sspdbline.getBytes() );
				os.close();
			}
			catch (Exception e) {
			}
		}

		SQLiteDatabase database = null;
		try
		{
			// Returns null instead of throwing when the database cannot be opened, so callers must
			// check for null.
			database = ctx.openOrCreateDatabase(dbFile, Context.MODE_PRIVATE, null);
		}
		catch (Exception e) {
		}

		return (database);
	}

	public static void setDefaultDbPath(String dbPath, SharedPreferences prefs)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("DB_SELECTED",dbPath);
		editor.commit();
	}

	/**
	 * Every space-separated word must appear somewhere in the column. For example, ("code", "red
	 * box") gives code LIKE '%red%' AND code LIKE '%box%', with each pattern quoted by
	 * sqlEscapeString.
	 */
	public static String getLikeKeyword(String identifier, String fs)
	{
		String a[] = fs.split(" ");
		String key = "";
		for ( int i=0; i < a.length; i++ )
		{
			if ( i == 0 )
				key += identifier + " LIKE " + DatabaseUtils.sqlEscapeString("%" + a[i] + "%");
			else
				key += " AND " + identifier + " LIKE " + DatabaseUtils.sqlEscapeString("%" + a[i] + "%");
		}

		return (key);
	}
}
