/*
 * Checks the login screen against a phone database that holds one user, whose password column is
 * the MD5 hex of the password. Each test types a user name and password and presses login. A valid
 * pair starts the main page, records the user id and remembers the user name for that database. A
 * refused login shows an alert and starts nothing.
 */
package com.ixronex.stock.activities;

import static com.ixronex.stock.TestSupport.md5;
import static com.ixronex.stock.TestSupport.phoneDb;
import static com.ixronex.stock.TestSupport.waitFor;
import static com.ixronex.stock.TestSupport.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import com.ixronex.stock.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginViewTest {
	private LoginView login;

	@Before
	public void setUp() throws Exception {
		// ssp.db is the phone database that the app opens by default.
		SQLiteDatabase db = phoneDb("ssp.db");
		db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY, username TEXT, password TEXT)");
		// md5("stock1") starts with a 0, which the login keeps
		db.execSQL("INSERT INTO user (id, username, password) VALUES (7, 'clerk', ?)", new Object[] { md5("stock1") });
		db.close();
		login = Robolectric.buildActivity(LoginView.class).setup().get();
	}

	private void logIn(String username, String password) {
		((EditText) login.findViewById(R.id.txtUsername)).setText(username);
		((EditText) login.findViewById(R.id.txtPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
	}

	@Test
	public void validUserOpensMainPageAndIsRemembered() {
		assertEquals("1.0", ((TextView) login.findViewById(R.id.lblVersion)).getText().toString());
		logIn("clerk", "stock1");
		// The check finishes later than the click, so the test waits for the started activity
		// instead of reading it at once.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent started = shadowOf(login).getNextStartedActivity();
		assertEquals(MainPageView.class.getName(), started.getComponent().getClassName());
		// The user's row id becomes the app-wide user id.
		assertEquals("7", MyApplication.USER_ID);
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsDbFile", 0);
		// The preference key ends with the database file name, here ssp.db.
		assertEquals("clerk", prefs.getString("USERNAME_ssp.db", ""));
		// the password itself is not kept on the phone
		assertFalse(prefs.contains("PASSWORD_ssp.db"));
	}

	@Test
	public void wrongPasswordIsRefused() {
		logIn("clerk", "stock2");
		// waitForAlert accepts only an alert that is new since the call, so an earlier dialog
		// cannot satisfy it.
		assertEquals(login.getString(R.string.login_failed), waitForAlert());
		assertEquals(null, shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void emptyFieldsAreRefused() {
		logIn("clerk", "");
		assertEquals(login.getString(R.string.username_password_required), waitForAlert());
		// This second attempt must raise a fresh alert, because the one already shown is ignored.
		logIn("", "stock1");
		assertEquals(login.getString(R.string.username_password_required), waitForAlert());
	}

	@Test
	public void syncButtonOpensSyncView() {
		// The sync screen opens from the login screen with no login first.
		login.findViewById(R.id.btnSync).performClick();
		assertEquals(SyncView.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
