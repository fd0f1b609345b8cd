/*
 * Applies the saved light or dark theme before the activity builds its views. onCreate reads
 * "Theme" from default shared preferences, stores "Light" when it is absent, and maps the value
 * through ThemeType.valueOf, which throws for an unknown name. setTheme must run before
 * super.onCreate for the style to apply.
 */
package com.ixronex.stock.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ixronex.stock.util.ThemeType;

public class BaseThemeActivity extends Activity {

	protected ThemeType themeType;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		themeType = ThemeType.Light; 
		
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
		
		super.onCreate(savedInstanceState);
		
	}
	
}
