package com.prirador.clt20_2014;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.ContextThemeWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The connectivity check, progress dialog and form POST that PointsFragment and NewsFragment use
 * for their server requests, in the way the other screens make theirs.
 */
public class ServerRequest {

	public static boolean isConnected(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected();
	}

	/** A "Loading..." dialog that only the caller's dismiss closes. */
	public static ProgressDialog showProgress(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(new ContextThemeWrapper(context,
				android.R.style.Theme_Holo_Dialog));
		progressDialog.setMessage("Loading...");
		progressDialog.setTitle("");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		return progressDialog;
	}

	/** Posts the form and returns the reply's text, or null when the server can't be reached. */
	public static String post(String url, List<NameValuePair> valuePairs) {
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(valuePairs));
			HttpResponse response = new DefaultHttpClient().execute(httpPost);
			InputStream is = response.getEntity().getContent();
			String resultData = ConvertResponseToString.convertStreamToStringMail(is);
			Log.d("hi", "Response is" + resultData);
			return resultData;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
