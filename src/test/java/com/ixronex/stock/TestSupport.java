package com.ixronex.stock;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

/** Shared test steps: waiting for the app's worker threads, and the phone's database. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Runs the main looper until the condition holds; the app does its work on its own threads. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for an alert dialog that was not there before, and returns its message. */
	public static String waitForAlert() {
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	public static void resetDialogs() {
		ShadowDialog.reset();
	}

	/** The phone database that the app opens by default. */
	public static SQLiteDatabase phoneDb(String name) {
		return RuntimeEnvironment.getApplication().openOrCreateDatabase(name, 0, null);
	}

	public static String md5(String text) throws Exception {
		String hash = new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())).toString(16);
		while (hash.length() < 32) {
			hash = "0" + hash;
		}
		return hash;
	}
}
