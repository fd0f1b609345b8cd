/*
 * Lets the user pick a unit of measure for one item from a searchable list and returns the chosen
 * unit's id to the calling activity. onCreate reads the item id and an optional type flag from the
 * intent, wires the search button, keyboard search action and back button, then starts a
 * background load. loadData queries SspDb on a worker thread and posts the result to the UI
 * thread, which either builds a new UOMListAdapter or swaps the current adapter's rows. Each row
 * view carries a ViewWrapper tag holding its ids, and tapping a row ends the activity with that
 * row's uom_id as the result.
 */
package com.ixronex.stock.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixronex.stock.db.SspDb;
import com.ixronex.stock.model.ItemModel;
import com.ixronex.stock.model.ItemUomModel;
import com.ixronex.stock.util.MyApplication;

import java.util.HashMap;
import java.util.Vector;

public class UomListView extends BaseListView {

	private UOMListAdapter uomAdapter;
	
	/**
	 * Amount added to numRecords each time the load-more footer button is pressed.
	 */
	int numRecordsStep = 10;
	/**
	 * Only compared against the size of a result to decide whether to show the load-more footer;
	 * it does not limit the query. Starting at Integer.MAX_VALUE keeps the footer hidden unless a
	 * result reaches that size.
	 */
	int numRecords = Integer.MAX_VALUE;
	
