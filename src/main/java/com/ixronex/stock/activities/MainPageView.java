/*
 * Acts as the main menu after login. onCreate clears the selected division, loads system settings
 * into MyApplication.SYSTEM_SETTINGS and wires the menu buttons. Each onResume refills the
 * division spinner with the divisions of MyApplication.USER_ID and shows the user's profile names.
 * Choosing a division writes its division, company and location IDs into MyApplication, shows the
 * division username and refills the location spinner. Choosing a location then overwrites
 * DIVISION_LOCATION_ID. Other screens read this shared MyApplication state.
 */
package com.ixronex.stock.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixronex.stock.db.SspDb;
import com.ixronex.stock.object.DivisionObject;
import com.ixronex.stock.object.LocationObject;
import com.ixronex.stock.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class MainPageView extends BaseThemeActivity {
	public final String TAG = this.toString();
	String divisionUsername = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_page_view);

		// Cleared so that on the first resume no division ID matches, and the division spinner
		// keeps its default first entry.
		MyApplication.SELECTED_DIVISION="";
		// Load all system setting
		SspDb ssDb = new SspDb(this);
		MyApplication.SYSTEM_SETTINGS = ssDb.loadAllSystemSettings(this);

		hookUIListeners();
	}

	private void hookUIListeners() {
		((Button) findViewById(R.id.btnSettings))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainPageView.this,
								SettingsView.class);
						startActivity(intent);
					}
				});

		((Button) findViewById(R.id.btnStockCount))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainPageView.this,
								StockCountTabView.class);
						// StockCountTabView receives the extra "Type" with the value "IC".
						intent.putExtra("Type", "IC");
						startActivity(intent);
					}
				});
		
		((Button) findViewById(R.id.btnTransaction))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainPageView.this,
								TransactionsView.class);
						startActivity(intent);
					}
				});
		
		((Button) findViewById(R.id.btnBack))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Display division
		populateDivisionSpinner();
		// Display username
		displayUserName();
	}
	
	/**
	 * Lists the locations of MyApplication.SELECTED_DIVISION and selects the one whose ID equals
	 * DIVISION_LOCATION_ID. If the loader returns null, the spinner is left unchanged.
	 */
	private void populateLocationSpinner()
	{
		SspDb ssDb=new SspDb(this);
		ArrayList<LocationObject> arrLocation=ssDb.loadDivisionLocation(this,MyApplication.SELECTED_DIVISION);
		
		if (arrLocation!=null)
		{
			// Initiate the SPINNER
			ArrayAdapter<LocationObject> adapter = new ArrayAdapter<LocationObject>(
					this, android.R.layout.simple_spinner_item, arrLocation);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// assign data to SPINNER
			final Spinner spinner = (Spinner) findViewById(R.id.spinnerLocationList);
			spinner.setAdapter(adapter);
			
			//set spinner selected item
	        if(adapter.getCount()>0)
	        {
	        	// The "not found" message is logged once for each entry checked before a match,
	        	// not only when the ID is absent. For example, a match at index 2 logs it twice
	        	// and then selects position 2.
	        	for(int i = 0; i < arrLocation.size(); i++) {
	               if(arrLocation.get(i).getId().equals(MyApplication.DIVISION_LOCATION_ID)) {
	                   spinner.setSelection(i);
	                   Log.v(TAG, "SET DIVISION_LOCATION_ID AT Position " + i);
	                   break;
	               }
	               else {
	                    Log.v(TAG, "NO DIVISION_LOCATION_ID FOUND " + MyApplication.DIVISION_LOCATION_ID);
	                }
               }
	        }
			// set selected item to spinner
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					LocationObject locationObjectTemp = (LocationObject) spinner
							.getSelectedItem();
					// Overwrites the location taken from the division, so the user's pick is the
					// location other screens read.
					MyApplication.DIVISION_LOCATION_ID = locationObjectTemp.getId();
					Log.v(TAG,"DIVISION_LOCATION_ID " + locationObjectTemp.getId());
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			});
		}
	}

	/**
	 * Reselects MyApplication.SELECTED_DIVISION when it is present. The selection listener then
	 * copies the chosen division's IDs into MyApplication and rebuilds the location spinner.
	 */
	private void populateDivisionSpinner() {
		SspDb ssDb = new SspDb(this);
		ArrayList<DivisionObject> arrDivision = ssDb.loadDivisionByUserID(this,	MyApplication.USER_ID);

		// Initiate the SPINNER
		ArrayAdapter<DivisionObject> adapter = new ArrayAdapter<DivisionObject>(
				this, android.R.layout.simple_spinner_item, arrDivision);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// assign data to SPINNER		
		final Spinner spinner = (Spinner) findViewById(R.id.spinnerDivisionList);
		spinner.setAdapter(adapter);
		
		
		//set spinner selected item
        if(adapter.getCount()>0)
        {
        	// As with locations, the "not found" message is logged once for each entry that does
        	// not match, until a match is found.
        	for(int i = 0; i < arrDivision.size(); i++) {
               if(arrDivision.get(i).getId().equals(MyApplication.SELECTED_DIVISION)) {
                   spinner.setSelection(i);
                   Log.v(TAG, "SET DIVISION AT Position " + i);
                   break;
               }
               else {
                    Log.v(TAG, "NO DIVISION FOUND " + MyApplication.SELECTED_DIVISION);
                }
           }
        }

		// set selected item to spinner
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				DivisionObject divisionTemp = (DivisionObject) spinner
						.getSelectedItem();
				MyApplication.SELECTED_DIVISION = divisionTemp.getId();
				MyApplication.SELECTED_COMPANY=divisionTemp.getCompanyID();
				// The division's own location is stored before populateLocationSpinner runs, so
				// the location spinner preselects that location.
				MyApplication.DIVISION_LOCATION_ID= divisionTemp.getLocationID();
				
				// Kept in a field so displayDivisionUserName can show it.
				divisionUsername = divisionTemp.getUsername();
				displayDivisionUserName();
				Log.v(TAG,"DIVISION " + divisionTemp.getId());
				populateLocationSpinner();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	private void displayDivisionUserName() {
		EditText divisionUsernameEditText = (EditText) findViewById(R.id.division_username);
		divisionUsernameEditText.setText(divisionUsername);
	}

	private void displayUserName() {
		SspDb ssDb = new SspDb(this);
		// Reads the profile of the logged-in user. The map is expected to hold the keys
		// "firstname", "lastname" and "username", which fill the three fields below.
		HashMap<String, String> userDisplayNameMap = ssDb.loadUserProfileById(
				this, MyApplication.USER_ID);

		EditText firstnameEditText = (EditText) findViewById(R.id.firstname);
		firstnameEditText.setText(userDisplayNameMap.get("firstname"));

		EditText lastnameEditText = (EditText) findViewById(R.id.lastname);
		lastnameEditText.setText(userDisplayNameMap.get("lastname"));

		EditText usernameEditText = (EditText) findViewById(R.id.user_name);
		usernameEditText.setText(userDisplayNameMap.get("username"));
	}

}
