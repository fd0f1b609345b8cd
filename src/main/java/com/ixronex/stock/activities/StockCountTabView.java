/*
 * Hosts a stock count document as two tabs, Header and Details. Each launch starts them with a
 * fresh shared detail list and a fresh to-delete list in MyApplication. Both tab activities
 * receive all of this activity's extras.
 */
package com.ixronex.stock.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixronex.stock.util.MyApplication;

import java.util.HashMap;
import java.util.Vector;

public class StockCountTabView extends BaseThemeTabActivity {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Replaced on every launch, so entries from an earlier document do not carry over into the
		// tabs.
		MyApplication.DOC_DETAIL_LIST 			= new Vector<HashMap<String,String>>();
		MyApplication.TO_DELETE_DOC_DETAIL_LIST = new Vector<HashMap<String,String>>();

		TabHost tabHost = getTabHost();
		Intent intent = null;
		String title = "";

		Bundle extras = getIntent().getExtras();		
		if (extras != null) {
			// The stock count title is set only for Type "IC", with case ignored.
			if(extras.getString("Type").equalsIgnoreCase("IC")){
				title = getResources().getString(R.string.stock_count);
				setTitle(title);
			}
		}
		
		// Stock Count header tab
		intent = new Intent().setClass(this, StockCountHeaderView.class);
		intent.putExtras(getIntent());
		setupTab(tabHost, "Header", intent);
		// Stock Count detail tab
		intent = new Intent().setClass(this, StockCountDtlListView.class);
		intent.putExtras(getIntent());
		setupTab(tabHost,  "Details", intent);
		// The Header tab is shown first.
		tabHost.setCurrentTab(0);
	}
	
	/**
	 * The tag also serves as the tab's label text.
	 */
	private void setupTab(TabHost tabHost, final String tag, Intent intent) {
		View tabview = createTabView(tabHost.getContext(), tag);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag).setIndicator(tabview).setContent(intent);
		tabHost.addTab(tabSpec);
	}

	private static View createTabView(final Context context, final String text) {
		// inflate the view pointed to by the "tab_bg" layout file
		View view = LayoutInflater.from(context).inflate(R.layout.tab_bg, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		return view;
	}
	
}
