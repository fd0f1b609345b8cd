/*
 * Drives the stock count screens end to end under Robolectric over phone data loaded before each
 * test, and checks both what the screens show and the rows left in the phone database. The screens
 * are reached through the intents the app itself starts, so the class names and extras asserted
 * along the way are part of what is tested. Pickers, the Calculator and tab screens are built by
 * hand from those intents. A picker's or the Calculator's result is handed back with
 * callOnActivityResult under the request's code. setUp must run first: it loads the data, sets the
 * user and builds the main page the new-count tests start from.
 */
package com.ixronex.stock.activities;

import static com.ixronex.stock.TestSupport.column;
import static com.ixronex.stock.TestSupport.loadPhoneData;
import static com.ixronex.stock.TestSupport.phoneValue;
import static com.ixronex.stock.TestSupport.row;
import static com.ixronex.stock.TestSupport.text;
import static com.ixronex.stock.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import com.ixronex.stock.model.StkCountHdrModel;
import com.ixronex.stock.util.Calculator;
import com.ixronex.stock.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** The stock count from the main page to the saved document, on synced data, as storekeeper1. */
@RunWith(RobolectricTestRunner.class)
public class StockCountTest {
	/**
	 * Main page built in setUp; the division picked in its spinner decides which document number a
	 * new count gets, and index 1 has none.
	 */
	private MainPageView main;

