/*
 * Shows the History screen from history_layout and sets the action bar title, which it also stores
 * in MainActivity.actionbarTitle. The view is inflated without attaching it, so the container adds
 * it.
 */
package com.prirador.clt20_2014;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HistoryFragment extends Fragment {
	View rootView;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getActionBar().setTitle("History");
		MainActivity.actionbarTitle = "History";
		rootView = inflater.inflate(R.layout.history_layout, container, false);
		return rootView;
	}

	
}
