/*
 * Builds the balance and reserved quantity text for one item off the UI thread, then renders it
 * into a layout. doInBackground reads the context, the layout (whose tag holds the item id), an
 * optional smallest UOM and a location id from its params. It queries the database and converts
 * both quantities into that UOM. onPostExecute replaces the layout's children with one TextView.
 * Fields set in doInBackground are read by onPostExecute, which AsyncTask runs after it.
 */
package com.ixronex.stock.widgets;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronex.stock.activities.R;
import com.ixronex.stock.db.SspDb;
import com.ixronex.stock.object.UomObject;

import java.text.DecimalFormat;
import java.util.HashMap;

public class LazyLoadInventoryWithUom extends AsyncTask<Object, Void, InventoryWrapper> {
	
	private Context ctx;
	private LinearLayout inventoryRoot;
	private String itemId;
	private UomObject smallestUom;
	private String vanLocationID = "";
	
	@Override
	protected InventoryWrapper doInBackground(Object... params) {
		
		ctx = (Context) params[0];
		inventoryRoot = (LinearLayout) params[1];
		itemId = inventoryRoot.getTag().toString();
		
		// params[2] is not used here
		smallestUom = (UomObject) params[3];
		
	    // A null location becomes an empty string before it is passed to the balance query.
	    vanLocationID = (String) params[4];
	    if (vanLocationID == null) {
	    	vanLocationID = "";
	    }
		
		SspDb db = new SspDb(ctx);
		
		// When the caller gives no UOM, the item's smallest UOM is looked up instead.
		if(smallestUom==null){
			smallestUom = db.loadItemSmallestUomByItemId(ctx, itemId);
		}
		
		DecimalFormat df = new DecimalFormat("0.00");
		double uomRate;
		
		// If the rate cannot be parsed, it falls back to 1, so quantities are shown undivided.
		try {
			uomRate = Double.parseDouble(smallestUom.getStrUomRate());	
		}
		catch(Exception e) {
			uomRate = 1;
		}
		
		HashMap<String, String> balQtyMap = db.loadTotalBalQtyByItemId(ctx, itemId, vanLocationID);	
		
		String strBalanceQty = "";
		String strReserveQty = "";
		
		if(balQtyMap!=null){
			double balQty = 0;
			double reserveQty = 0;

			// a failure on either value leaves the reserved quantity at 0
			try {
				balQty = Double.parseDouble(balQtyMap.get("balance_qty"));
				reserveQty = Double.parseDouble(balQtyMap.get("reserved_qty"));
			}
			catch(Exception e) {
				reserveQty = 0;
			}
			
			if(balQty <= 0){
				// Dividing by the rate converts to the UOM: a balance of 24 with rate 12 formats
				// as "2.00", and the trailing ".00" is stripped to "2". A zero or negative balance
				// is wrapped in a red font tag.
				strBalanceQty = "<font color='#FF0000'>"+df.format(balQty / uomRate).replaceAll("\\.00$", "") + " " + smallestUom.getStrUomCode()+"</font>";
			}else{
				strBalanceQty = df.format(balQty / uomRate).replaceAll("\\.00$", "") + " " + smallestUom.getStrUomCode();
			}

			strReserveQty = df.format(reserveQty / uomRate).replaceAll("\\.00$", "") + " " + smallestUom.getStrUomCode();
		}else{
			// With no balance data, both values show as 0, and the balance is shown in red.
			strBalanceQty = "<font color='#FF0000'>"+"0 " + smallestUom.getStrUomCode()+"</font>";
			strReserveQty = "0 " + smallestUom.getStrUomCode();
		}

		InventoryWrapper temp = new InventoryWrapper();
		
		temp.strBalanceQty = strBalanceQty;
		temp.strReservedQty = strReserveQty;
		
		return temp;
	}
	
	@Override
    protected void onPostExecute(InventoryWrapper result) {
		
		inventoryRoot.removeAllViews();
		
		if(inventoryRoot != null ) {
			inventoryRoot.setVisibility(View.VISIBLE);
			
			TextView balanceTV = new TextView(ctx);
			balanceTV.setTextSize(16);
			// Html.fromHtml applies the red font tag and turns the br into a line break, giving
			// two lines.
			balanceTV.setText(Html.fromHtml(inventoryRoot.getContext().getString(R.string.inv) + " " + result.strBalanceQty + "<br>" +
					inventoryRoot.getContext().getString(R.string.RESV) + " : " + result.strReservedQty));
			inventoryRoot.addView(balanceTV);
		}
		else
		{
			inventoryRoot.setVisibility(View.INVISIBLE);
		}

    }

}
