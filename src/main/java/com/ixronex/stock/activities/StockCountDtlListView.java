/*
 * Shows the stock count detail lines held in the shared MyApplication.DOC_DETAIL_LIST as a list,
 * with a per-row delete and a button to add a line. Each onResume reloads the list on a background
 * thread through loadData, which takes either the shared vector as is or a case-insensitive search
 * copy, then builds the adapter on the UI thread. Tapping a row opens StockCountProductView in
 * update mode with that row's UUID, while the new-item button opens it with this screen's own
 * extras. SalesProdListAdapter renders the maps through StkCountProdWrapper view holders and can
 * narrow them with a prefix filter on product code.
 */
package com.ixronex.stock.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixronex.stock.model.ItemModel;
import com.ixronex.stock.model.StkCountDtlModel;
import com.ixronex.stock.util.MyApplication;

import java.util.HashMap;
import java.util.Vector;

@SuppressWarnings("unchecked")
public class StockCountDtlListView extends BaseListView{
	public final String TAG = this.toString();

	private SalesProdListAdapter stkCountProListAdapter;
	private ViewSwitcher switcher;
	/**
	 * numRecordsStep is how much each load-more click raises numRecords; numRecords is the row
	 * count at which loadData adds the load-more footer, and starting at Integer.MAX_VALUE it is
	 * added only for a list that large.
	 */
	int numRecordsStep = 10;
	int numRecords = Integer.MAX_VALUE;
	
