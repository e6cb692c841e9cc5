package com.prirador.clt20_2014;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server task of PointsFragment and NewsFragment, made the way the other screens make theirs:
 * a progress dialog, a form POST of the action for tournament 2 and game 1, and the reply's
 * ResponseData handed to onSuccess when its status is "success".
 */
public abstract class ServerRequest extends AsyncTask<String, String, String> {
	Context context;
	String url;
	String action;
	ProgressDialog progressDialog;

	public ServerRequest(Context context, String url, String action) {
		this.context = context;
		this.url = url;
		this.action = action;
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected();
	}

	protected abstract void onSuccess(JSONObject responseData) throws JSONException;

	/** Called as a screen goes: a request still running closes its dialog with the screen's window. */
	public static void closeDialog(ServerRequest request) {
		if (request != null) {
			request.progressDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(new ContextThemeWrapper(context,
				android.R.style.Theme_Holo_Dialog));
		progressDialog.setMessage("Loading...");
		progressDialog.setTitle("");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/** Returns the reply's text, or null when the server can't be reached. */
	@Override
	protected String doInBackground(String... params) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action", action));
		nameValuePairs.add(new BasicNameValuePair("team_tournament_id", "2"));
		nameValuePairs.add(new BasicNameValuePair("team_game_id", "1"));
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = new DefaultHttpClient().execute(httpPost);
			InputStream is = response.getEntity().getContent();
			String resultData = ConvertResponseToString.convertStreamToString(is);
			Log.d("hi", "Response is" + resultData);
			return resultData;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String resultData) {
		try {
			JSONObject rootObject = new JSONObject(resultData);
			if (rootObject.getJSONObject("ResponseStatus").getString("status").equals("success")) {
				onSuccess(rootObject.getJSONObject("ResponseData"));
			} else {
				Toast.makeText(context, "There is no data found for update", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			Log.d("", "Error while parsing the results!");
			e.printStackTrace();
		}
		progressDialog.dismiss();
	}
}
