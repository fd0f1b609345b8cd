package com.ixronex.stock;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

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
		waitForWorkers();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Waits until an alert dialog shows the given message. */
	public static void waitForAlert(String message) {
		try {
			waitFor(() -> alertMessages().contains(message));
			waitForWorkers();
		} catch (AssertionError e) {
			fail("no alert \"" + message + "\" among " + alertMessages());
		}
	}

	/**
	 * Waits until each worker thread with a looper is idle in it or ended. A dialog is listed as
	 * shown before its window is added, and a worker still adding one when the test ends fails.
	 */
	public static void waitForWorkers() {
		waitFor(() -> ShadowLooper.getAllLoopers().stream().map(Looper::getThread)
				.filter(thread -> thread != Looper.getMainLooper().getThread())
				.allMatch(thread -> thread.getState() == Thread.State.TERMINATED || Arrays.stream(thread.getStackTrace())
						.anyMatch(frame -> frame.getMethodName().equals("nativePollOnce"))));
	}

	/** A copy of the dialogs shown so far: worker threads add to Robolectric's list while a test reads it. */
	public static List<Dialog> shownDialogs() {
		return new ArrayList<Dialog>(ShadowDialog.getShownDialogs());
	}

	public static List<String> alertMessages() {
		return shownDialogs().stream().filter(d -> d instanceof AlertDialog)
				.map(d -> String.valueOf(shadowOf((AlertDialog) d).getMessage())).collect(Collectors.toList());
	}

	/**
	 * Ends the loopers of the app's worker threads, so that Robolectric's reset after a test does
	 * not drive the dialogs that those threads opened.
	 */
	public static void quitWorkerLoopers() {
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper != Looper.getMainLooper()) {
				looper.quit();
			}
		}
	}

	public static void resetDialogs() {
		ShadowDialog.reset();
	}

	/** The phone database that the app opens by default. */
	public static SQLiteDatabase phoneDb(String name) {
		return RuntimeEnvironment.getApplication().openOrCreateDatabase(name, 0, null);
	}

	/** Fills the default phone database from phone.sql: the synced tables and a small data set. */
	public static void loadPhoneData() throws Exception {
		String script;
		try (InputStream in = TestSupport.class.getResourceAsStream("/phone.sql")) {
			script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		SQLiteDatabase db = phoneDb("ssp.db");
		for (String statement : script.replaceAll("(?m)^--.*$", "").split(";\\s*\\n")) {
			if (!statement.isBlank()) {
				db.execSQL(statement);
			}
		}
		db.close();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A list screen's row as its adapter draws it. */
	public static View row(ListActivity list, int position) {
		return list.getListAdapter().getView(position, null, list.getListView());
	}

	/** Waits until a list screen shows that many rows; returns one view's text of each, joined by spaces. */
	public static String column(ListActivity list, int rows, int id) {
		waitFor(() -> list.getListAdapter() != null && list.getListAdapter().getCount() == rows);
		StringJoiner texts = new StringJoiner(" ");
		for (int i = 0; i < rows; i++) {
			texts.add(text(row(list, i), id));
		}
		return texts.toString();
	}

	/** The first column of the first row of a query on the phone database, or null. */
	public static String phoneValue(String sql, String... args) {
		SQLiteDatabase db = phoneDb("ssp.db");
		try (Cursor c = db.rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			db.close();
		}
	}

	public static String md5(String text) throws Exception {
		String hash = new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())).toString(16);
		while (hash.length() < 32) {
			hash = "0" + hash;
		}
		return hash;
	}

	/** Serves path on 127.0.0.1:80, where the test hosts file points the hosts that the code names. */
	public static HttpServer serveOnPort80(String path, HttpHandler handler) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext(path, handler);
		server.start();
		return server;
	}

	/**
	 * Serves path over HTTPS on 127.0.0.1:443 with the test certificate for www.vendor.example
	 * (vendor.p12), which this JVM's HTTPS connections are made to trust.
	 */
	public static HttpsServer serveTlsOnPort443(String path, HttpHandler handler) throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = TestSupport.class.getResourceAsStream("/vendor.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext(path, handler);
		server.start();
		return server;
	}
}
