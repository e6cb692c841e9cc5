package com.prirador.clt20_2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.prirador.clt20.bean.TeamsBean;
import com.prirador.clt20.database.GroupsDataBase;
import com.prirador.clt20.database.LocationsDataBase;
import com.prirador.clt20.database.PlayersDataBase;
import com.prirador.clt20.database.SchedulesDataBase;
import com.prirador.clt20.database.TeamsDataBase;
import com.prirador.clt20.database.TournamentsDataBase;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

	@Test
	public void launchDownloadsAllDataIntoTheTablesAndShowsHomeAgain() throws Exception {
		MainActivity activity = launchAndDownload();

		assertEquals("2", lastRequest("getAllData").get("team_tournament_id"));
		assertEquals(9, new TeamsDataBase(activity).getTeamsByTournamentId("2").size());
		assertEquals(4, new SchedulesDataBase(activity).getSchedules().size());
		assertEquals("2", new GroupsDataBase(activity).getGroupsId("A"));
		assertEquals("Raipur", new LocationsDataBase(activity).getLocationBy("1"));
		assertEquals(1, new TournamentsDataBase(activity).getTournamentsById("2").size());
		assertEquals(4, new PlayersDataBase(activity).getPlayersByTeamId("1").size());
		assertEquals("1", activity.getSharedPreferences("MyPref", 0).getString("version", null));
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof CountDownFragment);
	}

	@Test
	public void refreshRebuildsTablesOnANewVersionOnly() throws Exception {
		final MainActivity activity = launchAndDownload();
		TeamsBean stale = new TeamsBean();
		stale.settName("Stale");
		stale.settTournyId("2");
		ArrayList<TeamsBean> staleList = new ArrayList<TeamsBean>();
		staleList.add(stale);
		new TeamsDataBase(activity).insertTeams(staleList);

		// The same version: nothing is rebuilt.
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		waitUntil(() -> !activity.progressDialog.isShowing());
		assertEquals("There is no data found for update", ShadowToast.getTextOfLatestToast());
		assertEquals(10, new TeamsDataBase(activity).getTeamsByTournamentId("2").size());

		// A stored version other than the server's: every table is rebuilt.
		activity.getSharedPreferences("MyPref", 0).edit().putString("version", "0").commit();
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		waitUntil(() -> !activity.progressDialog.isShowing());
		assertEquals(9, new TeamsDataBase(activity).getTeamsByTournamentId("2").size());
		assertEquals("1", activity.getSharedPreferences("MyPref", 0).getString("version", null));

		// A refresh that can't reach the server doesn't report the last reply again.
		setServerUrl("http://127.0.0.1:1/");
		int toasts = ShadowToast.shownToastCount();
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		waitUntil(() -> !activity.progressDialog.isShowing());
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void serverErrorsStoreNothingAndCloseTheDialog() throws Exception {
		setServerUrl("http://127.0.0.1:1/");
		MainActivity unreachable = launchAndDownload();
		assertEquals(0, new TeamsDataBase(unreachable).getTeamsByTournamentId("2").size());

		setServerUrl(failingServerUrl());
		final MainActivity failing = launchAndDownload();
		assertEquals(0, new TeamsDataBase(failing).getTeamsByTournamentId("2").size());
		assertFalse(failing.getSharedPreferences("MyPref", 0).contains("version"));
		Thread.sleep(500);
		waitUntil(() -> true);
		assertFalse(failing.getSharedPreferences("MyPref", 0).getBoolean("is_register", false));
	}

	@Test
	public void turningTheScreenWhileLoadingClosesEachLoadingDialog() throws Exception {
		// A server that takes the requests and never answers keeps every screen loading.
		ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		setServerUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
		try {
			launch();
			for (int row : new int[] { 0, R.id.schedule_layout, R.id.points_layout, R.id.news_layout, R.id.polls_layout }) {
				if (row != 0) {
					tapDrawerRow(controller.get(), row);
				}
				Dialog loading = ShadowDialog.getLatestDialog();
				assertTrue(loading.isShowing());
				controller.recreate();
				assertFalse(loading.isShowing());
			}
			ActivityController<NewsDetailsActivity> details = Robolectric.buildActivity(NewsDetailsActivity.class,
					new Intent(controller.get(), NewsDetailsActivity.class).putExtra("news_id", "1")).setup();
			Dialog loading = details.get().progressDialog;
			details.recreate();
			assertFalse(loading.isShowing());
		} finally {
			silent.close();
		}
		waitUntil(() -> !controller.get().progressDialog.isShowing() && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void infoMenuItemOpensInfoActivity() throws Exception {
		MainActivity activity = launchAndDownload();
		shadowOf(activity).clickMenuItem(R.id.info_button);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		assertEquals("Version 1.0", ((TextView) info.findViewById(R.id.version_textview)).getText());
	}

	@Test
	public void drawerOpensFromHomeIconAndEachRowShowsItsScreen() throws Exception {
		MainActivity activity = launchAndDownload();
		String title = String.valueOf(activity.getActionBar().getTitle());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		settleDrawer(true);
		assertEquals("Menu", activity.getActionBar().getTitle());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		settleDrawer(false);
		assertEquals(title, activity.getActionBar().getTitle());

		int[] rows = { R.id.teams_layout, R.id.groups_layout, R.id.schedule_layout,
				R.id.history_layout, R.id.points_layout, R.id.price_layout, R.id.news_layout,
				R.id.polls_layout, R.id.scores_layout };
		Class<?>[] screens = { TeamsFragment.class, GroupsFragment.class, SchedulesFragment.class,
				HistoryFragment.class, PointsFragment.class, PrizeFragment.class, NewsFragment.class,
				PollsFragment.class, ScoresFragment.class };
		for (int i = 0; i < rows.length; i++) {
			tapDrawerRow(activity, rows[i]);
			waitUntil(() -> true);
			assertEquals(screens[i], activity.getFragmentManager()
					.findFragmentById(R.id.content_frame).getClass());
			assertEquals(MainActivity.actionbarTitle, activity.getActionBar().getTitle());
		}
	}

	@Test
	public void notificationExtrasShowOverTheHomeScreen() throws Exception {
		launchAndDownload();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.putExtra("title", "Match abandoned");
		intent.putExtra("msg", "Rain in Raipur");
		final MainActivity activity = launch(intent);
		waitUntil(() -> activity.getFragmentManager()
				.findFragmentById(R.id.content_frame) instanceof NotificationActivity);
		android.view.View view = activity.getFragmentManager().findFragmentById(R.id.content_frame).getView();
		assertEquals("Match abandoned", ((TextView) view.findViewById(R.id.title_textview)).getText());
		assertEquals("Rain in Raipur", ((TextView) view.findViewById(R.id.description_textview)).getText());
	}

	@Test
	public void backPopsTheBackStackElseAsksTwiceBeforeExiting() throws Exception {
		MainActivity activity = launchAndDownload();
		FragmentManager fm = activity.getFragmentManager();
		fm.beginTransaction().add(R.id.content_frame, new HistoryFragment()).addToBackStack(null).commit();
		fm.beginTransaction().add(R.id.content_frame, new PrizeFragment()).addToBackStack(null).commit();
		waitUntil(() -> fm.getBackStackEntryCount() == 2);
		activity.onBackPressed();
		waitUntil(() -> fm.getBackStackEntryCount() == 1);

		activity.onBackPressed();
		assertEquals("Press back again to exit!", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pushIdIsIssuedStoredAndRegisteredOnce() throws Exception {
		final MainActivity activity = launchAndDownload();
		final SharedPreferences prefs = activity.getSharedPreferences("MyPref", 0);
		waitUntil(() -> prefs.getBoolean("is_register", false));
		String regId = GCMRegistrar.getRegistrationId(activity);
		assertFalse(regId.isEmpty());
		assertEquals(regId, prefs.getString("gcm_reg_id", null));
		assertEquals(regId, lastRequest("gcmRegistration").get("gcm_reg_id"));
		assertTrue(server.registeredIds.contains(regId));

		int registrations = server.registeredIds.size();
		launch();
		Thread.sleep(300);
		waitUntil(() -> true);
		assertEquals(registrations, server.registeredIds.size());
	}
}
