/*
 * Runs the login screen. It lists database settings read from a private file, with the saved
 * selection first. Picking an entry passes its path and the "MyPrefsDbFile" preferences to DbUtil,
 * then refills the username and password fields from keys suffixed with the DB_SELECTED value. The
 * Login button shows a progress dialog and runs loginAction on a new thread. loginAction hashes
 * the password, checks it through SspDb, and on success sets MyApplication.USER_ID, keeps the
 * username, drops the saved password and opens MainPageView.
 */
package com.ixronex.stock.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixronex.stock.db.DbUtil;
import com.ixronex.stock.db.SspDb;
import com.ixronex.stock.object.DbSettingObject;
import com.ixronex.stock.util.MyApplication;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;

public class LoginView extends BaseThemeActivity {
	public ProgressDialog mProgressDialog;
	public final String TAG = this.toString();
	
	ArrayList<String> m_SpinnerDbLabel=null;
	ArrayList<String> m_SpinnerDbValue=null;

	/**
	 * Builds the list from the file "db_setting_list". Each line is split on "::", and the fields
	 * go to the constructor in reverse order, so "a::b::c" becomes DbSettingObject("c","b","a").
	 * Field 0 is compared with DB_SELECTED. Every line must have at least three fields. A missing
	 * file gives an empty list, and other read errors return whatever was read so far.
	 */
	private ArrayList<DbSettingObject> loadDbNameFrInternalStorage() {
		String temp="";
		ArrayList<DbSettingObject> dbSettingObjectArr =new ArrayList<DbSettingObject>();
		
		SharedPreferences prefs = getSharedPreferences("MyPrefsDbFile", MODE_PRIVATE);
		String selectedDbName = prefs.getString("DB_SELECTED", "");
		
		try {
			FileInputStream fis = openFileInput("db_setting_list");
			
			InputStreamReader isr = new InputStreamReader(fis);
	        BufferedReader bufferedReader = new BufferedReader(isr);
	         
	        while ((temp = bufferedReader.readLine()) != null) {
	        	String[] arrTemp=temp.split("::");
	        	
	        	DbSettingObject dbObjTemp=new DbSettingObject(arrTemp[2],arrTemp[1],arrTemp[0]);
	        	
	        	// the currently selected database goes first
	        	if (selectedDbName.equals(arrTemp[0])) {
	        		// If several lines match, each one is inserted at the front, so the last match
	        		// ends up first.
	        		dbSettingObjectArr.add(0, dbObjTemp);
	        	} else {
	        		dbSettingObjectArr.add(dbObjTemp);
	        	}
	        	
	        }
	        bufferedReader.close();
	        
		} catch (FileNotFoundException e) {
			return dbSettingObjectArr;
		} catch (IOException e) {
			e.printStackTrace();
		}	
		
		return dbSettingObjectArr;
	}

