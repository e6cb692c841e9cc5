/*
 * Runs the app's main screen: a navigation drawer whose rows swap fragments into content_frame, an
 * options menu, ad setup handed to IntegrateAdsActivity, and Google Cloud Messaging registration.
 * The getAllData task posts one request and parses the JSON reply on the main thread. It runs on
 * start when the local teams table has no rows for tournament id "2", and again from the refresh
 * menu item. It rebuilds six local tables only when the server's version number differs from the
 * one kept in the MyPref preferences. The GCM id is stored there under gcm_reg_id and sent by
 * sendGcmId until a success reply sets is_register. Each task passes its reply from doInBackground
 * to onPostExecute through a resultData field, not through the return value.
 */
package com.prirador.clt20_2014;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.prirador.clt20.apprater.AppRater;
import com.prirador.clt20.bean.GroupsBean;
import com.prirador.clt20.bean.LocationsBean;
import com.prirador.clt20.bean.PlayerBean;
import com.prirador.clt20.bean.SchedulesBean;
import com.prirador.clt20.bean.TeamsBean;
import com.prirador.clt20.bean.TournamentsBean;
import com.prirador.clt20.database.GroupsDataBase;
import com.prirador.clt20.database.LocationsDataBase;
import com.prirador.clt20.database.PlayersDataBase;
import com.prirador.clt20.database.SchedulesDataBase;
import com.prirador.clt20.database.TeamsDataBase;
import com.prirador.clt20.database.TournamentsDataBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for all nine drawer rows registered in SetDataView; onClick maps each
 * row id to a fragment.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Created anew by each getAllData.onPreExecute and dismissed by that task's onPostExecute or
	 * by onDestroy; it stays null until the first download starts, which is why onDestroy checks
	 * it.
	 */
	ProgressDialog progressDialog;
	Spinner locationSpinner;
	TextView selectLocationText;
	private ArrayList<TeamsBean> teamsArrayList;
	private ArrayList<SchedulesBean> schedulesArrayList;
	private ArrayList<GroupsBean> groupsArrayList;
	private ArrayList<LocationsBean> locationsArrayList;
	private ArrayList<TournamentsBean> tournamentsArrayList;
	private ArrayList<PlayerBean> playersArrayList;

	/**
	 * Reply body of the last getAllData request, written on the background thread in
	 * doInBackground and read on the main thread in onPostExecute.
	 */
	String resultData;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; static, so it
	 * outlives a recreated activity in the same process, and it starts at 0 so the first press
	 * after launch always shows the toast.
	 */
	private static long back_pressed;
	SharedPreferences sharedPreferences;
	// Sliding drawer
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Drawer panel that closeDrawer acts on in onClick; the nine row layouts below are its
	 * clickable entries.
	 */
	static RelativeLayout sliderLayout;
	static RelativeLayout teamsLayout;
	static RelativeLayout groupsLayout;
	static RelativeLayout scheduleLayout;
	static RelativeLayout historyLayout;
	static RelativeLayout pointsLayout;
	static RelativeLayout prizeLayout;
	static RelativeLayout newsLayout;
	static RelativeLayout pollsLayout;
	static RelativeLayout scoreLayout;

	static DrawerLayout drawerLayout;

	/**
	 * Title shown before the drawer opened, saved by onDrawerOpened and put back by onDrawerClosed
	 * so the temporary "Menu" title does not stick.
	 */
	public static String actionbarTitle;
	// push notifications
	String regId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets the enter and exit animations for the transition into this activity.
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		setContentView(R.layout.main_activity);

		AppRater.setDarkTheme();
		AppRater.app_launched(MainActivity.this);
		// To show overflow menu for mobiles having menu button
		getOverflowMenu();

		// GCMRegistrar throws from these checks when the device or the manifest cannot use GCM, so
		// onCreate stops here in that case.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		regId = GCMRegistrar.getRegistrationId(this);

		// An empty id means no registration is stored yet, so one is requested; registration
		// completes asynchronously, so the id read back on the next line can still be empty.
		if (regId.equals("")) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		}
		regId = GCMRegistrar.getRegistrationId(this);
		// Whatever id is read, empty or not, is written to gcm_reg_id; SetDataView writes the same
		// key once or twice more.
		sharedPreferences = getApplicationContext().getSharedPreferences(
				"MyPref", MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString("gcm_reg_id", regId);
		edit.commit();
		// Runs after setContentView because it looks up views from the main_activity layout.
		SetDataView();
	}

	// This method is used to set data and views to elements of activity
	@SuppressLint("NewApi")
	private void SetDataView() {

		// The views are kept in static fields, so these assignments replace the ones from any
		// earlier instance of the activity.
		sliderLayout = (RelativeLayout) findViewById(R.id.list_layout);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// A transparent scrim leaves the content undimmed while the drawer is open.
		drawerLayout.setScrimColor(getResources().getColor(
				android.R.color.transparent));
		// These two calls show the home icon as a button; its taps reach mDrawerToggle through
		// onOptionsItemSelected, which opens or closes the drawer.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// The two zeros fill the open and close content description resources of the support
		// toggle; invalidateOptionsMenu in each callback makes onCreateOptionsMenu run again.
		mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.drawable.icon, 0, 0) {
			@Override
			public void onDrawerClosed(View view) {
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				invalidateOptionsMenu();
			}
		};
		drawerLayout.setDrawerListener(mDrawerToggle);

		// Start screen; onPostExecute puts a fresh one back here after a reload.
		Fragment fragment = new CountDownFragment();
		FragmentManager frgManager = getFragmentManager();
		frgManager.beginTransaction().replace(R.id.content_frame, fragment)
				.commit();

		teamsLayout = (RelativeLayout) findViewById(R.id.teams_layout);
		groupsLayout = (RelativeLayout) findViewById(R.id.groups_layout);
		scheduleLayout = (RelativeLayout) findViewById(R.id.schedule_layout);
		historyLayout = (RelativeLayout) findViewById(R.id.history_layout);
		pointsLayout = (RelativeLayout) findViewById(R.id.points_layout);
		prizeLayout = (RelativeLayout) findViewById(R.id.price_layout);
		newsLayout = (RelativeLayout) findViewById(R.id.news_layout);
		pollsLayout = (RelativeLayout) findViewById(R.id.polls_layout);
		scoreLayout = (RelativeLayout) findViewById(R.id.scores_layout);

		teamsLayout.setOnClickListener(this);
		groupsLayout.setOnClickListener(this);
		scheduleLayout.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
		pointsLayout.setOnClickListener(this);
		prizeLayout.setOnClickListener(this);
		newsLayout.setOnClickListener(this);
		pollsLayout.setOnClickListener(this);
		scoreLayout.setOnClickListener(this);
		// Fetch data from server only when there is no data in the database

		TeamsDataBase teamsDataBase = new TeamsDataBase(this);
		// Uses tournament id "2", the same id the download sends; an empty list means nothing has
		// been stored yet, and later launches leave updates to the refresh menu item.
		teamsArrayList = teamsDataBase.getTeamsByTournamentId("2");
		if (teamsArrayList.size() == 0) {

			// The id is stored again before the download starts, picking up a registration that
			// finished since onCreate.
			regId = GCMRegistrar.getRegistrationId(this);
			sharedPreferences = getApplicationContext().getSharedPreferences(
					"MyPref", MODE_PRIVATE);
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putString("gcm_reg_id", regId);
			edit.commit();

			// The task shows its own progress dialog; SetDataView carries on at once and the rows
			// arrive later in onPostExecute.
			new getAllData().execute();
		}

		// Set ads banner
		final Handler handler = new Handler();
		Runnable action = new Runnable() {
			@Override
			public void run() {
				RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.ads_layout);
				IntegrateAdsActivity.BannerAdsImplementation(MainActivity.this,
						rootLayout);

			}
		};
		// The banner setup runs on the main thread 200 ms later, after onCreate has returned;
		// ads_layout is looked up only then.
		handler.postDelayed(action, 200);
		// push notifications
		regId = GCMRegistrar.getRegistrationId(this);
		sharedPreferences = getApplicationContext().getSharedPreferences(
				"MyPref", MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString("gcm_reg_id", regId);
		edit.commit();
		// The id goes to the server only when it is non-empty and no earlier send succeeded;
		// sendGcmId sets is_register only on a success reply, so a failed send is tried again on
		// the next launch.
		if (!regId.equals("")) {
			if (!sharedPreferences.getBoolean("is_register", false)) {
				new sendGcmId().execute();
			}
		}

		// setDrawerListener holds one listener, so this one takes the place of mDrawerToggle for
		// drawer events; the toggle still handles the home button through onOptionsItemSelected.
		drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int newState) {
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}

			@Override
			public void onDrawerOpened(View drawerView) {

				// Saved before the title changes, so onDrawerClosed can restore it.
				actionbarTitle = (String) getActionBar().getTitle();
				getActionBar().setTitle("Menu");

			}

			@Override
			public void onDrawerClosed(View drawerView) {
				getActionBar().setTitle(actionbarTitle);
			}
		});

		// Show the notification screen when launched with extras
		Bundle bundle = getIntent().getExtras();
		// Any extras bundle triggers this, and a missing title or msg key is passed on as null.
		// add, not replace, stacks the notification screen over the CountDownFragment placed
		// above, which stays underneath.
		if (bundle != null) {
			Bundle bundleNotify = new Bundle();
			bundleNotify.putString("title", bundle.getString("title"));
			bundleNotify.putString("msg", bundle.getString("msg"));
			Fragment f1 = new NotificationActivity();
			f1.setArguments(bundleNotify);
			FragmentManager fm1 = getFragmentManager();
			fm1.beginTransaction().add(R.id.content_frame, f1).commit();
		}
	}

	// get the overflow menu
	private void getOverflowMenu() {
		try {
			// Reflection sets the hidden sHasPermanentMenuKey flag of this context's
			// ViewConfiguration to false, so the action bar treats the device as having no menu
			// key and shows its overflow button.
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			// If the field does not exist on a platform version, getDeclaredField throws and the
			// menu key setting is left unchanged.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.activity_main_actions, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Checked first so a tap on the home icon opens or closes the drawer before any menu id is
		// matched.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		switch (item.getItemId()) {

		case R.id.info_button:
			Intent infoIntent = new Intent(this, InfoActivity.class);
			startActivity(infoIntent);
			return true;

		case R.id.action_refresh:

			// Rows are rebuilt only when the server's version number differs from the stored one;
			// otherwise a toast says there is nothing to update.
			new getAllData().execute();
			return true;

		}
		return false;
	}

	/**
	 * Downloads all tournament data in one POST and, when the server version has changed, rebuilds
	 * every local table from it. A progress dialog covers the whole run and is always dismissed in
	 * onPostExecute, or earlier in onDestroy if the activity goes first.
	 */
	public class getAllData extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {

			// On Honeycomb and later the dialog gets the Holo dialog theme through a wrapped
			// context; older versions use the activity's own theme.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				progressDialog = new ProgressDialog(new ContextThemeWrapper(
						MainActivity.this, android.R.style.Theme_Holo_Dialog));
			} else {
				progressDialog = new ProgressDialog(MainActivity.this);
			}
			progressDialog.setMessage("Loading...");
			progressDialog.setTitle("");
			progressDialog.show();
			// A failed request leaves no reply, rather than the last one, to parse.
			resultData = null;
		}

		@Override
		protected String doInBackground(String... params) {
			// Sends action, team_tournament_id "2" and team_game_id "1" as a form-encoded body.
			HttpPost httpPost = new HttpPost(Constants.setupDataUrl);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs
					.add(new BasicNameValuePair("action", "getAllData"));
			nameValuePairs
					.add(new BasicNameValuePair("team_tournament_id", "2"));
			nameValuePairs
					.add(new BasicNameValuePair("team_game_id", "1"));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			} catch (UnsupportedEncodingException e) {
				// If encoding fails the request is still sent, without a form body.
				e.printStackTrace();
			}
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(httpPost);
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				// Kept in the outer field rather than returned; doInBackground always returns
				// null, so onPostExecute's result argument carries nothing.
				resultData = ConvertResponseToString
						.convertStreamToString(is);
				Log.d("hi", "Response is" + resultData);

			} catch (ClientProtocolException e) {
				// On a network or protocol failure resultData stays null, as onPreExecute left it.
				System.out.println(e);
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println(e);
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			try {

				// If the request failed, resultData is null. Parsing null or partial text throws
				// here; the catch swallows it, so the only visible effect is the dialog closing.
				JSONObject rootObject = new JSONObject(resultData);
				JSONObject jsonResponseData = rootObject
						.getJSONObject("ResponseStatus");
				// A status other than success ends here without a toast; only the dialog closes.
				if (jsonResponseData.getString("status").equals("success")) {

					// Same MyPref file as onCreate's, read through the activity context; a missing
					// version key reads as "0".
					SharedPreferences sharedPreferences = getSharedPreferences( "MyPref",MODE_PRIVATE);
					String version = sharedPreferences.getString("version", "0");

					JSONObject jsonObject = rootObject
							.getJSONObject("ResponseData");
					JSONArray versionJsonArray = jsonObject
							.getJSONArray("Version");
					
					// An empty Version array throws here, so nothing is reloaded and the stored
					// version is kept.
					JSONObject versionJsonObject = versionJsonArray.getJSONObject(0);
					
					// The server's version_number decides whether anything is reloaded. The stored
					// value defaults to "0", so on first run a server version of, say, "3"
					// differs, all tables are rebuilt, and then it is saved; the next refresh that
					// still sees "3" only shows the "no data found for update" toast. Only the first
					// entry of the Version array is read.
					if (!version.equals(versionJsonObject.getString("version_number"))) {
						
					
					// Each table follows the same steps: parse its whole array into beans, then
					// open the database, clear the table and insert the list. A missing key in any
					// entry makes getString throw before the clear, so that table keeps its old
					// rows.
					teamsArrayList = new ArrayList<TeamsBean>();
					JSONArray teamsJsonArray = jsonObject
							.getJSONArray("Teams");
					
					for (int i = 0; i < teamsJsonArray.length(); i++) {
						TeamsBean teamsBean = new TeamsBean();
						JSONObject teamsJsonObject = teamsJsonArray
								.getJSONObject(i);
						teamsBean.settId(teamsJsonObject
								.getString("team_id"));
						teamsBean.settName(teamsJsonObject
								.getString("team_name"));
						teamsBean.settFlag(teamsJsonObject
								.getString("team_flagurl"));
						teamsBean.settImage(teamsJsonObject
								.getString("team_image"));
						teamsBean.settHistory(teamsJsonObject
								.getString("team_history"));
						teamsBean.settYear(teamsJsonObject
								.getString("team_year"));
						teamsBean.settGroupId(teamsJsonObject
								.getString("team_group_id"));
						teamsBean.settTournyId(teamsJsonObject
								.getString("team_tournament_id"));
						teamsBean.settGameId(teamsJsonObject
								.getString("team_game_id"));
						teamsArrayList.add(teamsBean);
					}
					
					// inserting the array list in to data base
					TeamsDataBase teamsDataBase = new TeamsDataBase(
							MainActivity.this);
					teamsDataBase.OpenDataBase();
					// Clearing before insert makes each reload a full replacement; rows the server
					// no longer sends disappear.
					teamsDataBase.clearTeamsTable();
						  											
					teamsDataBase.insertTeams(teamsArrayList);

					// inserting schedules to the database

					schedulesArrayList = new ArrayList<SchedulesBean>();
					// A missing Schedules array throws here after the teams table was already
					// rebuilt; the remaining tables keep their old rows and the version stays
					// unsaved, so the next refresh redoes all six.
					JSONArray schedulesJsonArray = jsonObject
							.getJSONArray("Schedules");
					for (int i = 0; i < schedulesJsonArray.length(); i++) {

						SchedulesBean schedulesBean = new SchedulesBean();
						JSONObject scheduleJsonObject = schedulesJsonArray
								.getJSONObject(i);
						schedulesBean
								.setId(scheduleJsonObject.getString(
										"schedule_id"));
						schedulesBean.setsDate(scheduleJsonObject
								.getString("schedule_date"));
						schedulesBean.setsTime(scheduleJsonObject
										.getString("schedule_time"));
						schedulesBean
								.setsDay(scheduleJsonObject.getString(
										"schedule_day"));
						// This key has no schedule_ prefix, unlike the others in the entry.
						schedulesBean.setsResult(scheduleJsonObject
										.getString("result"));
						schedulesBean
								.setsHomeTeam(scheduleJsonObject.getString(
										"schedule_hometeam_id"));
						schedulesBean
								.setsGuestTeam(scheduleJsonObject.getString(
										"schedule_guestteam_id"));
						schedulesBean
								.setsLocId(scheduleJsonObject.getString(
										"schedule_location_id"));
						schedulesBean
								.setsMatchId(scheduleJsonObject.getString(
										"schedule_match_type_id"));
						schedulesBean
								.setsGroupId(scheduleJsonObject.getString(
										"schedule_group_id"));
						schedulesBean
								.setsGameId(scheduleJsonObject.getString(
										"schedule_game_id"));

						schedulesArrayList.add(schedulesBean);
					}

					SchedulesDataBase schedulesDataBase = new SchedulesDataBase(
							 MainActivity.this);
					schedulesDataBase.OpenDataBase();
					schedulesDataBase.clearSchedulesTable();

					schedulesDataBase.insertSchedules(schedulesArrayList);

					// inserting groups data into data base

					groupsArrayList = new ArrayList<GroupsBean>();
					JSONArray groupsJsonArray = jsonObject
							.getJSONArray("Groups");
					for (int i = 0; i < groupsJsonArray.length(); i++) {
						GroupsBean groupsBean = new GroupsBean();
						JSONObject groupJsonObject = groupsJsonArray
								.getJSONObject(i);
						groupsBean.setGroupId(groupJsonObject
								.getString("group_id"));
						groupsBean.setGroupName(groupJsonObject
								.getString("group_name"));

						groupsBean.setGroupGameId(groupJsonObject
								.getString("group_game_id"));
						groupsBean.setGroupType(groupJsonObject
								.getString("group_type"));

						groupsArrayList.add(groupsBean);
					}

					GroupsDataBase groupsDataBase = new GroupsDataBase(
							MainActivity.this);
					groupsDataBase.OpenDataBase();
					groupsDataBase.clearGroupsTable();

					groupsDataBase.insertGroups(groupsArrayList);

					// inserting Locations in to data base

					locationsArrayList = new ArrayList<LocationsBean>();
					JSONArray locationsJsonArray = jsonObject
							.getJSONArray("Locations");
					for (int i = 0; i < locationsJsonArray.length(); i++) {
						LocationsBean locationsBean = new LocationsBean();
						JSONObject locationJsonObject = locationsJsonArray
								.getJSONObject(i);
						locationsBean.setLocId(locationJsonObject
								.getString("location_id"));
						locationsBean.setLocName(locationJsonObject
								.getString("location_name"));

						locationsBean.setLocGameId(locationJsonObject
								.getString("location_game_id"));

						locationsArrayList.add(locationsBean);
					}

					LocationsDataBase locationsDataBase = new LocationsDataBase(
							MainActivity.this);
					locationsDataBase.OpenDataBase();
					locationsDataBase.clearLocationsTable();

					locationsDataBase.insertLocations(locationsArrayList);

					// inserting Tournaments in to data base

					tournamentsArrayList = new ArrayList<TournamentsBean>();
					JSONArray tournamentsJsonArray = jsonObject
							.getJSONArray("Tournaments");
					for (int i = 0; i < tournamentsJsonArray.length(); i++) {
						TournamentsBean tournamentsBean = new TournamentsBean();
						JSONObject tournamentJsonObject = tournamentsJsonArray
								.getJSONObject(i);
						tournamentsBean.setTournamentId(tournamentJsonObject
								.getString("tournament_id"));
						tournamentsBean.setTournamentName(tournamentJsonObject
								.getString("tournament_name"));

						tournamentsBean.setTournamentGameId(tournamentJsonObject
								.getString("tournament_game_id"));

						tournamentsArrayList.add(tournamentsBean);
					}

					TournamentsDataBase tournamentsDataBase = new TournamentsDataBase(
							MainActivity.this);
					tournamentsDataBase.OpenDataBase();
					tournamentsDataBase.clearTournamentsTable();

					tournamentsDataBase.insertTournaments(tournamentsArrayList);
					
					// inserting the array list in to data base to player table

					playersArrayList = new ArrayList<PlayerBean>();
					JSONArray playersJsonArray = jsonObject
							.getJSONArray("Players");
					for (int i = 0; i < playersJsonArray.length(); i++) {
						PlayerBean playerBean = new PlayerBean();
						JSONObject playerJsonObject = playersJsonArray
								.getJSONObject(i);
						playerBean.setPlayerId(playerJsonObject
								.getString("player_id"));
						playerBean.setPlayerName(playerJsonObject
								.getString("player_name"));
						playerBean.setPlayerTeamId(playerJsonObject
								.getString("player_team_id"));
						playerBean.setPlayerGameId(playerJsonObject
								.getString("player_game_id"));
						playerBean.setPlayerTournamentId(playerJsonObject
								.getString("player_tournament_id"));
						playerBean.setPlayerType(playerJsonObject
								.getString("player_type"));
						playerBean.setIconPlayer(playerJsonObject
								.getString("icon_player"));
						playerBean.setNativity(playerJsonObject
								.getString("nativity"));
						// The strike rate is read from the short key s_r.
						playerBean.setStrikeRate(playerJsonObject.getString("s_r"));

						playersArrayList.add(playerBean);
					}

					PlayersDataBase playersDataBase = new PlayersDataBase(
							MainActivity.this);
					playersDataBase.OpenDataBase();
					playersDataBase.clearPlayersTable();

					playersDataBase.insertPlayers(playersArrayList);
					
					// Saved only after all six tables were rebuilt, so a failure at any earlier
					// step keeps the old version and the full reload is tried again next time.
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("version", versionJsonObject.getString("version_number"));
					editor.commit();

					// A fresh CountDownFragment replaces whatever is in content_frame, so the user
					// returns to the start screen after a reload.
					Fragment fragment = new CountDownFragment();
					FragmentManager frgManager = MainActivity.this
							.getFragmentManager();
					frgManager.beginTransaction()
							.replace(R.id.content_frame, fragment).commit();
				}else{
					Toast.makeText(MainActivity.this, "There is no data found for update", Toast.LENGTH_SHORT).show();
				}
				}

			} catch (Exception e) {
				// Parse, key and database errors are only logged; the user sees no message.
				Log.d("", "Error while parsing the results!");
				System.out.println(e);
				e.printStackTrace();
			}
			super.onPostExecute(result);

			// Dismissed after the try so it closes on success and failure alike.
			progressDialog.dismiss();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// getAdView can return null, so each lifecycle method checks it before resuming, pausing
		// or destroying the view.
		if (IntegrateAdsActivity.getAdView() != null) {
			IntegrateAdsActivity.getAdView().resume();
		}
		// The stop flag is set true on pause and destroy and false here, so it is false exactly
		// while the activity is resumed.
		IntegrateAdsActivity.setAdsStop(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (IntegrateAdsActivity.getAdView() != null) {
			IntegrateAdsActivity.getAdView().pause();
		}
		IntegrateAdsActivity.setAdsStop(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A download still running closes its dialog here, with the window it belongs to.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (IntegrateAdsActivity.getAdView() != null) {
			IntegrateAdsActivity.getAdView().destroy();
		}
		IntegrateAdsActivity.setAdsStop(true);
	}

	@Override
	public void onClick(View v) {
		// Called for every click before the row is matched, including ids that fall to default.
		IntegrateAdsActivity.displayInterstitial();
		Fragment fragment = null;
		// Each row replaces content_frame with a new fragment instance and closes the drawer; none
		// of these transactions is added to the back stack, so back does not return to the
		// previous row.
		switch (v.getId()) {
		case R.id.teams_layout:
			fragment = new TeamsFragment();
			FragmentManager frgManager = getFragmentManager();
			frgManager.beginTransaction().replace(R.id.content_frame, fragment)
					.commit();
			drawerLayout.closeDrawer(sliderLayout);
			break;
		case R.id.groups_layout:
			fragment = new GroupsFragment();
			FragmentManager frgManager1 = getFragmentManager();
			frgManager1.beginTransaction().replace(R.id.content_frame, fragment)
					.commit();
			drawerLayout.closeDrawer(sliderLayout);
			break;
		case R.id.schedule_layout:
			fragment = new SchedulesFragment();
			FragmentManager frgManager2 = getFragmentManager();
			frgManager2.beginTransaction().replace(R.id.content_frame, fragment)
					.commit();
			drawerLayout.closeDrawer(sliderLayout);
			break;
		case R.id.history_layout:

			fragment = new HistoryFragment();
			FragmentManager frgManager3 = getFragmentManager();
			frgManager3.beginTransaction().replace(R.id.content_frame, fragment)
					.commit();
			drawerLayout.closeDrawer(sliderLayout);

			break;
		case R.id.points_layout:
			fragment = new PointsFragment();
			FragmentManager frgManager4 = getFragmentManager();
			frgManager4.beginTransaction().replace(R.id.content_frame, fragment)
					.commit();
			drawerLayout.closeDrawer(sliderLayout);

			break;
		// The price_layout row opens PrizeFragment.
		case R.id.price_layout:

			fragment = new PrizeFragment();
			FragmentManager frgManager5 = getFragmentManager();
			frgManager5.beginTransaction().replace(R.id.content_frame, fragment)
					.commit();
			drawerLayout.closeDrawer(sliderLayout);
			break;
		case R.id.news_layout:

			fragment = new NewsFragment();
			FragmentManager frgManager6 = getFragmentManager();
			frgManager6.beginTransaction().replace(R.id.content_frame, fragment)
					.commit();
			drawerLayout.closeDrawer(sliderLayout);

			break;
		case R.id.polls_layout:

			fragment = new PollsFragment();
			FragmentManager frgManager7 = getFragmentManager();
			frgManager7.beginTransaction().replace(R.id.content_frame, fragment)
					.commit();
			drawerLayout.closeDrawer(sliderLayout);
			break;

		case R.id.scores_layout:
			fragment = new ScoresFragment();
			FragmentManager frgManager8 = getFragmentManager();
			frgManager8.beginTransaction().replace(R.id.content_frame, fragment)
					.commit();
			drawerLayout.closeDrawer(sliderLayout);
			break;

		default:
			break;

		}

	}

	@Override
	public void onBackPressed() {

		FragmentManager fm = getFragmentManager();

		// Only entries beyond one are popped; none of the transactions in this class adds any, so
		// with zero or one entry the double-press rule below applies.
		if (fm.getBackStackEntryCount() > 1) {
			fm.popBackStack();
		} else if (back_pressed + 1000 > System.currentTimeMillis()) {
			super.onBackPressed();
		} else {
			Toast.makeText(getBaseContext(), "Press back again to exit!",
					Toast.LENGTH_SHORT).show();
			back_pressed = System.currentTimeMillis();
		}
	}

	/**
	 * Sends the stored GCM id to the notification endpoint and, on a success status, sets
	 * is_register so SetDataView stops starting this task.
	 */
	public class sendGcmId extends AsyncTask<String, String, String> {
		// Its own reply field, so that a getAllData still waiting for onPostExecute keeps its reply.
		String resultData;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			// regId is read from the activity when the background thread runs, so it holds the
			// value from the last assignment in SetDataView.
			HttpPost httpPost = new HttpPost(Constants.notificationUrl);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("action",
					"gcmRegistration"));
			nameValuePairs.add(new BasicNameValuePair("status", "Yes"));
			nameValuePairs
					.add(new BasicNameValuePair("gcm_reg_id", regId));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(httpPost);
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				resultData = ConvertResponseToString
						.convertStreamToString(is);
				Log.d("hi", "Response is" + resultData);

			} catch (ClientProtocolException e) {
				System.out.println(e);
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println(e);
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			try {

				// A failed request leaves this field null and parsing throws; the catch logs it
				// and is_register stays false, so the send is retried on the next launch.
				JSONObject rootObject = new JSONObject(resultData);
				JSONObject jsonResponseData = rootObject
						.getJSONObject("ResponseStatus");
				if (jsonResponseData.getString("status").equals("success")) {
					SharedPreferences sharedPreferences = getApplicationContext()
							.getSharedPreferences("MyPref", MODE_PRIVATE);
					SharedPreferences.Editor edit = sharedPreferences.edit();
					edit.putBoolean("is_register", true);
					edit.commit();
				}

			} catch (Exception e) {
				Log.d("", "Error while parsing the results!");
				System.out.println(e);
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}
}
