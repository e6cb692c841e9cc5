/*
 * The list is filled only when a network connection is active: the ServerRequest posts "getNews"
 * to the news URL, keeps the reply's "News" array in newsJsonArray and shows each item's
 * news_title through a plain ArrayAdapter. The click listener reads the same array by position, so
 * rows and JSON items line up because titles are added in array order. With no connection the list
 * stays empty.
 */
package com.prirador.clt20_2014;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the news titles from the server; a tap opens the item in NewsDetailsActivity.
 */
public class NewsFragment extends Fragment {
	View rootView;
	ListView newsListView;
	/**
	 * Replaced as a whole in onSuccess, so clicks always read the array that built the current
	 * rows.
	 */
	JSONArray newsJsonArray = new JSONArray();
	ServerRequest request;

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
					// Each of the six keys is read with getString, so a missing one throws before
					// startActivity and the detail screen does not open.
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
			request = new ServerRequest(getActivity(), Constants.newsUrl, "getNews") {
				@Override
				protected void onSuccess(JSONObject responseData) throws JSONException {
					// A reply without "News" throws here, and ServerRequest's onPostExecute
					// catches it, leaving the list as it was.
					newsJsonArray = responseData.getJSONArray("News");
					ArrayList<String> titles = new ArrayList<String>();
					for (int i = 0; i < newsJsonArray.length(); i++) {
						titles.add(newsJsonArray.getJSONObject(i).getString("news_title"));
					}
					newsListView.setAdapter(new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_list_item_1, titles));
				}
			};
			request.execute();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// request stays null when there was no connection, and closeDialog does nothing for null.
		ServerRequest.closeDialog(request);
	}
}
