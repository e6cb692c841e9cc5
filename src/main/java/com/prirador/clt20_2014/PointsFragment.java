/*
 * onCreateView draws the table from PointsDataBase at once, then, when online, posts "getAllData"
 * to the setup URL; on success storePoints replaces the stored rows with the reply's "Points"
 * array and showPoints rebuilds the list from the store. pointsDataBase must be set before
 * showPoints or storePoints runs, which onCreateView does first. Since every row is parsed before
 * the table is touched, a reply missing any key throws a JSONException that ServerRequest catches,
 * and the old rows stay.
 */
package com.prirador.clt20_2014;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirador.clt20.adapters.PointsAdapter;
import com.prirador.clt20.bean.PointsBean;
import com.prirador.clt20.database.PointsDataBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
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
	ServerRequest request;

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
			request = new ServerRequest(getActivity(), Constants.setupDataUrl, "getAllData") {
				@Override
				protected void onSuccess(JSONObject responseData) throws JSONException {
					storePoints(responseData.getJSONArray("Points"));
					showPoints();
				}
			};
			request.execute();
		}
		return rootView;
	}

	private void storePoints(JSONArray pointsJsonArray) throws JSONException {
		ArrayList<PointsBean> pointsArrayList = new ArrayList<PointsBean>();
		for (int i = 0; i < pointsJsonArray.length(); i++) {
			JSONObject pointsJsonObject = pointsJsonArray.getJSONObject(i);
			PointsBean pointsBean = new PointsBean();
			// Every key is read with getString, so a missing or null-typed key throws instead of
			// storing a partial row.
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
		// OpenDataBase is called right before the clear and insert on each refresh; clearing first
		// means stale rows never mix with new ones.
		pointsDataBase.OpenDataBase();
		pointsDataBase.clearPointsTable();
		pointsDataBase.insertPoints(pointsArrayList);
	}

	/**
	 * "QFA" and "GroupB" are PointsAdapter's Group-A and Group-B headers, and "GroupA" its column
	 * row; each group's stored rows follow its column row.
	 */
	private void showPoints() {
		ArrayList<PointsBean> pointsArrayList = new ArrayList<PointsBean>();
		// With two teams in each group the list becomes QFA, GroupA, A1, A2, GroupB, GroupA, B1,
		// B2.
		for (String group : new String[] { "A", "B" }) {
			PointsBean header = new PointsBean();
			header.setGroupName(group.equals("A") ? "QFA" : "GroupB");
			pointsArrayList.add(header);
			PointsBean columns = new PointsBean();
			columns.setGroupName("GroupA");
			pointsArrayList.add(columns);
			// The returned list is kept, so whatever getTeamNameByGroup returns is the list the
			// next group's header is appended to.
			pointsArrayList = pointsDataBase.getTeamNameByGroup(group, pointsArrayList);
		}
		// A new adapter on each call, so the refresh after the server reply swaps in the whole
		// rebuilt list.
		pointsAdapter = new PointsAdapter(getActivity(), pointsArrayList);
		pointsListView.setAdapter(pointsAdapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// request is null when offline, and closeDialog skips null.
		ServerRequest.closeDialog(request);
	}
}
