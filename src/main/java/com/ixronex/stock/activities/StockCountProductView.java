/*
 * Lets the user pick a product, a unit of measure and a counted quantity for one stock count
 * detail line. It either appends that line to the shared MyApplication.DOC_DETAIL_LIST or updates
 * an existing entry in place. Product and UOM are chosen in ProductListView and UomListView, and
 * the quantity in Calculator; each comes back through onActivityResult, which loads the rows from
 * SspDb into selectedProduct and selectedUOM. When the screen is launched with a UUID extra and no
 * reset, a background thread finds the matching list entry and fills the form from it. On save,
 * setSalesDetail copies the selections into a map keyed by field name, and the screen is reloaded.
 */
package com.ixronex.stock.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixronex.stock.db.SspDb;
import com.ixronex.stock.model.ItemModel;
import com.ixronex.stock.model.ItemUomModel;
import com.ixronex.stock.model.StkCountDtlModel;
import com.ixronex.stock.util.Calculator;
import com.ixronex.stock.util.ItemListType;
import com.ixronex.stock.util.MyApplication;
import com.ixronex.stock.util.MyConstant;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.UUID;

public class StockCountProductView extends BaseActivityView {
	public final String TAG 						= toString();
	
	private String descriptionError;
	
	// Dialog identifiers
	static final int DATE_DIALOG_ID 				= 0;

	/**
	 * Flat copy of the chosen product row plus location fields; null until a product is picked,
	 * and empty when the database lookup found no row.
	 */
	private HashMap<String,String> selectedProduct;
	private HashMap<String,String> selectedUOM;
	/**
	 * The detail entry being built or edited; for an existing entry it is the same map object held
	 * in DOC_DETAIL_LIST, so writing to it changes the list entry directly.
	 */
	private HashMap<String,String> salesDetail;
	/**
	 * Location row for MyApplication.DIVISION_LOCATION_ID, with a balance_qty key added by
	 * setSelectedProduct.
	 */
	private HashMap<String,String> locationDetail;
	
	private EditText item_priceEditText,disc_1EditText,disc_2EditText,disc_3EditText,disc_4EditText;
	private EditText total_amtEditText, disc_amtEditText, nett_amtEditText;
	private EditText prd_qtyEditText;
	
	private double orderAmount = 0, itemPrice = 0, netAmount = 0;
	private String remark="";
	/**
	 * Counted quantity; starts at 1 and falls back to 1 whenever the quantity box is blank.
	 */
	private int quantity=1;
	private int minimum_selling_qty=1;
	private double disc1Perc = 0, disc2Perc = 0,disc3Perc = 0,disc4Perc = 0, discTotalAmount=0;
	
	String type ="";
	/**
	 * Identifies the detail entry; taken from the extras when editing, or generated on the first
	 * save of a new entry.
	 */
	private String uuid = "";
	private ItemListType itemListType = ItemListType.List;
	/**
	 * Set when loadStkCountDetail finds the uuid in the list; decides between adding and updating
	 * on save.
	 */
	private boolean existingSalesDetail = false;
	/**
	 * Kept so the save button can pass the launch extras to reloadFreshView.
	 */
	private Bundle extras = null;
	
