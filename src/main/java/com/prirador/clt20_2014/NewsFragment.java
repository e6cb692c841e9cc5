package com.prirador.clt20_2014;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the news titles from the server; a tap opens the item in NewsDetailsActivity.
 */
public class NewsFragment extends Fragment {
	View rootView;
	ListView newsListView;
	JSONArray newsJsonArray = new JSONArray();
	ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getActionBar().setTitle("News");
		MainActivity.actionbarTitle = "News";
		rootView = inflater.inflate(R.layout.news_fragment, container, false);
		newsListView = (ListView) rootView.findViewById(R.id.news_listview);
		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					JSONObject news = newsJsonArray.getJSONObject(position);
					Intent i = new Intent(getActivity(), NewsDetailsActivity.class);
					i.putExtra("news_id", news.getString("news_id"));
					i.putExtra("news_title", news.getString("news_title"));
					i.putExtra("news_des", news.getString("news_description"));
					i.putExtra("news_image", news.getString("news_image"));
					i.putExtra("news_url", news.getString("news_url"));
					i.putExtra("news_thumb", news.getString("news_thumb"));
					startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		if (ServerRequest.isConnected(getActivity())) {
			new getNews().execute();
		}
		return rootView;
	}

	public class getNews extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			progressDialog = ServerRequest.showProgress(getActivity());
		}

		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> myMatchesValuePairs = new ArrayList<NameValuePair>();
			myMatchesValuePairs.add(new BasicNameValuePair("action", "getNews"));
			myMatchesValuePairs.add(new BasicNameValuePair("team_tournament_id", "2"));
			myMatchesValuePairs.add(new BasicNameValuePair("team_game_id", "1"));
			return ServerRequest.post(Constants.newsUrl, myMatchesValuePairs);
		}

		@Override
		protected void onPostExecute(String resultData) {
			try {
				JSONObject rootObject = new JSONObject(resultData);
				if (rootObject.getJSONObject("ResponseStatus").getString("status")
						.equals("success")) {
					newsJsonArray = rootObject.getJSONObject("ResponseData").getJSONArray("News");
					ArrayList<String> titles = new ArrayList<String>();
					for (int i = 0; i < newsJsonArray.length(); i++) {
						titles.add(newsJsonArray.getJSONObject(i).getString("news_title"));
					}
					newsListView.setAdapter(new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_list_item_1, titles));
				} else {
					Toast.makeText(getActivity(), "There is no data found for update",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Log.d("", "Error while parsing the results!");
				e.printStackTrace();
			}
			progressDialog.dismiss();
		}
	}
}
