/*
 * app_launched is meant to be called once per launch: each call adds one to launch_count, stores
 * date_firstlaunch on the first call, commits, and then tests both limits. With limits of 7
 * launches and 3 days, a seventh launch on day one shows nothing, and the next launch after three
 * days shows the dialog. Until a button is pressed, every later launch shows it again. The buttons
 * write back to the same preferences, and setDarkTheme must be called before the dialog is built
 * for the dark Holo style to apply.
 */
package com.prirador.clt20.apprater;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;

/**
 * Asks the user to rate the app once it has been launched LAUNCHES_UNTIL_PROMPT times and
 * DAYS_UNTIL_PROMPT days have passed since the first launch. "Rate" opens the store page and
 * "No, thanks" stop the prompt for good; "Later" starts both counts again.
 */
public class AppRater {

	private final static int DAYS_UNTIL_PROMPT = 3;
	private final static int LAUNCHES_UNTIL_PROMPT = 7;
	private final static String PREFS = "apprater";
	/**
	 * Static, so once set it holds for the rest of the process; nothing sets it back to false.
	 */
	private static boolean darkTheme = false;

	public static void setDarkTheme() {
		darkTheme = true;
	}

	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Once this flag is set, launches are no longer counted and no dates are stored.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();

		// Counted before the test below, so the seventh call is the first that can prompt.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);

		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means not yet stored, so the first call records the current time.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", firstLaunch);
		}
		editor.commit();

		// DAY_IN_MILLIS is a long, so the product is computed in long: 3 × 86,400,000 =
		// 259,200,000 ms after the first launch.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT && System.currentTimeMillis() >= firstLaunch
				+ DAYS_UNTIL_PROMPT * DateUtils.DAY_IN_MILLIS) {
			showRateDialog(mContext, prefs);
		}
	}

	private static void showRateDialog(final Context mContext, final SharedPreferences prefs) {
		final String packageName = mContext.getPackageName();
		String appName = mContext.getApplicationInfo().loadLabel(mContext.getPackageManager())
				.toString();
		// Wrapping the context gives the dialog a Holo dialog theme whatever theme the calling
		// activity uses.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext,
				darkTheme ? android.R.style.Theme_Holo_Dialog : android.R.style.Theme_Holo_Light_Dialog));
		builder.setTitle("Rate " + appName);
		builder.setMessage("If you enjoy using " + appName
				+ ", please take a moment to rate it. Thanks for your support!");
		builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Committed before the store is opened, so the prompt stays off even if starting
				// the store activity throws.
				prefs.edit().putBoolean("dontshowagain", true).commit();
				try {
					// The market scheme is tried first; when no activity can handle it,
					// ActivityNotFoundException moves on to the web page.
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + packageName)));
				} catch (ActivityNotFoundException anfe) {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://play.google.com/store/apps/details?id=" + packageName)));
				}
			}
		});
		builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Both are reset, so the dialog needs seven more launches and three more days
				// counted from now.
				prefs.edit().putLong("launch_count", 0)
						.putLong("date_firstlaunch", System.currentTimeMillis()).commit();
			}
		});
		builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				prefs.edit().putBoolean("dontshowagain", true).commit();
			}
		});
		builder.show();
	}
}
