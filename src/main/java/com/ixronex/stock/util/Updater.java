/*
 * checkUpdate fetches a JSON document that gives the latest versionCode and a download URL, and
 * compares that versionCode with the installed package's. When the remote one is higher, it
 * downloads the APK into the app's external files directory and checks that the package name and
 * signer set match the installed app. It then opens the system installer on the file.
 * getUpdateVersionCode has to run before the download, because it is the method that sets
 * m_downloadURL. All network work runs synchronously on the calling thread.
 */
package com.ixronex.stock.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;

public class Updater {
	
    Context m_ctx;
    String m_updateURL;
    
	public Updater(Context ctx, String updateURL) {
		m_updateURL = updateURL;
		m_ctx = ctx;
	}
	
	/**
	 * Returns true only after a newer build has been downloaded, verified and handed to the
	 * installer. An equal or older remote version, or any exception, gives false after the trace
	 * is printed.
	 */
	public boolean checkUpdate() {
		PackageManager packageMgr = m_ctx.getPackageManager();

        try {
			PackageInfo info = packageMgr.getPackageInfo("com.ixronex.stock.activities", 0);
			int versionCode = info.versionCode;
			int updateVersionCode = getUpdateVersionCode(m_updateURL);
			
			if (updateVersionCode > versionCode) {
				downloadAndInstall(m_downloadURL);
			}
			else if (updateVersionCode <= versionCode) {
				return false;
			}
			
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return false;
    }
	
	private void downloadAndInstall(String url) throws Exception {
		Uri file = downloadAPK(m_ctx, url);
		if (file != null) {
			// getDownloadFile returns the same path that downloadAPK just wrote, so the check
			// reads the downloaded bytes. A mismatch throws, and checkUpdate then returns false.
			if (!isSignedAsInstalled(getDownloadFile(m_ctx))) {
				throw new SecurityException("Downloaded package signature does not match the installed application");
			}
			install(file);
		}
	}
	
	private boolean isSignedAsInstalled(File apk) {
		PackageManager packageMgr = m_ctx.getPackageManager();
		PackageInfo archive = packageMgr.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// Rejects an archive that cannot be parsed, that carries no signatures, or that names a
		// different package.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !"com.ixronex.stock.activities".equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = packageMgr.getPackageInfo(archive.packageName, PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Comparing as sets ignores signature order; the APK passes only if its signer set is
			// exactly the installed app's.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	private static final String JSON_VERSION_CODE = "versionCode";
	private static final String JSON_UPDATE_URL = "updateURL";
	protected String m_downloadURL = null;
	
	protected File getDownloadFile(Context ctx) {
		File downloadDirectory = new File(ctx.getExternalFilesDir(null), ".stock-update");
		downloadDirectory.mkdirs();
		File downloadedFile = new File(downloadDirectory, "stock-update.apk");
		
		return downloadedFile;
	}
	/**
	 * These two overridable hooks supply the output stream and the Uri that is passed to the
	 * installer.
	 */
	protected OutputStream openDownloadFile(Context ctx, File file) throws FileNotFoundException {
		return new FileOutputStream(file);
	}
	protected Uri getDownloadUri(Context ctx, File file) {
		return Uri.fromFile(file);
	}
	
	public Uri downloadAPK(Context ctx, String url) throws Exception {
		File downloadedFile = getDownloadFile(ctx);
		
		// Deletes the previous APK first, so a request that fails before writing leaves no earlier
		// file at this path.
		if (downloadedFile.exists()) {
			downloadedFile.delete();
		}
		
		URL urlObj = new URL(url);
		HttpURLConnection httpConn = (HttpURLConnection)urlObj.openConnection();
		
		try {
			httpConn.connect();
			int resp = httpConn.getResponseCode();
		
			// A reply other than 200 throws before the file is opened.
			if (resp != HttpURLConnection.HTTP_OK) {
				throw new RuntimeException(String.format("Received %d from server", resp));
			}
		
			InputStream inp = null;
			OutputStream out = null;
			try {
				inp = httpConn.getInputStream();
				out = openDownloadFile(ctx, downloadedFile);
				
				byte chunk[] = new byte[4096];
				int len;
				
				// Copies in 4096-byte chunks until read signals end of stream.
				while ((len = inp.read(chunk)) > 0) {
					out.write(chunk, 0, len);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				Log.v("SSS", String.valueOf(e.getMessage()));
				// Rethrown after logging so checkUpdate still sees the failure; the finally block
				// closes both streams in any case.
				throw e;
			}
			finally {
				if (out != null) out.close();
				if (inp != null) inp.close();
			}
		}
		finally {
			httpConn.disconnect();
			
		}
		
		return getDownloadUri(ctx, downloadedFile);		
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is set because m_ctx may not be an Activity.
	 */
	private void install(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		m_ctx.startActivity(intent);
		
	}

	/**
	 * Reads the whole body as JSON such as {"versionCode":12,"updateURL":"u"} and stores updateURL
	 * in m_downloadURL as a side effect; a missing key throws JSONException.
	 */
	public int getUpdateVersionCode(String updateURL) throws Exception {
		URL url = new URL(updateURL);
		HttpURLConnection httpConn = (HttpURLConnection)url.openConnection();
		
		try {
			httpConn.connect();
			int resp = httpConn.getResponseCode();
			if (resp == HttpURLConnection.HTTP_OK) {
				InputStream inp = httpConn.getInputStream();
				
				BufferedReader reader = new BufferedReader(new InputStreamReader(inp));
				StringBuilder json = new StringBuilder();
				String data;
				
				while ((data = reader.readLine()) != null) {
					json.append(data).append('\n');
				}
				reader.close();
				
				JSONObject obj = new JSONObject(json.toString());
				
				int versionCode = obj.getInt(JSON_VERSION_CODE);
				m_downloadURL = obj.getString(JSON_UPDATE_URL);
				
				return versionCode;
			}
			else {
				throw new RuntimeException(String.format("Received %d from server", resp));
			}
		}
		finally {
			httpConn.disconnect();
		}
	}
}
