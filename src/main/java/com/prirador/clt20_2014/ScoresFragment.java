/*
 * Builds the same date key as CountDownFragment, reads that day's rows from SchedulesDataBase and
 * shows them through SchedulesAdapter; nothing is fetched from the server, so scores are only as
 * new as the stored schedule.
 */
package com.prirador.clt20_2014;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirador.clt20.adapters.SchedulesAdapter;
import com.prirador.clt20.bean.SchedulesBean;
import com.prirador.clt20.database.SchedulesDataBase;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Today's stored matches with their results, read with the date key CountDownFragment builds.
 */
public class ScoresFragment extends Fragment {
	View rootView;
	ListView scoresListView;
	ArrayList<SchedulesBean> schedulesArrayList;
	SchedulesAdapter schedulesAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getActionBar().setTitle("Scores");
		MainActivity.actionbarTitle = "Scores";
		rootView = inflater.inflate(R.layout.schedules_fragment, container, false);
		scoresListView = (ListView) rootView.findViewById(R.id.schedules_listview);
		Calendar myCalendar = Calendar.getInstance();
		// getMonth is zero-based, so 8 becomes month 9.
		int month = myCalendar.getTime().getMonth() + 1;
		// Month 9 becomes "09", month 11 stays "11"; the day is left unpadded, so day 5 gives
		// "2014-09-5".
		String date = (month < 10 ? "0" : "") + String.valueOf(month);
		String getDate = String.valueOf(2014) + "-" + date + "-"
				+ String.valueOf(myCalendar.getTime().getDate());
		SchedulesDataBase schedulesDataBase = new SchedulesDataBase(getActivity());
		// A key that matches no stored row gives an empty list and so an empty screen.
		schedulesArrayList = schedulesDataBase.getByDate(getDate);
		schedulesAdapter = new SchedulesAdapter(getActivity(), schedulesArrayList);
		scoresListView.setAdapter(schedulesAdapter);
		return rootView;
	}
}
