/*
 * Inflates notification_layout and copies the "title" and "msg" strings from the fragment's
 * arguments into its two text views.
 */
package com.prirador.clt20_2014;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows a push notification's "title" and "msg", handed over as the fragment's arguments.
 */
public class NotificationActivity extends Fragment {
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.notification_layout, container, false);
		TextView titleTextView = (TextView) rootView.findViewById(R.id.title_textview);
		TextView msgTextView = (TextView) rootView.findViewById(R.id.description_textview);
		// Arguments must have been set by whoever adds this fragment, or getArguments() returns
		// null and this throws; a missing key shows empty text.
		titleTextView.setText(getArguments().getString("title"));
		msgTextView.setText(getArguments().getString("msg"));
		return rootView;
	}
}
