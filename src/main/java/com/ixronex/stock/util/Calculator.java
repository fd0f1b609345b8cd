package com.ixronex.stock.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixronex.stock.activities.BaseThemeActivity;
import com.ixronex.stock.activities.R;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Quantity entry. Operators apply left to right; OK returns the shown value as a plain decimal
 * string in the extra MyConstant.CALCULATOR, Cancel returns nothing.
 */
public class Calculator extends BaseThemeActivity implements View.OnClickListener {
	private static final int[] DIGITS = { R.id.digit0, R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4,
			R.id.digit5, R.id.digit6, R.id.digit7, R.id.digit8, R.id.digit9 };
	private static final int[] KEYS = { R.id.dot, R.id.plus, R.id.minus, R.id.mul, R.id.div, R.id.equal,
			R.id.del, R.id.ok, R.id.cancel };

	private TextView display;
	// the value left of the pending operator, null before the first one
	private BigDecimal accumulator;
	// the id of the pending operator's button, 0 when there is none
	private int pendingOp;
	// what was typed since the last operator
	private String entry = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator);
		display = (TextView) findViewById(R.id.display);
		for (int id : DIGITS) {
			findViewById(id).setOnClickListener(this);
		}
		for (int id : KEYS) {
			findViewById(id).setOnClickListener(this);
		}
		refresh();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		for (int digit = 0; digit < DIGITS.length; digit++) {
			if (DIGITS[digit] == id) {
				entry = (entry.equals("0") ? "" : entry) + digit;
			}
		}
		if (id == R.id.dot && !entry.contains(".")) {
			entry = (entry.isEmpty() ? "0" : entry) + ".";
		} else if (id == R.id.del && !entry.isEmpty()) {
			entry = entry.substring(0, entry.length() - 1);
		} else if (id == R.id.plus || id == R.id.minus || id == R.id.mul || id == R.id.div) {
			evaluate();
			pendingOp = id;
		} else if (id == R.id.equal) {
			evaluate();
			pendingOp = 0;
		} else if (id == R.id.ok) {
			evaluate();
			Intent result = new Intent();
			result.putExtra(MyConstant.CALCULATOR, current().toPlainString());
			setResult(RESULT_OK, result);
			finish();
		} else if (id == R.id.cancel) {
			setResult(RESULT_CANCELED);
			finish();
		}
		refresh();
	}

	// Folds the typed entry into the accumulator with the pending operator. Division by zero
	// clears the calculation.
	private void evaluate() {
		if (entry.isEmpty()) {
			return;
		}
		BigDecimal value = new BigDecimal(entry);
		entry = "";
		try {
			if (accumulator == null || pendingOp == 0) {
				accumulator = value;
			} else if (pendingOp == R.id.plus) {
				accumulator = accumulator.add(value);
			} else if (pendingOp == R.id.minus) {
				accumulator = accumulator.subtract(value);
			} else if (pendingOp == R.id.mul) {
				accumulator = accumulator.multiply(value);
			} else {
				accumulator = accumulator.divide(value, MathContext.DECIMAL64);
			}
		} catch (ArithmeticException e) {
			accumulator = null;
			pendingOp = 0;
		}
	}

	private BigDecimal current() {
		BigDecimal value = entry.isEmpty() ? accumulator : new BigDecimal(entry);
		return value == null ? BigDecimal.ZERO : value.stripTrailingZeros();
	}

	private void refresh() {
		display.setText(entry.isEmpty() ? current().toPlainString() : entry);
	}
}
