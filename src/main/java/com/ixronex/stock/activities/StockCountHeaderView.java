/*
 * Shows and saves the header of an IC stock count. onCreate reads a record id and a type from the
 * intent extras. With an id it loads the stored header and its detail lines from SspDb on a worker
 * thread (Update). Without one it fetches the next document number and today's date (Add). Loaded
 * values are kept in fields and pushed into the form by updateUI on the UI thread. On save the
 * form is validated, copied into the stkCountHeader map by setSalesHeader and checked against the
 * static MyApplication.DOC_DETAIL_LIST, then inserted or updated before the activity finishes.
 */
package com.ixronex.stock.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixronex.stock.db.SspDb;
import com.ixronex.stock.model.StkCountHdrModel;
import com.ixronex.stock.util.DocumentType;
import com.ixronex.stock.util.MyApplication;
import com.ixronex.stock.util.Status;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class StockCountHeaderView extends BaseThemeActivity {

	/**
	 * Header row keyed by column name (doc_code, doc_date, ref_code, description, remark_01,
	 * remark_02 and the user, division and company ids). It is loaded from SspDb in Update mode
	 * and rebuilt by setSalesHeader in Add mode before saving.
	 */
	protected HashMap<String, String> stkCountHeader;
	/**
	 * Stays Add unless onCreate finds a record id in the extras; on save it selects
	 * insertStockCount or updateStockCount.
	 */
	protected Status status = Status.Add;
	protected String mStkCountID = "";
	protected String doc_code = "";
        protected String refCode = "";
	protected String desc = "Mobile Stock Count";
        protected String remark1 = "";
        protected String remark2 = "";
	/**
	 * Held in MyApplication.SAVE_DATE_FORMAT. setSalesHeader re-parses it in Update mode, so it
	 * must be set by loading before an existing record is saved.
	 */
	protected String stkCountDate;

	/**
	 * Running number from getDocumentNo, passed with the new record to insertStockCount; stays 0
	 * when no document info is returned.
	 */
	protected int running_num = 0;
	/**
	 * Only "IC", compared ignoring case, triggers loading, numbering and saving; any other type
	 * skips those steps.
	 */
	protected String type = "IC";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_count_header_view);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Without extras neither loader runs, so the form keeps the field defaults.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String stkCountID = extras.getString(StkCountHdrModel.CONTENT_URI.toString());
			String t = extras.getString("Type");
			if (t != null) {
				type = t;
			}

			// A record id means an existing count is edited. Loading runs off the UI thread
			// because it reads the database.
			if (stkCountID != null) {
				status = Status.Update;
				Thread thread = new Thread() {
			        public void run() {
		        		loadStkCountHeaderInfo(stkCountID);
			        }
			    };

			    thread.start();
			} else {
				status = Status.Add;
				// In Add mode mYear, mMonth and mDay hold the day after today. On the last day of
				// a month the day becomes 1 and the month advances.
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DATE, 1);
				mYear = cal.get(Calendar.YEAR);
				mMonth = cal.get(Calendar.MONTH);
				mDay = cal.get(Calendar.DAY_OF_MONTH);

				Thread thread = new Thread() {
			        public void run() {
		        		loadDefaultStkCountHeaderInfo();
			        }
			    };

			    thread.start();
			}
		}
		// Listeners are attached on the UI thread right away, whether or not the worker thread has
		// finished.
		hookUIListeners();
	}

	/**
	 * Runs on the worker thread. For IC it loads the header and details, then sets mYear, mMonth
	 * and mDay to today and closes the progress bar.
	 */
	protected void loadStkCountHeaderInfo(String stkCountID) {
		MyApplication.showProgressBar(this, findViewById(R.id.loading));
		mStkCountID = stkCountID;
		if (type.equalsIgnoreCase("IC")) {
			loadStkCountHeader(mStkCountID);
		}
	
		Calendar cal = Calendar.getInstance();
		mYear = cal.get(Calendar.YEAR);
		mMonth = cal.get(Calendar.MONTH);
		mDay = cal.get(Calendar.DAY_OF_MONTH);
		// Views may only be touched from the UI thread, so closing the progress bar goes through
		// runOnUiThread.
		runOnUiThread(new Thread() {
			public void run() {
				MyApplication.closeProgressBar(StockCountHeaderView.this, findViewById(R.id.loading));
			}
		});
	}

	/**
	 * Add-mode loader: the numbering query, the date and the form fill all run inside
	 * runOnUiThread, so only the progress bar call happens on the worker thread.
	 */
	protected void loadDefaultStkCountHeaderInfo() {
		MyApplication.showProgressBar(this, findViewById(R.id.loading));
		runOnUiThread(new Thread() {
			public void run() {
				// setDocumentNo must run before updateUI, which treats an empty doc_code as
				// unsynced data and closes the screen.
				setDocumentNo();
				setStkCountDate(true, null);
				updateUI();
				MyApplication.closeProgressBar(StockCountHeaderView.this, findViewById(R.id.loading));
			}
		});
	}

	/**
	 * Reads the header map by id and copies its columns into the fields. A null map returns early,
	 * without loading details or updating the form; the caller still closes the progress bar.
	 */
	protected void loadStkCountHeader(String stkCountID) {
		MyApplication.showProgressBar(this, findViewById(R.id.loading));
		SspDb sspdb = new SspDb(this);
		stkCountHeader = sspdb.loadStkCountHeaderById(this, stkCountID);

		if (stkCountHeader == null)
			return;

		doc_code = stkCountHeader.get("doc_code");
                remark1 = stkCountHeader.get("remark_01");
                remark2 = stkCountHeader.get("remark_02");

		stkCountDate = stkCountHeader.get("doc_date");
		MyApplication.DOC_DATE = stkCountDate;
                
                refCode = stkCountHeader.get("ref_code");
		desc = stkCountHeader.get("description");

		// Details are loaded before the form update, so DOC_DETAIL_LIST is filled by the time Save
		// checks its size.
		loadStkCountDetail(stkCountID);

		runOnUiThread(new Thread() {
			public void run() {
				updateUI();
				// With false, the stored date is reformatted for display instead of today's date
				// being used.
				setStkCountDate(false, stkCountDate);
				MyApplication.closeProgressBar(StockCountHeaderView.this, findViewById(R.id.loading));
			}
		});
	}

	/**
	 * Replaces MyApplication.DOC_DETAIL_LIST with the record's lines, or with an empty Vector when
	 * the query returns null.
	 */
	protected void loadStkCountDetail(String stkCountID) {
		SspDb sspdb = new SspDb(this);
		Vector<HashMap<String, String>> details = sspdb.loadStkCountDetailsById(this, stkCountID);

		if (details != null)
			MyApplication.DOC_DETAIL_LIST = details;
		else
			MyApplication.DOC_DETAIL_LIST = new Vector<HashMap<String,String>>();
	}

	/**
	 * Asks SspDb for the next IC document code and running number. running_no must be an integer
	 * string, or parseInt throws NumberFormatException. For a type other than IC, doc_code and
	 * running_num stay unchanged.
	 */
	protected void setDocumentNo() {
		HashMap<String, String> docInfo = null;
		SspDb sspdb = new SspDb(this);
		if (type.equalsIgnoreCase("IC")) {
			docInfo = sspdb.getDocumentNo(this, DocumentType.IC);
		}
	
		if(docInfo != null) {
			doc_code = docInfo.get("doc_code");
			running_num = Integer.parseInt(docInfo.get("running_no"));
		}
	}

	/**
	 * With current true it shows today in DISPLAY_DATE_FORMAT and stores today in SAVE_DATE_FORMAT
	 * in stkCountDate and DOC_DATE. Otherwise it parses savedDate with SAVE_DATE_FORMAT and
	 * reformats it for display.
	 */
	protected void setStkCountDate(boolean current, String savedDate) {
		EditText editText = (EditText)findViewById(R.id.doc_date);
		if (current) {
			Calendar cal = Calendar.getInstance();
			cal.get(Calendar.YEAR);
			cal.get(Calendar.MONTH);
			cal.get(Calendar.DAY_OF_MONTH);
	
			SimpleDateFormat sdf = new SimpleDateFormat(MyApplication.DISPLAY_DATE_FORMAT);
			editText.setText(sdf.format(cal.getTime().getTime()));
		
			sdf = new SimpleDateFormat(MyApplication.SAVE_DATE_FORMAT);
			stkCountDate = sdf.format(cal.getTime().getTime());
			MyApplication.DOC_DATE = stkCountDate;
		} else {
			
			SimpleDateFormat sdf = new SimpleDateFormat(MyApplication.SAVE_DATE_FORMAT);
			SimpleDateFormat dsdf = new SimpleDateFormat(MyApplication.DISPLAY_DATE_FORMAT);
			Date date = null;
			// A savedDate that does not match SAVE_DATE_FORMAT is only logged, and DOC_DATE and
			// the date field are left unchanged.
			try {
				date = sdf.parse(savedDate);
				MyApplication.DOC_DATE = savedDate;
				editText.setText(dsdf.format(date.getTime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Cancel asks for confirmation before finishing. Save validates, builds the header map,
	 * refuses an empty detail list, then inserts or updates and finishes.
	 */
	protected void hookUIListeners() {
		Button btnCancel = (Button)findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(StockCountHeaderView.this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(getText(R.string.Quit))
				.setMessage(getText(R.string.Are_you_sure_exit))
				.setPositiveButton(getText(R.string.Yes), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						StockCountHeaderView.this.finish();
					}
				})
				.setNegativeButton(getText(R.string.No), null)
				.create().show();
			}
		});

		Button btnSave = (Button)findViewById(R.id.btnSave);
		// One SspDb instance is created here and reused by every Save tap.
		final SspDb sspdb = new SspDb(this);
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Save is disabled first to block repeated taps. It is re-enabled when validation
				// fails, the detail list is empty or the save throws.
				btnSave.setClickable(false);
				// Validation only checks that the description is non-empty; on failure it focuses
				// that field and Save is enabled again without a dialog.
				if (validateRequiredFields()) {
					// setSalesHeader returns false only when an Update has no loaded header. That
					// case shows the same no-items dialog as an empty detail list.
					if (setSalesHeader()) {
						try {
							// A count with no detail lines in the shared list is not saved.
							if (MyApplication.DOC_DETAIL_LIST.size() <= 0) {
								AlertDialog.Builder builder = new AlertDialog.Builder(StockCountHeaderView.this);
					            builder.setIcon(android.R.drawable.ic_dialog_alert);
					            builder.setTitle(getText(R.string.Cannot_Save_Stock_Count));
					            builder.setMessage(getText(R.string.no_item_selected));
					            builder.setPositiveButton(getText(R.string.ok), 
					            	new DialogInterface.OnClickListener() {
						                @Override
						                public void onClick(DialogInterface dialog, int which) {
						                }
					            	}
					            );
					            builder.setCancelable(true);
					            builder.create().show();
					            btnSave.setClickable(true);
					            return;
							}

							// In Add mode running_num is passed along with the header; in Update
							// mode the loaded map, now overwritten with the form values, is
							// written back.
							if (status == Status.Add) {
								if (type.equalsIgnoreCase("IC")) {
									sspdb.insertStockCount(StockCountHeaderView.this, stkCountHeader, DocumentType.IC, running_num);
								}
							} else if (status == Status.Update) {
								if (type.equalsIgnoreCase("IC")) {
									sspdb.updateStockCount(StockCountHeaderView.this, stkCountHeader);
								}
							}

							if (type.equalsIgnoreCase("IC")) {
								// doc_code here is the value setSalesHeader read from the form
								// field.
								MyApplication.showToast(StockCountHeaderView.this, getString(R.string.stock_count)+ " " + stkCountHeader.get("doc_code") + getString(R.string.saved));
							}
						}catch(Exception e) {
							String error = Log.getStackTraceString(e);
							AlertDialog.Builder builder = new AlertDialog.Builder(StockCountHeaderView.this);
				            builder.setIcon(android.R.drawable.ic_dialog_alert);
				            builder.setTitle("Error");
				            builder.setMessage(error);
				            builder.setPositiveButton(getText(R.string.ok), 
				            	new DialogInterface.OnClickListener() {
					                @Override
					                public void onClick(DialogInterface dialog, int which) {
					                }
				            	}
				            );
				            builder.setCancelable(true);
				            builder.create().show();
				            btnSave.setClickable(true);
			                return;
						}

						// Reached only after a save that did not throw.
						StockCountHeaderView.this.finish();
					} else {
			            AlertDialog.Builder builder = new AlertDialog.Builder(StockCountHeaderView.this);
			            builder.setIcon(android.R.drawable.ic_dialog_alert);
			            builder.setTitle(getText(R.string.Cannot_Save_Stock_Count));
			            builder.setMessage(getText(R.string.no_item_selected));
			            builder.setPositiveButton(getText(R.string.ok), 
			            		new DialogInterface.OnClickListener() {
				                @Override
				                public void onClick(DialogInterface dialog, int which) {
				                }
			            	}
			            );
			            builder.setCancelable(true);
			            builder.create().show();
			            btnSave.setClickable(true);
					}
				} else {
					btnSave.setClickable(true);
				}
			}
		});
	}

	/**
	 * The back key does nothing, so the screen closes only through Cancel, a successful Save or
	 * the unsynced-data dialog.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Hides the soft keyboard again each time the activity returns to the foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();
		this.runOnUiThread(new Thread() {
			public void run() {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		});
	}

	/**
	 * Copies the fields into the form and must run on the UI thread. An empty doc_code shows an
	 * error asking to sync and closes the activity on OK.
	 */
	protected void updateUI() {
		EditText editText = (EditText)findViewById(R.id.stock_count_code);
		editText.setText(doc_code);
        
		editText = (EditText)findViewById(R.id.ref_code);
		editText.setText(refCode);

		editText = (EditText)findViewById(R.id.desc);
		editText.setText(desc);
                
                editText = (EditText)findViewById(R.id.remark1);
                editText.setText(remark1);
                
                editText = (EditText)findViewById(R.id.remark2);
                editText.setText(remark2);

                
                if (doc_code.isEmpty()) {                
                    new AlertDialog.Builder(StockCountHeaderView.this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.error))
                    .setMessage(getString(R.string.Please_Sync))
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	
                        public void onClick(DialogInterface arg0, int arg1) {
                            StockCountHeaderView.this.finish();
                        }
                    })
                    .show();
                }
	}
        
	/**
	 * Builds the header map from the signed-in user, the selected division and company, and the
	 * form fields. In Add mode a new map is created and doc_date is today in SAVE_DATE_FORMAT. In
	 * Update mode the loaded map is overwritten in place and doc_date is stkCountDate parsed and
	 * reformatted in the same format.
	 */
	protected boolean setSalesHeader() {

		if (status == Status.Add) {
			stkCountHeader = new HashMap<String,String>();
		}
		// Update with no header found for the id has nothing to save.
		if (stkCountHeader == null)
			return false;

		stkCountHeader.put("storekeeper_id", MyApplication.USER_ID);
		stkCountHeader.put("division_id", MyApplication.SELECTED_DIVISION);
		stkCountHeader.put("company_id", MyApplication.SELECTED_COMPANY);
		EditText editText = (EditText)findViewById(R.id.stock_count_code);
		stkCountHeader.put("doc_code", editText.getText().toString());

		if (status == Status.Add) {
			Calendar cal = Calendar.getInstance();
			cal.get(Calendar.YEAR);
			cal.get(Calendar.MONTH);
			cal.get(Calendar.DAY_OF_MONTH);
	
			SimpleDateFormat sdf = new SimpleDateFormat(MyApplication.SAVE_DATE_FORMAT);
			stkCountHeader.put("doc_date", sdf.format(cal.getTime().getTime()));
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(MyApplication.SAVE_DATE_FORMAT);
			Date date;
			// If stkCountDate does not parse, doc_date keeps the value loaded from the database.
			try {
				date = sdf.parse(stkCountDate);
				stkCountHeader.put("doc_date", sdf.format(date.getTime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
                

                editText = (EditText)findViewById(R.id.ref_code);
		stkCountHeader.put("ref_code", editText.getText().toString());

                editText = (EditText)findViewById(R.id.desc);
		stkCountHeader.put("description", editText.getText().toString());

                editText = (EditText)findViewById(R.id.remark1);
                stkCountHeader.put("remark_01", editText.getText().toString());

                editText = (EditText)findViewById(R.id.remark2);
                stkCountHeader.put("remark_02", editText.getText().toString());

		return true;
	}

	protected boolean validateRequiredFields() {
		EditText editText = (EditText)findViewById(R.id.desc);
		if (editText.getText().toString().length() == 0) {
			editText.requestFocus();
			return false;
		}
		return true;
	}

	static final int DATE_DIALOG_ID = 0;

	/**
	 * Date parts set in onCreate (Add) and in loadStkCountHeaderInfo (Update); the month is
	 * zero-based, as returned by Calendar.MONTH.
	 */
	protected int mYear;
    protected int mMonth;
    protected int mDay;
}
