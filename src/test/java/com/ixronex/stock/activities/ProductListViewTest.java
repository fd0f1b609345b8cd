/*
 * Tests the product list and the unit list, which pick the item and the unit of a count line. The
 * data comes from phone.sql, and division HQ and location HQ-WH are chosen by starting the main
 * page. Both screens set a new adapter for each search result, so the helpers wait for a different
 * adapter object instead of idling once. Group and category fields are filled through their
 * drop-downs, and the list is then searched again with that filter.
 */
package com.ixronex.stock.activities;

import static com.ixronex.stock.TestSupport.column;
import static com.ixronex.stock.TestSupport.loadPhoneData;
import static com.ixronex.stock.TestSupport.row;
import static com.ixronex.stock.TestSupport.text;
import static com.ixronex.stock.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixronex.stock.model.ItemModel;
import com.ixronex.stock.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The product and UOM pickers of a count line, in division HQ at location HQ-WH. */
@RunWith(RobolectricTestRunner.class)
public class ProductListViewTest {
	@Before
	public void setUp() throws Exception {
		loadPhoneData();
		MyApplication.USER_ID = "1";
		// Building the main page sets the selected division and location that the product list
		// reads.
		Robolectric.buildActivity(MainPageView.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs an action that searches again, and waits for the new result. */
	private static void reload(ListActivity list, Runnable action) {
		ListAdapter before = list.getListAdapter();
		action.run();
		// Compared by identity, because each result comes in a new adapter.
		waitFor(() -> list.getListAdapter() != before);
	}

	private static void search(ListActivity list, String text) {
		((EditText) list.findViewById(R.id.input_search_query)).setText(text);
		reload(list, () -> list.findViewById(R.id.button_search).performClick());
	}

	/** Picks an entry of a group or category field the way its drop-down does. */
	private static void choose(ProductListView products, int field, int position) {
		AutoCompleteTextView view = products.findViewById(field);
		view.requestFocus();
		view.showDropDown();
		shadowOf(Looper.getMainLooper()).idle();
		// The selection is set after the drop-down is shown, and performCompletion then takes the
		// selected entry as the choice.
		view.setListSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		reload(products, view::performCompletion);
	}

	@Test
	public void rowsShowBalanceAndReservedQuantity() {
		ProductListView products = Robolectric.buildActivity(ProductListView.class).setup().get();
		assertEquals("BEV001 BEV002 SNK001", column(products, 3, R.id.txtProductName));
		// Description and barcode of the first row, joined by a space.
		assertEquals("Cola 330ml Can 9555000100010", text(row(products, 0), R.id.txtProductDesc) + " " + text(row(products, 0), R.id.txtBarcode));
		// a stock row, a zero balance, no stock row at all
		String[] inventory = { "Inv 168 UNIT\nResv : 12 UNIT", "Inv 0 UNIT\nResv : 0 UNIT", "Inv 0 UNIT\nResv : 0 UNIT" };
		for (int i = 0; i < inventory.length; i++) {
			LinearLayout root = row(products, i).findViewById(R.id.inventory_root);
			// The inventory text is added to each row later, so every row is waited on.
			waitFor(() -> root.getChildAt(0) instanceof TextView);
			assertEquals(inventory[i], ((TextView) root.getChildAt(0)).getText().toString());
		}
	}

	@Test
	public void searchByTextGroupAndCategory() {
		ProductListView products = Robolectric.buildActivity(ProductListView.class).setup().get();
		column(products, 3, R.id.txtProductName);
		search(products, "juice");
		assertEquals("BEV002", column(products, 1, R.id.txtProductName));
		((EditText) products.findViewById(R.id.input_search_query)).setText("nothing like it");
		// When nothing matches, the list is hidden and the empty view is shown, so the wait is on
		// visibility and not on a new adapter.
		products.findViewById(R.id.button_search).performClick();
		waitFor(() -> products.getListView().getVisibility() == View.INVISIBLE);
		assertEquals(View.VISIBLE, products.findViewById(android.R.id.empty).getVisibility());

		// Clears the text, so that only the group filters next.
		search(products, "");
		choose(products, R.id.autocompleteItemGroup, 2);
		assertEquals("Snacks", text(products, R.id.autocompleteItemGroup));
		assertEquals("SNK001", column(products, 1, R.id.txtProductName));
		// Removing the group filter lists all three products again.
		reload(products, () -> products.findViewById(R.id.btnDeleteGroup).performClick());
		assertEquals("BEV001 BEV002 SNK001", column(products, 3, R.id.txtProductName));
		choose(products, R.id.autocompleteItemCategory, 2);
		assertEquals("Packet", text(products, R.id.autocompleteItemCategory));
		// The category filter keeps the two items in that category.
		assertEquals("BEV002 SNK001", column(products, 2, R.id.txtProductName));
	}

	@Test
	public void uomListShowsTheItemsUnitsAndSearches() {
		// The item id is passed under an extra whose key is the text of the item content URI.
		Intent intent = new Intent().putExtra(ItemModel.CONTENT_URI.toString(), "1");
		UomListView uoms = Robolectric.buildActivity(UomListView.class, intent).setup().get();
		assertEquals("UNIT PACK CTN", column(uoms, 3, R.id.txtUOMCode));
		// Row 1 is PACK, whose rate to the base unit is 6.
		assertEquals("Desc : Pack of 6 Qty : 6", text(row(uoms, 1), R.id.txtUOMDesc) + " " + text(row(uoms, 1), R.id.txtUOMRate));
		search(uoms, "carton");
		// The search matches the unit description, so carton finds CTN.
		assertEquals("CTN", column(uoms, 1, R.id.txtUOMCode));
		// a search that finds nothing empties the list
		search(uoms, "crate");
		// The search wait passed, so an empty result still comes as a new adapter, one with no
		// rows.
		assertEquals(0, uoms.getListAdapter().getCount());
	}
}
