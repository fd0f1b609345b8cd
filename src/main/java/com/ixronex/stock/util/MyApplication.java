/*
 * Application subclass that starts ACRA crash reporting when the app is created and also serves as
 * a static toolbox and process-wide store. Its public static fields hold state shared by every
 * caller in the process. The two precision fields, changed by their setters, drive the rounding
 * and price-formatting helpers. The progress and status helpers post their work through
 * runOnUiThread, so background threads can call them. getAppContext returns null until onCreate
 * has run.
 */
package com.ixronex.stock.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixronex.stock.activities.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.annotation.ReportsCrashes;

/**
 * ACRA sends only the listed report fields, logcat and stack trace among them, once ACRA.init runs
 * in onCreate.
 */
@ReportsCrashes(formKey = "", formUri = "http://crash-reports.example/mobile/error_log/inventory_error_submit.php",
customReportContent = { ReportField.APP_VERSION_CODE,
		ReportField.APP_VERSION_NAME,
		ReportField.ANDROID_VERSION,
		ReportField.PHONE_MODEL,
		ReportField.CUSTOM_DATA, 
		ReportField.STACK_TRACE,
		ReportField.LOGCAT })

public class MyApplication extends Application {
	public static final String PREFS_NAME = "MyPrefsDbFile";
	public static final String DB_LIST_FILE = "db_setting_list";
	public static String LOAD_DATE_FORMAT = "yyyy-MM-dd hh:mm:ss";
	// getDisplayDate parses stored dates with this pattern, so changing it changes which stored
	// strings parse.
	public static String SAVE_DATE_FORMAT = "yyyy-MM-dd";
	public static String DISPLAY_DATE_FORMAT = "EEE, MMM d, yyyy";
	public static String SUBROW_DISPLAY_DATE_FORMAT = "dd-MM-yyyy";
	public static String SUBROW_DISPLAY_DATE_TIME_FORMAT = "dd-MM-yyyy  h:mm a";
	public static String SELECTED_COMPANY;
	public static String SELECTED_DIVISION;
	public static String USER_ID;
	public static String DIVISION_LOCATION_ID;
	public static HashMap<String, String> SYSTEM_SETTINGS;
	public static String DOC_DATE;
	
	public static Vector<HashMap<String, String>> DOC_DETAIL_LIST;
	public static Vector<HashMap<String, String>> TO_DELETE_DOC_DETAIL_LIST;
	
	public static boolean isResetActivity;
	private final String TAG = this.toString();
	// Set in onCreate and null before that.
	private static Context context;
	
	// Both precisions start at 2 places and stay there until setSaveDecimalPlace or
	// setDisplayDecimalPlace is called; every caller shares them.
	private static int saveDecimalPrecision = 2;
	private static int displayDecimalPrecision = 2;
	private static int roundingMode = BigDecimal.ROUND_HALF_UP;
	
	// The Thread object is only passed as a Runnable and is never started. The message shows an
	// HH:mm:ss time, then the database name in parentheses, then the status on a new line.
	public static void updateSyncStatusText(final Activity activity, final ProgressDialog _dialog, final String _status, final String _dbName){

		activity.runOnUiThread(new Thread() {
			public void run() {
				SimpleDateFormat curFormater = new SimpleDateFormat("HH:mm:ss");
				_dialog.setMessage(curFormater.format(new Date()) + " (" + _dbName + ")\n" + _status);
			}
		});
		
	}
	
	// Makes the layout visible and gives its children a fade-in that slides each one down from one
	// own-height above. With a delay of 0.5, each child starts 250 ms (half of 500) after the one
	// before it. _view must be a RelativeLayout, or the cast throws.
	public static void showProgressBar(final Activity activity, final View _view){
		
		activity.runOnUiThread(new Thread() {
			public void run() {
				AnimationSet set = new AnimationSet(true);

				Animation animation = new AlphaAnimation(0.0f, 1.0f);			    
			    animation.setDuration(500);
			    set.addAnimation(animation);

			    animation = new TranslateAnimation(
			        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,	0.0f,
			        Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
			        );
			    animation.setDuration(500);
			    set.addAnimation(animation);

			    LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
			    ((RelativeLayout)_view).setVisibility(View.VISIBLE);
			    ((RelativeLayout)_view).setLayoutAnimation(controller);
			}
		});
		
	}
	