    /**
     * Both stay empty when the intent has no extras, so the query then uses an empty item id and
     * the searchUOM branch.
     */
    private String mItemId = "";
    private String type = "";
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.list_view);
        
        // Keeps the soft keyboard closed when the screen opens, even though the search field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
         
		Bundle extras = getIntent().getExtras();
	    if (extras != null) {
	    	// The item id is read under the string form of ItemModel.CONTENT_URI as its key.
	    	mItemId = extras.getString(ItemModel.CONTENT_URI.toString());
	    	// Any non-null, non-empty "Type" makes loadData use searchReturnUOM instead of
	    	// searchUOM.
	    	type    = extras.getString("Type");
	    }

	    // The switcher has to exist before any load starts, because the UI-thread part of loadData
	    // removes it from and adds it to the list as a footer.
	    createSwitcher();
	    
	    Button btnSearch = (Button) findViewById(R.id.button_search);
	    btnSearch.setOnClickListener(new OnClickListener() {
	    	public void onClick(View v) {
	        	// The database query runs off the UI thread; loadData posts its own UI changes
	        	// back through runOnUiThread.
	        	new Thread() {
	    			public void run() {	        	
	    				loadData(false, numRecords, false);
	    			};
	    		}.start();
	    	}
	    });

	    Button btnBack = (Button) findViewById(R.id.btnBack);
	    btnBack.setOnClickListener(new OnClickListener() {
	    	public void onClick(View v) {
	    		finish();
	    	}
	    });

	    EditText editText = ((EditText)findViewById(R.id.input_search_query));
	    editText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
		       public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		            // Only the keyboard's search action starts a load. Returning false leaves the
		            // editor's default handling of the action in place.
		            if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
		            	new Thread() {
			    			public void run() {	        	
			    				loadData(false, numRecords, false);
			    			};
			    		}.start();
		            }
		            return false;
		        }
		   });
	    
	    new Thread() {
			public void run() {
				// The first load passes loadAll true, so it searches with an empty string and
				// ignores any text already in the search field.
				loadData(false, numRecords, true);
			};
		}.start();
    }

	
	/**
	 * Builds the list footer with two children: first the load-more button, then a progress view.
	 * showNext switches to the progress view when a load starts, and loadData's showPrevious
	 * switches back once the rows arrive.
	 */
	private void createSwitcher() {
		switcher = new ViewSwitcher(this);
		Button forwardButton = (Button) View.inflate(this, R.layout.list_footer_subview, null);
		forwardButton.setText(getString(R.string.load_more_product));
		forwardButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switcher.showNext();
				new Thread() {
					public void run() {
			    		// numRecords is raised before loadData runs, so the footer check compares
			    		// the new result size against the larger limit.
			    		numRecords += numRecordsStep;
			    		loadData(true, numRecords, false);
			    	};
				}.start();
			}
		});
		View progressHolder = View.inflate(this, R.layout.list_footer_progress_subview, null);
		switcher.addView(forwardButton);
		switcher.addView(progressHolder);
	}
	
	private ViewSwitcher switcher;
	
	private void loadData(final boolean loadMore, final int numRecords, final boolean loadAll) {
		
		// Only a fresh load shows the progress indicator; a load-more relies on the footer's
		// progress child instead.
		if(!loadMore) MyApplication.showProgressBar(this, findViewById(R.id.loading));

		Vector<?> tmpData = null;
		SspDb sspDb = new SspDb(this);
		
		EditText fs = (EditText) findViewById(R.id.input_search_query);
		if(type !=null && !type.isEmpty())
		{
			if(loadAll)
				tmpData = sspDb.searchReturnUOM(this, mItemId, "");
			else
				tmpData = sspDb.searchReturnUOM(this, mItemId, fs.getText().toString());
		}
		else
		{
			if(loadAll)
				tmpData = sspDb.searchUOM(this, mItemId, "");
			else
				tmpData = sspDb.searchUOM(this, mItemId, fs.getText().toString());
		}
			
		// Copied into a final local so the UI-thread Runnable below can capture it.
		final Vector<?> data = tmpData;	
		final ListView listView = getListView(); 

		// Text filtering on the ListView goes through UOMListAdapter.getFilter, which is why the
		// adapter implements Filterable.
		listView.setTextFilterEnabled(true);
		
		if (data != null) {
			// The Thread object is only used as a Runnable: runOnUiThread calls its run method on
			// the UI thread and no new thread is started.
			runOnUiThread(new Thread(){
				public void run() {
					// The footer is removed first and added back only when the result filled the
					// limit. For example, with numRecords 10, 10 rows show the footer and 7 rows
					// hide it.
					listView.removeFooterView(switcher);
					if (data.size() >= numRecords) {
						listView.addFooterView(switcher);
					}
					
					if(!loadMore){
						// A fresh load replaces the adapter, so any earlier filter state and
						// filter instance are dropped.
						uomAdapter = new UOMListAdapter(UomListView.this, data);
			        	setListAdapter(uomAdapter);
			        	listView.setOnItemClickListener(new OnItemClickListener()
				    	{
				    		public void onItemClick(AdapterView<?> parent, View view,
				    			int position, long id)
				    		{
				    			// The tag is set in getView. The footer has no ViewWrapper tag, so
				    			// a click on it does nothing here.
				    			ViewWrapper wrapper = (ViewWrapper) view.getTag();
				    			if(wrapper != null)
								{	
				    				Intent new_intent = new Intent();
				    				Bundle mBundle = new Bundle();
				    				mBundle.putString("uom_id", wrapper.getUomId());
				    				// The id is nested in a Bundle stored under the string of
				    				// ItemUomModel.CONTENT_URI, so the caller must read that
				    				// Bundle and then its "uom_id" key.
				    				new_intent.putExtra(ItemUomModel.CONTENT_URI.toString(), mBundle);
				    				setResult(RESULT_OK, new_intent);
				    				finish();
								}
				    		}
				    	});
			        	
			        	MyApplication.closeProgressBar(UomListView.this, findViewById(R.id.loading));
					}else{
						// setNewSource replaces both the visible and the unfiltered rows,
						// discarding the current filter output.
						uomAdapter.setNewSource(data);
						
						// Switches the footer back from the progress view to the load-more button.
						switcher.showPrevious();
						uomAdapter.notifyDataSetChanged();
						
						if (listView.hasTextFilter()) {
							// Setting the same filter text again runs UomFilter over the newly
							// loaded rows.
							listView.setFilterText(listView.getTextFilter().toString());
						}
					}
				}
			});
		} 
		else {
			// When the query returns null, the list and adapter are left unchanged and only the
			// progress indicator is closed.
			if(!loadMore)MyApplication.closeProgressBar(UomListView.this, findViewById(R.id.loading));
		}
	}
	
	/**
	 * Caches a row's child views together with the ids of the record it currently shows. Each
	 * TextView is looked up with findViewById once, on first use, and then reused. getView
	 * overwrites id and uom_id every time the row is recycled.
	 */
	class ViewWrapper {
		View base;
		TextView uomCode = null;
		TextView uomDesc = null;
		TextView uomRate = null;
		String id = "";
		String uom_id = "";

		ViewWrapper(View base) {
			this.base = base;
		}

		String getId() {
			return (id);
		}
		
		void setId(String id) {
			this.id = id;
		}
		
		String getUomId() {
			return (uom_id);
		}
		
		void setUomId(String uom_id) {
			this.uom_id = uom_id;
		}
		
		TextView getUomCode() {
			if (uomCode == null) {
				uomCode = (TextView) base.findViewById(R.id.txtUOMCode);
			}
			return (uomCode);
			 
		}

		TextView getUomDesc() {
			if (uomDesc == null) {
				uomDesc = (TextView) base.findViewById(R.id.txtUOMDesc);
			}
			return (uomDesc);
		}

		TextView getUomRate() {
			if (uomRate == null) {
				uomRate = (TextView) base.findViewById(R.id.txtUOMRate);
			}
			return (uomRate);
		}
	}


	/**
	 * Adapts a Vector of HashMap rows, keyed id, uom_id, code, description and uom_rate, to list
	 * rows. mOriDataList holds the unfiltered rows and mDataList the visible ones; both point to
	 * the same vector until the filter publishes a new one.
	 */
	private class UOMListAdapter extends BaseAdapter implements Filterable{
		Vector<?> mDataList = null;
		Vector<?> mOriDataList = null;
		private UomFilter mFilter = null;
		private final Object mLock = new Object();
		private Context ctx              = null;

		public UOMListAdapter(Context c, Vector<?> data) {
			this.mDataList = data;
			this.mOriDataList = data;
			ctx = c;
		}
		
		public void setNewSource(Vector<?> data) {
			this.mDataList = data;
			this.mOriDataList = data;
		}

		public int getCount() {
			return mDataList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * <p>Keeps only the items whose code, or one of its words,
		 * starts with the supplied prefix.</p>
		 */
		private class UomFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
		        FilterResults results = new FilterResults();

		        // A null visible list is replaced with an empty one; filtering itself always reads
		        // mOriDataList.
		        if (mDataList == null) {
		            synchronized (mLock) {
		            	mDataList = new Vector<Object>();
		            }
		        }
		        
		        // A null or empty prefix restores the whole unfiltered list.
		        if (prefix == null || prefix.length() == 0) {
		            synchronized (mLock) {
		                Vector<?> list = mOriDataList;
		                results.values = list;
		                results.count = list.size();
		            }
		        } else {
		            // Both the prefix and the code are lowercased, so matching ignores case. For
		            // example, prefix "bo" matches "Box" directly and "Carton box" through its
		            // second word.
		            String prefixString = prefix.toString().toLowerCase();

		            Vector<?> values = mOriDataList;
		            int count = values.size();

		            Vector<Object> newValues = new Vector<Object>(count);

		            for (int i = 0; i < count; i++) {
		                // Every row must be a HashMap with a non-null "code" entry.
		                HashMap<String, Object> item = (HashMap<String, Object>) values.get(i);
		                String code = item.get("code").toString().toLowerCase();

		                // First match against the whole, non-splitted value
		                if (code.startsWith(prefixString)) {
		                    newValues.add(item);
		                } else {
		                    // Splitting on a single space gives empty words for leading or
		                    // repeated spaces. Those can only match an empty prefix, which is
		                    // handled in the branch above.
		                    final String[] words = code.split(" ");
		                    final int wordCount = words.length;

		                    // Start at index 0, in case code starts with space(s)
		                    for (int k = 0; k < wordCount; k++) {
		                        if (words[k].startsWith(prefixString)) {
		                            newValues.add(item);
		                            break;
		                        }
		                    }
		                }
		            }

		            results.values = newValues;
		            results.count = newValues.size();
		        }

		        return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				//noinspection unchecked
	            mDataList = (Vector<Object>) results.values;
	            // With zero matches the data set is invalidated rather than just reported as
	            // changed.
	            if (results.count > 0) {
	                notifyDataSetChanged();
	            } else {
	                notifyDataSetInvalidated();
	            }
			}

		}

		@Override
		public Filter getFilter() {
			// Created lazily and then reused, so all filter requests share one instance.
			if (mFilter == null) {
				mFilter = new UomFilter();
			}
			return mFilter;
		}


		/**
		 * Reuses the recycled view and its ViewWrapper tag when one is given; otherwise inflates a
		 * new row and attaches a fresh wrapper. Each field is read from the row's map as a String.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			ViewWrapper wrapper = null;

			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.uom_row_subview, parent, false);
				wrapper = new ViewWrapper(row);
				row.setTag(wrapper);
			} else {
				wrapper = (ViewWrapper) row.getTag();
			}

			@SuppressWarnings("unchecked")
			HashMap<String, Object> entry = (HashMap<String, Object>) mDataList.get(position);

			String id 			= (String) entry.get("id");
			String uom_id       = (String) entry.get("uom_id");
			String code 		= (String) entry.get("code");
			String description  = (String) entry.get("description");
			String rate         = (String) entry.get("uom_rate");

			wrapper.setId(id);
			wrapper.setUomId(uom_id);
			wrapper.getUomCode().setText(code);
			// Description and rate are shown behind localized labels, for example the Desc string
			// followed by " : " and the description.
			wrapper.getUomDesc().setText(ctx.getString(R.string.Desc) + " : " + description);
			wrapper.getUomRate().setText(ctx.getString(R.string.Qty) + " : " + rate);

			return row;
		}

	}
}
