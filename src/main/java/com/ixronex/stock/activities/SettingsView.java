/*
 * Lets the user pick how items are sorted and which theme is used, storing both as strings in the
 * default shared preferences under "ItemSort" and "Theme". onCreate loads the stored values into
 * fields first, because each spinner-populating method selects the entry whose string matches its
 * field before attaching its listener. The sort listener writes every selection straight back,
 * while the theme listener writes only a changed theme and then restarts the app from LoginView.
 */
package com.ixronex.stock.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.ixronex.stock.util.SortType;
import com.ixronex.stock.util.ThemeType;

import java.util.ArrayList;

public class SettingsView extends BaseThemeActivity{
	public final String TAG 	  = this.toString();
	
	SharedPreferences preferences;
	
	String itemSortType = "";
	String themeType = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.settings_view);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		
		// A missing sort setting is replaced by Description and written back, so later readers
		// find a value; a missing theme is only defaulted to Light in memory and is not stored.
		String sortType = preferences.getString("ItemSort", null);
		
		if(sortType!=null){
			itemSortType = sortType;
		}else{
			itemSortType = SortType.Description.toString();
			editor.putString("ItemSort" , itemSortType); //Set default as description
		}
		
		themeType = preferences.getString("Theme", ThemeType.Light.toString());
		
		editor.commit();
		
		populateItemSortSpinner();
		populateThemeSpinner();
		
		Button btn = (Button) findViewById(R.id.btnBack);
		
		btn.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						finish();
					}
		});
	}
	
	private void populateItemSortSpinner(){
		ArrayList<SortType> sortTypes = new ArrayList<SortType>();
		
		sortTypes.add(SortType.Code);
		sortTypes.add(SortType.Description);
		
		ArrayAdapter<SortType> adapter = new ArrayAdapter<SortType>(this, android.R.layout.simple_spinner_item, sortTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		final Spinner spinner = (Spinner) findViewById(R.id.spinnerItemSortType);
		spinner.setAdapter(adapter);
		
		// Selects the position whose string equals the stored value; if none matches, the spinner
		// keeps its default first entry, Code.
		if(adapter.getCount() > 0){
			for(int i = 0; i < sortTypes.size(); i++){
				if(sortTypes.get(i).toString().equals(itemSortType)){
					spinner.setSelection(i);
					break;
				}
			}
		}
		
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Runs on every selection, including one the spinner may report after its initial
				// setSelection, so the stored sort type follows what is shown.
				SortType sortType = (SortType) spinner.getSelectedItem();
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("ItemSort", sortType.toString());
				editor.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}
	
	private void populateThemeSpinner(){
		ArrayList<ThemeType> themeTypes = new ArrayList<ThemeType>();
		
		themeTypes.add(ThemeType.Light);
		themeTypes.add(ThemeType.Dark);
		
		ArrayAdapter<ThemeType> adapter = new ArrayAdapter<ThemeType>(this, android.R.layout.simple_spinner_item, themeTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		final Spinner spinner = (Spinner) findViewById(R.id.spinnerTheme);
		spinner.setAdapter(adapter);
		
		if(adapter.getCount() > 0){
			for(int i = 0; i < themeTypes.size(); i++){
				if(themeTypes.get(i).toString().equals(themeType)){
					spinner.setSelection(i);
					break;
				}
			}
		}
		
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				ThemeType theme = (ThemeType) spinner.getSelectedItem();
				// Comparing against the theme loaded in onCreate keeps the initial selection
				// callback from restarting the screen; this requires the stored string to be a
				// name that ThemeType.valueOf accepts.
				if(ThemeType.valueOf(themeType) != theme){
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("Theme", theme.toString());
					editor.commit();
					
					// After the commit the screen closes and LoginView starts with CLEAR_TOP and
					// NEW_TASK, clearing activities above an existing LoginView so screens are
					// built again after the theme change.
					finish();
				
					Intent intent = new Intent(SettingsView.this, LoginView.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}
}
