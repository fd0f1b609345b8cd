/*
 * Tab-activity base that reads the "Theme" preference, defaults and saves it as Light when absent,
 * and sets the matching style before super.onCreate. Unlike the other theme bases, it holds the
 * ThemeType in a local variable, so subclasses cannot read the chosen theme from a field.
 */
package com.ixronex.stock.activities;

import android.app.TabActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ixronex.stock.util.ThemeType;

@SuppressWarnings("deprecation")
public class BaseThemeTabActivity extends TabActivity {
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		ThemeType themeType = ThemeType.Light; 
		
		SharedPreferences.Editor editor = myPrefs.edit();
		
		String theme = myPrefs.getString("Theme", null);
		
		if ( theme != null ) {
			themeType = ThemeType.valueOf(theme);
		} else {
			 editor.putString("Theme", ThemeType.Light.toString());
		}
		
		editor.commit();
		
		int themeId = themeType.equals(ThemeType.Light) ? R.style.MyThemeLight : R.style.MyThemeDark;
		setTheme(themeId);
		setTheme(themeId);
		
		super.onCreate(savedInstanceState);
	}
}
