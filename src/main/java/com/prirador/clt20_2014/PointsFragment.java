package com.prirador.clt20_2014;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.prirador.clt20.adapters.PointsAdapter;
import com.prirador.clt20.bean.PointsBean;
import com.prirador.clt20.database.PointsDataBase;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the stored points table first, then refreshes it from the server when a network
 * connection is active.
 */
public class PointsFragment extends Fragment {
	View rootView;
	ListView pointsListView;
	PointsAdapter pointsAdapter;
	PointsDataBase pointsDataBase;
	ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getActionBar().setTitle("Points Table");
		MainActivity.actionbarTitle = "Points Table";
		rootView = inflater.inflate(R.layout.groups_fragment, container, false);
		pointsListView = (ListView) rootView.findViewById(R.id.groups_listview);
		pointsDataBase = new PointsDataBase(getActivity());
		showPoints();
		if (ServerRequest.isConnected(getActivity())) {
			new getAllData().execute();
		}
		return rootView;
	}

	/**
	 * "QFA" and "GroupB" are PointsAdapter's Group-A and Group-B headers, and "GroupA" its column
	 * row; each group's stored rows follow its column row.
	 */
	private void showPoints() {
		ArrayList<PointsBean> pointsArrayList = new ArrayList<PointsBean>();
		for (String group : new String[] { "A", "B" }) {
			PointsBean header = new PointsBean();
			header.setGroupName(group.equals("A") ? "QFA" : "GroupB");
			pointsArrayList.add(header);
			PointsBean columns = new PointsBean();
			columns.setGroupName("GroupA");
			pointsArrayList.add(columns);
			pointsArrayList = pointsDataBase.getTeamNameByGroup(group, pointsArrayList);
		}
		pointsAdapter = new PointsAdapter(getActivity(), pointsArrayList);
		pointsListView.setAdapter(pointsAdapter);
	}

	public class getAllData extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			progressDialog = ServerRequest.showProgress(getActivity());
		}

		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> myMatchesValuePairs = new ArrayList<NameValuePair>();
			myMatchesValuePairs.add(new BasicNameValuePair("action", "getAllData"));
			myMatchesValuePairs.add(new BasicNameValuePair("team_tournament_id", "2"));
			myMatchesValuePairs.add(new BasicNameValuePair("team_game_id", "1"));
			return ServerRequest.post(Constants.setupDataUrl, myMatchesValuePairs);
		}

		@Override
		protected void onPostExecute(String resultData) {
			try {
				JSONObject rootObject = new JSONObject(resultData);
				if (rootObject.getJSONObject("ResponseStatus").getString("status")
						.equals("success")) {
					JSONArray pointsJsonArray = rootObject.getJSONObject("ResponseData")
							.getJSONArray("Points");
					ArrayList<PointsBean> pointsArrayList = new ArrayList<PointsBean>();
					for (int i = 0; i < pointsJsonArray.length(); i++) {
						JSONObject pointsJsonObject = pointsJsonArray.getJSONObject(i);
						PointsBean pointsBean = new PointsBean();
						pointsBean.setpId(pointsJsonObject.getString("points_id"));
						pointsBean.setGameId(pointsJsonObject.getString("points_game_id"));
						pointsBean.setTour_Id(pointsJsonObject.getString("points_tournament_id"));
						pointsBean.setTeamId(pointsJsonObject.getString("points_team_id"));
						pointsBean.setMatches(pointsJsonObject.getString("matches"));
						pointsBean.setWon(pointsJsonObject.getString("won"));
						pointsBean.setLost(pointsJsonObject.getString("lost"));
						pointsBean.setTied(pointsJsonObject.getString("tied"));
						pointsBean.setNr(pointsJsonObject.getString("nr"));
						pointsBean.setPts(pointsJsonObject.getString("pts"));
						pointsBean.setNetRR(pointsJsonObject.getString("net_rr"));
						pointsBean.setGroupName(pointsJsonObject.getString("group_name"));
						pointsArrayList.add(pointsBean);
					}
					pointsDataBase.OpenDataBase();
					pointsDataBase.clearViaPlacesTable();
					pointsDataBase.insertPoints(pointsArrayList);
					showPoints();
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
