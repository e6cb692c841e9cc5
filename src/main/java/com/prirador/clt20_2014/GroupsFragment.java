/*
 * Builds the Groups screen by setting the action bar title and copying it to
 * MainActivity.actionbarTitle. It then fills one flat list from the local databases and hands that
 * list to GroupsAdapter. In the list, a marker bean with only a group type comes before the teams
 * of each of the groups "QF", "A" and "B".
 */
package com.prirador.clt20_2014;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirador.clt20.adapters.GroupsAdapter;
import com.prirador.clt20.bean.GroupsBean;
import com.prirador.clt20.database.GroupsDataBase;
import com.prirador.clt20.database.TeamsDataBase;

import java.util.ArrayList;

public class GroupsFragment extends Fragment{
	
	View rootView;
	ListView groupsListView;
	GroupsAdapter groupsAdapter;
	GroupsDataBase groupsDataBase;
	TeamsDataBase teamsDataBase;
	ArrayList<GroupsBean> groupsArrayList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getActionBar().setTitle("Groups");
		MainActivity.actionbarTitle = "Groups";
		rootView = inflater.inflate(R.layout.groups_fragment, container, false);
		groupsListView = (ListView) rootView.findViewById(R.id.groups_listview);
		new GroupsBean();
		groupsDataBase = new GroupsDataBase(getActivity());
		// The group label is turned into the id that getTeamNameByGroup expects.
		String id = groupsDataBase.getGroupsId("QF");
		teamsDataBase = new TeamsDataBase(getActivity());
		groupsArrayList = new ArrayList<GroupsBean>();
		GroupsBean group1= new GroupsBean();
		group1.setGroupType("sec1");
		groupsArrayList.add(group1);
		// getTeamNameByGroup is given the list and its result replaces it. The final order is
		// sec1, QF teams, sec2, A teams, sec3, B teams.
		groupsArrayList = teamsDataBase.getTeamNameByGroup(id, groupsArrayList);
		// A fresh bean is needed so that setting "sec2" does not overwrite the "sec1" marker
		// already in the list.
		group1 = new GroupsBean();
		group1.setGroupType("sec2");
		groupsArrayList.add(group1);
		id = groupsDataBase.getGroupsId("A");
		groupsArrayList = teamsDataBase.getTeamNameByGroup(id, groupsArrayList);
		group1 = new GroupsBean();
		group1.setGroupType("sec3");
		groupsArrayList.add(group1);
		id = groupsDataBase.getGroupsId("B");
		groupsArrayList = teamsDataBase.getTeamNameByGroup(id, groupsArrayList);
		groupsAdapter = new GroupsAdapter(getActivity(), groupsArrayList);
		groupsListView.setAdapter(groupsAdapter);
		return rootView;
	}
}
