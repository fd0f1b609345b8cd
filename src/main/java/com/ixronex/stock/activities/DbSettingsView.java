/*
 * Manages a list of database entries kept in a private file, one "path::type::name" line per
 * entry, mirrored in m_DbFullList keyed by path. Adding by name, adding from a downloaded
 * configuration, deleting, and choosing a default all change that map. overwriteDbList then
 * rewrites the file, and loadData rereads it to rebuild the adapter and the selected-database
 * label. The default path and per-database sync settings live in the "MyPrefsDbFile" preferences
 * under "DB_SELECTED" and keys suffixed with the path. File and network work runs on worker
 * threads, and view updates go through runOnUiThread.
 */
package com.ixronex.stock.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.ixronex.stock.object.DbSettingObject;
import com.ixronex.stock.util.MyApplication;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DbSettingsView extends BaseThemeListActivity {
	public final String TAG = toString();

	private ArrayAdapter<DbSettingObject> dlAdapter;
	ProgressDialog progressBar;
	private ViewSwitcher switcher;
	/**
	 * Both start at Integer.MAX_VALUE, so loadData adds the load-more footer only when the file
	 * yields that many entries.
	 */
	int numRecordsStep = Integer.MAX_VALUE;
	int numRecords = Integer.MAX_VALUE;

	/**
	 * Rebuilt from the file on each successful read, so entries sharing a path collapse to one map
	 * entry.
	 */
	private HashMap<String, DbSettingObject> m_DbFullList;
	String FILENAME = "db_setting_list";

	/**
	 * The switcher is built before the first load so loadData can attach it as a footer.
	 * Long-pressing a row opens the menu for set-default and delete.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dbsettings_view);
		Log.v(TAG, "On Create");
		createSwitcher();
		Button addDbButton = (Button) findViewById(R.id.btnAddDb);
		addDbButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				displayAddDialog();
			}
		});

		Button deleteDbButton = (Button) findViewById(R.id.btnDelDb);
		deleteDbButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				deleteSelectedDb();
			}
		});

		Button cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		new Thread() {
			public void run() {
				loadData(false, numRecords);
			}
		}.start();

		DbSettingsView.this.registerForContextMenu(getListView());
	}

	private void deleteSelectedDb() {
		String dbSelected = "";
		SharedPreferences myPrefs = DbSettingsView.this.getSharedPreferences(
				"MyPrefsDbFile", MODE_PRIVATE);
		dbSelected = myPrefs.getString("DB_SELECTED", "");

		ListView listView = (ListView) findViewById(android.R.id.list);
		long id[] = listView.getCheckItemIds();
		for (int i = 0; i < id.length; i++) {
			DbSettingObject dbSetting = (DbSettingObject) listView
					.getItemAtPosition((int) id[i]);
			// Clears the default before removal so the reloaded label falls back to none.
			if (dbSelected.equals(dbSetting.getPath()))
				setDefaultDbPath("");
			m_DbFullList.remove(dbSetting.getPath());
			this.deleteDatabase(dbSetting.getPath());
		}
		// One rewrite after the loop, which also reloads the list.
		this.overwriteDbList();
	}

	public void onResume() {
		super.onResume();
		Log.v(TAG, "On Resume");
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.db_setting_menu, menu);
	}

	/**
	 * Finds the long-pressed row from the menu info's position and routes the two menu ids. Other
	 * ids go to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		ListView listView = (ListView) findViewById(android.R.id.list);
		DbSettingObject dbSetting = (DbSettingObject) listView
				.getItemAtPosition(info.position);

		switch (item.getItemId()) {
		case R.id.setDefault:
			this.setSelectedDb(dbSetting.getPath());
			return true;

		case R.id.deleteDb:
			this.deleteDb(dbSetting.getPath());
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	/**
	 * The footer has two children: the load-more button at index 0 and a progress view at index 1.
	 * A click shows the progress view, raises numRecords by the step and loads with isNext true.
	 * loadData then calls showPrevious to bring the button back.
	 */
	private void createSwitcher() {
		switcher = new ViewSwitcher(this);
		Button btn = (Button) View.inflate(this,
				R.layout.list_footer_subview, null);
		btn.setText(getString(R.string.load_more));
		btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				switcher.showNext();
				new Thread() {
					public void run() {
						numRecords += numRecordsStep;
						loadData(true, numRecords);
					}
				}.start();

			}
		});
		View loadingBtn = View.inflate(this,
				R.layout.list_footer_progress_subview, null);
		switcher.addView(btn);
		switcher.addView(loadingBtn);
	}

	/**
	 * Drops the map entry, the database and its sync preferences, then rewrites the list file.
	 */
	private void deleteDb(String toDeleteDbPath) {
		String currentlySelectedDbPath = "";
		SharedPreferences myPrefs = DbSettingsView.this.getSharedPreferences(
				"MyPrefsDbFile", MODE_PRIVATE);
		currentlySelectedDbPath = myPrefs.getString("DB_SELECTED", "");

		if (currentlySelectedDbPath.equals(toDeleteDbPath))
			setDefaultDbPath("");
		m_DbFullList.remove(toDeleteDbPath);
		this.deleteDatabase(toDeleteDbPath);

		this.deleteConfig(toDeleteDbPath);
		this.overwriteDbList();
	}

	/**
	 * Removes the five keys saveConfigToPreference writes; the names, suffix included, must match
	 * there exactly.
	 */
	private void deleteConfig(String dbPath) {
		SharedPreferences myPrefs = DbSettingsView.this.getSharedPreferences(
				"MyPrefsDbFile", MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.remove("CONNECTION_" + dbPath);
		editor.remove("WIFI_SYNC_URL_" + dbPath);
		editor.remove("SYNC_URL_" + dbPath);
		editor.remove("SYNC_USERNAME_" + dbPath);
		editor.remove("SYNC_PASSOWRD_" + dbPath);
		editor.commit();
	}

	/**
	 * A null path leaves the default unchanged but still reloads, which refreshes the label.
	 */
	private void setSelectedDb(String toSelectDb) {
		if (toSelectDb != null) {
			setDefaultDbPath(toSelectDb);
		}
		this.loadData(false, numRecords);
	}

	/**
	 * Replaces the file with every map entry in the map's iteration order. A write failure is only
	 * printed, and the list is reloaded either way, so the view shows whatever the file then
	 * holds.
	 */
	private void overwriteDbList() {
		Iterator<DbSettingObject> it = m_DbFullList.values().iterator();
		StringBuilder sb = new StringBuilder();

		while (it.hasNext()) {
			DbSettingObject dbSettingObject = it.next();
			sb.append(dbSettingObject.getPath() + "::"
					+ dbSettingObject.getType() + "::"
					+ dbSettingObject.getName() + "\n");
		}

		try {
			FileOutputStream fos = openFileOutput(FILENAME,
					MODE_PRIVATE);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			bos.write(sb.toString().getBytes());
			bos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		this.loadData(false, numRecords);
	}

	/**
	 * Internal ("I") entries store just "name.db", so "shop" with the phone option becomes
	 * "shop.db". External ("E") entries get a full path under the package-named folder on external
	 * storage. An empty name shows a toast, and a path already in the map is ignored without
	 * notice.
	 */
	private void addToMasterDbList(String dbName, boolean chkPhone) {
		String dbPath = "";
		String type = "";

		if (dbName.equals("")) {
			Toast.makeText(
					this,
					getString(R.string.dbMissing),
					Toast.LENGTH_LONG).show();

		} else {
			DbSettingObject dbObject = null;
			String PATH = "com.ixronex.stock.activities";
			File dir = Environment.getExternalStorageDirectory();

			if (chkPhone) {
				dbPath = dbName + ".db";
				type = "I";
			} else {
				dbPath = dir.getAbsolutePath() + File.separator + PATH
						+ File.separator + dbName + ".db";
				type = "E";
			}

			if (m_DbFullList.get(dbPath) == null) {
				dbObject = new DbSettingObject(dbName, type, dbPath);
				m_DbFullList.put(dbPath, dbObject);
				this.overwriteDbList();
			}
		}
	}

	/**
	 * On OK, the configuration option downloads on a new thread that prepares a Looper and then
	 * blocks in Looper.loop after the download returns. Otherwise the name is added directly, with
	 * the phone option choosing internal or external storage.
	 */
	private void displayAddDialog() {

		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(
				R.layout.db_add_dialog_view, null);

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.app_name);
		alert.setView(textEntryView);
		alert.setPositiveButton(
				R.string.ok,
				new DialogInterface.OnClickListener() {

					// These views are looked up once, when the listener is created from the
					// inflated dialog layout.
					EditText txtDbName = (EditText) textEntryView
							.findViewById(R.id.txtDbName);
					RadioButton optPhone = (RadioButton) textEntryView
							.findViewById(R.id.optPhone);
					RadioButton optConfig = (RadioButton) textEntryView
							.findViewById(R.id.optConfig);

					public void onClick(DialogInterface dialog, int whichButton) {
						if (optConfig.isChecked()) {
							// download config
							new Thread() {
								public void run() {
									Looper.prepare();
									downloadDbByConfiguration(txtDbName.getText().toString().trim());

									Looper.loop();
								}
							}.start();

						} else {
							addToMasterDbList(txtDbName.getText().toString()
									.trim(), optPhone.isChecked());
						}
					}
				});

		alert.setNegativeButton(
				R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		alert.show();
	}

	/**
	 * Fetches "<configName>.conf", skips the first line as a header, and splits each later line on
	 * '#'. Each valid line adds an external entry for fields[0] if its path is new and queues that
	 * line's settings. Any exception shows an error alert, and the spinner is dismissed in the
	 * finally block.
	 */
	private void downloadDbByConfiguration(String configName) {
		try {
			runOnUiThread(new Thread() {
				public void run() {
					progressBar = new ProgressDialog(DbSettingsView.this);
					progressBar.setCancelable(false);
					progressBar.setMessage("Downloading...");
					progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressBar.show();
				}
			});
			URL url = new URL("https://www.vendor.example/mobile_config/"
					+ configName + ".conf");
			BufferedReader in = new BufferedReader(new InputStreamReader(
					url.openStream()));
			boolean isHeader = false;
			String inputLine;
			// Refreshes m_DbFullList from the file so the merge starts from the saved entries; the
			// returned list is not used here.
			loadDbListFrInternalStorage();
			ArrayList<HashMap<String, String>> configList = new ArrayList<HashMap<String, String>>();
			while ((inputLine = in.readLine()) != null) {
				if (!isHeader) {
					isHeader = true;
					continue;
				}
				/*
				 * fields order [database] [connection] [wifi_url] [sync_url]
				 * [username] [password]
				 */

				String[] fields = inputLine.split("\\#");

				// "a#b#c#d#e#f" gives six fields. "a#b#c#d#e#" gives only five, because
				// String.split drops trailing empty strings, so that line is skipped.
				if (fields.length == 6) {
					String dbPath = Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ File.separator
							+ "com.ixronex.stock.activities"
							+ File.separator
							+ fields[0]
							+ ".db";

					File dbBaseDir = new File(Environment
							.getExternalStorageDirectory(),
							"com.ixronex.stock.activities");
					// Skips a name that resolves outside the base folder; for example, fields[0]
					// of "../x" leads above it.
					if (!isInsideFolder(dbBaseDir, new File(dbPath)))
						continue;

					// An existing entry keeps its name and type, but its settings are still queued
					// and saved below.
					if (m_DbFullList.get(dbPath) == null) {
						DbSettingObject dbObject = new DbSettingObject(
								fields[0], "E", dbPath);
						m_DbFullList.put(dbPath, dbObject);
					}

					HashMap<String, String> configMap = new HashMap<String, String>();
					configMap.put("CONNECTION", fields[1]);
					configMap.put("WIFI_SYNC_URL", fields[2]);
					configMap.put("SYNC_URL", fields[3]);
					configMap.put("SYNC_USERNAME", fields[4]);
					configMap.put("SYNC_PASSOWRD", fields[5]);
					configMap.put("DB_PATH", dbPath);

					configList.add(configMap);

				}
			}

			in.close();
			this.overwriteDbList();
			this.saveConfigToPreference(configList);
		} catch (Exception e) {
			MyApplication
					.showAlertDialog(DbSettingsView.this, "ERROR", e.getMessage());
		} finally {
			runOnUiThread(new Thread() {
				public void run() {
					if (progressBar.isShowing())
						progressBar.dismiss();
				}
			});
		}
	}

	/**
	 * Adding the separator to the base stops a sibling folder such as "folder2" from matching
	 * "folder" by prefix. Canonical paths resolve "..", and an IOException from resolving reaches
	 * the caller's catch.
	 */
	private static boolean isInsideFolder(File base, File target)
			throws IOException {
		String basePath = base.getCanonicalPath() + File.separator;
		return target.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Writes five settings per entry under "KEY_" + path and commits them all at once.
	 */
	private void saveConfigToPreference(
			ArrayList<HashMap<String, String>> configList) {

		SharedPreferences myPrefs = DbSettingsView.this.getSharedPreferences(
				"MyPrefsDbFile", MODE_PRIVATE);

		SharedPreferences.Editor editor = myPrefs.edit();

		for (int i = 0; i < configList.size(); i++) {
			HashMap<String, String> configMap = configList.get(i);
			String dbPath = configMap.get("DB_PATH");
			editor.putString("CONNECTION_" + dbPath,
					configMap.get("CONNECTION"));
			editor.putString("WIFI_SYNC_URL_" + dbPath,
					configMap.get("WIFI_SYNC_URL"));
			editor.putString("SYNC_URL_" + dbPath,
					configMap.get("SYNC_URL"));
			editor.putString("SYNC_USERNAME_" + dbPath,
					configMap.get("SYNC_USERNAME"));
			editor.putString("SYNC_PASSOWRD_" + dbPath,
					configMap.get("SYNC_PASSOWRD"));

		}

		editor.commit();
	}

	/**
	 * A later line with the same path replaces the earlier map entry, but both lines stay in the
	 * returned list. If the file does not exist yet, the map is left as it was and an empty list
	 * is returned.
	 */
	private ArrayList<DbSettingObject> loadDbListFrInternalStorage() {
		ArrayList<DbSettingObject> array = new ArrayList<DbSettingObject>();

		try {
			FileInputStream fis = openFileInput(FILENAME);
			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader bufferedReader = new BufferedReader(isr);
			String line = "";
			// The map is replaced only after the file has opened.
			m_DbFullList = new HashMap<String, DbSettingObject>();
			while ((line = bufferedReader.readLine()) != null) {
				String[] fields = line.split("::");
				/* [path::type::name] */

				DbSettingObject dbObj = new DbSettingObject(fields[2],
						fields[1], fields[0]);
				array.add(dbObj);
				m_DbFullList.put(dbObj.getPath(), dbObj);
			}
			bufferedReader.close();
		} catch (FileNotFoundException fnfe) {

		} catch (IOException e) {
			e.printStackTrace();
		}

		return array;
	}

	/**
	 * An empty path means no default, and the label then shows the none string.
	 */
	private void setDefaultDbPath(String path) {

		SharedPreferences myPrefs = DbSettingsView.this.getSharedPreferences(
				"MyPrefsDbFile", MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putString("DB_SELECTED", path);
		editor.commit();
	}

	/**
	 * isNext false is a fresh load: it shows the loading indicator and sets a new adapter. isNext
	 * true is a load-more pass: it swaps the footer back to its button, notifies the existing
	 * adapter and reapplies any text filter.
	 */
	@SuppressWarnings("unchecked")
	private void loadData(boolean isNext, int numberRecords) {
		if (!isNext)
			MyApplication.showProgressBar(this, findViewById(R.id.loading));

		final ArrayList loadedData = loadDbListFrInternalStorage();

		final ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setTextFilterEnabled(true);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		if (loadedData != null) {
			runOnUiThread(new Thread() {
				public void run() {
					// Removing the footer first keeps it from being added twice across reloads.
					listView.removeFooterView(switcher);
					if (loadedData.size() >= numberRecords)
						listView.addFooterView(switcher);
					if (!isNext) {
						dlAdapter = new ArrayAdapter<DbSettingObject>(
								DbSettingsView.this, R.layout.dbpath_row_subview,
								loadedData);
						setListAdapter(dlAdapter);
						MyApplication.closeProgressBar(DbSettingsView.this,
								findViewById(R.id.loading));
					} else {
						switcher.showPrevious();
						dlAdapter.notifyDataSetChanged();
						if (listView.hasTextFilter())
							listView.setFilterText(listView.getTextFilter()
									.toString());
					}

					String dbSelected = "";
					SharedPreferences myPrefs = DbSettingsView.this
							.getSharedPreferences("MyPrefsDbFile",
									MODE_PRIVATE);
					dbSelected = myPrefs.getString("DB_SELECTED", "");

					// The map is still null if no file has ever been read, so it is created before
					// the lookup.
					if (m_DbFullList == null)
						m_DbFullList = new HashMap<String, DbSettingObject>();

					// A DB_SELECTED path that is empty or not in the map leaves this null.
					DbSettingObject dbSettingObj = m_DbFullList.get(dbSelected);

					TextView lblSelectedDbName = (TextView) findViewById(R.id.lblSelectedDbName);

					if (dbSettingObj != null) {
						lblSelectedDbName.setText(dbSettingObj.getName()
								+ "\n" + dbSettingObj.getPath());
					} else {
						lblSelectedDbName.setText(getString(R.string.none));
					}
				}
			});
		} else {
			if (!isNext)
				MyApplication.closeProgressBar(DbSettingsView.this,
						findViewById(R.id.loading));
		}
	}

}