	@Override
	public void onResume() {
		// Re-runs onCreate so the layout, button listeners, saved credentials and version label
		// are rebuilt on every resume, before the spinner is refilled.
		onCreate(null);
		super.onResume();
		
		final Spinner spinner = (Spinner) findViewById(R.id.spinnerDbList);
		
		ArrayList<DbSettingObject> dbSettingObjectArr = loadDbNameFrInternalStorage();
		// adapter for spinner
		ArrayAdapter<DbSettingObject> adapter = new ArrayAdapter<DbSettingObject>(this,
		        android.R.layout.simple_spinner_item, dbSettingObjectArr); 
		
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(adapter);
		
		if (adapter.getCount() > 0) {
	        // Position 0 holds the entry matching DB_SELECTED when there is one, so the saved
	        // choice shows as the current one.
	        spinner.setSelection(0);
	    }
		// listener for spinner
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {            	
            	
            	// Passes the path of the chosen entry and the shared preferences on, and only then
            	// reloads the credential fields. The fields therefore read DB_SELECTED after
            	// DbUtil has handled the choice.
            	DbUtil.setDefaultDbPath(((DbSettingObject) spinner.getSelectedItem()).getPath(),getSharedPreferences("MyPrefsDbFile", MODE_PRIVATE));
            	
            	loadLoginInfo();
            	        	
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
	}

	/**
	 * Fills both text fields from preferences keyed by the selected database name. For example,
	 * with DB_SELECTED "shop" it reads "USERNAME_shop" and "PASSWORD_shop", and a missing key
	 * shows an empty field.
	 */
	private void loadLoginInfo() {
		SharedPreferences prefs = getSharedPreferences("MyPrefsDbFile", MODE_PRIVATE);
		String dbSelected = prefs.getString("DB_SELECTED", "");
		String username = prefs.getString("USERNAME_" + dbSelected, "");
		String password = prefs.getString("PASSWORD_" + dbSelected, "");
		EditText txtUsername = (EditText) findViewById(R.id.txtUsername);
		txtUsername.setText(username);
		
		EditText txtPassword = (EditText) findViewById(R.id.txtPassword);
		txtPassword.setText(password);
	}
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String strCurrentVersionName = "";
		
		// Clears any previous login, so the rest of the app sees no user until loginAction
		// succeeds again.
		MyApplication.USER_ID="";
		
		setContentView(R.layout.login_view);		
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				
		((Button) findViewById(R.id.btnLogin)).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						mProgressDialog = ProgressDialog.show(LoginView.this,
								LoginView.this.getText(R.string.login_title),
								LoginView.this.getText(R.string.logging_in), true,
								false);
						Thread thread = new Thread() {
							public void run() {
								// Looper.prepare gives this worker thread a message queue.
								// Looper.loop then blocks, handling that queue, so the thread
								// keeps running after loginAction returns.
								Looper.prepare();
								loginAction();
								Looper.loop();
							}
						};
						thread.start(); 						
			}
		});
		((Button) findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
		
		((Button) findViewById(R.id.btnSync)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(LoginView.this,SyncView.class);
				startActivity(intent);
			}
		});
		
		loadLoginInfo();
		
		
		try {
			// If the package cannot be found, the version label stays empty.
			strCurrentVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		((TextView) findViewById(R.id.lblVersion)).setText(strCurrentVersionName);
		
	}

	private void loginAction() {
		
		SspDb ssDb = new SspDb(this);
		
		EditText txtUsername = (EditText) findViewById(R.id.txtUsername);
		EditText txtPassword = (EditText) findViewById(R.id.txtPassword);
		String username = txtUsername.getText().toString().trim();
		String password = txtPassword.getText().toString().trim();
		// This check is recorded before hashing because the hash of an empty string is still a
		// non-empty 32-character hex string. After hashing, empty input could no longer be
		// detected.
		boolean passwordEntered = !password.equals("");
		
		// convert string password to MD5
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(password.getBytes());
			// Signum 1 keeps the digest positive. toString(16) drops leading zeros, so a digest
			// starting with byte 0x0a gives 31 hex digits, and the loop pads it back to 32.
			password = new BigInteger(1, md.digest()).toString(16);
			while (password.length() < 32)
				password = "0" + password;
		} catch (Exception e) {

		}
		if (!username.equals("") && passwordEntered && !password.equals("")) {
			
			// An empty string from the check means the username and hash did not match.
			String userId=ssDb.checkUsernamePassword(this, username, password);			
			
			if (!userId.equals(""))  {
				MyApplication.USER_ID=userId;
				mProgressDialog.dismiss();
				SharedPreferences prefs = getSharedPreferences("MyPrefsDbFile", MODE_PRIVATE);
				String dbSelected = prefs.getString("DB_SELECTED", "");
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("USERNAME_" + dbSelected, username);
				// Only the username is kept for this database. The stored password is removed, so
				// the next loadLoginInfo leaves the password field empty.
				editor.remove("PASSWORD_" + dbSelected);
				editor.commit();
			    
			    Intent intent = new Intent(this, MainPageView.class);
			    startActivity(intent);
			} else {
				mProgressDialog.dismiss();
				MyApplication.showAlertDialog(this,
						this.getString(R.string.error).toString(),
						this.getString(R.string.login_failed));
			}
		} else {
			mProgressDialog.dismiss();
			MyApplication
					.showAlertDialog(
							this,
							this.getString(R.string.required_fields)
									.toString(),
							this.getString(R.string.username_password_required));
		}
	}
	
}
