/*
 * Shows a list of schedules read from the local schedules database at once, then refreshes it from
 * the server in a background task when the device reports a connected network. The task posts a
 * form request off the UI thread and keeps the raw response in the shared resultData field.
 * onPostExecute parses that JSON into SchedulesBean objects, replaces the stored table with them
 * and rebinds the list to what the database then returns. A progress dialog stays up for the whole
 * request and is closed after parsing or when the fragment is destroyed.
 */
package com.prirador.clt20_2014;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.prirador.clt20.adapters.SchedulesAdapter;
import com.prirador.clt20.bean.SchedulesBean;
import com.prirador.clt20.database.SchedulesDataBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SchedulesFragment extends Fragment {
	View rootView;
	ListView groupsListView;
	ArrayList<SchedulesBean> schedulesArrayList;
	SchedulesDataBase  schedulesDataBase;
	SchedulesAdapter schedulesAdapter;
	/**
	 * Written by doInBackground and read by onPostExecute; the task returns null, so this field,
	 * not the result argument, carries the response from the worker thread to the UI thread.
	 */
	String resultData;
	/**
	 * Created in onPreExecute only, so it is still null in onDestroy if no refresh was ever
	 * started.
	 */
	ProgressDialog progressDialog;
	ConnectivityManager conMgr;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getActionBar().setTitle("Schedules");
		MainActivity.actionbarTitle = "Schedules";
		rootView = inflater.inflate(R.layout.schedules_fragment, container, false);
		groupsListView = (ListView) rootView.findViewById(R.id.schedules_listview);
		// This empty list is replaced by the database read two lines below.
		schedulesArrayList = new ArrayList<SchedulesBean>(); 
		schedulesDataBase = new SchedulesDataBase(getActivity());  
		schedulesArrayList = schedulesDataBase.getSchedules();
		schedulesAdapter = new SchedulesAdapter(getActivity(),schedulesArrayList);
		groupsListView.setAdapter(schedulesAdapter);
		conMgr = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, so it is checked before
		// isAvailable and isConnected; offline, the cached rows are all the user sees.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new getAllData().execute();
		}
		return rootView;
	}
	public class getAllData extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			// Honeycomb and later get the Holo dialog theme through a ContextThemeWrapper; older
			// versions use the activity's own theme.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				progressDialog = new ProgressDialog(new ContextThemeWrapper(
						getActivity(),
						android.R.style.Theme_Holo_Dialog));
			} else {
				progressDialog = new ProgressDialog(getActivity());
			}
			progressDialog.setMessage("Loading...");
			progressDialog.setTitle("");
			// Back and outside touches cannot close the dialog; it is closed at the end of
			// onPostExecute, or with the screen in onDestroy.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		
		/**
		 * The aurl arguments are not read; the request body is fixed.
		 */
		protected String doInBackground(String... aurl) {
			HttpPost httppost = new HttpPost(Constants.setupDataUrl);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
			// Sends action=getAllData with tournament id 2 and game id 1 as a URL-encoded form
			// body.
			nameValuePairs.add(new BasicNameValuePair("action", "getAllData"));
			nameValuePairs.add(new BasicNameValuePair("team_tournament_id", "2"));
			nameValuePairs.add(new BasicNameValuePair("team_game_id", "1"));
			// If encoding fails, the exception is only printed and the post below still runs,
			// without a body.
			try {
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				// On a protocol or IO failure this assignment is skipped, so onPostExecute parses
				// whatever resultData held before, which is null on the first run.
				resultData  = ConvertResponseToString.convertStreamToString(is);
				Log.d("hi", "Response is" + resultData);  
			} catch (ClientProtocolException e) {
				System.out.println(e);
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println(e);
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground, so it can touch the list view and the
		 * database helper directly.
		 */
		protected void onPostExecute(String result) {
			try {
				// Expects ResponseStatus.status and, on success, ResponseData.Schedules as an
				// array of objects with string fields; a null or malformed response, or any
				// missing key, throws into the catch below and leaves the shown list unchanged.
				JSONObject rootObject = new JSONObject(resultData);
				JSONObject responseStatusObject = rootObject
						.getJSONObject("ResponseStatus");
				String status = responseStatusObject.getString("status");
				if (status.equals("success")) {
					JSONObject jsonObject = rootObject
							.getJSONObject("ResponseData");
					schedulesArrayList =  new ArrayList<SchedulesBean>();
					JSONArray schedulesJsonArray = jsonObject
							.getJSONArray("Schedules");
					// Each array element becomes one bean; getString throws if any key is absent,
					// which abandons the whole refresh before the database is touched.
					for (int i = 0; i < schedulesJsonArray.length(); i++) {
						SchedulesBean schedulesBean = new SchedulesBean();
						JSONObject teamsJsonObject = schedulesJsonArray
								.getJSONObject(i);
						schedulesBean.setId(teamsJsonObject
								.getString("schedule_id"));
						schedulesBean.setsDate(teamsJsonObject
								.getString("schedule_date"));
						schedulesBean.setsTime(teamsJsonObject
								.getString("schedule_time"));
						schedulesBean.setsDay(teamsJsonObject
								.getString("schedule_day"));
						schedulesBean.setsResult(teamsJsonObject
								.getString("result"));
						schedulesBean.setsHomeTeam(teamsJsonObject
								.getString("schedule_hometeam_id"));
						schedulesBean.setsGuestTeam(teamsJsonObject
								.getString("schedule_guestteam_id"));
						schedulesBean.setsLocId(teamsJsonObject
								.getString("schedule_location_id"));
						schedulesBean.setsMatchId(teamsJsonObject
								.getString("schedule_match_type_id"));
						schedulesBean.setsGroupId(teamsJsonObject
								.getString("schedule_group_id"));
						schedulesBean.setsGameId(teamsJsonObject
								.getString("schedule_game_id"));
						schedulesArrayList.add(schedulesBean);
					}
					// The table is cleared and refilled only after every element parsed, then
					// reread so the list shows the stored rows rather than the freshly parsed
					// ones.
					SchedulesDataBase schedulesDataBase = new SchedulesDataBase(getActivity());
					schedulesDataBase.OpenDataBase();
					schedulesDataBase.clearSchedulesTable();
					schedulesDataBase.insertSchedules(schedulesArrayList);  
					schedulesArrayList = schedulesDataBase.getSchedules();
					schedulesAdapter = new SchedulesAdapter(getActivity(),schedulesArrayList);
					groupsListView.setAdapter(schedulesAdapter);
				}else{
					Toast.makeText(getActivity(), "There is no data found for update", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Log.d("", "Error while parsing the results!");
				System.out.println(e);
				e.printStackTrace();
			}
			super.onPostExecute(result);
			// Reached after the try in every case, so the dialog closes whether parsing succeeded,
			// the status was not success, or an exception was caught.
			progressDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A request still running closes its dialog here, with the window it belongs to.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
