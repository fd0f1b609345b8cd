/*
 * Shows a searchable, paged list of products and returns the one the user taps to the calling
 * activity. A search runs on a background thread through loadData, which chooses one of three
 * database queries from the active group or category filter, then switches to the UI thread to
 * build or refresh PrdListAdapter. The search text, the group and category filters, the picked id
 * and the scroll position are saved in this activity's private preferences on pause and restored
 * on create. The sort order comes from the default shared preferences instead. Each resume
 * rebuilds the two filter lookups and starts a new search by clicking the search button.
 */
package com.ixronex.stock.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixronex.stock.db.SspDb;
import com.ixronex.stock.model.ItemModel;
import com.ixronex.stock.object.ItemGroupObject;
import com.ixronex.stock.util.MyApplication;
import com.ixronex.stock.util.SimpleFilterableAdapter;
import com.ixronex.stock.util.SortType;
import com.ixronex.stock.util.ThemeType;
import com.ixronex.stock.widgets.LazyLoadInventoryWithUom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class ProductListView extends BaseListView {

    /**
     * Created anew on each non-append load. The append path and the list filter reuse the latest
     * instance.
     */
    private PrdListAdapter prdAdapter;
    /**
     * Amount added to numRecords each time the load-more footer is clicked.
     */
    int numRecordsStep = 10;
    /**
     * Row count the list expects to show. It is not passed to the queries; loadData only compares
     * it with the result size to decide whether the load-more footer appears. With this starting
     * value, a result would need Integer.MAX_VALUE rows to show the footer.
     */
    int numRecords = Integer.MAX_VALUE;
    /**
     * Load-more footer: child 0 is the button, child 1 the progress view, as added in
     * createSwitcher.
     */
    private ViewSwitcher switcher;
    /**
     * Id of the chosen item group, or empty for none. When it is set, loadData uses the group
     * query even if a category is also set.
     */
    private String selectedItemGroup = "";
    private String selectedItemCategory = "";
    /**
     * Boolean.parseBoolean gives true only for "true" in any case; a missing extra gives false.
     */
    private boolean isViewItem = false;
    private SortType itemSortType = SortType.Code;
    /**
     * Id of the product last picked. It is saved on pause and passed to each new adapter so that
     * row is highlighted.
     */
    private int selectedID = 0;


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_list_view);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        createSwitcher();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The extra is read as a String, so a boolean extra under this key would not be seen
            // as a string value.
            isViewItem = Boolean.parseBoolean(extras.getString("IsViewItem"));
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        String s = prefs.getString("ItemSort", null);
        if (s != null) {
            // valueOf throws IllegalArgumentException if the stored text is not the exact name of
            // a SortType constant.
            itemSortType = SortType.valueOf(s);
        } else {
            // On first run the default Code sort is written so later reads find a value.
            editor.putString("ItemSort", SortType.Code.toString());
        }
        // Commits even when nothing was put, which writes the unchanged preferences.
        editor.commit();


        //Edit Text
        final EditText searchString = (EditText) this.findViewById(R.id.input_search_query);
        // Button Load Data
        final Button btnSearch = (Button) this.findViewById(R.id.button_search);
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The query runs off the UI thread; loadData posts its view changes back with
                // runOnUiThread.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        // Passes the current numRecords, so a fresh search keeps whatever page
                        // size earlier load-more clicks reached.
                        loadData(false, numRecords);
                    }
                };
                thread.start();
                searchString.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btnSearch.getWindowToken(), 0);
            }
        });
        searchString.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                // Only the keyboard's Search action starts a load; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            loadData(false, numRecords);
                        }
                    };
                    thread.start();
                    v.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchString.getWindowToken(), 0);
                    return true;
                }

                return false;
            }
        });

        final Button btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //load preference string
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // Reads the activity-private store that onPause writes, not the default store used for
        // ItemSort.
        String restoredText = preferences.getString("SearchString", null);
        if (restoredText != null) {
            searchString.setText(restoredText);
        }

        final AutoCompleteTextView group = (AutoCompleteTextView) findViewById(R.id.autocompleteItemGroup);
        group.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus clears the group filter and opens the full dropdown. No search
                // runs until a group is picked or the clear button is used.
                if (hasFocus) {
                    group.setText("");
                    selectedItemGroup = "";
                    group.showDropDown();
                }

            }
        });
        ImageButton btngroup = (ImageButton) findViewById(R.id.btnDeleteGroup);
        btngroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group.setText("");
                selectedItemGroup = "";
                // Clicking the search button reuses its handler, so the list reloads with the
                // group filter removed.
                btnSearch.performClick();
            }
        });

        final AutoCompleteTextView category = (AutoCompleteTextView) findViewById(R.id.autocompleteItemCategory);

        category.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    category.setText("");
                    selectedItemCategory = "";
                    category.showDropDown();
                }

            }
        });
        ImageButton btncategory = (ImageButton) findViewById(R.id.btnDeleteCategory);
        btncategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                category.setText("");
                selectedItemCategory = "";
                btnSearch.performClick();
            }
        });
        // These values are restored before onResume, which uses them to fill in the lookup text
        // and run the first search.
        selectedItemGroup = preferences.getString("ItemGroupID", "");
        selectedItemCategory = preferences.getString("ItemCategoryID", "");
        selectedID = preferences.getInt("selectedID", 0);
    }

    /**
     * create switcher with append button
     */
    private void createSwitcher() {
        // The switcher is built once and reused as the list footer; loadData removes and re-adds
        // it on each load.
        switcher = new ViewSwitcher(this);
        Button button = (Button) View.inflate(this, R.layout.list_footer_subview, null);
        // The button is the first child, so the switcher shows it when the footer first appears.
        button.setText(getString(R.string.load_more_product));

        //set click
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //on append click

                //switch to spinner first
                switcher.showNext();

                Thread thread = new Thread() {

                    @Override
                    public void run() {
                        //perform reloading of data
                        numRecords += numRecordsStep;
                        // The page size is raised by numRecordsStep before the load. For example,
                        // from 10 the next click loads with 20 and the footer stays only if at
                        // least 20 rows come back.
                        loadData(true, numRecords);
                    }
                };

                thread.start();

            }

        });

        // Second child; showNext above brings it into view while the append load runs.
        View spinnerView = View.inflate(this, R.layout.list_footer_progress_subview, null);

        switcher.addView(button);
        switcher.addView(spinnerView);
    }

    /**
     * load data
     * @param append true to append more records to the current list
     * @param numRecords number of records expected to be shown
     */
    private void loadData(final boolean append, final int numRecords) {

        if (append == false) {
            // Only a fresh search shows the full-screen progress bar. An append instead shows the
            // footer spinner.
            MyApplication.showProgressBar(this, this.findViewById(R.id.loading));
        }

        //load data

        SspDb dbAdapter = new SspDb(this);
        EditText queryString = (EditText) findViewById(R.id.input_search_query);

        // The comparer is passed as a fully qualified class name. For a SortType other than Code
        // or Description the string stays empty.
        String sortComparer = "";
        if (itemSortType == SortType.Code) {
            sortComparer = "com.ixronex.stock.comparer.ProductListByCodeComparer";
        } else if (itemSortType == SortType.Description) {
            sortComparer = "com.ixronex.stock.comparer.ProductListByDescComparer";
        }

        // Each search keeps its own rows, so a search running at the same time can't swap them
        // before the list update below runs.
        final Vector<?> loadedData;
        // The group filter wins over the category; the lookup click handlers clear one when the
        // other is chosen.
        if (selectedItemGroup.isEmpty() == false) {
            loadedData = dbAdapter.searchProduct(this, queryString.getText().toString(), MyApplication.SELECTED_DIVISION, selectedItemGroup, sortComparer);
        } else if (selectedItemCategory.isEmpty() == false) {
            loadedData = dbAdapter.searchProductByCategory(this, queryString.getText().toString(), MyApplication.SELECTED_DIVISION, selectedItemCategory, sortComparer);
        } else {
            loadedData = dbAdapter.searchProduct(this, queryString.getText().toString(), MyApplication.SELECTED_DIVISION, sortComparer);
        }
        final ListView listView = (ListView) this.findViewById(android.R.id.list);
        listView.setTextFilterEnabled(true);

        // A null result means nothing to show. It is handled below by hiding the list and showing
        // the empty view.
        if (loadedData != null) {

            // The Thread here is only used as a Runnable; its run() executes on the UI thread and
            // the thread is never started.
            runOnUiThread(new Thread() {

                @Override
                public void run() {
                    listView.setVisibility(View.VISIBLE);

                    //remove footer view if exist
                    listView.removeFooterView(switcher);
                    // The footer is removed first and then re-added only when the result filled
                    // the requested count, so it never appears twice. Inside this method
                    // numRecords is the parameter, which shadows the field.
                    if (loadedData.size() >= numRecords) {
                        //last item
                        listView.addFooterView(switcher);
                    }

                    // A fresh search replaces the adapter and the click listener. An append keeps
                    // both and only swaps the data.
                    if (append == false) {
                        //initialize adapter
                        prdAdapter = new PrdListAdapter(ProductListView.this, loadedData, selectedID);
                        //sets the listener that will be called when an item in the list has been clicked.
                        setListAdapter(prdAdapter);

                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                                //cast tag
                                ViewWrapper wrapper = (ViewWrapper) view.getTag();
                                if (wrapper != null) {

                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();

                                    // Callers read the picked id from a Bundle stored under the
                                    // content URI's string as the extra key.
                                    bundle.putString("id", wrapper.getId());

                                    // parseInt throws NumberFormatException if the row id is not a
                                    // plain integer. The value is saved by onPause, which runs as
                                    // the activity finishes.
                                    selectedID = Integer.parseInt(wrapper.getId());

                                    intent.putExtra(ItemModel.CONTENT_URI.toString(), bundle);
                                    setResult(Activity.RESULT_OK, intent);

                                    finish();
                                }

                            }

                        });

                        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
                        // Restores the first visible row that onPause saved. The default of 0
                        // scrolls to the top.
                        int getsavedPosition = preferences.getInt("savedPosition", 0);
                        if (getsavedPosition >= 0) {
                            listView.setSelection(getsavedPosition);
                        }

                        // Closed only on this branch, matching the showProgressBar call at the
                        // start of a non-append load.
                        MyApplication.closeProgressBar(ProductListView.this, findViewById(R.id.loading));
                    } else {
                        //append the changes
                        prdAdapter.setNewSource(loadedData);
                        // Back to the load-more button; the footer itself was already removed and,
                        // if needed, re-added above.
                        switcher.showPrevious();
                        prdAdapter.notifyDataSetChanged();
                        if (listView.hasTextFilter()) {
                            // Re-running the active text filter applies it to the newly loaded
                            // rows instead of showing them unfiltered.
                            listView.setFilterText(listView.getTextFilter().toString());
                        }
                    }
                }

            });

        } else {

            runOnUiThread(new Thread() {

                @Override
                public void run() {
                    listView.setVisibility(View.INVISIBLE);
                    TextView emptyView = (TextView) findViewById(android.R.id.empty);
                    emptyView.setVisibility(View.VISIBLE);
                }

            });

            // On this path the progress bar is closed from the calling thread, not inside the
            // runnable.
            if (append == false) {
                MyApplication.closeProgressBar(this, this.findViewById(R.id.loading));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, rebuilding both lookups and then starting a new search.
        populateItemGroupSpinner();
    }

    /**
     * set listener of spinner population
     */
    private void populateItemGroupSpinner() {

        SspDb mDbHelper = new SspDb(this);

        //get data
        ArrayList<ItemGroupObject> itemGroups = mDbHelper.loadItemGroups(this, MyApplication.SELECTED_DIVISION);
        final AutoCompleteTextView category = (AutoCompleteTextView) findViewById(R.id.autocompleteItemCategory);

        // Group and category lookups both list ItemGroupObject entries; each entry's toString is
        // the text the field shows.
        SimpleFilterableAdapter lookupAdapter = new SimpleFilterableAdapter(this,
                android.R.layout.select_dialog_item, itemGroups);

        final AutoCompleteTextView group = (AutoCompleteTextView) findViewById(R.id.autocompleteItemGroup);
        // Suggestions appear after one typed character.
        group.setThreshold(1);
        group.setAdapter(lookupAdapter);

        group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemGroupObject o = (ItemGroupObject) parent.getItemAtPosition(position);
                EditText searchString = (EditText) findViewById(R.id.input_search_query);
                String prv = selectedItemGroup;
                selectedItemGroup = o.getId();
                // The search text is cleared only when a different group is picked; the comparison
                // ignores case. Picking the same group again keeps it.
                if (selectedItemGroup.equalsIgnoreCase(prv) == false) {
                    searchString.setText("");
                }
                //On group item click, clear the category and reload the item list
                category.setText("");
                // Clearing the category keeps only one filter active, so loadData uses the group
                // query.
                selectedItemCategory = "";
                Button btnSearch = (Button) findViewById(R.id.button_search);
                btnSearch.performClick();
            }
        });

        // Fills in the field with the restored group's name. Matching here is case sensitive,
        // unlike the click handler above.
        if (selectedItemGroup.isEmpty() == false) {
            for (int i = 0; i < itemGroups.size(); i++) {
                ItemGroupObject e = itemGroups.get(i);
                if (e.getId().equals(selectedItemGroup)) {
                    //select spinner item
                    group.setText(e.toString());
                    break;
                }
            }
        }

        //get data
        ArrayList<ItemGroupObject> categories = mDbHelper.loadItemCategories(this, MyApplication.SELECTED_DIVISION);
        SimpleFilterableAdapter categoryAdapter = new SimpleFilterableAdapter(this,
                android.R.layout.select_dialog_item, categories);

        category.setThreshold(1);
        category.setAdapter(categoryAdapter);
        category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemGroupObject o = (ItemGroupObject) parent.getItemAtPosition(position);
                EditText searchString = (EditText) findViewById(R.id.input_search_query);
                String prv = selectedItemCategory;
                selectedItemCategory = o.getId();
                // Same rule as for groups: search text is cleared only when the category changes,
                // ignoring case.
                if (selectedItemCategory.equalsIgnoreCase(prv) == false) {
                    searchString.setText("");
                }

                // The group is cleared because loadData would otherwise prefer the group filter
                // over this category.
                group.setText("");
                selectedItemGroup = "";

                Button btnSearch = (Button) findViewById(R.id.button_search);
                btnSearch.performClick();
            }
        });


        if (selectedItemCategory.isEmpty() == false) {
            for (int i = 0; i < categories.size(); i++) {
                ItemGroupObject e = categories.get(i);
                if (e.getId().equals(selectedItemCategory)) {
                    //select spinner item
                    category.setText(e.toString());
                    break;
                }
            }
        }

        // The click runs loadData on a background thread with the filters restored or chosen
        // above.
        Button btnSearch = (Button) findViewById(R.id.button_search);
        //perform button search
        btnSearch.performClick();

    }

    @Override
    protected void onPause() {

        super.onPause();

        SharedPreferences settings = this.getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        EditText searchString = (EditText) findViewById(R.id.input_search_query);
        editor.putString("SearchString", searchString.getText().toString());
        editor.putString("ItemGroupID", selectedItemGroup);
        editor.putString("ItemCategoryID", selectedItemCategory);
        // The first visible row is saved, not the tapped one; it becomes savedPosition for the
        // next fresh load.
        int nCurrentVisibleItemNo = getListView().getFirstVisiblePosition();


        editor.putInt("selectedID", selectedID);
        editor.putInt("savedPosition", nCurrentVisibleItemNo);
        editor.commit();

    }

    /**
     * Keeps two references to the rows: mOriDataList is the full loaded set and mDataList is what
     * the list shows, which is either the same set or a filtered copy. Each row is a HashMap read
     * by string keys such as id, code and description.
     */
    private class PrdListAdapter extends BaseAdapter implements Filterable {

        Vector<?> mDataList = null;
        Vector<?> mOriDataList = null;
        private ProductFilter mFilter = null;
        /**
         * Guards the mDataList and mOriDataList reads in the filter. The UI-thread code in this
         * adapter writes those fields without taking it.
         */
        private final Object mLock = new Object();
        /**
         * Rows whose id equals this value get the highlight background in getView.
         */
        private int selectedItemID = 0;

        public PrdListAdapter(Context context, Vector<?> prdList, int selectedItemID) {
            mDataList = prdList;
            mOriDataList = mDataList;
            this.selectedItemID = selectedItemID;
        }

        public void setNewSource(Vector<?> data) {
            mDataList = data;
            mOriDataList = mDataList;
        }

        /**
         * Counts the shown rows, so a narrowing filter shrinks the list without changing
         * mOriDataList.
         */
        public int getCount() {
            return mDataList.size();
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns the position rather than the row map. The item click handler reads the id from
         * the row tag instead.
         */
        public Object getItem(int position) {
            return position;
        }

        @Override
        public Filter getFilter() {
            // A single filter is created lazily and reused for all filter requests.
            if (mFilter == null) {
                mFilter = new ProductFilter();
            }
            return mFilter;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Declaring variables		 
            ViewWrapper holder;

            // New rows get a ViewWrapper tag. Recycled rows reuse theirs, but the previous
            // inventory load is cancelled and its views are removed, so one product's data cannot
            // stay on a row now showing another.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.product_row_subview, parent, false);
                holder = new ViewWrapper(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewWrapper) convertView.getTag();
                // getLzInventory creates a loader if none was set, so this cancel always has an
                // object to act on.
                holder.getLzInventory().cancel(true);
                //lazy load thread
                holder.getInventoryRoot().removeAllViews();
            }

            // Getting data for the row
            HashMap item = (HashMap) mDataList.get(position);

            holder.setId((String) item.get("id"));
            holder.getProductName().setText((String) item.get("code"));
            holder.getProductDesc().setText((String) item.get("description"));
            holder.getProductDesc2().setText((String) item.get("description1"));

            // A null or empty barcode hides the field. The VISIBLE call on the other branch is
            // needed because a recycled row may have been hidden by an earlier product.
            if (item.get("barcode") == null
                    || item.get("barcode").equals("")) {
                //no barcode hide barcode textview
                holder.getBarcode().setVisibility(View.GONE);
            } else {
                //set barcode
                holder.getBarcode().setVisibility(View.VISIBLE);
                holder.getBarcode().setText((String) item.get("barcode"));
            }

            if (item.get("dimension") == null
                    || item.get("dimension").equals("")) {
                //no dimension hide dimension textview
                holder.getDimension().setVisibility(View.GONE);
            } else {
                //set dimension
                holder.getDimension().setVisibility(View.VISIBLE);
                holder.getDimension().setText((String) item.get("dimension"));
            }

            // The reset to transparent clears a highlight left from a recycled row before the
            // selected-row check runs.
            convertView.setBackgroundColor(Color.TRANSPARENT);
            // Both the string id and selectedItemID are compared as ints; a non-numeric id throws
            // NumberFormatException here.
            if (selectedItemID == Integer.parseInt(item.get("id").toString())) {
                // themeType comes from the base class; the light theme uses a light green
                // highlight and any other theme dark gray.
                if (themeType == ThemeType.Light) {
                    convertView.setBackgroundColor(Color.rgb(159, 247, 147));
                } else {
                    convertView.setBackgroundColor(Color.DKGRAY);
                }
            }

            // A new animated placeholder is added for each bind, so the inventory area is never
            // empty while its load runs.
            ImageButton theButton = new ImageButton(ProductListView.this);
            //thread for load image
            String productID = (String) item.get("id");
            theButton.setImageResource(R.drawable.loading);
            theButton.setScaleType(ImageView.ScaleType.CENTER);
            theButton.setBackgroundColor(Color.TRANSPARENT);
            ((AnimationDrawable) theButton.getDrawable()).start();

            holder.getInventoryRoot().addView(theButton);
            // The inventory root is tagged with the product id whose stock is being loaded into
            // it.
            holder.getInventoryRoot().setTag(productID);

            // A fresh loader is created for each bind, since the old one was cancelled above for
            // recycled rows.
            holder.setLzInventoryWithUom(new LazyLoadInventoryWithUom());
            LazyLoadInventoryWithUom lzInventory = holder.getLzInventory();
            // Starts loading stock for this product and the division location into the inventory
            // root.
            lzInventory.execute(ProductListView.this, holder.getInventoryRoot(),
                    productID, null, MyApplication.DIVISION_LOCATION_ID);

            return convertView;
        }

        private class ProductFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {

                FilterResults results = new FilterResults();

                // if no data
                if (mDataList == null) {
                    synchronized (mLock) {
                        mDataList = new Vector();
                    }
                }
                // if no filter return all data
                if (prefix == null || prefix.length() == 0) {
                    synchronized (mLock) {
                        results.values = mOriDataList;
                        results.count = mOriDataList.size();
                    }
                } else {
                    // Matching is case-insensitive because both sides are lowercased.
                    String prefixString = prefix.toString().toLowerCase();

                    // A local reference is taken so the loop keeps the same list even if
                    // setNewSource swaps the field meanwhile.
                    Vector<?> oriDataCopy = mOriDataList;
                    final int count = oriDataCopy.size();

                    final Vector newData = new Vector(count);
                    for (int i = 0; i < count; i++) {
                        HashMap item = (HashMap) oriDataCopy.get(i);
                        // Only the product code is searched; descriptions and barcode are not.
                        final String valueText = item.get("code").toString().toLowerCase();

                        // First match against the whole, non-splitted value
                        if (valueText.startsWith(prefixString)) {
                            newData.add(item);
                        } else {
                            // For example, code "ab 12x" with prefix "12": the whole code does not
                            // start with "12", but the word "12x" does, so the row matches.
                            final String[] words = valueText.split(" ");
                            final int wordCount = words.length;
                            // Start at index 0, in case valueText starts with space(s)
                            for (int k = 0; k < wordCount; k++) {
                                // Split on single spaces can give empty words, but those never
                                // match because the prefix here is non-empty.
                                if (words[k].startsWith(prefixString)) {
                                    newData.add(item);
                                    break;
                                }
                            }
                        }
                    }
                    // The filtered list is a new Vector, so mOriDataList is left whole for later
                    // filters.
                    results.values = newData;
                    results.count = newData.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // NOTE: this function is *always* called from the UI thread.

                mDataList = (Vector<?>) results.values;
                // Zero matches invalidate the data set instead of only signalling a change.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }

    /**
     * Row holder stored as the row view's tag; it carries the product id for the click handler and
     * caches the child views.
     */
    class ViewWrapper {

        View base;
        TextView productName = null;
        TextView productDesc = null;
        TextView productDesc2 = null;
        TextView barcode = null;
        TextView dimension = null;
        LinearLayout inventoryRoot = null;
        /**
         * Inventory loader of the row's current binding, cancelled when the row is recycled.
         */
        LazyLoadInventoryWithUom lzInventoryWithUom = null;
        String id = "";

        ViewWrapper(View base) {
            this.base = base;
        }

        String getId() {
            return id;
        }

        void setId(String id) {
            this.id = id;
        }

        TextView getProductName() {
            // Each child view is looked up once per row and then cached, saving repeated
            // findViewById calls on rebinds.
            if (productName == null) {
                productName = (TextView) base.findViewById(R.id.txtProductName);
            }

            return productName;
        }

        TextView getProductDesc() {
            if (productDesc == null) {
                productDesc = (TextView) base.findViewById(R.id.txtProductDesc);
            }

            return productDesc;
        }

        TextView getProductDesc2() {
            if (productDesc2 == null) {
                productDesc2 = (TextView) base.findViewById(R.id.txtProductDesc2);
            }

            return productDesc2;
        }

        TextView getBarcode() {
            if (barcode == null) {
                barcode = (TextView) base.findViewById(R.id.txtBarcode);
            }

            return barcode;
        }

        TextView getDimension() {
            if (dimension == null) {
                dimension = (TextView) base.findViewById(R.id.txtDimension);
            }

            return dimension;
        }

        LinearLayout getInventoryRoot() {
            if (inventoryRoot == null) {
                inventoryRoot = (LinearLayout) base.findViewById(R.id.inventory_root);
            }

            return inventoryRoot;
        }

        LazyLoadInventoryWithUom getLzInventory() {
            // Creates a loader on demand, so a caller can cancel one even before a loader was set.
            if (lzInventoryWithUom == null) {
                lzInventoryWithUom = new LazyLoadInventoryWithUom();
            }

            return lzInventoryWithUom;
        }

        void setLzInventoryWithUom(LazyLoadInventoryWithUom lazyLoadInventoryWithUom) {
            lzInventoryWithUom = lazyLoadInventoryWithUom;
        }
    }
}