	/**
	 * Value of the "Type" extra, if the launching intent had one, forwarded when a row is opened
	 * for update.
	 */
	private String type="";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_count_detail_view);
		
		createSwitcher(); 

		//I have set this to get the extra information from previous activity. 
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			type=extras.getString("Type");
		}
 		
		
		Button btnNewItem = (Button) findViewById(R.id.btnNewItem);
		
		btnNewItem.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StockCountDtlListView.this, StockCountProductView.class);
				
				// Copies all extras of the intent that started this screen, such as Type, into the
				// new-item request.
				intent.putExtras(getIntent());
				startActivityForResult(intent, 0);
			}
			
		});
		
		Button searchBtn = (Button) findViewById(R.id.button_search);
		// The search button and box are hidden, but their listeners still run a filtered load that
		// reads the box's text.
		searchBtn.setVisibility(View.GONE);
		searchBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				new Thread(){
					public void run(){
						loadData(false, numRecords, false);
					}
				}.start();
				
			}
			
		});
		
		/** Defining a listener for search box **/
		EditText input_search_query = (EditText) findViewById(R.id.input_search_query);
		input_search_query.setVisibility(View.GONE);
		input_search_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					new Thread(){
						public void run(){
							loadData(false, numRecords, false);
						}
					}.start();
				}
				// Returning false lets the editor's default action handling continue after the
				// search is started.
				return false;
			}
		});
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Each resume, for example after returning from StockCountProductView, reloads the full
		// shared list so added or edited lines appear.
		new Thread(){
			public void run(){
				loadData(false, numRecords, true);
			}
		}.start();
	}
	
	private void createSwitcher() {
		// The footer switches between a load-more button (first child) and a progress view
		// (second); a click shows the progress view, and loadData switches back with showPrevious
		// once the data is set.
		switcher = new ViewSwitcher(this);
		
		Button loadmoreBtn = (Button) View.inflate(this, R.layout.list_footer_subview, null);
		loadmoreBtn.setText(this.getString(R.string.load_more_product));
		loadmoreBtn.setOnClickListener(new View.OnClickListener(){
												
			@Override
			public void onClick(View v) {
				switcher.showNext();
				new Thread(){
					public void run(){
						numRecords += numRecordsStep;
						loadData(true, numRecords, true);
					}
				}.start();
			}
			
		});
		
		View progress = View.inflate(this, R.layout.list_footer_progress_subview, null);
		
		switcher.addView(loadmoreBtn);
		switcher.addView(progress);
	}
	
	private Vector<HashMap<String, String>> filterBySearchKey(Vector<HashMap<String, String>> docDetails, String searchKey){
		Vector<HashMap<String, String>> toRet = new Vector<HashMap<String, String>>();
		
		for(int i = 0; i < docDetails.size(); i++){
			HashMap<String, String> docDetail = docDetails.get(i);
			boolean add = false;
			
			// A line is kept when its code or its description contains the key, ignoring case; for
			// example key "bolt" keeps description "Hex Bolt", an empty key keeps every line, and
			// each map needs non-null ProductCode and ProductDesc values.
			add = docDetail.get("ProductCode").toLowerCase().contains(searchKey.toLowerCase());
		
			if (docDetail.get("ProductDesc").toLowerCase().contains(searchKey.toLowerCase())){
				add = true;
			}
			
			if(add){
				toRet.add(docDetail);
			}
		}
		
		return toRet;
	}
	
	private void loadData(boolean loadMore, int numRecords, boolean fullData){
		// Runs on a worker thread; the progress bar is shown only for a fresh load, since
		// load-more shows its own progress in the footer.
		if(!loadMore){
			MyApplication.showProgressBar(this, findViewById(R.id.loading));
		}
		
		final Vector<HashMap<String, String>> loadedData;
		
		if(fullData){
			// Full data uses the shared vector itself, not a copy, so removals made in
			// deleteSalesDetail show in the list once the adapter is notified.
			loadedData = MyApplication.DOC_DETAIL_LIST;
		}else{
			EditText searchQuery = (EditText) findViewById(R.id.input_search_query);
			
			loadedData = filterBySearchKey(MyApplication.DOC_DETAIL_LIST, searchQuery.getText().toString());
		}
		
		
		final ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setTextFilterEnabled(false);
		
		if (loadedData != null) {
			runOnUiThread(new Thread(){
				public void run(){
					// The footer is removed before being conditionally re-added, so repeated loads
					// never stack two footers.
					listView.removeFooterView(switcher);
					
					if(loadedData.size() >= numRecords){
						listView.addFooterView(switcher);
					}
					
					// A fresh load builds a new adapter and row-click listener and hides the
					// progress bar; a load-more only swaps the adapter's source and restores the
					// load-more button.
					if(!loadMore){
						stkCountProListAdapter = new SalesProdListAdapter(StockCountDtlListView.this, loadedData);//create the adapter
						setListAdapter(stkCountProListAdapter);//set the adapter
					
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { // define listener
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//item clicked
								// The tag is the view holder set in getView, whose id is the row's
								// UUID.
								StkCountProdWrapper wrapper = (StkCountProdWrapper) view.getTag(); //get the tag
								if(null != wrapper){										
									String uuid = wrapper.getId();
									
										Intent intent = new Intent(StockCountDtlListView.this, StockCountProductView.class);
										intent.putExtra(StkCountDtlModel.CONTENT_URI.toString(), uuid); //String
										intent.putExtra("Type",type);
										intent.putExtra("Update","Update");
										startActivity(intent);
									
									
								}
							}
						});
						
						MyApplication.closeProgressBar(StockCountDtlListView.this, findViewById(R.id.loading));
					}else{
						stkCountProListAdapter.setNewSource(loadedData);
						switcher.showPrevious();
						stkCountProListAdapter.notifyDataSetChanged();
						// Reapplies any active list text filter to the new source so the shown
						// rows stay narrowed.
						if (listView.hasTextFilter()) {
							listView.setFilterText(listView.getTextFilter()
									.toString());
						}
					}
				}
			});
		}else{
			// With no data, only the progress bar shown for a fresh load needs closing.
			if(!loadMore){
			MyApplication.closeProgressBar(StockCountDtlListView.this, findViewById(R.id.loading));
			}
		}
	}
	
	/**
	 * The back key is ignored on this screen.
	 */
	@Override
    public void onBackPressed(){
    	//Do nothing
	
    }
	
	
	//----Inner Classes----//
	private class SalesProdListAdapter extends BaseAdapter implements Filterable{
		/**
		 * mDataList is what the rows show and may be a filtered subset; mOriDataList keeps the
		 * unfiltered source that ProductFilter narrows from, and setNewSource replaces both
		 * together.
		 */
		Vector<?> mDataList = null;
		Vector<?> mOriDataList = null; //we use this variable to keep the original data for filtering purpose
		private Context ctx = null;
		private ProductFilter mFilter = null;
		/**
		 * Guards the list swaps inside performFiltering, which Filter runs off the UI thread.
		 */
		private final Object mLock = new Object();
	
		public SalesProdListAdapter(Context ctx, Vector<?> data){						
			mDataList = data;
			mOriDataList = data;
			
			this.ctx = ctx;
		}
	
		
		public void setNewSource(Vector<?> data){
			mDataList = data;
			mOriDataList = data;
		}
		
		public int getCount() {												
			return mDataList.size();
		}
		
		/**
		 * Returns the position, not the row map; row data is read through the view tag instead.
		 */
		public Object getItem(int position) {								
			return position;
		}
		
		public long getItemId(int position) {								
			return position;
		}
	
		@Override
		public Filter getFilter() {
			if (mFilter == null) {
				mFilter = new ProductFilter();
	        }
	        return mFilter;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {											
			View view;
			StkCountProdWrapper wrapper;
	
			// Recycle ViewHolder's items
			if (convertView == null) {
				LayoutInflater inflater = getLayoutInflater();
				view = inflater.inflate(R.layout.stk_count_prod_row_subview, parent, false);//create the row view
				wrapper = new StkCountProdWrapper(view);							
				view.setTag(wrapper);
			} else {
				// A recycled row already carries its holder in the tag, so child view lookups
				// happen once per row view.
				view = convertView;
				wrapper = (StkCountProdWrapper) view.getTag();				
			}
						
			HashMap<String,String> meta = (HashMap<String, String>) mDataList.get(position);
			wrapper.setId(meta.get("UUID"));
			wrapper.setLineType("N");
					
			view.setBackgroundColor(Color.TRANSPARENT);
						
			// Rows are numbered from one, e.g. position 0 with code A12 shows "1) A12"; the
			// quantity line joins the Qty string, qty and UOMCode.
			wrapper.getTxtItemCode().setText(String.valueOf(position+1) +") "+ meta.get("ProductCode"));
			
			wrapper.getTxtItemDesc().setText(meta.get("ProductDesc"));
			wrapper.getTxtQuantity().setText(ctx.getString(R.string.Qty) + " : " + meta.get("qty")+ " " +meta.get("UOMCode"));
			
			// Optional fields are hidden and cleared when empty, so a recycled row never shows a
			// value from the row it held before.
			String itemDesc2 = meta.get("ProductDesc2");
			if(itemDesc2 != null && !itemDesc2.equals("")){
				wrapper.getTxtItemDesc2().setVisibility(View.VISIBLE);
				wrapper.getTxtItemDesc2().setText(itemDesc2);
			}else{
				wrapper.getTxtItemDesc2().setVisibility(View.GONE);
				wrapper.getTxtItemDesc2().setText("");
			}
			String barcode = meta.get(ItemModel.CONTENT_URI + "/barcode");
			if(barcode != null && !barcode.equals("")){
				wrapper.getBarcode().setVisibility(View.VISIBLE);
				wrapper.getBarcode().setText(barcode);
			}else{
				wrapper.getBarcode().setVisibility(View.GONE);
				wrapper.getBarcode().setText("");
			}
			
			String dimension = meta .get(ItemModel.CONTENT_URI + "/dimension");
			if(dimension != null && !dimension.equals("")){
				wrapper.getDimension().setVisibility(View.VISIBLE);
				wrapper.getDimension().setText(dimension);
			}else{
				wrapper.getDimension().setVisibility(View.GONE);
				wrapper.getDimension().setText("");
			}
			
			// The delete button's tag is rewritten on every bind, so the confirm handler reads the
			// position the button holds when tapped, not when first created.
			wrapper.getBtnDelete().setTag(position);
			
			wrapper.getBtnDelete().setOnClickListener(new View.OnClickListener(){
				public void onClick(final View v) {
					AlertDialog dialog = new AlertDialog.Builder(v.getContext())
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("Quit")
					.setMessage("Are you sure you want to delete this item?")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,
								int which) { //delete the content
							Integer index = (Integer)v.getTag();
							
							deleteSalesDetail(index);
							
						}
					})
					.setNegativeButton("No", null)					
					.show();
				}

			});

			// A focusable button in a row would take focus and stop the ListView's item click from
			// firing.
			wrapper.getBtnDelete().setFocusable(false);
			return view;
		}
		
		/**
		 * pos indexes the shown rows; the first shared line whose UUID matches ignoring case is
		 * queued in TO_DELETE_DOC_DETAIL_LIST, then every queued map is removed from
		 * DOC_DETAIL_LIST, where Vector.remove drops the first map equal by content and queued
		 * maps already gone leave it unchanged.
		 */
		private void deleteSalesDetail(int pos){
			HashMap<String, String> meta = (HashMap<String, String>) mDataList.get(pos);
			String uuid = meta.get("UUID");
			
			for(int i=0; i<MyApplication.DOC_DETAIL_LIST.size(); i++)
			{
				HashMap<String, String> data = MyApplication.DOC_DETAIL_LIST.get(i);
				if(data.get("UUID").equalsIgnoreCase(uuid))
				{
					MyApplication.TO_DELETE_DOC_DETAIL_LIST.add(data);
					break;
				}
			}
			
			for(int i=0; i<MyApplication.TO_DELETE_DOC_DETAIL_LIST.size(); i++)
			{
				HashMap<String, String> data = MyApplication.TO_DELETE_DOC_DETAIL_LIST.get(i);
				MyApplication.DOC_DETAIL_LIST.remove(data);
			}
			
			notifyDataSetChanged();
		}
		
		private class ProductFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
	            FilterResults results = new FilterResults();
	                
	            if (mDataList == null) {
	                synchronized (mLock) {
	                	mDataList = new Vector<HashMap<String,String>>();
	                }
	            }
	            
	            // An empty prefix restores the full original source.
	            if (prefix == null || prefix.length() == 0) {
	                synchronized (mLock) {
	                	Vector<?> list = mOriDataList;
	                    results.values = list;
	                    results.count = list.size();
	                }
	            } else {
	                String prefixString = prefix.toString().toLowerCase();
	                
	                Vector<?> oriValues = mOriDataList;
	                
	                final int count = oriValues.size();
	                Vector<HashMap<String,String>> newVector = new Vector<HashMap<String,String>>(count);
	                
	                
	                for(int i = 0; i < count; i++){
	                	HashMap<String, String> value = ((HashMap<String, String>) oriValues.get(i));
	                	String code = value.get("ProductCode").toLowerCase();
	                	
	                	
	                	// A code matches when it, or any space-separated word of it, starts with
	                	// the lowercase prefix; e.g. prefix "c" fails "ab cd" at the start but
	                	// keeps it through the word "cd".
	                	if(code.startsWith(prefixString)){
	                		newVector.add(value);
	                	}else{
	                		
	                		String[] words = code.split(" ");
	                		for(String word : words){
	                			if(word.startsWith(prefixString)){
	                				newVector.add(value);
	                				break;
	                			}
	                		}
	                	}
	                }
	                
	                results.values = newVector;
	                results.count = newVector.size();
	            }
	            return results;
	        }

	        @Override
	        protected void publishResults(CharSequence constraint, FilterResults results) {
	        	// Runs on the UI thread; with no match the adapter reports invalidation rather
	        	// than a change.
	        	mDataList = (Vector<HashMap<String, String>>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
	        }
		}
	}

	/**
	 * Row view holder that caches each child view on first access and carries the row's UUID,
	 * which the row-click listener sends as the edit target.
	 */
	private class StkCountProdWrapper {
		TextView txtItemCode = null;
		TextView txtItemDesc = null;	
		TextView txtQuantity = null;
		TextView txtUOM = null;
		TextView barcode = null;
		TextView dimension = null;
		
		ImageButton btnDelete = null;
		
		TextView txtItemDesc2 = null;
		TextView txtUnitPrice = null;
		
		String id = "";
		String lineType = "N";
		
	    View base;
	    
	    public StkCountProdWrapper(View base) {
	      this.base = base;
	    }
	    
	    public String getLineType() {
			return lineType;
		}

		public void setLineType(String lineType) {
			this.lineType = lineType;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public TextView getTxtItemCode(){
			if(txtItemCode == null){
				txtItemCode = (TextView) base.findViewById(R.id.txtItemCode);
			}
			
			return txtItemCode;
		}
		
		public TextView getTxtItemDesc(){
			if(txtItemDesc == null){
				txtItemDesc = (TextView) base.findViewById(R.id.txtItemDesc);
			}
			
			return txtItemDesc;
		}
		
		public TextView getTxtQuantity(){
			if(txtQuantity == null){
				txtQuantity = (TextView) base.findViewById(R.id.txtQuantity);
			}
			
			return txtQuantity;
		}
		
		public TextView getTxtItemDesc2(){
			if(txtItemDesc2 == null){
				txtItemDesc2 = (TextView) base.findViewById(R.id.txtItemDesc2);
			}
			
			return txtItemDesc2;
		}
		
		public TextView getTxtUnitPrice(){
			if(txtUnitPrice == null){
				txtUnitPrice = (TextView) base.findViewById(R.id.txtUnitPrice);
			}
			
			return txtUnitPrice;
		}
		
		public ImageButton getBtnDelete(){
			if(btnDelete == null){
				btnDelete = (ImageButton) base.findViewById(R.id.btnDelete);
			}
			
			return btnDelete;
		}

		TextView getBarcode() {
			if(barcode == null){
				barcode = (TextView) base.findViewById(R.id.txtBarcode);
			}
			
			return barcode;
		}
		
		TextView getDimension() {
			if(dimension == null){
				dimension = (TextView) base.findViewById(R.id.txtDimension);
			}
			
			return dimension;
		}
	}
	
}
