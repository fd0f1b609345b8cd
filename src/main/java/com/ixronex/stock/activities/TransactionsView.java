/*
 * Transactions menu: Back closes it, and the stock count button opens StockCountListView with Type
 * "IC".
 */
package com.ixronex.stock.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class TransactionsView extends BaseActivityView{
	public final String TAG 			= toString();
	
	String	mCustId 					= "";


	/** Called when the activity is first created. */
	@Override	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.transactions_view);
		
		hookUIListeners();
	}

	private void hookUIListeners() {
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		
		Button btnStock = (Button) findViewById(R.id.btnStockCount);
		btnStock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TransactionsView.this, StockCountListView.class);
			 	// "IC" is the Type value that StockCountTabView checks before setting its stock
			 	// count title.
			 	intent.putExtra("Type", "IC");
				startActivity(intent);
			}

		});		
		
	}
}
