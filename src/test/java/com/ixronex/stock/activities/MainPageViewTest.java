/*
 * Tests the main page and the settings screen on the phone.sql data, with user id 1 set as it
 * would be after a login. The main page fills the division and location spinners and writes the
 * chosen ids into static fields of MyApplication. The checks read those fields back after each
 * selection. The settings test shows that the sort chosen there reaches the product list the next
 * time it starts. It also shows that changing the theme finishes the settings screen and restarts
 * the login screen with the dark theme.
 */
package com.ixronex.stock.activities;

import static com.ixronex.stock.TestSupport.column;
import static com.ixronex.stock.TestSupport.loadPhoneData;
import static com.ixronex.stock.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import com.ixronex.stock.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main page and the settings, on synced data, as storekeeper1 after the login. */
@RunWith(RobolectricTestRunner.class)
public class MainPageViewTest {
	private MainPageView main;

	@Before
	public void setUp() throws Exception {
		loadPhoneData();
		// The main page reads the user from this static field, so it is set before the activity is
		// built.
		MyApplication.USER_ID = "1";
		main = Robolectric.buildActivity(MainPageView.class).setup().get();
		// Spinner selections arrive through the main looper; idling runs them before any check.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String startedBy(int button) {
		main.findViewById(button).performClick();
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void divisionsAndLocationsFillTheSpinnersAndSetTheSelection() {
		Spinner divisions = main.findViewById(R.id.spinnerDivisionList);
		Spinner locations = main.findViewById(R.id.spinnerLocationList);
		assertEquals(2, divisions.getCount());
		assertEquals("HQ - Headquarters", divisions.getSelectedItem().toString());
		assertEquals(2, locations.getCount());
		assertEquals("HQ-WH - HQ Main Warehouse", locations.getSelectedItem().toString());
		// Division, company and location ids, joined by spaces so that one comparison checks all
		// three.
		assertEquals("1 1 1", MyApplication.SELECTED_DIVISION + " " + MyApplication.SELECTED_COMPANY + " " + MyApplication.DIVISION_LOCATION_ID);
		assertEquals("sk1-hq", text(main, R.id.division_username));
		assertEquals("Aminah Rahman storekeeper1", text(main, R.id.firstname) + " " + text(main, R.id.lastname) + " " + text(main, R.id.user_name));
		assertEquals("{mo_company_name=Demo Trading}", MyApplication.SYSTEM_SETTINGS.toString());

		locations.setSelection(1);
		idle();
		// Picking another location changes only the location id.
		assertEquals("2", MyApplication.DIVISION_LOCATION_ID);

		divisions.setSelection(1);
		idle();
		// A new division reloads the locations, so the location id moves to that division's only
		// location.
		assertEquals("2 2 3", MyApplication.SELECTED_DIVISION + " " + MyApplication.SELECTED_COMPANY + " " + MyApplication.DIVISION_LOCATION_ID);
		assertEquals(1, locations.getCount());
		assertEquals("NT-WH - North Warehouse", locations.getSelectedItem().toString());
		assertEquals("sk1-nth", text(main, R.id.division_username));
	}

	@Test
	public void buttonsOpenTheirScreens() {
		assertEquals(SettingsView.class.getName(), startedBy(R.id.btnSettings));
		assertEquals(TransactionsView.class.getName(), startedBy(R.id.btnTransaction));
		main.findViewById(R.id.btnStockCount).performClick();
		Intent count = shadowOf(main).getNextStartedActivity();
		assertEquals(StockCountTabView.class.getName(), count.getComponent().getClassName());
		// The stock count screen gets the document type IC, the stored name of DocumentType.IC.
		assertEquals("IC", count.getStringExtra("Type"));
		main.findViewById(R.id.btnBack).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void settingsKeepTheSortForTheProductListAndTheThemeRestartsAtLogin() {
		SettingsView settings = Robolectric.buildActivity(SettingsView.class).setup().get();
		idle();
		Spinner sort = settings.findViewById(R.id.spinnerItemSortType);
		// Description is the default sort, and the spinner shows it
		assertEquals("Description", sort.getSelectedItem().toString());
		assertEquals("Description", PreferenceManager.getDefaultSharedPreferences(settings).getString("ItemSort", ""));
		// Under the description sort the codes come out in description order, not code order.
		assertEquals("BEV002 BEV001 SNK001", column(Robolectric.buildActivity(ProductListView.class).setup().get(), 3, R.id.txtProductName));
		// Position 0 of the sort spinner is Code. The choice is stored, and both the next settings
		// screen and the next product list read it.
		sort.setSelection(0);
		idle();
		settings = Robolectric.buildActivity(SettingsView.class).setup().get();
		idle();
		assertEquals("Code", ((Spinner) settings.findViewById(R.id.spinnerItemSortType)).getSelectedItem().toString());
		assertEquals("BEV001 BEV002 SNK001", column(Robolectric.buildActivity(ProductListView.class).setup().get(), 3, R.id.txtProductName));

		((Spinner) settings.findViewById(R.id.spinnerTheme)).setSelection(1);
		idle();
		assertTrue(settings.isFinishing());
		Intent restart = shadowOf(settings).getNextStartedActivity();
		assertEquals(LoginView.class.getName(), restart.getComponent().getClassName());
		// CLEAR_TOP drops the screens above the login, so the app starts over under the new theme.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		LoginView login = Robolectric.buildActivity(LoginView.class, restart).setup().get();
		// Position 1 of the theme spinner gives the dark theme.
		assertEquals(Integer.valueOf(R.style.MyThemeDark), shadowOf(login).callGetThemeResId());
	}
}
