/*
 * Restarts the current activity in place by finishing it and starting a new one from its own
 * intent, with transitions set to none and the no-animation flag added.
 * MyApplication.isResetActivity is set true during a reload and set false in onDestroy.
 */
package com.ixronex.stock.activities;

import android.content.Intent;
import android.os.Bundle;

import com.ixronex.stock.util.MyApplication;

public class BaseActivityView extends BaseThemeActivity {
	 
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();		 
		 MyApplication.isResetActivity = false;
	 }
	 
	 protected void reloadFreshView() { 
		 final Intent intent = getIntent();
	     overridePendingTransition(0, 0);
	     intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	     finish();
	     MyApplication.isResetActivity = true;
	     overridePendingTransition(0, 0);
	     startActivity(intent);
	 }
	 
	 protected void reloadFreshView(Bundle bundle) { 
		 final Intent intent = getIntent();
	     overridePendingTransition(0, 0);
	     intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	     finish();
	     MyApplication.isResetActivity = true;
	     overridePendingTransition(0, 0);
	     // A null bundle reuses the intent's existing extras unchanged.
	     if (bundle != null) intent.putExtras(bundle);
	     startActivity(intent);
	 }
	 
	 /**
	  * Default check accepts all input.
	  */
	 protected boolean validateRequiredFields(){
		 return true;
	 }
}