	@Before
	public void setUp() throws Exception {
		// Data and static user state are set before the main page is built, so the page is created
		// over them.
		loadPhoneData();
		// User 1 is the storekeeper whose id the saved counts are checked against (storekeeper_id
		// = 1).
		MyApplication.USER_ID = "1";
		// MyApplication fields are static and outlive a single test, so this flag is set
		// explicitly each time.
		MyApplication.isResetActivity = false;
		main = Robolectric.buildActivity(MainPageView.class).setup().get();
		// Runs the work posted to the main looper so the page's spinner and data are in place
		// before a test begins.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Answers the latest alert with one of its buttons and returns its message. */
	private static String answer(int button) {
		// Only the newest alert is read, so each alert must be answered before another one
		// appears.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read before the click, while the dialog is still the one being shown.
		String message = shadowOf(alert).getMessage().toString();
		alert.getButton(button).performClick();
		// Lets the work the button posted, such as a delete and list refresh, finish before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	private static void tap(ListActivity list, int position) {
		// The position doubles as the item id; the row view comes from TestSupport so the click
		// goes to the row actually shown.
		list.getListView().performItemClick(row(list, position), position, position);
	}

	/** The picker that `from` started for a result, showing those codes: a row tapped, its answer handed back. */
	private static void pick(Activity from, Class<? extends ListActivity> screen, int codeView, String codes, int position) {
		// Taking the next request consumes it, so each pick must follow exactly one press of the
		// button that opens the picker.
		ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(screen.getName(), request.intent.getComponent().getClassName());
		ListActivity list = Robolectric.buildActivity(screen, request.intent).setup().get();
		// The number of space-separated codes is the number of rows read: "UNIT PACK CTN" checks
		// the first three rows' codeView texts.
		assertEquals(codes, column(list, codes.split(" ").length, codeView));
		tap(list, position);
		// The picker's result code and intent are delivered to the opener with the original
		// request code, as the system would deliver them.
		shadowOf(from).callOnActivityResult(request.requestCode, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	/** Enters a quantity through the Calculator the product screen opens. */
	private static void quantity(StockCountProductView product, int... keys) {
		// Tapping the quantity field is what opens the Calculator for a result.
		product.findViewById(R.id.prd_qty).performClick();
		ShadowActivity.IntentForResult request = shadowOf(product).getNextStartedActivityForResult();
		Calculator calculator = Robolectric.buildActivity(Calculator.class, request.intent).setup().get();
		for (int key : keys) {
			calculator.findViewById(key).performClick();
		}
		// OK is what sets a result; CalculatorTest shows that cancelling leaves no result intent
		// to hand back.
		calculator.findViewById(R.id.ok).performClick();
		shadowOf(product).callOnActivityResult(request.requestCode, shadowOf(calculator).getResultCode(), shadowOf(calculator).getResultIntent());
	}

	private static ActivityController<StockCountProductView> openProduct(Intent intent) {
		// Checks that the intent really targets the product screen before building that screen
		// from it.
		assertEquals(StockCountProductView.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(StockCountProductView.class, intent).setup();
	}

	/** Saves the line: the screen starts again blank for the next item, and the old one is ended. */
	private static void saveLine(ActivityController<StockCountProductView> product) {
		product.get().findViewById(R.id.btnSave).performClick();
		// Saving a line finishes this screen and starts a fresh copy; the copy is built and must
		// come up with an empty product code.
		assertTrue(product.get().isFinishing());
		Intent again = shadowOf(product.get()).getNextStartedActivity();
		assertEquals("", text(openProduct(again).get(), R.id.product_code));
		// The finished screen's controller is run through its remaining lifecycle so it doesn't
		// stay resumed next to its replacement.
		product.pause().stop().destroy();
	}

	private static StockCountTabView openCount(Intent intent) {
		return Robolectric.buildActivity(StockCountTabView.class, intent).setup().get();
	}

	/** Starts a tab's screen from the intent the tab holds (Robolectric's TabHost starts none). */
	private static <T extends Activity> T tab(StockCountTabView tab, String tag, Class<T> screen) {
		TabHost.TabSpec spec = shadowOf(tab.getTabHost()).getSpecByTag(tag);
		// The tab's content intent is only reachable through its shadow, hence the extract.
		Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void countListOpensAndDeletesTheDivisionsCounts() {
		// Reaches the count list the way a user does, from the transactions screen's Stock Count
		// button.
		TransactionsView transactions = Robolectric.buildActivity(TransactionsView.class).setup().get();
		transactions.findViewById(R.id.btnStockCount).performClick();
		StockCountListView list = Robolectric.buildActivity(StockCountListView.class, shadowOf(transactions).getNextStartedActivity()).setup().get();
		// The division has one count on the phone, ICHQ1-00006, shown with its date as
		// day-month-year.
		assertEquals("ICHQ1-00006", column(list, 1, R.id.txtStkCountCode));
		View row = row(list, 0);
		assertEquals("05-03-2024", text(row, R.id.txtDate));

		tap(list, 0);
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals(StockCountTabView.class.getName(), edit.getComponent().getClassName());
		// The count's id travels as an extra keyed by the content URI's string, here "1".
		assertEquals("1", edit.getStringExtra(StkCountHdrModel.CONTENT_URI.toString()));

		row.findViewById(R.id.btnDelete).performClick();
		// Answering No must leave the count in the database.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("1", phoneValue("SELECT COUNT(*) FROM stk_count_hdr WHERE id = 1"));
		row.findViewById(R.id.btnDelete).performClick();
		// Answering Yes removes the header, its detail lines and its mobile_sync entry; each table
		// still holds exactly one row belonging to other data.
		assertEquals("Are you sure you want to delete this transaction?", answer(DialogInterface.BUTTON_POSITIVE));
		assertEquals(0, list.getListAdapter().getCount());
		assertEquals("0 0 0", phoneValue("SELECT (SELECT COUNT(*) FROM stk_count_hdr WHERE id = 1) || ' ' || "
				+ "(SELECT COUNT(*) FROM stk_count_dtl WHERE hdr_id = 1) || ' ' || (SELECT COUNT(*) FROM mobile_sync WHERE doc_id = 1)"));
		assertEquals("1 1 1", phoneValue("SELECT (SELECT COUNT(*) FROM stk_count_hdr) || ' ' || "
				+ "(SELECT COUNT(*) FROM stk_count_dtl) || ' ' || (SELECT COUNT(*) FROM mobile_sync)"));
	}

	@Test
	public void newCountIsNumberedFilledThroughThePickersAndSaved() {
		main.findViewById(R.id.btnStockCount).performClick();
		// A new count opened from the main page has no id extra, so the header generates a code.
		StockCountTabView tab = openCount(shadowOf(main).getNextStartedActivity());
		StockCountHeaderView header = tab(tab, "Header", StockCountHeaderView.class);
		// The code is filled in asynchronously, so the test polls until it appears. The running
		// number is 7 in the phone data (editing leaves it at 7), giving ICHQ1-00007, and saving
		// advances it to 8.
		waitFor(() -> !text(header, R.id.stock_count_code).isEmpty());
		assertEquals("ICHQ1-00007", text(header, R.id.stock_count_code));

		// A count with no lines is refused with the no_item_selected alert.
		header.findViewById(R.id.btnSave).performClick();
		assertEquals(header.getString(R.string.no_item_selected), answer(DialogInterface.BUTTON_POSITIVE));

		StockCountDtlListView details = tab(tab, "Details", StockCountDtlListView.class);
		// With no rows, reading zero rows of the column gives the empty string.
		assertEquals("", column(details, 0, R.id.txtItemCode));
		details.findViewById(R.id.btnNewItem).performClick();
		ActivityController<StockCountProductView> form = openProduct(shadowOf(details).getNextStartedActivity());
		StockCountProductView product = form.get();
		product.findViewById(R.id.product_code_btn).performClick();
		// Row 0 of the product picker is BEV001.
		pick(product, ProductListView.class, R.id.txtProductName, "BEV001 BEV002 SNK001", 0);
		assertEquals("BEV001 Cola 330ml Can UNIT", text(product, R.id.product_code) + " " + text(product, R.id.prd_desc_1) + " " + text(product, R.id.uom));
		// Picking a product also fills in the division's location and the product's balance there:
		// 168 UNIT at HQ-WH.
		assertEquals("HQ-WH - HQ Main Warehouse 168 UNIT", text(product, R.id.location) + " " + text(product, R.id.balance_qty));
		product.findViewById(R.id.uom_btn).performClick();
		// Row 2 of the unit picker is CTN, replacing the product's default UNIT.
		pick(product, UomListView.class, R.id.txtUOMCode, "UNIT PACK CTN", 2);
		assertEquals("CTN", text(product, R.id.uom));
		// The keys compute 2.5 × 3 = 7.5, and the quantity field then holds 7.
		quantity(product, R.id.digit2, R.id.dot, R.id.digit5, R.id.mul, R.id.digit3);
		assertEquals("7", text(product, R.id.prd_qty));
		type(product, R.id.remark, "top shelf");
		saveLine(form);

		// Lines are listed numbered from 1 with their item code.
		assertEquals("1) BEV001", column(details, 1, R.id.txtItemCode));
		assertEquals("Qty : 7 CTN", text(row(details, 0), R.id.txtQuantity));

		// A blank description stops the save: the field takes focus and no header row is written.
		type(header, R.id.desc, "");
		header.findViewById(R.id.btnSave).performClick();
		assertTrue(header.findViewById(R.id.desc).isFocused());
		assertEquals("0", phoneValue("SELECT COUNT(*) FROM stk_count_hdr WHERE doc_code = 'ICHQ1-00007'"));

		type(header, R.id.desc, "April count");
		header.findViewById(R.id.btnSave).performClick();
		assertTrue(header.isFinishing());
		// The toast joins the document code directly with the saved string.
		assertEquals("Stock count ICHQ1-00007" + header.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
		String id = phoneValue("SELECT id FROM stk_count_hdr WHERE doc_code = 'ICHQ1-00007' AND description = 'April count'"
				+ " AND division_id = 1 AND company_id = 1 AND storekeeper_id = 1");
		// The stored line holds item 1, unit 3 (CTN) at rate 24, quantity 7, the 168 balance as
		// inventory_qty, the remark and location 1.
		assertEquals("1 3 24 7 168 top shelf 1", phoneValue("SELECT item_id || ' ' || uom_id || ' ' || uom_rate || ' ' || qty"
				+ " || ' ' || inventory_qty || ' ' || remark || ' ' || location_id FROM stk_count_dtl WHERE hdr_id = ?", id));
		// A mobile_sync entry of type IC is what queues the count for upload.
		assertEquals("IC", phoneValue("SELECT doc_type FROM mobile_sync WHERE doc_id = ?", id));
		// The number this count used is advanced from 7 to 8.
		assertEquals("8", phoneValue("SELECT running_no FROM document_no WHERE id = 1"));
		// another storekeeper's number in the same division is left alone
		assertEquals("3", phoneValue("SELECT running_no FROM document_no WHERE id = 2"));
	}

	@Test
	public void countScreensOpenWithoutExtrasAndProductsPickWithoutTheDivisionsLocation() {
		// Both screens are built from an intent with no extras at all and must still open.
		StockCountDtlListView details = tab(openCount(new Intent()), "Details", StockCountDtlListView.class);
		details.findViewById(R.id.btnNewItem).performClick();
		ActivityController<StockCountProductView> form = openProduct(shadowOf(details).getNextStartedActivity());
		// Set after the product form exists but before the pick, so the pick looks up a location
		// id that isn't in the data.
		MyApplication.DIVISION_LOCATION_ID = "99";
		StockCountProductView product = form.get();
		product.findViewById(R.id.product_code_btn).performClick();
		pick(product, ProductListView.class, R.id.txtProductName, "BEV001 BEV002 SNK001", 0);
		assertEquals("BEV001", text(product, R.id.product_code));
		// With no matching location, the location is left blank.
		assertEquals("", text(product, R.id.location));
		product.findViewById(R.id.btnSave).performClick();
		// The saved line in DOC_DETAIL_LIST then carries "0" for both location_id and
		// inventory_qty.
		assertEquals("0 0", MyApplication.DOC_DETAIL_LIST.get(0).get("location_id") + " " + MyApplication.DOC_DETAIL_LIST.get(0).get("inventory_qty"));
	}

	@Test
	public void countMissingFromThePhoneIsNotSaved() {
		// Id 99 has no count on the phone.
		StockCountTabView tab = openCount(new Intent().putExtra("Type", "IC").putExtra(StkCountHdrModel.CONTENT_URI.toString(), "99"));
		StockCountHeaderView header = tab(tab, "Header", StockCountHeaderView.class);
		type(header, R.id.desc, "Lost count");
		header.findViewById(R.id.btnSave).performClick();
		// Saving with no loaded lines gives the no_item_selected alert; the header stays open and
		// its save button can be pressed again.
		assertEquals(header.getString(R.string.no_item_selected), answer(DialogInterface.BUTTON_POSITIVE));
		assertFalse(header.isFinishing());
		assertTrue(header.findViewById(R.id.btnSave).isClickable());
	}

	@Test
	public void newCountWithoutADocumentNumberAsksForASync() {
		((Spinner) main.findViewById(R.id.spinnerDivisionList)).setSelection(1);
		// Lets the spinner's selection handling run before the count is started.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.btnStockCount).performClick();
		StockCountHeaderView header = tab(openCount(shadowOf(main).getNextStartedActivity()), "Header", StockCountHeaderView.class);
		// The division at index 1 has no document number; the alert comes asynchronously, asks for
		// a sync and closes the header once answered.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Please sync", answer(DialogInterface.BUTTON_POSITIVE));
		assertTrue(header.isFinishing());
	}

	@Test
	public void savedCountIsEditedLineByLine() {
		StockCountTabView tab = openCount(new Intent().putExtra("Type", "IC").putExtra(StkCountHdrModel.CONTENT_URI.toString(), "1"));
		StockCountHeaderView header = tab(tab, "Header", StockCountHeaderView.class);
		// Count 1 loads asynchronously; its description is March count.
		waitFor(() -> text(header, R.id.desc).equals("March count"));
		assertEquals("ICHQ1-00006 R-6 aisle 4", text(header, R.id.stock_count_code) + " " + text(header, R.id.ref_code) + " " + text(header, R.id.remark1));

		StockCountDtlListView details = tab(tab, "Details", StockCountDtlListView.class);
		// The count has two lines: 10 PACK of BEV001 and 5 UNIT of a second item.
		assertEquals("Qty : 10 PACK Qty : 5 UNIT", column(details, 2, R.id.txtQuantity));
		row(details, 1).findViewById(R.id.btnDelete).performClick();
		// Deleting the second line leaves only BEV001.
		assertEquals("Are you sure you want to delete this item?", answer(DialogInterface.BUTTON_POSITIVE));
		assertEquals("1) BEV001", column(details, 1, R.id.txtItemCode));

		tap(details, 0);
		Intent open = shadowOf(details).getNextStartedActivity();
		// Opening an existing line marks the intent with the "Update" extra.
		assertEquals("Update", open.getStringExtra("Update"));
		ActivityController<StockCountProductView> form = openProduct(open);
		StockCountProductView product = form.get();
		waitFor(() -> text(product, R.id.product_code).equals("BEV001"));
		assertEquals("PACK 10", text(product, R.id.uom) + " " + text(product, R.id.prd_qty));
		// Keys 1 and 2 give 12, replacing the line's 10.
		quantity(product, R.id.digit1, R.id.digit2);
		saveLine(form);

		details.findViewById(R.id.btnNewItem).performClick();
		ActivityController<StockCountProductView> added = openProduct(shadowOf(details).getNextStartedActivity());
		added.get().findViewById(R.id.product_code_btn).performClick();
		// Row 2 is SNK001; saved untouched, it gets quantity 1 in its default UNIT.
		pick(added.get(), ProductListView.class, R.id.txtProductName, "BEV001 BEV002 SNK001", 2);
		saveLine(added);
		assertEquals("Qty : 12 PACK Qty : 1 UNIT", column(details, 2, R.id.txtQuantity));

		type(header, R.id.desc, "March recount");
		header.findViewById(R.id.btnSave).performClick();
		assertTrue(header.isFinishing());
		assertEquals("March recount", phoneValue("SELECT description FROM stk_count_hdr WHERE id = 1"));
		// Lines ordered by line_no: item 1 now 12 of unit 2 with inventory 168, and the new item 3
		// with 1 of unit 1 and inventory 0.
		assertEquals("1:12:2:168, 3:1:1:0", phoneValue("SELECT GROUP_CONCAT(item_id || ':' || qty || ':' || uom_id || ':' || inventory_qty, ', ')"
				+ " FROM (SELECT * FROM stk_count_dtl WHERE hdr_id = 1 ORDER BY line_no)"));
		// The deleted line's row, id 2, is gone from the database.
		assertNull(phoneValue("SELECT id FROM stk_count_dtl WHERE id = 2"));
		// Editing keeps the single mobile_sync entry and leaves the running number at 7.
		assertEquals("1 7", phoneValue("SELECT (SELECT COUNT(*) FROM mobile_sync WHERE doc_id = 1) || ' ' || "
				+ "(SELECT running_no FROM document_no WHERE id = 1)"));
	}
}
