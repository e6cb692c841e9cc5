/*
 * Shows the teams of tournament 2 from the local teams database in a grid, leaving out entries
 * whose names match a fixed set, and opens a team detail screen when a cell is tapped. The click
 * handler reads the bean back through the grid and passes its id, image url and name as intent
 * extras.
 */
package com.prirador.clt20_2014;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.prirador.clt20.adapters.TeamsAdapter;
import com.prirador.clt20.bean.TeamsBean;
import com.prirador.clt20.database.TeamsDataBase;

import java.util.ArrayList;

public class TeamsFragment extends Fragment {
	View rootView;
	GridView teamsListView;
	ArrayList<TeamsBean> teamsArrayList;
	TeamsDataBase teamsDataBase;
	TeamsAdapter teamsAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getActionBar().setTitle("Teams");
		MainActivity.actionbarTitle = "Teams";
		rootView = inflater.inflate(R.layout.teams_fragment, container, false);
		teamsListView = (GridView) rootView.findViewById(R.id.teams_listview);
		teamsArrayList = new ArrayList<TeamsBean>(); 
		teamsDataBase = new TeamsDataBase(getActivity());  
		// Tournament id "2" is the same id the schedules request sends to the server.
		ArrayList<TeamsBean> aTeamsArrayList = teamsDataBase.getTeamsByTournamentId("2");
		teamsArrayList = new ArrayList<TeamsBean>();
		for(int i=0;i<aTeamsArrayList.size();i++){
			// Names are compared exactly, so an entry differing in case or spacing is kept;
			// matching entries fall into the empty branch and are skipped.
			if(aTeamsArrayList.get(i).gettName().equals("TA1") || aTeamsArrayList.get(i).gettName().equals("TA1") || aTeamsArrayList.get(i).gettName().equals("TA2") || aTeamsArrayList.get(i).gettName().equals("TB1") || aTeamsArrayList.get(i).gettName().equals("TB2") || aTeamsArrayList.get(i).gettName().equals("qualifier 4") || aTeamsArrayList.get(i).gettName().equals("qualifier1")){
			}else{
				teamsArrayList.add(aTeamsArrayList.get(i));
				// Every adapter built here wraps the same list, so the last one, set on the grid
				// below, holds all kept teams.
				teamsAdapter = new TeamsAdapter(getActivity(),teamsArrayList);
			}
		}	
		teamsListView.setAdapter(teamsAdapter);
		teamsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(final AdapterView<?> parent, 
		                            final View view,
		                            final int position, 
		                            final long id) {
		    	// The cast relies on the adapter returning a TeamsBean for each position.
		    	TeamsBean teamsBean = (TeamsBean)teamsListView.getItemAtPosition(position);
		    	// Starts TeamDetailsFragment through an Intent, passing team_id, url and team_name
		    	// as extras for the receiving screen.
		    	Intent i = new Intent(getActivity(),TeamDetailsFragment.class);
		    	i.putExtra("team_id", teamsBean.gettId());
		    	i.putExtra("url", teamsBean.gettImage());
		    	i.putExtra("team_name", teamsBean.gettName());
		    	startActivity(i);
		    }
		});
		
		return rootView;
	}
}
