/*
 * Drives the database list screen through its add dialog, context menu and delete button, then
 * checks the db_setting_list file, the shared preferences and the database files that result.
 * Before each test an HTTPS server on the local machine serves configuration files from the stubs
 * folder. The screen is then started and waited on until its list has an adapter. A database added
 * by configuration is fetched from that server on a worker thread, so those tests wait for
 * preferences or dialogs instead of idling the main looper once.
 */
package com.ixronex.stock.activities;

import static com.ixronex.stock.TestSupport.phoneDb;
import static com.ixronex.stock.TestSupport.serveTlsOnPort443;
import static com.ixronex.stock.TestSupport.shownDialogs;
import static com.ixronex.stock.TestSupport.waitFor;
import static com.ixronex.stock.TestSupport.waitForWorkers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class DbSettingsViewTest {
	private static final String CONFIG = "https://www.vendor.example/mobile_config/";
	/**
	 * Folder on external storage where SD card databases go; expected paths are built from it.
	 */
	private final String sdDir = new File(Environment.getExternalStorageDirectory(), "com.ixronex.stock.activities").getPath();
	private DbSettingsView screen;
	private ListView list;
	private SharedPreferences prefs;
	private HttpServer vendor;

	@Before
	public void setUp() throws Exception {
		// serves stubs/mobile_config over HTTPS as www.vendor.example, which the test hosts file points here
		vendor = serveTlsOnPort443("/mobile_config/", exchange -> {
			// The request path already begins with /mobile_config/, so a request for x.conf reads
			// stubs/mobile_config/x.conf.
			Path file = Paths.get("stubs", exchange.getRequestURI().getPath());
			byte[] body = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
			// A missing or empty file gives 404 with no body (length -1); any other file gives 200
			// with its length.
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		screen = Robolectric.buildActivity(DbSettingsView.class).setup().get();
		list = screen.findViewById(android.R.id.list);
		prefs = screen.getSharedPreferences("MyPrefsDbFile", 0);
		// The screen fills its list asynchronously, so a test that read the list before this could
		// find no adapter.
		waitFor(() -> list.getAdapter() != null);
	}

	@After
	public void tearDown() {
		vendor.stop(0);
	}

	/**
	 * Types a name, picks one of the storage radio buttons and confirms the dialog. Idling the
	 * main looper runs what the screen posted. An add by configuration is still running on a
	 * worker thread when this returns.
	 */
	private void add(String name, int option) {
		screen.findViewById(R.id.btnAddDb).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.txtDbName)).setText(name);
		((RadioButton) dialog.findViewById(option)).setChecked(true);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long-presses the row and picks the context menu item (0 Set default, 1 Delete). */
	private void contextMenu(int position, int item) {
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(position).performLongClick();
		// The item index picks from the menu dialog that the long press opened.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String dbList() throws Exception {
		// The file sits in the app's private files folder, and each of its lines is
		// path::type::name.
		return new String(Files.readAllBytes(screen.getFileStreamPath("db_setting_list").toPath()));
	}

	private String shown() {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Names are joined by single spaces, so a name's place in the string tells its row.
			names.append(list.getAdapter().getItem(i)).append(' ');
		}
		return names.toString().trim();
	}

	/** The alert titled ERROR among the dialogs shown, or null. */
	private static AlertDialog errorAlert() {
		return (AlertDialog) shownDialogs().stream()
				.filter(d -> d instanceof AlertDialog && "ERROR".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
				.findFirst().orElse(null);
	}

	private String selectedLabel() {
		return ((TextView) screen.findViewById(R.id.lblSelectedDbName)).getText().toString();
	}

	@Test
	public void addsOnPhoneAndSdCardAndRefusesEmptyName() throws Exception {
		add("ssp", R.id.optPhone);
		add("branch", R.id.optSdCard);
		// The two lines may come in either order, so the SD card line is cut out before the rest
		// is compared.
		assertEquals("ssp.db::I::ssp\n", dbList().replace(sdDir + "/branch.db::E::branch\n", ""));
		assertTrue(dbList().contains(sdDir + "/branch.db::E::branch\n"));
		assertEquals(2, list.getAdapter().getCount());
		// Adding a database does not select it; the label still shows none.
		assertEquals(screen.getString(R.string.none), selectedLabel());

		// A name of spaces counts as empty: a toast is shown and nothing is added.
		add("  ", R.id.optPhone);
		assertEquals(screen.getString(R.string.dbMissing), ShadowToast.getTextOfLatestToast());
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void addsByConfigurationWithSyncSettingsThatSyncAndLoginShow() {
		add("acme", R.id.optConfig);
		String hq = sdDir + "/acme_hq.db";
		String nth = sdDir + "/acme_nth.db";
		// Preference keys end with the database path. The run is over once the second database's
		// sync password key exists and both rows are listed.
		waitFor(() -> prefs.contains("SYNC_PASSOWRD_" + nth) && list.getAdapter().getCount() == 2);
		assertEquals("3G", prefs.getString("CONNECTION_" + hq, ""));
		assertEquals("WIFI", prefs.getString("CONNECTION_" + nth, ""));

		// Row order is not fixed, so the hq row is found from the shown names.
		int hqRow = shown().startsWith("acme_hq") ? 0 : 1;
		contextMenu(hqRow, 0);
		assertEquals(hq, prefs.getString("DB_SELECTED", ""));
		// The label shows the name and the full path on two lines.
		assertEquals("acme_hq\n" + hq, selectedLabel());

		// The sync and login screens read the settings that the configuration stored for the
		// selected database.
		SyncView sync = Robolectric.buildActivity(SyncView.class).setup().get();
		assertEquals("acme_hq", ((Spinner) sync.findViewById(R.id.spinnerDbList)).getSelectedItem().toString());
		assertEquals("http://localhost:8080/mobile.php", ((EditText) sync.findViewById(R.id.ThreeG_url)).getText().toString());
		assertEquals("http://127.0.0.1:8080/mobile.php", ((EditText) sync.findViewById(R.id.url)).getText().toString());
		assertEquals("storekeeper1", ((EditText) sync.findViewById(R.id.username)).getText().toString());
		assertEquals("stock1", ((EditText) sync.findViewById(R.id.password)).getText().toString());

		Spinner logins = Robolectric.buildActivity(LoginView.class).setup().get().findViewById(R.id.spinnerDbList);
		assertEquals(2, logins.getCount());
		assertEquals("acme_hq", logins.getItemAtPosition(0).toString());
		assertEquals("acme_nth", logins.getItemAtPosition(1).toString());
	}

	@Test
	public void nameWithoutConfigurationShowsError() {
		add("nosuch", R.id.optConfig);
		// the worker may show the error alert before the progress dialog (an AlertDialog too) is made
		waitFor(() -> errorAlert() != null);
		waitForWorkers();
		// The error message is the requested configuration address: the base, the name and .conf.
		assertEquals(CONFIG + "nosuch.conf", shadowOf(errorAlert()).getMessage().toString());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void deletesCheckedAndFromContextMenu() throws Exception {
		for (String name : new String[] { "a", "b", "c" }) {
			add(name, R.id.optPhone);
			phoneDb(name + ".db").close();
			prefs.edit().putString("SYNC_URL_" + name + ".db", "http://127.0.0.1:8080/mobile.php").commit();
		}
		String order = shown();
		// shown() joins one-letter names with single spaces, so a letter at index 0, 2 or 4
		// belongs to row 0, 1 or 2.
		int a = order.indexOf('a') / 2;
		contextMenu(a, 0);
		assertEquals("a.db", prefs.getString("DB_SELECTED", ""));

		// Item clicks check rows a and b for the delete button.
		shadowOf(list).performItemClick(a);
		shadowOf(list).performItemClick(order.indexOf('b') / 2);
		screen.findViewById(R.id.btnDelDb).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("c.db::I::c\n", dbList());
		assertEquals("c", shown());
		// Deleting the selected database also clears DB_SELECTED.
		assertEquals("", prefs.getString("DB_SELECTED", ""));
		assertEquals(screen.getString(R.string.none), selectedLabel());
		assertFalse(screen.getDatabasePath("a.db").exists());
		assertFalse(screen.getDatabasePath("b.db").exists());
		assertTrue(screen.getDatabasePath("c.db").exists());

		contextMenu(0, 1);
		assertEquals("", dbList());
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(screen.getDatabasePath("c.db").exists());
		// Deleting an entry also removes that database's preferences, such as its sync URL.
		assertFalse(prefs.contains("SYNC_URL_c.db"));
	}
}
