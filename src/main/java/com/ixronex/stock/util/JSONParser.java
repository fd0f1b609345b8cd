/*
 * Posts a JSON object to a URL as a URL-encoded form with a single field named json, using a new
 * Apache HttpClient for each call with neither a connect timeout nor a read timeout. The caller
 * supplies the HttpContext, so any state it keeps there is shared across calls. Any status other
 * than 200 is turned into an Exception that carries the response body.
 */
package com.ixronex.stock.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class JSONParser {
	static InputStream is = null;
	static JSONObject jObj = null;
	static String json = "";

	// constructor
	public JSONParser() {

	}

	/**
	 * Returns the response with its entity still unread, so the caller has to consume it; a null
	 * jsonSend throws NullPointerException before any request is made.
	 */
	public HttpResponse sendJSONToUrl(String url, JSONObject jsonSend, HttpContext localContext) throws Exception {
		//---- Modify Connection Timeout ----//
		HttpParams httpParameters = new BasicHttpParams();
		// Timeout until a connection is established; 0 means no timeout.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 0);
		// Socket timeout (SO_TIMEOUT) while waiting for data; 0 means no timeout.
		HttpConnectionParams.setSoTimeout(httpParameters, 0);
		
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		HttpPost httpPost = new HttpPost(url);
		
		List<NameValuePair> nameValuePairs;
		nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("json", jsonSend.toString()));
		// The whole JSON text is percent-encoded as UTF-8 under the key json, so {"a":1} is sent
		// as json=%7B%22a%22%3A1%7D.
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
		
		HttpResponse httpResponse = httpClient.execute(httpPost, localContext);
		// Only exactly 200 counts as success, so other 2xx codes such as 201 are also thrown as
		// errors.
		if(httpResponse.getStatusLine().getStatusCode() != 200){
			String error = EntityUtils.toString(httpResponse.getEntity());
			throw new Exception(error);
		}
		
		return httpResponse;
	}
}
