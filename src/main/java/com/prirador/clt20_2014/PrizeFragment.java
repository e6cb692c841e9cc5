/*
 * Sets the action bar title to Prize Money, records the same title in MainActivity.actionbarTitle,
 * and returns the inflated prize_layout with no views wired up.
 */
package com.prirador.clt20_2014;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PrizeFragment extends Fragment{
	View rootView;
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getActivity().getActionBar().setTitle("Prize Money");
		MainActivity.actionbarTitle="Prize Money";
		rootView = inflater.inflate(R.layout.prize_layout, container, false);
		return rootView;
	}
}