	private boolean update = false;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.stk_count_product_view);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		
		// The ItemList preference stores an ItemListType constant name; if it is absent, List is
		// written as the default, and the editor is committed either way.
		String tmp = sharedPrefs.getString("ItemList", null);
		if (tmp != null) {
			this.itemListType = ItemListType.valueOf(tmp);
		} else {
			editor.putString("ItemList", ItemListType.List.toString());
		}
		
		editor.commit();

		MyApplication.closeProgressBar(this, findViewById(R.id.loading));
		
		Bundle extras = getIntent().getExtras();		
		
		// Without extras, or when MyApplication.isResetActivity is set, the screen starts blank as
		// a new entry; otherwise the extras carry the UUID of an entry to edit under the
		// StkCountDtlModel.CONTENT_URI key.
		if (extras == null || MyApplication.isResetActivity){
			if (extras != null) type = extras.getString("Type");
			hookUIListeners();
		} else {
			uuid = extras.getString(StkCountDtlModel.CONTENT_URI.toString());
			type = extras.getString("Type");
			
			// Any non-null Update extra relabels the save button as Save, with the save icon.
			if (extras.getString("Update") != null) {
				update = true;
				Button btnUpdate = (Button) findViewById(R.id.btnSave);
				btnUpdate.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.save_32), null, null);
				btnUpdate.setText(R.string.save);
			}
			
			hookUIListeners();
			
			// The list scan and database loads run off the main thread; loadStkCountDetail posts
			// its view updates back with runOnUiThread.
			new Thread()
			{
			  @Override
			  public void run()
			  {
				 loadStkCountDetail();
			  }
			}.start();
		}
		
		this.extras = extras;
	}
	
	private void hookUIListeners() {
		Button btnSave = (Button) findViewById(R.id.btnSave);

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				// With no product picked nothing is stored, but the screen is still reloaded
				// below.
				if (selectedProduct != null) {
					getValuesFromUI();

					// A new entry is appended to the shared list; an existing entry is already in
					// it, because salesDetail is that same map, so only a toast is shown.
					if (setSalesDetail()) {
						if(!existingSalesDetail) {
							MyApplication.DOC_DETAIL_LIST.add(salesDetail);

							MyApplication.showToast(StockCountProductView.this, getString(R.string.Item) + " " + selectedProduct.get("code") + getString(R.string.added));
						}
						else{
							MyApplication.showToast(StockCountProductView.this, getString(R.string.Item) + " " + selectedProduct.get("code") + getString(R.string.saved));
						}
					}
				}

				reloadFreshView(extras);
			}
		});

		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				finish();
			}
		});


		EditText prdEdit = (EditText) findViewById(R.id.product_code);
		// The product field and its button both open ProductListView with request code 0.
		prdEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StockCountProductView.this, ProductListView.class);
				startActivityForResult(intent, 0);
			}
		});

		Button prdBtn = (Button) findViewById(R.id.product_code_btn);
		prdBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StockCountProductView.this, ProductListView.class);
				startActivityForResult(intent, 0);
			}
		});

		EditText uomEdit = (EditText) findViewById(R.id.uom);
		uomEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The UOM picker opens only once a product is chosen; it gets the product id under
				// the ItemModel.CONTENT_URI key and uses request code 1.
				if (selectedProduct != null) {
					String productId = selectedProduct.get("id");
					Intent intent = new Intent(StockCountProductView.this, UomListView.class);
					intent.putExtra(ItemModel.CONTENT_URI.toString(), productId);
					startActivityForResult(intent, 1);
				}
			}
		});

		Button uomBtn = (Button) findViewById(R.id.uom_btn);
		uomBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedProduct != null) {
					String productId = selectedProduct.get("id");
					Intent intent = new Intent(StockCountProductView.this, UomListView.class);
					intent.putExtra(ItemModel.CONTENT_URI.toString(), productId);
					startActivityForResult(intent, 1);
				}
			}
		});

		prd_qtyEditText = (EditText) findViewById(R.id.prd_qty);
		// TYPE_NULL keeps the keyboard from editing the field, so the quantity is entered only
		// through Calculator with request code 2.
		prd_qtyEditText.setInputType(InputType.TYPE_NULL);
		prd_qtyEditText.setOnClickListener(new View.OnClickListener() {
			@Override
	  		public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		  		imm.hideSoftInputFromWindow(prd_qtyEditText.getWindowToken(),
		  		        InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
		  		
				Intent intent = new Intent(StockCountProductView.this, Calculator.class);
		    	startActivityForResult(intent, 2);
	  		}
		});

		// Gaining focus also opens Calculator; losing focus re-reads the quantity from the field.
		prd_qtyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					getValuesFromUI();
				} else {
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			  		imm.hideSoftInputFromWindow(prd_qtyEditText.getWindowToken(),
			  		        InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);

					Intent intent = new Intent(StockCountProductView.this, Calculator.class);
			    	startActivityForResult(intent, 2);
				}
			}
		});
	}
	
	/**
	 * Blank text gives 1; any other text goes through Integer.parseInt, so "12" gives 12 and
	 * non-numeric text throws NumberFormatException.
	 */
	private void getValuesFromUI() {
		
		if(prd_qtyEditText.getText().toString().trim().isEmpty())
			quantity = 1;
		else
			quantity = Integer.parseInt(prd_qtyEditText.getText().toString().trim());

	}
	
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
        	case 0: {
        		if (resultCode == Activity.RESULT_OK) {
        			Bundle bundle = intent.getBundleExtra(ItemModel.CONTENT_URI.toString());
        			// ProductListView returns a bundle under the ItemModel.CONTENT_URI key whose
        			// id entry is the picked product.
        			String productId = bundle.getString("id");
        			setSelectedProduct(productId);
        			
        			// The product's sales UOM is preferred; when sales_uom_id is null or empty,
        			// the base uom_id is used instead.
        			if (selectedProduct.get("sales_uom_id") == null || selectedProduct.get("sales_uom_id").isEmpty())
        				setSelectedUOM(selectedProduct.get("uom_id"), selectedProduct.get("id"));
        			else
        				setSelectedUOM(selectedProduct.get("sales_uom_id"), selectedProduct.get("id"));
        			
        			updateSalesDetailUI();
        			getValuesFromUI();
        		}
        		break;
        	}
        	case 1: {
        		if (resultCode == Activity.RESULT_OK) {
        			Bundle bundle = intent.getBundleExtra(ItemUomModel.CONTENT_URI.toString());
        			String uomId = bundle.getString("uom_id");
        			// A UOM change reloads only selectedUOM and the UOM field; the product stays
        			// as it was.
        			setSelectedUOM(uomId, selectedProduct.get("id"));

        			EditText uomEdit = (EditText) findViewById(R.id.uom);
        			uomEdit.setText(selectedUOM.get("code"));

        			getValuesFromUI();
        		}
        		break;
        	}
        	case 2: {
        		if (resultCode == Activity.RESULT_OK) {
        			String strResult = intent.getStringExtra(MyConstant.CALCULATOR);
        			// The calculator returns a decimal string; intValue drops the fraction toward
        			// zero, so "7.9" becomes 7 and "-2.5" becomes -2.
        			BigDecimal bigDtDecResult = new BigDecimal(strResult);
        			Integer result = bigDtDecResult.intValue();
        			prd_qtyEditText.setText(String.valueOf(result));
        			getValuesFromUI();
        		}
        		break;
        	}
		}
	}
	
	/**
	 * Copies selectedProduct and selectedUOM into the form after a product is picked.
	 */
	private void updateSalesDetailUI() {
		((EditText) findViewById(R.id.product_code)).setText(selectedProduct.get("code"));
		((EditText) findViewById(R.id.prd_desc_1)).setText(selectedProduct.get("description"));
		((EditText) findViewById(R.id.prd_desc_2)).setText(selectedProduct.get("description1"));
		((EditText) findViewById(R.id.shelf)).setText(selectedProduct.get("shelf_id"));
		
		EditText uomEdit = (EditText) findViewById(R.id.uom);
		uomEdit.setText(selectedUOM.get("code"));

		((EditText) findViewById(R.id.txtBarcode)).setText(selectedProduct.get("barcode"));
		((EditText) findViewById(R.id.txtDimension)).setText(selectedProduct.get("dimension"));
		
		EditText location = (EditText) findViewById(R.id.location);
		EditText balance = (EditText) findViewById(R.id.balance_qty);
		// Location and balance are shown only when a location row was found.
		if(locationDetail!=null) {
			location.setText(selectedProduct.get("Location_Code")+" - "+locationDetail.get("description"));
			balance.setText(locationDetail.get("balance_qty") + " UNIT");
		}
		
		Button uomBtn = (Button) findViewById(R.id.uom_btn);
		// UOM changes are locked when useryesno_01 is "1" or the product type is "s", with case
		// ignored.
		if (selectedProduct.get("useryesno_01").equalsIgnoreCase("1") || 
				selectedProduct.get("type").equalsIgnoreCase("s")) {
			uomEdit.setEnabled(false);
			uomBtn.setEnabled(false);
		} else {
			uomEdit.setEnabled(true);
			uomBtn.setEnabled(true);
		}

		((EditText) findViewById(R.id.prd_qty)).setText(String.valueOf(quantity));
	}

	/**
	 * A new empty map replaces selectedProduct before the check, so a missing product leaves it
	 * empty rather than null, and setSalesDetail then refuses to save.
	 */
	private void setSelectedProduct(String productId) {
		SspDb sspdb = new SspDb(this);
		HashMap<String,String> tmp = sspdb.loadProductById(StockCountProductView.this, productId);
		selectedProduct = new HashMap<String,String>();

		if (tmp == null) { return; }
		
		selectedProduct.put("id", tmp.get("id"));
		selectedProduct.put("code", tmp.get("code"));
		selectedProduct.put("description", tmp.get("description"));
		selectedProduct.put("uom_id", tmp.get("uom_id"));
		selectedProduct.put("shelf_id", tmp.get("shelf_id"));
		selectedProduct.put("description1", tmp.get("description1"));
		selectedProduct.put("sales_uom_id", tmp.get("sales_uom_id"));
		selectedProduct.put("min_odr_qty", tmp.get("min_odr_qty"));
		selectedProduct.put("useryesno_01", tmp.get("useryesno_01"));
		selectedProduct.put("type", tmp.get("type"));
		selectedProduct.put("barcode", tmp.get("barcode"));
		selectedProduct.put("dimension", tmp.get("dimension"));
		
		// The location always comes from DIVISION_LOCATION_ID; if none is found, the code becomes
		// "" and the id "0".
		locationDetail = sspdb.loadLocationById(StockCountProductView.this,MyApplication.DIVISION_LOCATION_ID);
		if(locationDetail!=null) {
			selectedProduct.put("Location_Code",locationDetail.get("code"));
			selectedProduct.put("location_id",locationDetail.get("id"));
		} else {
			selectedProduct.put("Location_Code","");
			selectedProduct.put("location_id","0");
		}
		
		// Balance is looked up by product id only.
		HashMap<String, String> tmpInvQty = sspdb.loadTotalBalQtyByLocationId(this,productId);

		// The balance falls back to "0" when the location has no balance row for this product, or
		// when no location is found.
		if (locationDetail != null && tmpInvQty != null){
			locationDetail.put("balance_qty", tmpInvQty.get("balance_qty"));
		}else if (locationDetail!= null){
			locationDetail.put("balance_qty", "0");
		}

		// inventory_qty mirrors the location balance, or "0" when there is no location.
		selectedProduct.put("inventory_qty", locationDetail != null ? locationDetail.get("balance_qty") : "0");
	}
	
	/**
	 * Scans DOC_DETAIL_LIST for the entry whose UUID matches uuid, ignoring case, loads its
	 * product and UOM from the database, fills the form, and stops at the first match.
	 */
	private void loadStkCountDetail() {
		MyApplication.showProgressBar(this, findViewById(R.id.loading));

		int totalItem = MyApplication.DOC_DETAIL_LIST.size();
    	  
    	for(int i = 0; i < totalItem; i++){
			HashMap<String,String> tmp = MyApplication.DOC_DETAIL_LIST.get(i);
	    	if (!tmp.get("UUID").equalsIgnoreCase(uuid))
	    		continue;

			// From here on a save updates this same map instead of adding a new one.
			existingSalesDetail = true;
	    	salesDetail = tmp;
			setSelectedProduct(salesDetail.get("item_id"));
	    	setSelectedUOM(salesDetail.get("uom_id"), salesDetail.get("item_id"));
	    	// The stored qty string is parsed back to an int; for example "5" gives 5.
	    	quantity = Integer.valueOf(tmp.get("qty"));
		    remark = tmp.get("remark");

	    	final EditText product_code = (EditText) findViewById(R.id.product_code);
	    	final EditText prd_desc_1 = (EditText) findViewById(R.id.prd_desc_1);
	    	final EditText prd_desc_2 = (EditText) findViewById(R.id.prd_desc_2);
	    	final EditText shelf = (EditText) findViewById(R.id.shelf);
	    	final EditText location = (EditText) findViewById(R.id.location);
	    	final EditText balance = (EditText) findViewById(R.id.balance_qty);
	    	final EditText uom = (EditText) findViewById(R.id.uom);
	    	final EditText txtRemark = (EditText) findViewById(R.id.remark);

	    	final EditText prd_qty = (EditText) findViewById(R.id.prd_qty);
	    	final EditText txtBarcode = (EditText) findViewById(R.id.txtBarcode);
	    	final EditText txtDimension = (EditText) findViewById(R.id.txtDimension);
	    	

			// The Thread object serves only as a Runnable: runOnUiThread executes its run() on the
			// UI thread, where the view updates must happen.
			Thread thread = new Thread() {
				@Override
				public void run() {
					product_code.setText(selectedProduct.get("code"));
					prd_desc_1.setText(selectedProduct.get("description"));
					prd_desc_2.setText(selectedProduct.get("description1"));
					shelf.setText(selectedProduct.get("shelf_id"));
					location.setText(selectedProduct.get("Location_Code"));

					balance.setText(selectedProduct.get("inventory_qty") + " UNIT");
					uom.setText(selectedUOM.get("code"));

					txtBarcode.setText(selectedProduct.get("barcode"));
					txtDimension.setText(selectedProduct.get("dimension"));
					prd_qty.setText(String.valueOf(quantity));
					txtRemark.setText(remark);
					
					// Re-reads prd_qty so quantity matches what was just displayed.
					getValuesFromUI();
				}
			};


			runOnUiThread(thread);

			break;
	    }
    	
		MyApplication.closeProgressBar(this, findViewById(R.id.loading));
	}

	/**
	 * Returns false when the product lookup produced an empty map; otherwise fills salesDetail
	 * from the current selections and returns true.
	 */
	private boolean setSalesDetail() {
		if (selectedProduct.isEmpty()) return false;
		
		// New entries get a fresh random UUID; an existing entry keeps the UUID it was opened
		// with.
		if (!existingSalesDetail) {
			salesDetail = new HashMap<String,String>();
			uuid = String.valueOf(UUID.randomUUID());
		}
		
		salesDetail.put("UUID", uuid);
		salesDetail.put("item_id", selectedProduct.get("id"));
		salesDetail.put("location_id", selectedProduct.get("location_id"));
		salesDetail.put("shelf_id", selectedProduct.get("shelf_id"));
		salesDetail.put("inventory_qty", selectedProduct.get("inventory_qty"));
		
		salesDetail.put("uom_id", selectedUOM.get("uom_id"));
		salesDetail.put("uom_rate", selectedUOM.get("uom_rate"));
		salesDetail.put("qty", String.valueOf(quantity));
		// Both descriptions are joined with a space, so "Bolt" and "M8" give "Bolt M8".
		salesDetail.put("description", selectedProduct.get("description") 
				+ " " +selectedProduct.get("description1"));
		salesDetail.put("ProductDesc", selectedProduct.get("description"));
		salesDetail.put("ProductDesc2", selectedProduct.get("description1"));
		// Barcode and dimension are keyed by the ItemModel.CONTENT_URI string followed by a
		// suffix.
		salesDetail.put(ItemModel.CONTENT_URI + "/barcode", selectedProduct.get("barcode"));
		salesDetail.put(ItemModel.CONTENT_URI + "/dimension", selectedProduct.get("dimension"));
		
		salesDetail.put("ProductCode", selectedProduct.get("code"));
		salesDetail.put("UOMCode", selectedUOM.get("code"));
		EditText remark = (EditText) findViewById(R.id.remark);
		// The remark is read from the field at save time.
		salesDetail.put("remark", remark.getText().toString());
		
		return true;
	}
	
	/**
	 * As with products, a missing row leaves selectedUOM as an empty map rather than null.
	 */
	private void setSelectedUOM(String uomId, String productId) {
		SspDb sspdb = new SspDb(StockCountProductView.this);
		HashMap<String,String> tmp = sspdb.loadItemUOMById(StockCountProductView.this, uomId,productId);
		selectedUOM = new HashMap<String,String>();

		if (tmp == null) return;

		selectedUOM.put("uom_id", tmp.get("uom_id"));
		selectedUOM.put("uom_rate", tmp.get("uom_rate"));
		selectedUOM.put("code", tmp.get("code"));
	}
}
