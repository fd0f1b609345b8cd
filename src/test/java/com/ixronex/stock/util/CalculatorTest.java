/*
 * Checks the Calculator activity by pressing its keys and reading its display, and checks the
 * result it hands back when closed with OK or Cancel. In keysGiveTheRightResults one calculator is
 * used throughout, so each press call continues from the state the previous call left.
 */
package com.ixronex.stock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.ixronex.stock.activities.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
	private Calculator calculator;

	@Before
	public void setUp() {
		calculator = Robolectric.buildActivity(Calculator.class).setup().get();
	}

	/** Presses the keys and returns what the display shows. */
	private String press(int... keys) {
		for (int key : keys) {
			calculator.findViewById(key).performClick();
		}
		// The display's text is returned exactly as shown, trailing dot included.
		return ((TextView) calculator.findViewById(R.id.display)).getText().toString();
	}

	@Test
	public void keysGiveTheRightResults() {
		// A fresh calculator shows 0.
		assertEquals("0", press());
		// The second dot is ignored, so 1 2 . . 5 gives 12.5.
		assertEquals("12.5", press(R.id.digit1, R.id.digit2, R.id.dot, R.id.dot, R.id.digit5));
		// 12.5 × 4 = 50.
		assertEquals("50", press(R.id.mul, R.id.digit4, R.id.equal));
		// After =, a digit starts a new number: 7 ÷ 2 = 3.5.
		assertEquals("3.5", press(R.id.digit7, R.id.div, R.id.digit2, R.id.equal));
		// operators apply left to right; = then an operator goes on from the result
		assertEquals("6", press(R.id.digit9, R.id.minus, R.id.digit4, R.id.plus, R.id.digit1, R.id.equal));
		// 6 × 2 = 12, continuing from the previous result.
		assertEquals("12", press(R.id.mul, R.id.digit2, R.id.equal));
		// A dot typed first gives a leading 0.
		assertEquals("0.5", press(R.id.dot, R.id.digit5));
		// Del removes only the last character, leaving "0.".
		assertEquals("0.", press(R.id.del));
		assertEquals("0.7", press(R.id.digit7));
		// After =, leading zeros of the new number are dropped, so 0 0 7 shows 7.
		assertEquals("7", press(R.id.equal, R.id.digit0, R.id.digit0, R.id.digit7));
		// division by zero clears the calculation
		assertEquals("0", press(R.id.digit5, R.id.div, R.id.digit0, R.id.equal));
	}

	@Test
	public void okReturnsTheResultAndCancelReturnsNothing() {
		// 6 × 1.5 = 9, and OK hands back "9" under MyConstant.CALCULATOR.
		press(R.id.digit6, R.id.mul, R.id.digit1, R.id.dot, R.id.digit5, R.id.ok);
		assertTrue(calculator.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(calculator).getResultCode());
		assertEquals("9", shadowOf(calculator).getResultIntent().getStringExtra(MyConstant.CALCULATOR));

		calculator = Robolectric.buildActivity(Calculator.class).setup().get();
		// Cancel finishes with RESULT_CANCELED and no result intent, whatever was typed.
		press(R.id.digit3, R.id.cancel);
		assertTrue(calculator.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(calculator).getResultCode());
		assertNull(shadowOf(calculator).getResultIntent());
	}
}
