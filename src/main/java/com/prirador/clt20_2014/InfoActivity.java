/*
 * Shows info_layout under an action bar titled "Info" with Up enabled, and fills the version line
 * from the package's versionName through the version format string; pressing Up finishes the
 * activity.
 */
package com.prirador.clt20_2014;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * The Info menu item's screen: the app's name, its version and what it shows.
 */
public class InfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("Info");
		setContentView(R.layout.info_layout);
		TextView versionTextView = (TextView) findViewById(R.id.version_textview);
		try {
			versionTextView.setText(getString(R.string.version, getPackageManager()
					.getPackageInfo(getPackageName(), 0).versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// True is returned for every item, so any selection counts as handled and the superclass
		// never sees it.
		return true;
	}
}
