/*
 * Runs the sync screen against a stub SyncServer started before each test and checks the phone
 * databases, the server database, preferences and alerts afterwards. A sync runs on worker
 * threads: the sync helper presses the button, waits for the alert that ends it and then for its
 * progress dialog to close. Most tests first do a full sync as storekeeper1 so the phone has data,
 * then change the phone or server and sync again. tearDown quits the worker loopers before
 * stopping the server.
 */
package com.ixronex.stock.activities;

import static com.ixronex.stock.TestSupport.alertMessages;
import static com.ixronex.stock.TestSupport.phoneDb;
import static com.ixronex.stock.TestSupport.phoneValue;
import static com.ixronex.stock.TestSupport.quitWorkerLoopers;
import static com.ixronex.stock.TestSupport.resetDialogs;
import static com.ixronex.stock.TestSupport.shownDialogs;
import static com.ixronex.stock.TestSupport.waitFor;
import static com.ixronex.stock.TestSupport.waitForAlert;
import static com.ixronex.stock.TestSupport.waitForWorkers;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixronex.stock.db.SspDb;
import com.ixronex.stock.util.DocumentType;
import com.ixronex.stock.util.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class SyncViewTest {
	/**
	 * These must match the sync type spinner's items exactly, since pick compares their strings.
	 */
	private static final String FULL = "Full Sync", ITEM = "Sync Item", RESET = "Reset", UPLOAD = "Upload Database";
	private SyncServer server;
	private SyncView sync;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// A fresh server and screen per test, so no test sees another's server data.
		server = SyncServer.start(0);
		sync = Robolectric.buildActivity(SyncView.class).setup().get();
	}

	@After
	public void tearDown() {
		// Worker loopers are stopped first so none is still running when the server stops.
		quitWorkerLoopers();
		server.stop();
	}

	private void fill(String url, String username, String password) {
		((EditText) sync.findViewById(R.id.ThreeG_url)).setText(url);
		((EditText) sync.findViewById(R.id.username)).setText(username);
		((EditText) sync.findViewById(R.id.password)).setText(password);
	}

	private void pick(int spinnerId, String item) {
		Spinner spinner = (Spinner) sync.findViewById(spinnerId);
		// The loop doesn't stop at a match, so the last equal item is selected; with no match the
		// selection is left as it was.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(item)) {
				spinner.setSelection(i);
			}
		}
		// Runs the spinner's selection handling on the main looper.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Picks the sync type, presses Sync and waits for the alert that ends it. */
	private void sync(String type, String endMessage) {
		pick(R.id.spinnerSyncType, type);
		// Clears the dialogs recorded so far, so the wait below can only be satisfied by this
		// sync's alerts.
		resetDialogs();
		sync.findViewById(R.id.btnSync).performClick();
		waitForAlert(endMessage);
		// the sync is over once its progress dialog is gone
		waitFor(() -> shownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	private void fullSyncAsStorekeeper() {
		fill(server.url(), "storekeeper1", "stock1");
		sync(FULL, sync.getString(R.string.syncCompleted));
	}

	private int serverCount(String sql) throws Exception {
		ResultSet rs = server.connection().createStatement().executeQuery(sql);
		// Reads the first column of the first row; the queries used all return exactly one row.
		rs.next();
		return rs.getInt(1);
	}

	/** Saves a stock count of one line as the header screen does. */
	private void saveCount(String divisionId) throws Exception {
		// The insert works from this static user, division and line list, as the header screen
		// leaves them.
		MyApplication.USER_ID = "1";
		MyApplication.SELECTED_DIVISION = divisionId;
		HashMap<String, String> line = new HashMap<String, String>();
		line.put("item_id", "1");
		line.put("uom_id", "1");
		line.put("uom_rate", "1");
		line.put("qty", "5");
		line.put("remark", "shelf A");
		MyApplication.DOC_DETAIL_LIST = new Vector<HashMap<String, String>>();
		MyApplication.DOC_DETAIL_LIST.add(line);
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("company_id", "1");
		header.put("division_id", divisionId);
		header.put("storekeeper_id", "1");
		header.put("doc_code", "ICHQ1-00001");
		header.put("doc_date", "2026-12-17");
		header.put("description", "year end");
		// The count is stored as document type IC, which is what makes it waiting to upload.
		new SspDb(app).insertStockCount(app, header, DocumentType.IC, 1);
	}

	@Test
	public void fullSyncOnNewPhoneLetsTheUserLogInAndSeeTheirDivisions() throws Exception {
		fullSyncAsStorekeeper();
		// A full sync writes one profile and the 13 items of division 1.
		assertEquals("1", phoneValue("SELECT COUNT(*) FROM mobile_profile"));
		assertEquals("13", phoneValue("SELECT COUNT(*) FROM item_division WHERE division_id = 1"));

		LoginView login = Robolectric.buildActivity(LoginView.class).setup().get();
		((EditText) login.findViewById(R.id.txtUsername)).setText("storekeeper1");
		((EditText) login.findViewById(R.id.txtPassword)).setText("stock1");
		login.findViewById(R.id.btnLogin).performClick();
		// Login works asynchronously, so the test waits until it starts its next screen.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(MainPageView.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		MainPageView main = Robolectric.buildActivity(MainPageView.class).setup().get();
		// The user's divisions fill the main page's spinner with two entries.
		assertEquals(2, ((Spinner) main.findViewById(R.id.spinnerDivisionList)).getCount());
	}

	@Test
	public void fullSyncAgainUploadsTheSavedCountAndRemovesThePhoneCopy() throws Exception {
		fullSyncAsStorekeeper();
		saveCount("1");
		// The second full sync uploads the waiting count.
		sync(FULL, sync.getString(R.string.syncCompleted));
		assertEquals(1, serverCount("SELECT COUNT(*) FROM stk_count_hdr WHERE doc_code = 'ICHQ1-00001'"));
		assertEquals(1, serverCount("SELECT COUNT(*) FROM stk_count_dtl WHERE qty = 5"));
		// Once uploaded, the phone's copy and its mobile_sync entry are removed.
		assertEquals("0", phoneValue("SELECT COUNT(*) FROM stk_count_hdr"));
		assertEquals("0", phoneValue("SELECT COUNT(*) FROM mobile_sync"));
		// the running number the count advanced reached the server
		assertEquals(2, serverCount("SELECT running_no FROM document_no WHERE id = 1"));
	}

	@Test
	public void syncItemBringsNewItems() throws Exception {
		fullSyncAsStorekeeper();
		// Changed on the server only, so the phone can hold Renamed only if Sync Item brings it.
		server.connection().createStatement().execute("UPDATE item SET description = 'Renamed' WHERE id = 1");
		sync(ITEM, sync.getString(R.string.syncCompleted));
		assertEquals("1", phoneValue("SELECT COUNT(*) FROM item WHERE id = 1 AND description = 'Renamed'"));
	}

	@Test
	public void resetIsRefusedWhileACountWaitsToUpload() throws Exception {
		fullSyncAsStorekeeper();
		// a count of a division the user doesn't have: the server refuses it, so it stays
		saveCount("99");
		// Reset stops when an upload is still waiting, and the entry stays queued.
		sync(RESET, "Reset failed due to pending document to upload..");
		assertEquals("1", phoneValue("SELECT COUNT(*) FROM mobile_sync"));
	}

	@Test
	public void resetRebuildsThePhoneDatabase() throws Exception {
		fullSyncAsStorekeeper();
		SQLiteDatabase db = phoneDb("ssp.db");
		// The item table is emptied so the reset has to restore all 13 items.
		db.execSQL("DELETE FROM item");
		db.close();
		sync(RESET, sync.getString(R.string.syncCompleted));
		assertEquals("13", phoneValue("SELECT COUNT(*) FROM item"));
	}

	@Test
	public void uploadDatabaseSendsThePhoneFile() throws Exception {
		fill(server.url(), "storekeeper1", "stock1");
		sync(UPLOAD, sync.getString(R.string.syncCompleted));
		// The server must have received the phone database file byte for byte.
		assertArrayEquals(Files.readAllBytes(app.getDatabasePath("ssp.db").toPath()), server.uploadedDatabase());
	}

	/** Two databases on the phone, ssp.db selected, each with its own sync user; then ALL picked. */
	private void allDatabases(String[][] users) throws Exception {
		FileOutputStream out = app.openFileOutput("db_setting_list", Context.MODE_PRIVATE);
		// One database per line, with its fields separated by "::".
		out.write("ssp.db::I::first\nsecond.db::I::second".getBytes());
		out.close();
		SharedPreferences.Editor prefs = app.getSharedPreferences("MyPrefsDbFile", Context.MODE_PRIVATE).edit();
		for (String[] user : users) {
			// Each database's URL, username and password are stored under keys ending in its file
			// name.
			prefs.putString("SYNC_URL_" + user[0], server.url());
			prefs.putString("SYNC_USERNAME_" + user[0], user[1]);
			prefs.putString("SYNC_PASSOWRD_" + user[0], user[2]);
		}
		prefs.putString("DB_SELECTED", "ssp.db").commit();
		// The screen is rebuilt so it reads the new file and preferences at creation.
		sync = Robolectric.buildActivity(SyncView.class).setup().get();
		pick(R.id.spinnerDbList, "ALL");
	}

	@Test
	public void allSyncsEveryDatabaseWithItsOwnSettings() throws Exception {
		String[][] users = { { "ssp.db", "storekeeper1", "stock1" }, { "second.db", "storekeeper2", "count2" } };
		allDatabases(users);
		sync(FULL, sync.getString(R.string.syncCompleted));
		for (String[] user : users) {
			SQLiteDatabase db = phoneDb(user[0]);
			// Each database ends up holding the profile of its own user, showing each was synced
			// with its own settings.
			Cursor c = db.rawQuery("SELECT username FROM mobile_profile", null);
			c.moveToFirst();
			assertEquals(user[1], c.getString(0));
			c.close();
			db.close();
		}
	}

	@Test
	public void allSyncThatFailsOnADatabaseKeepsTheSelectedOne() throws Exception {
		allDatabases(new String[][] { { "ssp.db", "storekeeper1", "stock1" }, { "second.db", "storekeeper2", "wrong" } });
		sync(FULL, "Incorrect username or password.");
		// A failure on the second database still leaves ssp.db as the selected database.
		assertEquals("ssp.db", app.getSharedPreferences("MyPrefsDbFile", Context.MODE_PRIVATE).getString("DB_SELECTED", ""));
	}

	@Test
	public void commandThatFailsOnThePhoneFailsTheSyncAndStaysOnTheServer() throws Exception {
		fullSyncAsStorekeeper();
		SQLiteDatabase db = phoneDb("ssp.db");
		// With the table gone, applying the downloaded item change on the phone fails.
		db.execSQL("DROP TABLE item");
		db.close();
		server.connection().createStatement().execute("UPDATE item SET description = 'Renamed' WHERE id = 1");
		pick(R.id.spinnerSyncType, ITEM);
		resetDialogs();
		sync.findViewById(R.id.btnSync).performClick();
		// The alert carries the database error text, and the completed alert never appears.
		waitFor(() -> alertMessages().stream().anyMatch(message -> message.contains("no such table: item")));
		// Waits for the workers so nothing is still running when the final checks are made.
		waitForWorkers();
		assertFalse(alertMessages().contains(sync.getString(R.string.syncCompleted)));
		// All 13 item downloads are still pending on the server, so the failed sync didn't take
		// them.
		assertEquals(13, serverCount("SELECT COUNT(*) FROM mobile_download WHERE table_name = 'item'"));
	}

	@Test
	public void inputErrorsAreShownBeforeAnythingIsSent() throws Exception {
		// Each bad input ends the sync with its own message; none of them reaches the server,
		// which still has no profile.
		fill("", "storekeeper1", "stock1");
		sync(FULL, sync.getString(R.string.url_required));
		fill("http://127.0.0.1/sync.php", "storekeeper1", "stock1");
		sync(FULL, "Correct Url pattern : http://domain.com/path/mobile.php");
		fill(server.url(), "", "stock1");
		sync(FULL, sync.getString(R.string.username_password_required));
		fill(server.url(), "storekeeper1", "");
		sync(FULL, sync.getString(R.string.username_password_required));
		assertEquals(0, serverCount("SELECT COUNT(*) FROM mobile_profile"));
	}

	@Test
	public void wrongPasswordIsAnsweredByTheServer() throws Exception {
		fill(server.url(), "storekeeper1", "wrong");
		sync(FULL, "Incorrect username or password.");
		assertEquals(0, serverCount("SELECT COUNT(*) FROM mobile_profile"));
	}

	@Test
	public void checkForUpdate() throws Exception {
		fill(server.url(), "storekeeper1", "stock1");
		sync.findViewById(R.id.btnUpdate).performClick();
		// With no newer version on the server, no file is downloaded.
		waitForAlert("No SSC Stock update detected.");
		File download = new File(app.getExternalFilesDir(null), ".stock-update/stock-update.apk");
		assertEquals(false, download.exists());

		// a newer version is downloaded, then refused: it isn't signed as the installed app
		byte[] apk = "not a signed package".getBytes();
		// Offers version 2 with these bytes as the package.
		server.setUpdate(2, apk);
		resetDialogs();
		sync.findViewById(R.id.btnUpdate).performClick();
		waitForAlert("No SSC Stock update detected.");
		// The package is downloaded to the update path but no install screen is started, and the
		// same no-update message is shown.
		assertArrayEquals(apk, Files.readAllBytes(download.toPath()));
		assertNull(shadowOf(sync).getNextStartedActivity());
	}
}