	// Sets a layout animation that slides children up by their own height, then hides the view
	// with GONE.
	public static void closeProgressBar(final Activity activity, final View _view){
		
		activity.runOnUiThread(new Thread() {
			public void run() {
				
				AnimationSet set = new AnimationSet(true);

				Animation animation = new AlphaAnimation(0.0f, 1.0f);			    
			    animation.setDuration(500);
			    set.addAnimation(animation);

			    animation = new TranslateAnimation(
			        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,	0.0f,
			        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f
			        );
			    animation.setDuration(500);
			    set.addAnimation(animation);

			    LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
			    ((RelativeLayout)_view).setLayoutAnimation(controller);
			    ((RelativeLayout)_view).setVisibility(View.GONE);
				
			}
		});
		
	}
	
	public static void showToast(Context context, String text){
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	
	// The OK listener does nothing because the dialog dismisses itself when a button is clicked;
	// setCancelable also lets Back close it.
	public static void showAlertDialog(Context context, String title, String message){

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(context.getText(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		dialog.show();
		
	}
	
	// Hides the keyboard through the focused view's window token; if no view has focus, nothing
	// happens.
	public static void hideSoftKeyboard(Activity activity) {
	    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
	        INPUT_METHOD_SERVICE);
	    View focus = activity.getCurrentFocus();
	    if (focus != null) {
	        inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	    }
	}
	
	// Rounds to the display precision and then always prints two decimals. For example, 3.14159
	// becomes 3.14, printed as "3.14". With any other display precision, the 0.00 pattern still
	// prints two places.
	public static String convertPriceFormat(double price){

		DecimalFormat dff = new DecimalFormat("0.00");
		return dff.format(MyApplication.roundToDisplayDecimalPlace(price));
	}
	
	// A string that is not numeric throws NumberFormatException from Double.valueOf.
	public static String convertPriceFormat(String price){
		DecimalFormat dff = new DecimalFormat("0.00");
		return dff.format(MyApplication.roundToDisplayDecimalPlace(Double.valueOf(price)));
	}

	@Override 
	public void onCreate() {
		super.onCreate();
		// ACRA is initialised first, so crashes during later setup are reported.
		ACRA.init(this);
		
		// Kept in a static field so getAppContext can supply a Context to code that has none.
		MyApplication.context = getApplicationContext();
		Log.d(TAG, "APPLICATION onCreate");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		Log.d(TAG, "APPLICATION onTerminate");
	}
	
	public static void setSaveDecimalPlace(int decimalPlace){
		MyApplication.saveDecimalPrecision = decimalPlace;
	}
	
	public static void setDisplayDecimalPlace(int decimalPlace){
		MyApplication.displayDecimalPrecision = decimalPlace;
	}
	
	// new BigDecimal(double) keeps the exact binary value, so 2.675, which is stored as
	// 2.67499999..., rounds half-up to 2.67 rather than 2.68 at 2 places.
	public static double roundToSaveDecimalPlace(double value){
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(saveDecimalPrecision, roundingMode);
        return bd.doubleValue();

	}
	
	// Same rounding as roundToSaveDecimalPlace, but using the display precision.
	public static double roundToDisplayDecimalPlace(double value){
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(displayDecimalPrecision, roundingMode);
        return bd.doubleValue();
	}
	
	public static SpannableStringBuilder setErrorMessage(String errMsg){
		// Color the error message
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder ssbuilderError = new SpannableStringBuilder(errMsg);
        // The red span covers the text from the first character to the last; empty text gives an
        // empty span.
        ssbuilderError.setSpan(fgcspan, 0, errMsg.length(), 0); // set color
		
        return ssbuilderError;
	}
	
	// Reorders a stored year-month-day string into day-month-year. If parsing fails, it prints the
	// trace and returns an empty string.
	public static String getDisplayDate(String _date) {
		SimpleDateFormat sdf = new SimpleDateFormat(SAVE_DATE_FORMAT);
		Date dt;
		String formatedDate = "";
		try {
			Calendar c = Calendar.getInstance();
			dt = sdf.parse(_date);
			c.setTime(dt);
			
			SimpleDateFormat tdf = new SimpleDateFormat(SUBROW_DISPLAY_DATE_FORMAT);
			formatedDate = tdf.format(c.getTimeInMillis());
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return formatedDate;
	}
	
	public static Context getAppContext() {
	     return MyApplication.context;
	}
}
