/*
 * Lists the stock count headers of the selected division, opens one for editing or deletes it.
 * Each onResume reloads all headers from SspDb on a worker thread and rebuilds the adapter on the
 * UI thread. A footer ViewSwitcher flips between a load-more button and a progress view. A tap on
 * the button raises numRecords and reloads with insertOnly set, so the adapter only swaps its
 * data. Rows are drawn by StkCountHeaderListAdapter through a ViewWrapper kept in each row's tag,
 * which also carries the record id passed to StockCountTabView.
 */
package com.ixronex.stock.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixronex.stock.db.SspDb;
import com.ixronex.stock.model.StkCountHdrModel;
import com.ixronex.stock.util.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

public class StockCountListView extends BaseListView {
	protected StkCountHeaderListAdapter stkCountHeaderAdapter;

	/**
	 * Amount added to numRecords on each load-more tap.
	 */
	protected int numRecordsStep = 10;
	/**
	 * Compared with the number of headers returned in loadData. It does not limit the query; it
	 * only decides whether the load-more footer is shown.
	 */
	protected int numRecords = Integer.MAX_VALUE;
	protected ViewSwitcher switcher;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_count_list_view);
        
        createSwitcher();
        
        Button btnBack = (Button)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StockCountListView.this.finish();
			}
		});
    }

	@Override
	public void onResume() {
		super.onResume();
		Thread thread = new Thread() {
	        public void run() {
				loadData(false, numRecords);
	        }
	    };
	   thread.start();
	}

	/**
	 * Child 0 is the load-more button and child 1 the progress view. showNext switches to the
	 * progress view while loading, and loadData calls showPrevious to switch back.
	 */
	protected void createSwitcher() {
		switcher = new ViewSwitcher(this);
		Button btnLoadMore = (Button)View.inflate(this, R.layout.list_footer_subview, null);
		btnLoadMore.setText(getString(R.string.load_more_product));
		btnLoadMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switcher.showNext();
				Thread thread = new Thread() {
    		        public void run() {
    		        	// numRecords is raised on the worker thread before the reload reads it.
    		        	numRecords += numRecordsStep;
    		        	loadData(true, numRecords);
    		        }
    		    };
    		    thread.start();
			}
		});
		
		View vprogress = View.inflate(this, R.layout.list_footer_progress_subview, null);
		
		switcher.addView(btnLoadMore);
		switcher.addView(vprogress);
	}

	/**
	 * Reads all headers for MyApplication.SELECTED_DIVISION off the UI thread, then updates the
	 * list on the UI thread. With insertOnly false (from onResume) it shows the progress bar and
	 * creates a new adapter and click listener. With true (from load more) it keeps the adapter,
	 * replaces its source and reapplies any text filter.
	 */
	protected void loadData(boolean insertOnly, int maxRecords) {
		if (!insertOnly) {
			MyApplication.showProgressBar(this, findViewById(R.id.loading));
		}
		
		SspDb sspdb = new SspDb(this);
		Vector<?> stkCountHeaders = sspdb.loadDivisionStkCountHdr(this, MyApplication.SELECTED_DIVISION);
		
		final ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setTextFilterEnabled(true);
		
		if (stkCountHeaders != null) {
			this.runOnUiThread(new Thread() {
				public void run() {	
					// Removing the footer first keeps it from being added twice across reloads.
					listView.removeFooterView(switcher);
					if (stkCountHeaders.size() >= maxRecords) {
						listView.addFooterView(switcher);
					}
					
					if (!insertOnly) {
						stkCountHeaderAdapter = new StkCountHeaderListAdapter(StockCountListView.this, stkCountHeaders);
						setListAdapter(stkCountHeaderAdapter);
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				            @Override
				            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
				            	ViewWrapper wrapper = (ViewWrapper)view.getTag();
				               	if (wrapper != null) {
				            		// The row's record id and the fixed type IC go under the same
				            		// extra keys that StockCountHeaderView reads.
				            		Intent intent = new Intent(StockCountListView.this, StockCountTabView.class);
				                	intent.putExtra(StkCountHdrModel.CONTENT_URI.toString(), wrapper.getId());
				                	intent.putExtra("Type", "IC");
				               		startActivity(intent);
				               	}
				            }
						});
						
						MyApplication.closeProgressBar(StockCountListView.this, findViewById(R.id.loading));
					} else {
						stkCountHeaderAdapter.setNewSource(stkCountHeaders);
						switcher.showPrevious();
						stkCountHeaderAdapter.notifyDataSetChanged();
						
						// Setting the current filter text again reapplies the filter to the new
						// data.
						if (listView.hasTextFilter()) {
							listView.setFilterText(listView.getTextFilter().toString());
						}
					}
				}
			});
		} else {
			// When no headers are returned, the list is left as it was. Only the progress bar is
			// closed, and in load-more mode the switcher stays on the progress view.
			if (!insertOnly) {
				MyApplication.closeProgressBar(StockCountListView.this, findViewById(R.id.loading));
			}
		}
	}
	
	/**
	 * Adapter over a Vector of header maps. getItem and getItemId both return the position, and
	 * getView reads the map at that position.
	 */
	protected class StkCountHeaderListAdapter extends BaseAdapter{

		Vector<?> mDataList = null;
		Vector<?> mOriDataList = null;
		private final Object mLock = new Object();
		private Context ctx = null;

		
		public StkCountHeaderListAdapter(Context context, Vector<?> data){
			mDataList=data;
	        mOriDataList = data;
	        ctx = context;
		}
		
		public void setNewSource(Vector<?> data) {
			mDataList=data;
	        mOriDataList = data;
		}

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Reuses convertView and its ViewWrapper when given, so child views are looked up once per
		 * row view. The wrapper id and the delete button tag are reset on every bind because a
		 * reused view may now show another row.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent){

    		View row = convertView;
    		ViewWrapper wrapper = null;
    		
    		if(row==null){
    			LayoutInflater inflater= getLayoutInflater();
    			row= inflater.inflate(R.layout.stock_count_row_subview, parent, false);
    			wrapper= new ViewWrapper(row);
    			row.setTag(wrapper);
    			
    		}else{
    			wrapper = (ViewWrapper) row.getTag();
    		}
    		
    		HashMap<String, String> stkCountHdr = (HashMap<String, String>) mDataList.get(position);

    		wrapper.setId(stkCountHdr.get("id"));
    		wrapper.getStkCountCode().setText(stkCountHdr.get("doc_code"));
    		wrapper.getDocDate().setText(getDocDate(stkCountHdr.get("doc_date")));
    		
    		// The confirmed delete reads the position from the button's tag when it runs, not from
    		// the value captured when the listener was set.
    		wrapper.getBtnDelete().setTag(Integer.valueOf(position));
    		wrapper.getBtnDelete().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext())
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("Quit")
					.setMessage("Are you sure you want to delete this transaction?")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								        
						public void onClick(DialogInterface arg0, int arg1) {
							int position = (Integer)v.getTag();
							deleteTransaction(position);
								}
							})
					.setNegativeButton("No", null);
					builder.show();
				}
			});
    		
    		wrapper.getBtnDelete().setFocusable(false);
    		
			return row;
		}
		
		/**
		 * Converts a SAVE_DATE_FORMAT date to SUBROW_DISPLAY_DATE_FORMAT; a value that does not
		 * parse gives an empty string.
		 */
		private String getDocDate(String date) {
			String docDate = "";
			
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(MyApplication.SAVE_DATE_FORMAT);
				
				Calendar cal = Calendar.getInstance();
				cal.setTime(sdf.parse(date));
				
				sdf = new SimpleDateFormat(MyApplication.SUBROW_DISPLAY_DATE_FORMAT);
				docDate = sdf.format(cal.getTime().getTime());
			} catch (ParseException e) {
				docDate = "";
				e.printStackTrace();
			}
			
			return docDate;
		}
		
		@SuppressWarnings("unchecked")
		private void deleteTransaction(int position) {
			String id = ((HashMap<String, String>)mDataList.get(position)).get("id");
			try {
				SspDb sspdb = new SspDb(ctx);
				sspdb.deleteStockCount(ctx, id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mDataList.remove(position);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Holds a row's base view, looks up its child views on first access and keeps them, and stores
	 * the record id shown in that row.
	 */
	protected class ViewWrapper{
		View base;
		
	    TextView stkCountCode=null;
	    TextView docDate=null;
	    ImageButton btnDelete = null;
        String id="";
	    
	    ViewWrapper(View base){
	    	this.base=base;
	    }
	    
	    String getId(){
	    	return id;
	    }
	    
	    void setId(String id){
	    	this.id = id;
	    }

	    TextView getStkCountCode(){
	    	if(stkCountCode==null){
	    		stkCountCode=(TextView)base.findViewById(R.id.txtStkCountCode);
	    	}
	    	return stkCountCode;
	    }

	    TextView getDocDate(){
	    	if(docDate==null){
	    		docDate=(TextView)base.findViewById(R.id.txtDate);
	    	}
	    	return docDate;
	    }
	    
	    public ImageButton getBtnDelete() {
			if (btnDelete == null) {
				btnDelete=(ImageButton)base.findViewById(R.id.btnDelete);
			}
			return btnDelete;
		}
	}

}
