/*
 * Lets the user pick a locally stored database, enter sync credentials and server URLs, and run a
 * multi-step sync with a server over HTTP POST on background threads. Settings live in the
 * "MyPrefsDbFile" shared preferences under keys suffixed with the selected database path, for
 * example "SYNC_URL_" + path, and an "ALL" flag makes a sync loop over every database listed in
 * the db_setting_list file. A sync run validates input into m_url, m_username and m_password, logs
 * in so a cookie store in one HttpContext carries the session, ensures the local schema, checks
 * ownership and requirements, then gets or creates a mobile profile. What follows depends on the
 * sync-type spinner: upload, download or both, and finally logout. The static isSync flag blocks a
 * second start and back navigation until performSync's finally block clears it, and progressBar is
 * shared between worker threads and UI-thread runnables.
 */
package com.ixronex.stock.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings.Secure;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixronex.stock.db.DbUtil;
import com.ixronex.stock.db.SyncDb;
import com.ixronex.stock.object.DbSettingObject;
import com.ixronex.stock.util.DocumentType;
import com.ixronex.stock.util.JSONParser;
import com.ixronex.stock.util.MyApplication;
import com.ixronex.stock.util.Updater;
import com.ixronex.stock.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SyncView extends BaseThemeActivity {
	
	/**
	 * Built from toString, so the tag includes this instance's identity hash and differs between
	 * activity instances.
	 */
	private final String TAG = this.toString();
	/**
	 * Static, so it is shared by every instance of the activity; it is set when a sync starts and
	 * cleared only in performSync's finally block.
	 */
	private static boolean isSync = false;
	/**
	 * Reassigned by runnables posted to the UI thread, so status updates and dismissals act on
	 * whichever dialog instance was assigned last.
	 */
	ProgressDialog progressBar;
	
	/**
	 * Display name of the database being synced; syncLogic sets it, and performSync uses it as the
	 * error dialog title, so an error names the database that failed.
	 */
	String m_strDbName = "";
	/**
	 * Set by validateSyncInputFields and always ends up containing "mobile.php"; each request
	 * method appends its own "?r=..." route to it.
	 */
	String m_url;
	String m_username;
	String m_password;
	/**
	 * "3G" selects the 3G URL, and any other value selects the Wi-Fi URL; loadSyncInfo gives it a
	 * value in onCreate before validateSyncInputFields reads it.
	 */
	String m_connection;
	/**
	 * Ids the server has returned, whether processed or failed; doUpload passes this list to
	 * loadUploadData so those rows are not sent again, and it is recreated at the start of each
	 * doUpload.
	 */
	ArrayList<String> m_processedIdList;
	/**
	 * Failed row ids from the current doUpload; only their count is shown in the closing error
	 * dialog.
	 */
	ArrayList<Integer> m_failedIdList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync_view);
		// Keeps the soft keyboard closed when the screen opens, even though it contains text
		// fields.
		this.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// While a sync is running, Cancel goes through onBackPressed, which shows a wait
				// dialog instead of closing the activity.
				if (isSync) {
					onBackPressed();
				} else { 
					finish();
				}
			}
		});
		Button btnSync = (Button) findViewById(R.id.btnSync);
		btnSync.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The flag is checked and set on the UI thread, so a second tap before the sync
				// finishes only logs a message.
				if (isSync == false) {
					Log.v(TAG, "Start Sync");
					isSync = true;
					
					Thread syncThread = new Thread() {
						@Override
						public void run() {
							// Looper.prepare gives this worker thread a message queue; Looper.loop
							// then keeps the thread processing messages after performSyncAction
							// returns.
							Looper.prepare();
							performSyncAction();
							Looper.loop();
						}
					};
					
					syncThread.start();
					
				} else {
					Log.v(TAG, "Sync Started..");
				}
			}
		});
		
		Button btnUpdate = (Button) findViewById(R.id.btnUpdate);
		btnUpdate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doCheckApkUpdate();
			}
		});
		
		Button btnDatabase = (Button) findViewById(R.id.btnDatabase);
		btnDatabase.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SyncView.this, DbSettingsView.class);
				startActivity(intent);
			}
		});
		// Runs after setContentView because it fills the form fields; it also sets m_connection,
		// which validateSyncInputFields reads later. onResume builds the spinners afterwards.
		loadSyncInfo();
	}
	
	private void doCheckApkUpdate() {
		String strDbName = getDatabaseName();
		
		if (validateSyncInputFields(strDbName)) {
			Thread t = new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					
					String url = "";
					SharedPreferences pref = SyncView.this.getSharedPreferences("MyPrefsDbFile", Activity.MODE_PRIVATE);
					String dbSelected = pref.getString("DB_SELECTED", "");
					// If no connection is saved for this database, "3G" is the default; any other
					// stored value, compared ignoring case, selects the Wi-Fi URL key.
					String syncConnection = pref.getString("CONNECTION_"+dbSelected, "3G");
					
					if (syncConnection.equalsIgnoreCase("3G")) {
						url = pref.getString("SYNC_URL_"+dbSelected, "");
					} else { 
						url = pref.getString("WIFI_SYNC_URL_"+dbSelected, "");
					}
					
					if (!url.equals("")) {				
						progressBar = new ProgressDialog(SyncView.this);
						Thread syncProgressThread = new Thread() {
							@Override
							public void run() {
								progressBar = new ProgressDialog(SyncView.this);
								progressBar.setCancelable(false);
								progressBar.setMessage("Checking for update...");
								progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

								progressBar.show();
							}
						};
						// runOnUiThread only uses the Thread object as a Runnable, so its run
						// method executes on the UI thread and no new thread is started.
						runOnUiThread(syncProgressThread);
						
						String updateUrl = url+"?r=mobileStockSync/getUpdateVersionCode";
						Updater updater = new Updater(SyncView.this, updateUrl);
						// checkUpdate blocks this worker thread; a false result means no newer
						// version was reported, and the user gets an alert.
						if (!updater.checkUpdate()) {
							MyApplication.showAlertDialog(SyncView.this, "No update.", "No SSC Stock update detected.");
						}
						
						Thread hideSyncProgress = new Thread() {
							@Override
							public void run() {
								if (progressBar.isShowing()) {
					                progressBar.dismiss();
								}
							}
						};
						// This runnable is posted to the same UI queue after the show runnable, so
						// it runs after the dialog has been shown.
						runOnUiThread(hideSyncProgress);
					} else { 
						MyApplication.showAlertDialog(SyncView.this,  getString(R.string.required_fields).toString(), "Invalid update url.." );
					}
					Looper.loop();
				}
			};
			t.start();
		}
	}
	
	private boolean validateSyncInputFields(String strTitle) {
		SharedPreferences pref = this.getSharedPreferences("MyPrefsDbFile", Activity.MODE_PRIVATE);
		String dbSelected = pref.getString("DB_SELECTED", "");
		String syncUrl = "";
		String syncUrlWifi = "";
		
		// In this mode disableSyncView hides the form, so the stored values are used instead of
		// the widgets.
		if (pref.getString("ALL", "").equals("ALL")) {
			 m_username = pref.getString("SYNC_USERNAME_"+dbSelected, "");
			 m_password = pref.getString("SYNC_PASSOWRD_"+dbSelected, "");
			 m_connection = pref.getString("CONNECTION_"+dbSelected, "3G");
			 syncUrlWifi = pref.getString("WIFI_SYNC_URL_"+dbSelected, "");
			 syncUrl = pref.getString("SYNC_URL_"+dbSelected, "");
		} else {
			EditText edUsername = (EditText) findViewById(R.id.username);
			EditText edPassword = (EditText) findViewById(R.id.password);
			EditText edUrlWifi  = (EditText) findViewById(R.id.url);
			EditText edUrl  = (EditText) findViewById(R.id.ThreeG_url);
			
			m_username = edUsername.getText().toString().trim();
			m_password = edPassword.getText().toString().trim();
			syncUrlWifi = edUrlWifi.getText().toString().trim();
			syncUrl     = edUrl.getText().toString().trim();
		}
			
		// In the form branch, m_connection keeps the value set by loadSyncInfo or by the
		// connection spinner listener.
		if (m_connection.equalsIgnoreCase("3G")) {
			m_url  = syncUrl;
		} else { 
			m_url  = syncUrlWifi;
		}
		
		if (m_url.equals("")) {
			MyApplication.showAlertDialog(SyncView.this, strTitle,getString(R.string.url_required) );
			return false;
		}
				
		// Taking the last character is safe here because the empty case has already returned
		// above.
		if (m_url.charAt(m_url.length()-1) == '/') {
			m_url += "mobile.php";
		}
		
		// lastIndexOf returns -1 only when the substring is absent, so "mobile.php" anywhere in
		// the URL passes this check.
		if (m_url.lastIndexOf("mobile.php") < 0) {
			MyApplication.showAlertDialog(SyncView.this, strTitle,"Correct Url pattern : http://domain.com/path/mobile.php" );
			return false;
		}
		
		if (m_username.equals("") || m_password.equals("") ) {
			MyApplication.showAlertDialog(SyncView.this, strTitle,getString(R.string.username_password_required) );
			return false;
		}
		
		// The stored URLs are the values as entered, without the appended "mobile.php"; commit
		// writes them synchronously before the method returns true.
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("WIFI_SYNC_URL_"+dbSelected, syncUrlWifi);
		editor.putString("SYNC_URL_"+dbSelected, syncUrl);
		editor.putString("SYNC_USERNAME_"+dbSelected, m_username);
		editor.putString("SYNC_PASSOWRD_"+dbSelected, m_password);
		editor.putString("CONNECTION_"+dbSelected, m_connection);

		editor.commit();
		
		return true;
	}
	
	/**
	 * Posts the database file's raw bytes as the request body with content type
	 * "binary/octet-stream". Because it executes with the shared httpContext, the login cookie is
	 * sent too. A non-200 status throws with the response body as the message. On 200 the response
	 * is returned with its entity unread, so the caller can read the body.
	 */
	public HttpResponse  doUploadDatabaseToServer(String dbPath, HttpContext httpContext) throws Exception {
		String target_url = m_url+"?r=mobileStockSync/doUploadFileToServer";
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost   httppost   = new HttpPost(target_url);

		FileEntity fileEntity = new FileEntity(new File(dbPath), "binary/octet-stream");
		
		httppost.setEntity(fileEntity);
		HttpResponse response = httpclient.execute(httppost, httpContext);		
		
		if (response.getStatusLine().getStatusCode() != 200) {
			String result = EntityUtils.toString(response.getEntity());
			throw new Exception(result);
		}
		return response;
	}
	
	@Override
	public void  onBackPressed() {
		if (isSync == false) {
			finish();
		} else {
			// While a sync is running, back navigation only shows this dialog; its single button
			// just closes it, and the activity stays open.
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("Quit")
			.setMessage("Please wait the sync to be complete first!!")
			.setPositiveButton("Yes", null)
			.show();
		}
	}
		
	/**
	 * Starts the worker that actually runs the sync, with its own Looper. The button's thread only
	 * spawns this one. isSync is set again here, but it was already true.
	 */
	private void performSyncAction() {
		Thread syncThread = new Thread() {
			@Override
			public void run() {
				isSync = true;
				Looper.prepare();
				performSync();
				Looper.loop();
			}
		};
		syncThread.start();
	}
	
	/**
	 * SyncDb decides the conflict from the credentials; a true result becomes an exception whose
	 * message performSync shows to the user.
	 */
	private void checkMobileConflict() throws Exception {
		SyncDb syncDb = new SyncDb();
		if (syncDb.checkIsMobileDbConflict(this, m_username, m_password) == false) {
			Log.v(TAG, "Mobile conflict check ok.");
		} else {
			throw new Exception("This database belong to other mobile user.");
		}
	}
	
	/**
	 * Shows a spinner, then runs syncLogic once, or once per listed database in "ALL" mode. In
	 * "ALL" mode isSyncOk is overwritten on each pass, so the success alert reflects only the last
	 * database. Any exception stops the loop. For example, with databases A, B and C where B
	 * throws, C is skipped, the original selection is restored, and the error alert is titled with
	 * B's name.
	 */
	private void performSync() {
		try {
			boolean isSyncOk = false;
			// Gives progressBar a non-null dialog right away; the runnable below replaces it on
			// the UI thread with the dialog that is actually shown.
			progressBar = new ProgressDialog(SyncView.this);
			Thread syncProgressThread = new Thread() {
				@Override
				public void run() {
					progressBar = new ProgressDialog(SyncView.this);
					progressBar.setCancelable(false);
					progressBar.setMessage("Sync Started..");
					progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

					progressBar.show();
				}
			};
			runOnUiThread(syncProgressThread);
			
			SharedPreferences pref = this.getSharedPreferences("MyPrefsDbFile", Activity.MODE_PRIVATE);
			
			if (pref.getString("ALL", "").equals("ALL")) {
				String dbSelected = pref.getString("DB_SELECTED", "");
				
				ArrayList<DbSettingObject> dbNameList = loadDbNameFrInternalStorage();
				
				try {
					for (int i = 0; i < dbNameList.size(); i++) {
						DbSettingObject dbObj = dbNameList.get(i);
						// Skips the synthetic "ALL" entry that loadDbNameFrInternalStorage appends
						// to the list.
						if (!dbObj.getPath().equals("ALL")) {
							// Points DbUtil's default path at this database, using the same
							// preferences file, before syncLogic reads the selection.
							DbUtil.setDefaultDbPath(dbObj.getPath(), this.getSharedPreferences("MyPrefsDbFile", Activity.MODE_PRIVATE));
							isSyncOk = syncLogic();
						}
					}
				} finally {
					// Runs in finally so the user's original selection comes back even when a
					// database's sync throws.
					DbUtil.setDefaultDbPath(dbSelected, this.getSharedPreferences("MyPrefsDbFile", Activity.MODE_PRIVATE));
				}
			} else {
				isSyncOk = syncLogic();
			}
			
			if(isSyncOk == true ) {
				MyApplication.showAlertDialog(SyncView.this,getString(R.string.success).toString(),getString(R.string.syncCompleted));
			}
			
		} catch(SocketTimeoutException st) {
			MyApplication.showAlertDialog(SyncView.this,m_strDbName,"Connection timeout. Please try to sync again after 5 minutes.");
		} catch(Exception ex) {
			ex.printStackTrace();
			MyApplication.showAlertDialog(SyncView.this,m_strDbName, ex.getMessage());
		} finally {
			// Clearing the flag here allows a new sync after success, failure or validation
			// rejection alike.
			isSync = false;
			Thread hideSync = new Thread() {
				@Override
				public void run() {
					if (progressBar.isShowing()) {
		                progressBar.dismiss(); 
					} 
				}
			};
			
			runOnUiThread(hideSync);
		}
	}
	
	private void performSync11() {
			
		boolean isSyncOk = false;
			progressBar = new ProgressDialog(SyncView.this);
			Thread syncProgressThread = new Thread() {
				@Override
				public void run() {
					progressBar = new ProgressDialog(SyncView.this);
					progressBar.setCancelable(false);
					progressBar.setMessage("Sync Started..");
					progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

					progressBar.show();
				}
			};
			runOnUiThread(syncProgressThread);
			
			SharedPreferences pref = this.getSharedPreferences("MyPrefsDbFile", Activity.MODE_PRIVATE);
			
			if (pref.getString("ALL", "").equals("ALL")) {
				String dbSelected = pref.getString("DB_SELECTED", "");
				
				ArrayList<DbSettingObject> dbNameList = loadDbNameFrInternalStorage();
				
				for (int i = 0; i < dbNameList.size(); i++) {
					DbSettingObject dbObj = dbNameList.get(i);
					if (!dbObj.getPath().equals("ALL")) {
						DbUtil.setDefaultDbPath(dbObj.getPath(), this.getSharedPreferences("MyPrefsDbFile", Activity.MODE_PRIVATE));
						try {
							isSyncOk = syncLogic();
						} catch (Exception e) {
						}
					}
				}
				
				DbUtil.setDefaultDbPath(dbSelected, this.getSharedPreferences("MyPrefsDbFile", Activity.MODE_PRIVATE));
			} else {
				try {
					isSyncOk = syncLogic();
				} catch (Exception e) {
				}
			}
			
			if(isSyncOk == true ) {
				MyApplication.showAlertDialog(SyncView.this,getString(R.string.success).toString(),getString(R.string.syncCompleted));
			}
			
			isSync = false;
			Thread hideSync = new Thread() {
			@Override
			public void run() {
				if (progressBar.isShowing()) {
	                progressBar.dismiss(); 
				} 
			}
		};
		
		runOnUiThread(hideSync);
	}
	
	/**
	 * Maps the DB_SELECTED path to the display name from the settings file. If no entry matches,
	 * including when the file is missing and the list is empty, the path itself is returned. For
	 * example, with DB_SELECTED "p2" and no "p2" line in the file, the title shown is "p2".
	 */
	private String getDatabaseName() {
		SharedPreferences pref = this.getSharedPreferences("MyPrefsDbFile", Activity.MODE_PRIVATE);
		
		String dbPath = pref.getString("DB_SELECTED", "");
		ArrayList<DbSettingObject> dbNameList = this.loadDbNameFrInternalStorage();
		
		for (int i = 0; i < dbNameList.size(); i++) {
			DbSettingObject dbObj = dbNameList.get(i);
			if (dbObj.getPath().equals(dbPath)) {
				return dbObj.getName();
			} 
		}

		return dbPath;
	}
	
	/**
	 * Returns false only when validation fails, after an alert and before any network call; every
	 * later failure throws instead. The steps run in a fixed order. Login comes first so its
	 * session cookie is carried on the one httpContext. The schema is fetched when missing, then
	 * ownership and requirements are checked before the profile is used. The profile comes from
	 * local storage: null aborts, and an empty string creates a new one. Work then branches on the
	 * spinner text, and logout always runs last on success.
	 */
	private boolean syncLogic() throws Exception {
			boolean isSyncOk = false;
			
			m_strDbName  = getDatabaseName();
				
			if (validateSyncInputFields(m_strDbName)) {
				isSyncOk = true;
				
				// A fresh cookie store for each database, so in "ALL" mode each database gets its
				// own login session.
				BasicCookieStore cookieStore = new BasicCookieStore();
				HttpContext httpContext = new BasicHttpContext();
				httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
				
				String mobileProfileId = "";
				MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Authentication checking...",m_strDbName);
				
				doLogin(httpContext);
											
				MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Database checking...",m_strDbName);
				if (!checkMobileDatabase()) {
					Log.v(TAG, "Get Database Schema");
					MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Updating database schema...",m_strDbName);
					getMobileDbSchema(httpContext, m_strDbName);
				}
				
				checkMobileConflict();
				
				Spinner spSyncType = (Spinner) findViewById(R.id.spinnerSyncType);
				
				// The labels compared below must match the strings onResume puts in the sync-type
				// adapter exactly.
				String strSpinnerSyncValue = (String) spSyncType.getSelectedItem();
				MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Version checking...",m_strDbName);
				if (strSpinnerSyncValue.equals("Schema Sync")) {
				} else { 
					checkRequirement(httpContext);
				}
				
				MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Profile checking...",m_strDbName);
				mobileProfileId = getMobileProfile();
				if (mobileProfileId == null) {
					throw new Exception("Fail to get mobile profile.");
				} else if (mobileProfileId == "") {
					mobileProfileId = createMobileProfile(httpContext);
				}
				
				// "Upload Database" sends only the raw database file and skips every data upload
				// and download step.
				if (strSpinnerSyncValue.equals("Upload Database")) {
					doUploadDatabase(httpContext, m_strDbName);
					
				} else {
					// Full Sync and Reset first clean up documents the server has already
					// accepted, then push pending records, then push document numbers.
					if (strSpinnerSyncValue.equals("Full Sync") || strSpinnerSyncValue.equals("Reset")) {
						MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Uploading data...",m_strDbName);
						doDeletePreviousUpload(mobileProfileId, httpContext, m_strDbName);
						doUpload(mobileProfileId, httpContext, m_strDbName);
						doUploadDocNo(mobileProfileId, httpContext, m_strDbName);
					}
					
					doDownloadEnforcedDocNo(mobileProfileId, httpContext, m_strDbName);
					
					if (strSpinnerSyncValue.equals("Full Sync")) {
						startSyncAll(mobileProfileId, httpContext);
					}
					if (strSpinnerSyncValue.equals("Sync Item")) {
						startSyncItem(mobileProfileId, httpContext);
					}
					if (strSpinnerSyncValue.equals("Reset")) {
						SyncDb syncDb = new SyncDb();
						// Runs after the upload above, so only records still pending, such as
						// failed rows, block the reset, and they block it before the local
						// database is deleted.
						if (syncDb.getTotalUploadDataSize(SyncView.this) > 0) {
							throw new Exception("Reset failed due to pending document to upload..");
						}
						// Reset replaces the profile, and the new id returned here is the one the
						// download calls below use.
						mobileProfileId = startReSyncAll(mobileProfileId, httpContext, m_strDbName);
					}
					
					MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Downloading data...",m_strDbName);
					// Data and images are downloaded after the start calls above, using the same
					// profile id and session.
					doDownload(mobileProfileId, httpContext, m_strDbName);
					doDownloadItemImage(mobileProfileId, httpContext, m_strDbName);
				}
				
				MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Finish... preparing to logout.",m_strDbName);
				
				doLogout(httpContext);
			}
		
		return isSyncOk;
	}
	
	/**
	 * Reads the file at getDatabasePath for the DB_SELECTED name, which is the app's database
	 * directory, and only logs the server's reply.
	 */
	private void doUploadDatabase(HttpContext httpContext, String strDbName) throws Exception {
		MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Uploading database...",strDbName);
		SharedPreferences pref = this.getSharedPreferences("MyPrefsDbFile", Activity.MODE_PRIVATE);
		String dbSelected = pref.getString("DB_SELECTED", "");
		
		File dbFilePath = this.getDatabasePath(dbSelected);
		HttpResponse response = doUploadDatabaseToServer(dbFilePath.getAbsolutePath(), httpContext);
		String result = EntityUtils.toString(response.getEntity());
		Log.v(TAG, result);
	}
	
	/**
	 * Sends the profile id. A STATUS of 2 throws the server's MESSAGE, and any other status is
	 * accepted. getInt throws a JSONException if STATUS is missing.
	 */
	private void startSyncAll(String mobileProfileId, HttpContext httpContext) throws Exception {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("mobile_profile_id", mobileProfileId);
		
		JSONParser jsonParser = new JSONParser();
		String response_string = EntityUtils.toString(jsonParser.sendJSONToUrl(m_url+"?r=mobileStockSync/startSyncAll", jsonObj, httpContext).getEntity());
		Log.v(TAG, response_string);
		JSONObject mainObj = new JSONObject(response_string);

		if (mainObj.getInt("STATUS") == 2) {
			throw new Exception(mainObj.getString("MESSAGE"));
		}
		
		Log.v(TAG, "START SYNC ALL");
	}
	
	/**
	 * Deletes the local database file first, then the server profile, and rebuilds the schema if
	 * checkMobileDatabase reports it missing. It then creates a new profile, applies enforced
	 * document numbers and asks the server to start a full sync. The new profile id is returned so
	 * the caller's downloads use it.
	 */
	private String startReSyncAll(String mobileProfileId, HttpContext httpContext, String strDbName) throws Exception {
		resetDB();
		deleteMobileProfile(httpContext, mobileProfileId);
		
		if (!checkMobileDatabase()) {
			Log.v(TAG, "Get Database Schema");
			MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Updating database schema...",strDbName);
			getMobileDbSchema(httpContext, strDbName);
		}

		mobileProfileId = createMobileProfile(httpContext);
		
		doDownloadEnforcedDocNo(mobileProfileId, httpContext, strDbName);
		
		startSyncAll(mobileProfileId, httpContext);
		Log.v(TAG, "START RESET");
		
		return mobileProfileId;
	}
	
	private void resetDB() {
		SharedPreferences pref = this.getSharedPreferences("MyPrefsDbFile", Activity.MODE_PRIVATE);
		String dbSelected = pref.getString("DB_SELECTED", "");
		// deleteDatabase removes the database with this name from the app's database directory,
		// along with the files SQLite keeps beside it.
		this.deleteDatabase(dbSelected);
	}
	
	/**
	 * Same request shape as startSyncAll on the startSyncItem route; only a STATUS of 2 is treated
	 * as an error.
	 */
	private void startSyncItem(String mobileProfileId, HttpContext httpContext) throws Exception {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("mobile_profile_id", mobileProfileId);
		
		JSONParser jsonParser = new JSONParser();
		String response_string = EntityUtils.toString(jsonParser.sendJSONToUrl(m_url+"?r=mobileStockSync/startSyncItem", jsonObj, httpContext).getEntity());
		Log.v(TAG, response_string);
		JSONObject mainObj = new JSONObject(response_string);

		if (mainObj.getInt("STATUS") == 2) {
			throw new Exception(mainObj.getString("MESSAGE"));
		}
		
		Log.v(TAG, "START SYNC ITEM");
	}
	
	/**
	 * A STATUS of 2 throws. A STATUS of 1 upserts each returned row into document_no inside one
	 * transaction. Any other status applies nothing, but the "updated" text is still shown. The
	 * server reset call runs inside the transaction, before setTransactionSuccessful. If the reset
	 * throws, the local upserts are rolled back. Every column value is stored through getString,
	 * so numbers arrive as their text form.
	 */
	private void doDownloadEnforcedDocNo(String mobileProfileId, HttpContext httpContext, String strDbName) throws Exception {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("mobile_profile_id", mobileProfileId);
		MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Checking doc no. enforcement...",strDbName);
		JSONParser jsonParser = new JSONParser();
		String response_string = EntityUtils.toString(jsonParser.sendJSONToUrl(m_url+"?r=mobileStockSync/downloadEnforcedDocNo", jsonObj, httpContext).getEntity());
		JSONObject mainObj = new JSONObject(response_string);

		if (mainObj.getInt("STATUS") == 2) {
			throw new Exception("downloadEnforcedDocNo : "+mainObj.getString("MESSAGE"));
		} 
		
		if (mainObj.getInt("STATUS") == 1) {
			MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Performing doc no. enforcement...",strDbName);
			if (mainObj.getJSONArray("data") != null) {
				JSONArray jsonarray = mainObj.getJSONArray("data");
				DbUtil dbUtil = new DbUtil();
				SQLiteDatabase db = dbUtil.getDbConnection(this);
				try {
					db.beginTransaction();
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonObject = jsonarray.getJSONObject(i);
						int id = jsonObject.getInt("id");
						ContentValues insert_vals = new ContentValues();
						
						JSONObject jsonData = jsonObject.getJSONObject("data");
						Iterator iter = jsonData.keys();
						while (iter.hasNext()) {
							String key = (String)iter.next();
							String value = jsonData.getString(key);
							insert_vals.put(key, value);
						}
						// The id is an int, so the where clause is numeric. When no row matches,
						// the same values are inserted, which makes this an update-or-insert keyed
						// on id.
						long affectedCount = db.update("document_no", insert_vals, "id="+id, null);
						if (affectedCount == 0) {
							db.insert("document_no", null , insert_vals);
						}
					}
					//reset enforced count.
					doResetEnforcedDocNo(mobileProfileId, httpContext, strDbName);
					
					db.setTransactionSuccessful();
				} catch(Exception ex) {
					Log.v(TAG, ex.getMessage());
					throw ex;
				} finally {
					// endTransaction commits only if setTransactionSuccessful was reached;
					// otherwise the changes roll back.
					db.endTransaction();
					db.close();
				}
			}
		}
		MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Document No. updated...",strDbName);
	}
	
	/**
	 * The HTTP status is checked before parsing, so a non-200 body becomes the exception message
	 * instead of a JSON parse error.
	 */
	private void doResetEnforcedDocNo(String mobileProfileId, HttpContext httpContext, String strDbName) throws Exception {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("mobile_profile_id", mobileProfileId);
		MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Reset document no. enforcement...",strDbName);
		JSONParser jsonParser = new JSONParser();
		HttpResponse resp = jsonParser.sendJSONToUrl(m_url+"?r=mobileStockSync/resetEnforcedDocNo", jsonObj, httpContext);
		String response_string = EntityUtils.toString(resp.getEntity());
		
		if (resp.getStatusLine().getStatusCode() != 200) {
			throw new Exception(response_string);
		}
		JSONObject mainObj = new JSONObject(response_string);

		if (mainObj.getInt("STATUS") == 2) {
			throw new Exception("doResetEnforcedDocNo : "+mainObj.getString("MESSAGE"));
		} 
	}
	
	/**
	 * A null result from loadUploadDocNo means there is nothing to send, and no request is made.
	 */
	private void doUploadDocNo(String mobileProfileId, HttpContext httpContext, String strDbName) throws Exception {
		SyncDb syncDb = new SyncDb();
		
		JSONArray jsonuploadArr = syncDb.loadUploadDocNo(SyncView.this);
		
		if (jsonuploadArr == null) {
			return;
		}
		
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("mobile_profile_id", mobileProfileId);
		jsonObj.put("DATA", jsonuploadArr);
		
		MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Uploading document code..",strDbName);
		JSONParser jsonParser = new JSONParser();
		String response_string = EntityUtils.toString(jsonParser.sendJSONToUrl(m_url+"?r=mobileStockSync/uploadDocNo", jsonObj, httpContext).getEntity());

		JSONObject mainObj = new JSONObject(response_string);

		if (mainObj.getInt("STATUS") == 2) {
			throw new Exception("doUploadDocNo : "+mainObj.getString("MESSAGE"));
		} 
		MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Document uploaded...",strDbName);
	}
	
	/**
	 * The ids sent are the server's own entry ids, not local mobile_sync ids; a non-200 status or
	 * a STATUS of 2 throws.
	 */
	private void doDeleteServerMobileSync(String mobileProfileId, HttpContext httpContext, ArrayList<Integer> arrIds, String strDbName) throws Exception {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("mobile_profile_id", mobileProfileId);
		
		jsonObj.put("id_array",new JSONArray(arrIds));
		MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Delete Server Mobile Sync...",strDbName);
		JSONParser jsonParser = new JSONParser();
		HttpResponse resp = jsonParser.sendJSONToUrl(m_url+"?r=mobileStockSync/deleteServerMobileSync", jsonObj, httpContext);
		String response_string = EntityUtils.toString(resp.getEntity());
		
		if (resp.getStatusLine().getStatusCode() != 200) {
			throw new Exception(response_string);
		}
		JSONObject mainObj = new JSONObject(response_string);

		if (mainObj.getInt("STATUS") == 2) {
			throw new Exception("doDeleteServerMobileSync : "+mainObj.getString("MESSAGE"));
		} 
	}
	
	/**
	 * The server lists documents to remove, each with its server id and a mobile_record_id.
	 * Matching local mobile_sync rows are found by mobile_record_id. For IC documents the count
	 * header and its detail rows are deleted by doc_id, then the mobile_sync rows themselves.
	 * Finally the server is told to drop its entries. Example: data [{id:7, mobile_record_id:3},
	 * {id:8, mobile_record_id:5}] deletes local ids 3 and 5 and sends [7, 8]. The server call runs
	 * inside the transaction, so if it fails the local deletes roll back.
	 */
	private void doDeletePreviousUpload(String mobileProfileId, HttpContext httpContext, String strDbName) throws Exception {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("mobile_profile_id", mobileProfileId);
			
			MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Delete previous upload document.",strDbName);
			JSONParser jsonParser = new JSONParser();
			HttpResponse resp = jsonParser.sendJSONToUrl(m_url+"?r=mobileStockSync/downloadDocumentToDelete", jsonObj, httpContext);
			String response_string = EntityUtils.toString(resp.getEntity());
			
			JSONObject mainObj = new JSONObject(response_string);

			if (mainObj.getInt("STATUS") == 2) {
				throw new Exception("downloadEnforcedDocNo : "+mainObj.getString("MESSAGE"));
			} 
			
			if (mainObj.getInt("STATUS") == 1) {
				if (mainObj.getJSONArray("data") != null) {
					JSONArray jsonarray = mainObj.getJSONArray("data");
					DbUtil dbUtil = new DbUtil();
					SQLiteDatabase db = dbUtil.getDbConnection(this);
					try {
						db.beginTransaction();
						ArrayList<Integer> arrIds = new ArrayList<Integer>();
						ArrayList<String> whereIds = new ArrayList<String>();
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject jsonObject = jsonarray.getJSONObject(i);
							int id = jsonObject.getInt("id");
							int mobile_record_id = jsonObject.getInt("mobile_record_id");
							arrIds.add(id);
							whereIds.add(String.valueOf(mobile_record_id));
						}
						if (whereIds.size() > 0) {
							int count = 0;
							// The IN list is built from parsed ints, so only numbers reach the SQL
							// text.
							Cursor cursor = db.query("mobile_sync", new String[] {"id","doc_type","doc_id"}, "id IN ("+Util.implodeArray(whereIds, ",") +")", null, null, null, null);
							count = cursor.getCount();
							// The cursor is positioned on the first row, and the loop runs exactly
							// getCount times, moving forward after each row.
							cursor.moveToFirst();
							for (int x = 0; x < count; x++) {
								if (cursor.getString(1).equals(DocumentType.IC.toString())) {
									db.execSQL("DELETE FROM stk_count_hdr WHERE id = ?", new Object[] {cursor.getString(2)});
									db.execSQL("DELETE FROM stk_count_dtl WHERE hdr_id = ?", new Object[] {cursor.getString(2)});
								}
								cursor.moveToNext();
							}
							cursor.close();
							String queryStr = "DELETE FROM mobile_sync WHERE id IN ("+Util.implodeArray(whereIds, ",")+")";
							Log.e(TAG, queryStr);
							db.execSQL(queryStr);
							doDeleteServerMobileSync(mobileProfileId, httpContext, arrIds, strDbName);
						}

						db.setTransactionSuccessful();
					} catch(Exception ex) {
						Log.v(TAG, ex.getMessage());
						throw ex;
					} finally {
						db.endTransaction();					
						db.close();
					}
			}
		}
		MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Prvious document deleted.",strDbName);
	}
	
	/**
	 * Sends pending records in chunks until loadUploadData returns null or an empty array. Each
	 * reply's processed and failed ids are added to m_processedIdList, so the next chunk excludes
	 * them. A STATUS of 1 also runs doDeletePreviousUpload. The progress count is cumulative. For
	 * example, 5 pending records returned as chunks of 2, 2 and 1 show "Upload 2 of 5", "Upload 4
	 * of 5" and "Upload 5 of 5".
	 */
	private void doUpload(String mobileProfileId, HttpContext httpContext, String strDbName) throws Exception {
		SyncDb syncDb = new SyncDb();
		m_failedIdList = new ArrayList<Integer>();
		m_processedIdList = new ArrayList<String>();
		int totalUploadSize = syncDb.getTotalUploadDataSize(SyncView.this);
		
		JSONArray jsonuploadArr = syncDb.loadUploadData(SyncView.this, 1, m_processedIdList);
		int totalSyncSize = 0;
		
		// A null first chunk means nothing is pending, so no request is sent.
		if (jsonuploadArr == null) {
			return;
		}
		
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("mobile_profile_id", mobileProfileId);
		jsonObj.put("DATA", jsonuploadArr);
		
		do {
			totalSyncSize += jsonuploadArr.length();
			MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Upload "+totalSyncSize+" of "+totalUploadSize,strDbName);
			
			JSONParser jsonParser = new JSONParser();
			String response_string = EntityUtils.toString(jsonParser.sendJSONToUrl(m_url+"?r=mobileStockSync/getMobileUploadv2", jsonObj, httpContext).getEntity());

			JSONObject mainObj = new JSONObject(response_string);

			if (mainObj.getInt("STATUS") == 2) {
				throw new Exception("doUpload : "+mainObj.getString("MESSAGE"));
			} 
			
			if (mainObj.getInt("STATUS") == 1) {
				JSONArray processJSONArr =  mainObj.getJSONArray("rows_id");
				if (processJSONArr != null) {
					for (int i = 0, s = processJSONArr.length(); i < s; i++) {
						m_processedIdList.add(processJSONArr.getString(i));
					}
				}
				
				doDeletePreviousUpload(mobileProfileId, httpContext,strDbName);
				MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Completed...",strDbName);
			} 
			
			// getJSONArray throws if the key is absent, so every reply without a STATUS of 2 must
			// include failed_rows_id, even when it is empty.
			JSONArray failedJSONArr =  mainObj.getJSONArray("failed_rows_id");
			if (failedJSONArr != null) {
				for (int i = 0, s = failedJSONArr.length(); i < s; i++) {
					m_failedIdList.add(failedJSONArr.getInt(i));
					// Failed ids go into the processed list too, so they are not resent in the
					// next chunk; they are counted for the dialog below.
					m_processedIdList.add(failedJSONArr.getString(i));
				}
			}
			
			MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Loading next data chunk...",strDbName);
			
			jsonuploadArr = syncDb.loadUploadData(SyncView.this, 1, m_processedIdList);
			jsonObj.put("DATA", jsonuploadArr);
		} while (jsonuploadArr != null && jsonuploadArr.length() > 0) ;
		
		if (m_failedIdList.size() > 0) {
			new AlertDialog.Builder(SyncView.this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("ERROR")
			.setMessage(strDbName+"\n"+String.valueOf(m_failedIdList.size())+" record(s) failed to sync.")
			.setPositiveButton("Yes", null)
			.show();
		}
	}
	
	/**
	 * Repeats the request while the server answers STATUS 3. A STATUS of 1 is processed once and
	 * ends the loop, 2 throws, and any other status ends it without processing. In each round the
	 * commands are applied locally first, and only then are their ids acknowledged with
	 * deleteMobileDownload. If applying a command throws, nothing from that round is acknowledged.
	 * The buffer value of 1000 is sent unchanged every round.
	 */
	private void doDownload(String mobileProfileId, HttpContext httpContext, String strDbName) throws Exception {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("mobile_profile_id", mobileProfileId);
		jsonObj.put("buffer", 1000);
		
		int mainObjStatus = 0;
		
		do {
			JSONParser jsonParser = new JSONParser();
			HttpResponse resp = jsonParser.sendJSONToUrl(m_url+"?r=mobileStockSync/getMobileDownload", jsonObj, httpContext);
			
			MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Download Data Size : "+jsonObj.get("buffer"),strDbName);
			String response_string = EntityUtils.toString(resp.getEntity());
			
			JSONObject mainObj = new JSONObject(response_string);
			
			if (mainObj.getInt("STATUS") == 2) {
				throw new Exception("doDownload : "+mainObj.getString("MESSAGE"));
			} 
			
			if (mainObj.getInt("STATUS") == 3 || mainObj.getInt("STATUS") == 1) {
				MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Performing client side operation...",strDbName);
				if (mainObj.getJSONArray("commands") != null) {
					JSONArray jsonArrCommands = mainObj.getJSONArray("commands");
					ArrayList<Integer> performWithIds = performDatabaseOperation(jsonArrCommands, strDbName);
		
					deleteMobileDownload(mobileProfileId, httpContext, performWithIds);
				}
			}
			mainObjStatus = mainObj.getInt("STATUS");
			MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Downloading next data chunk...",strDbName);
		} while (mainObjStatus == 3) ;
	}
	
	/**
	 * Same loop and status rules as doDownload, on the item-image route, with a buffer value of
	 * 50.
	 */
	private void doDownloadItemImage(String mobileProfileId, HttpContext httpContext, String strDbName) throws Exception {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("mobile_profile_id", mobileProfileId);
		jsonObj.put("buffer", 50);
		
		int mainObjStatus = 0;
		
		do {
			JSONParser jsonParser = new JSONParser();
			HttpResponse resp = jsonParser.sendJSONToUrl(m_url+"?r=mobileStockSync/getMobileDownloadItemImage", jsonObj, httpContext);
			
			MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Download Data Size : "+jsonObj.get("buffer"),strDbName);
			String response_string = EntityUtils.toString(resp.getEntity());
			
			JSONObject mainObj = new JSONObject(response_string);
			
			if (mainObj.getInt("STATUS") == 2) {
				throw new Exception("doDownloadItemImage : "+mainObj.getString("MESSAGE"));
			} 
			
			if (mainObj.getInt("STATUS") == 3 || mainObj.getInt("STATUS") == 1) {
				MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Performing client side operation...",strDbName);
				if (mainObj.getJSONArray("commands") != null) {
					JSONArray jsonArrCommands = mainObj.getJSONArray("commands");
					ArrayList<Integer> performWithIds = performDatabaseOperation(jsonArrCommands, strDbName);
		
					deleteMobileDownload(mobileProfileId, httpContext, performWithIds);
				}
			}
			mainObjStatus = mainObj.getInt("STATUS");
			MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Downloading next data chunk...",strDbName);
		} while (mainObjStatus == 3) ;
	}
	
	/**
	 * Applies every command in one SyncDb connection. setTransactionSuccessful is reached only
	 * after all of them succeed, and stopConnection always runs. Each command must carry
	 * mobile_download_id and name. On failure the exception propagates and the collected ids are
	 * discarded, so none are acknowledged.
	 */
	private ArrayList<Integer> performDatabaseOperation(JSONArray jsonArr, String strDbName) throws Exception {
		ArrayList<Integer> performWithIds = new ArrayList<Integer>();
		JSONObject jsonObj;
		SyncDb syncDB = new SyncDb();
		
		try {
			syncDB.startConnection(this);
			
			for (int i = 0, s = jsonArr.length(); i < s; i++) {
				jsonObj = jsonArr.getJSONObject(i);
				int mobileDownloadId = jsonObj.getInt("mobile_download_id");
				performWithIds.add(mobileDownloadId);
				MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Performing on "+jsonObj.getString("name")+"("+mobileDownloadId+")...",strDbName);
				
				syncDB.performDatabaseOperation(this, jsonObj);
			}
			syncDB.setTransactionSuccessful();
		} catch(Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			syncDB.stopConnection();
		}
		return performWithIds;
	}
	
	/**
	 * Sends the ids as a JSON array; an empty list still produces a request. A STATUS of 2 throws.
	 */
	private void deleteMobileDownload(String mobileProfileId, HttpContext httpContext, ArrayList<Integer> arrIds) throws Exception {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("mobile_profile_id", mobileProfileId);
		
		jsonObj.put("id_array",new JSONArray(arrIds));
		
		JSONParser jsonParser = new JSONParser();
		String response_string = EntityUtils.toString(jsonParser.sendJSONToUrl(m_url+"?r=mobileStockSync/deleteMobileDownload", jsonObj, httpContext).getEntity());
		Log.v(TAG, "Delete Mobile Download. Size : "+arrIds.size());
		JSONObject mainObj = new JSONObject(response_string);

		if (mainObj.getInt("STATUS") == 2) {
			throw new Exception("deleteMobileDownload : "+mainObj.getString("MESSAGE"));
		}
		Log.v(TAG, "DELETION SUCCESS");
	}
	
	/**
	 * Sends the device's ANDROID_ID as the uuid. A STATUS of 1 stores the returned profile through
	 * SyncDb and returns its id. A STATUS of 2 throws. Any other status returns an empty string,
	 * and syncLogic continues with that value.
	 */
	private String createMobileProfile(HttpContext httpContext) throws Exception {
		String android_id = Secure.getString(getContentResolver(),
                Secure.ANDROID_ID); 
		
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("uuid", android_id);
		JSONParser jsonParser = new JSONParser();
		String response_string = EntityUtils.toString(jsonParser.sendJSONToUrl(m_url+"?r=mobileStockSync/createMobileProfile", jsonObj, httpContext).getEntity());
		Log.v(TAG, "Create Mobile Profile");
		Log.v(TAG, response_string);
		JSONObject mainObj = new JSONObject(response_string);
		
		//STATUS 2 means error.
		
		if (mainObj.getInt("STATUS") == 2) {
			throw new Exception(mainObj.getString("MESSAGE"));
		} 
		
		if (mainObj.getInt("STATUS") == 1) {
			SyncDb syncDb = new SyncDb();
				
			Log.v(TAG, "UUID "+mainObj.getString("device_uuid"));
			return syncDb.insertMobileProfile(SyncView.this, mainObj);
		}
		
		return "";
	}
	
	/**
	 * Uses a different route family and the key "mobileProfileID". The response is only logged, so
	 * a failure here does not stop the reset.
	 */
	private void deleteMobileProfile(HttpContext httpContext, String mobileProfileId) throws Exception {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("mobileProfileID", mobileProfileId);
		JSONParser jsonParser = new JSONParser();
		String response_string = EntityUtils.toString(jsonParser.sendJSONToUrl(m_url+"?r=mobileProfile/deleteMobileProfile", jsonObj, httpContext).getEntity());
		Log.v(TAG, "Delete Mobile Profile");
		Log.v(TAG, response_string);
	}
	
	/**
	 * A null result is treated by syncLogic as an error, and an empty string as "no profile yet".
	 */
	private String getMobileProfile() {
		SyncDb syncDb = new SyncDb();
		
		return syncDb.getMobileProfile(SyncView.this);
	}
	
	private boolean checkMobileDatabase() {
		SyncDb syncDb = new SyncDb();
		
		return syncDb.checkMobileDatabase(SyncView.this);
	}
	
	/**
	 * Posts an empty JSON object and gets table definitions back. All SQL is built before the
	 * database is opened, so a malformed definition throws before any statement runs. The
	 * statements then execute one at a time without a transaction. MESSAGE is read as an int and
	 * stored as the database user_version, which checkRequirement later reports.
	 */
	private void getMobileDbSchema(HttpContext httpContext, String strDbName) throws Exception {
		JSONObject jsonObj = new JSONObject();
		
		JSONParser jsonParser = new JSONParser();
		String response_string = EntityUtils.toString(jsonParser.sendJSONToUrl(m_url+"?r=mobileStockSync/getMobileDbSchema", jsonObj, httpContext).getEntity());
		ArrayList<String> arrSql = new ArrayList<String>();
		
		Log.v(TAG, response_string);
		JSONObject mainObj = new JSONObject(response_string);
		
		if (mainObj.getInt("STATUS") == 2) {
			throw new Exception(mainObj.getString("MESSAGE"));
		} 
		
		if (mainObj.getJSONArray("tables") != null) {
			JSONArray jsonArr = mainObj.getJSONArray("tables");
			
			for (int i = 0, s = jsonArr.length(); i < s; i++) {
				JSONObject jsonObject = jsonArr.getJSONObject(i);
				getTableSchemaFromJSON(jsonObject, arrSql, strDbName);
			}
			
			DbUtil dbUtil = new DbUtil();
			SQLiteDatabase db = dbUtil.getDbConnection(this);
			
			try {
				for (int i = 0, s = arrSql.size(); i < s; i++) {
					String sql = arrSql.get(i);
					Log.v(TAG, sql);
					
					db.execSQL(sql);
				}
				
				db.setVersion(mainObj.getInt("MESSAGE"));
			} finally {
				db.close();
			}
		}
	}
	
	/**
	 * Adds one CREATE TABLE statement, then one CREATE INDEX statement per index, to arrSql. A
	 * comma follows every column except the last, and dbType is inserted as given. Example: table
	 * "item" with columns id (INTEGER, isPK and autoInc true) and code (TEXT) gives CREATE TABLE
	 * `item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,`code` TEXT); and an index "ix" on code gives
	 * CREATE INDEX `ix` ON `item`(`code`);
	 */
	private void getTableSchemaFromJSON(JSONObject jsonTable, ArrayList<String> arrSql, String strDbName) throws Exception {
		String tableName = jsonTable.getString("name");
		JSONArray jsonColumns = jsonTable.getJSONArray("columns");
		String tableColumnStr = "";
		MyApplication.updateSyncStatusText(SyncView.this,progressBar,"Updating "+tableName+" table schema...",strDbName);
		for (int i = 0, s = jsonColumns.length(); i < s; i++) {
			JSONObject jsonColumn = jsonColumns.getJSONObject(i);
			
			tableColumnStr += quoteIdentifier(jsonColumn.getString("name"))+" ";
			tableColumnStr += jsonColumn.getString("dbType");
			if (jsonColumn.getBoolean("isPK")) {
				tableColumnStr += " PRIMARY KEY";
			}
			if (jsonColumn.getBoolean("autoInc")) {
				tableColumnStr += " AUTOINCREMENT";
			}
			if (jsonColumns.length() > 1 && i != (jsonColumns.length() - 1)) {
				tableColumnStr += ",";
			}
		}
			
		String sqlStatement = "CREATE TABLE <TABLE_NAME> (<TABLE_FIELD>);";
		sqlStatement = sqlStatement.replace("<TABLE_NAME>", quoteIdentifier(tableName));
		sqlStatement = sqlStatement.replace("<TABLE_FIELD>", tableColumnStr);
		arrSql.add(sqlStatement);

		JSONArray jsonIndexes = jsonTable.getJSONArray("indexes");
		for (int i = 0, s = jsonIndexes.length(); i < s; i++) {
			JSONObject jsonIndex = jsonIndexes.getJSONObject(i);
			String indexName = jsonIndex.getString("name");
			String indexStr = "CREATE INDEX "+quoteIdentifier(indexName)+" ON "+quoteIdentifier(tableName);
			indexStr += "(";
			
			JSONArray jsonColumns2 = jsonIndex.getJSONArray("columns");
			for (int x = 0, y = jsonColumns2.length(); x < y; x++) {
				indexStr += quoteIdentifier(jsonColumns2.getString(x));
				if (jsonColumns2.length() > 1 && x != (jsonColumns2.length() - 1)) {
					indexStr += ",";
				}
			}
			indexStr += ");";
			arrSql.add(indexStr);
		}
	}
	
	/**
	 * Wraps the name in backticks, which SQLite accepts as identifier quotes, and doubles any
	 * embedded backtick: a`b becomes `a``b`.
	 */
	private static String quoteIdentifier(String name) {
		return "`" + name.replace("`", "``") + "`";
	}
	
	/**
	 * Posts a form-encoded username and password. The HttpClient is new, but the shared
	 * httpContext keeps the cookies the server sets, so later calls on the same context are sent
	 * with the session. A non-200 status throws with the body as the message. STATUS is read as a
	 * string here and must equal "OK".
	 */
	private void doLogin(HttpContext httpContext) throws Exception {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost    loginRequest = new HttpPost(m_url+"?r=user/login/mobileLogin");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs.add(new BasicNameValuePair("UserLogin[username]", m_username));
        nameValuePairs.add(new BasicNameValuePair("UserLogin[password]", m_password));
        
        loginRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        
		HttpResponse response = httpclient.execute(loginRequest, httpContext);
		
		String result = EntityUtils.toString(response.getEntity());
		
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new Exception(result);
		} 
		
		JSONObject mainObj = new JSONObject(result);
		
		if (!mainObj.getString("STATUS").equals("OK")) {
			throw new Exception(mainObj.getString("MESSAGE"));
		} else { 
			Log.v(TAG, "LOGIN");
		}
	}
	
	/**
	 * Ends the session held in httpContext's cookie store; the status checks are the same as in
	 * doLogin.
	 */
	private void doLogout(HttpContext httpContext) throws Exception {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost request = new HttpPost(m_url+"?r=user/logout/mobileLogout");

		HttpResponse response = httpclient.execute(request, httpContext);
		
		String result = EntityUtils.toString(response.getEntity());
		
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new Exception(result);
		} 
		
		JSONObject mainObj = new JSONObject(result);
		
		if (!mainObj.getString("STATUS").equals("OK")) {
			throw new Exception(mainObj.getString("MESSAGE"));
		} else { 
			Log.v(TAG, "LOGOUT");
		}
	}
	
	/**
	 * Sends the fixed version "2.0.0", the device time as yyyy-MM-dd HH:mm:ss, and the local
	 * database user_version, which getMobileDbSchema sets. The package versionName is only logged.
	 * getPackageInfo throws NameNotFoundException if the named package is not installed. A STATUS
	 * of 2 throws the server's MESSAGE.
	 */
	private void checkRequirement(HttpContext httpContext) throws Exception {
		PackageInfo pInfo = this.getPackageManager().getPackageInfo("com.ixronex.stock.activities", 0);
		DbUtil dbUtil = new DbUtil();
		SQLiteDatabase db = dbUtil.getDbConnection(this);
		int db_version = db.getVersion();
		db.close();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("version", "2.0.0");
		jsonObj.put("mobile_datetime", fmt.format(new Date()));
		jsonObj.put("mobile_db_version", db_version);
		
		Log.v(TAG, pInfo.versionName);
		JSONParser jsonParser = new JSONParser();
		String response_string = EntityUtils.toString(jsonParser.sendJSONToUrl(m_url+"?r=mobileStockSync/checkRequirement", jsonObj, httpContext).getEntity());
		JSONObject mainObj = new JSONObject(response_string);
		
		if (mainObj.getInt("STATUS") == 2) {
			throw new Exception(mainObj.getString("MESSAGE"));
		} else {
			Log.v(TAG, "Database Requirement ok");
		}
	}
	
	/**
	 * Reads lines of the form a::b::c; each line must have at least three fields, or split leaves
	 * too few and indexing throws. The first field is matched against DB_SELECTED, and that entry
	 * is moved to the front. An "ALL" entry is appended only when there are at least two
	 * databases. A missing file yields an empty list. Example: lines "p1::x::A" and "p2::y::B"
	 * with DB_SELECTED "p2" give [p2 entry, p1 entry, ALL].
	 */
	private ArrayList<DbSettingObject> loadDbNameFrInternalStorage() {
		ArrayList<DbSettingObject> dbArrList = new ArrayList<DbSettingObject>();
        try {
        	FileInputStream fs = this.openFileInput("db_setting_list");
        	InputStreamReader inputStreamReader = new InputStreamReader(fs);
        	BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        	String temp = "";
        	String dbSelected = "";
        	
        	SharedPreferences pref = this.getSharedPreferences("MyPrefsDbFile", Activity.MODE_PRIVATE);

        	dbSelected = pref.getString("DB_SELECTED", "");
          	while ((temp =  bufferedReader.readLine()) != null) {
          		String[] dbName = temp.split("::");
          		
          		DbSettingObject dbObj = new DbSettingObject(dbName[2],dbName[1], dbName[0]);
          		if (dbSelected.equals(dbName[0])) {
          			dbArrList.add(0, dbObj);
          		} else { 
          			dbArrList.add(dbObj);
          		}
			}
          	bufferedReader.close();
          	if (dbArrList.size() > 1) {
          		dbArrList.add(new DbSettingObject("ALL", "ALL", "ALL"));
          	}
          	
        } catch (FileNotFoundException fileNotFound) {
        	
        } catch (IOException ioException) {
			ioException.printStackTrace();
		}
        return dbArrList;
	}
	
	/**
	 * Rebuilds both spinners on every resume, for example after returning from DbSettingsView. The
	 * selected database is at index 0 because the loader puts it first. In "ALL" mode the last
	 * index is chosen, which is the ALL entry whenever the list has it.
	 */
	@Override
	public void onResume() {
        super.onResume();
        
        final Spinner spDbList  = (Spinner) findViewById(R.id.spinnerDbList);
        SharedPreferences pref = this.getSharedPreferences("MyPrefsDbFile", Activity.MODE_PRIVATE);

        boolean isAll = pref.getString("ALL", "").equals("ALL");
        
        ArrayAdapter<DbSettingObject> adapter = new ArrayAdapter<DbSettingObject>(this,
        		android.R.layout.simple_spinner_item,loadDbNameFrInternalStorage());
        	
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDbList.setAdapter(adapter);
        if (adapter.getCount() > 0) {
        	if (!isAll)	{
        		spDbList.setSelection(0);
        	} else {
        		spDbList.setSelection(adapter.getCount() - 1);
        	}
        }
        
        spDbList.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Choosing a real database points DbUtil at it, clears the ALL flag, shows the
				// form and reloads that database's settings. Choosing ALL sets the flag and hides
				// the form. The editor is committed only after both branches have run.
				DbSettingObject dbObj = (DbSettingObject) spDbList.getSelectedItem();
				String dbName = dbObj.getPath();
				
				Editor editor =  SyncView.this.getSharedPreferences("MyPrefsDbFile", Activity.MODE_PRIVATE).edit();
				if (!dbName.equals("ALL")) {
					DbUtil.setDefaultDbPath(dbName, SyncView.this.getSharedPreferences("MyPrefsDbFile", Activity.MODE_PRIVATE));
			        editor.remove("ALL");
			        disableSyncView(false);
			        loadSyncInfo();
				} else { 
					editor.putString("ALL", "ALL");
					disableSyncView(true);
				}
				editor.commit();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
        });
        
        final Spinner  spSyncType  = (Spinner) findViewById(R.id.spinnerSyncType);
        // These labels are compared literally in syncLogic.
        String[] syncTypeArray = {"Full Sync","Sync Item","Reset","Upload Database"};
        ArrayAdapter<String> syncTypeAdapter = new ArrayAdapter<String>(this,
        		android.R.layout.simple_spinner_item, syncTypeArray);
        syncTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSyncType.setAdapter(syncTypeAdapter);
        
        if (spSyncType.getCount() > 0) {
        	spSyncType.setSelection(0);
        }
        // Runs after the selection changes above so it reads the m_connection value that
        // loadSyncInfo just set.
        populateConnectionSpinner();
	}
	
	/**
	 * Fills the form from the current database's preferences, defaulting the connection to "3G".
	 * Only the URL field for that connection is left visible.
	 */
	private void loadSyncInfo() {
		SharedPreferences pref = this.getSharedPreferences("MyPrefsDbFile",Activity.MODE_PRIVATE);
		
		String dbSelected = pref.getString("DB_SELECTED", "");
		String syncUrl = pref.getString("SYNC_URL_"+dbSelected, "");
		String syncUrlWifi = pref.getString("WIFI_SYNC_URL_"+dbSelected, "");
		String username = pref.getString("SYNC_USERNAME_"+dbSelected, "");
		String password = pref.getString("SYNC_PASSOWRD_"+dbSelected, "");
		m_connection = pref.getString("CONNECTION_"+dbSelected, "3G");
		
		EditText edUsername = (EditText) findViewById(R.id.username);
		EditText edPassword = (EditText) findViewById(R.id.password);
		
		edUsername.setText(username);
		edPassword.setText(password);
		
		TextView tvUrlTitle = (TextView) findViewById(R.id.lbl_url);
		EditText TvUrl = (EditText) findViewById(R.id.url);
		TvUrl.setText(syncUrlWifi);
		
		
		TextView tvUrlTitle3G = (TextView) findViewById(R.id.lbl_ThreeG_url);
		EditText TvUrl3G = (EditText) findViewById(R.id.ThreeG_url);
		TvUrl3G.setText(syncUrl);
		
		if (m_connection.equals("3G")) {
			tvUrlTitle.setVisibility(View.GONE);
			TvUrl.setVisibility(View.GONE);
			
			tvUrlTitle3G.setVisibility(View.VISIBLE);
			TvUrl3G.setVisibility(View.VISIBLE);
		} else {
			
			tvUrlTitle.setVisibility(View.VISIBLE);
			TvUrl.setVisibility(View.VISIBLE);
			
			tvUrlTitle3G.setVisibility(View.GONE);
			TvUrl3G.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Preselects the entry equal to m_connection; a value matching neither entry leaves index 0.
	 * The listener saves the choice under the current database and switches which URL field is
	 * shown.
	 */
	private void populateConnectionSpinner() {
		ArrayList<String> arr = new ArrayList<String>();
		arr.add("3G");
		arr.add("WIFI");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,arr);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		final Spinner spConnectionList = (Spinner) findViewById(R.id.spinnerConnection);
        spConnectionList.setAdapter(adapter);
        
		if (adapter.getCount() > 0) {
			for (int i = 0; i < arr.size(); i++) {
				if (arr.get(i).equals(m_connection)) {
					spConnectionList.setSelection(i);
					break;
				}
			}
		}
		
		spConnectionList.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String selectedConnection = (String) spConnectionList.getSelectedItem();
				m_connection = selectedConnection;
				
				SharedPreferences pref = SyncView.this.getSharedPreferences("MyPrefsDbFile",Activity.MODE_PRIVATE);
				
				String dbSelected = pref.getString("DB_SELECTED", "");
				
				Editor editor = pref.edit();
				editor.putString("CONNECTION_"+dbSelected, selectedConnection);
				editor.commit();
				showUrl();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
        });
	}
	
	/**
	 * Shows only the URL field and label for the current connection; it uses the same rule as the
	 * end of loadSyncInfo.
	 */
	private void showUrl() {
		TextView tvUrlTitle = (TextView) findViewById(R.id.lbl_url);
		EditText TvUrl = (EditText) findViewById(R.id.url);
		
		TextView tvUrlTitle3G = (TextView) findViewById(R.id.lbl_ThreeG_url);
		EditText TvUrl3G = (EditText) findViewById(R.id.ThreeG_url);
		
		if (m_connection.equals("3G")) {
			tvUrlTitle.setVisibility(View.GONE);
			TvUrl.setVisibility(View.GONE);
			
			tvUrlTitle3G.setVisibility(View.VISIBLE);
			TvUrl3G.setVisibility(View.VISIBLE);
		} else {
			
			tvUrlTitle.setVisibility(View.VISIBLE);
			TvUrl.setVisibility(View.VISIBLE);
			
			tvUrlTitle3G.setVisibility(View.GONE);
			TvUrl3G.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Passing true hides every connection, URL and credential widget for "ALL" mode. Passing false
	 * shows all of them, including both URL fields; in the spinner listener, loadSyncInfo runs
	 * right after and hides the unused one.
	 */
	private void disableSyncView(boolean disable) {
		TextView tvConnectionTitle = (TextView) findViewById(R.id.lblConnection);
		Spinner connectionSpinner = (Spinner) findViewById(R.id.spinnerConnection);
		TextView tvUrlTitle = (TextView) findViewById(R.id.lbl_url);
		EditText TvUrl = (EditText) findViewById(R.id.url);
		
		TextView tvUrlTitle3G = (TextView) findViewById(R.id.lbl_ThreeG_url);
		EditText TvUrl3G = (EditText) findViewById(R.id.ThreeG_url);
		
		TextView tvLblUsername = (TextView) findViewById(R.id.lblUsername);
		EditText tvUsername = (EditText) findViewById(R.id.username);
		
		TextView tvLblPassword = (TextView) findViewById(R.id.lblPassword);
		EditText tvPassword = (EditText) findViewById(R.id.password);
		
		if (disable) {
			tvConnectionTitle.setVisibility(View.GONE);
			connectionSpinner.setVisibility(View.GONE);
			tvUrlTitle.setVisibility(View.GONE);
			TvUrl.setVisibility(View.GONE);
			
			tvUrlTitle3G.setVisibility(View.GONE);
			TvUrl3G.setVisibility(View.GONE);
			
			tvLblUsername.setVisibility(View.GONE);
			tvUsername.setVisibility(View.GONE);
			
			tvLblPassword.setVisibility(View.GONE);
			tvPassword.setVisibility(View.GONE);
		} else { 
			tvConnectionTitle.setVisibility(View.VISIBLE);
			connectionSpinner.setVisibility(View.VISIBLE);
			tvUrlTitle.setVisibility(View.VISIBLE);
			TvUrl.setVisibility(View.VISIBLE);
			
			tvUrlTitle3G.setVisibility(View.VISIBLE);
			TvUrl3G.setVisibility(View.VISIBLE);
			
			tvLblUsername.setVisibility(View.VISIBLE);
			tvUsername.setVisibility(View.VISIBLE);
			
			tvLblPassword.setVisibility(View.VISIBLE);
			tvPassword.setVisibility(View.VISIBLE);
		}
	}
}
