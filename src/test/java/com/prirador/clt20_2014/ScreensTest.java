package com.prirador.clt20_2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirador.clt20.bean.SchedulesBean;
import com.prirador.clt20.database.PointsDataBase;
import com.prirador.clt20.database.SchedulesDataBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTestBase {

	/**
	 * Returns the view of whichever fragment now fills content_frame. Tests call it again after
	 * each tap, because a view captured before navigation belongs to the screen that was replaced.
	 */
	static View screen(MainActivity activity) {
		return activity.getFragmentManager().findFragmentById(R.id.content_frame).getView();
	}

	/**
	 * String.valueOf turns the CharSequence into a String so assertEquals compares content; a null
	 * text becomes "null" instead of throwing.
	 */
	static String text(View row, int id) {
		return String.valueOf(((TextView) row.findViewById(id)).getText());
	}

	/**
	 * Asks the adapter for a new view with no recycled one, so rows can be read before the list is
	 * laid out; each call builds a separate view.
	 */
	static View row(AdapterView<?> list, int position) {
		return ((ListAdapter) list.getAdapter()).getView(position, null, list);
	}

	/** Stores one match for today, under the date key the home screen builds. */
	static void storeTodaysMatch(Context context, boolean clearOthers, String time) {
		// The key uses a fixed year, a zero-padded month and an unpadded day, e.g. 5 March gives
		// "2014-03-5". Calendar.getInstance reads the default zone, so a shifted zone shifts the
		// date too.
		Calendar today = Calendar.getInstance();
		SchedulesBean match = new SchedulesBean();
		match.setsDate(String.format("2014-%02d-%d", today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DAY_OF_MONTH)));
		match.setsTime(time);
		match.setsResult("Chennai Kings won by 9 wickets");
		match.setsHomeTeam("1");
		match.setsGuestTeam("2");
		match.setsLocId("2");
		match.setsGroupId("2");
		ArrayList<SchedulesBean> list = new ArrayList<SchedulesBean>();
		list.add(match);
		SchedulesDataBase db = new SchedulesDataBase(context);
		// Only with clearOthers does the table start empty; with false, earlier rows stay, which
		// is how two calls build a two-match day.
		if (clearOthers) {
			db.OpenDataBase();
			db.clearSchedulesTable();
		}
		db.insertSchedules(list);
	}

	/** Sets the active network: null is no connection. */
	static void setNetwork(Context context, NetworkInfo network) {
		// A null NetworkInfo makes getActiveNetworkInfo return null, which the tests treat as
		// being offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(network);
	}

	/**
	 * True only once both team images hold bitmaps; until then the check keeps waitUntil polling.
	 */
	static boolean showsBothTeams(View home) {
		return ((ImageView) home.findViewById(R.id.team_a_imageview)).getDrawable() instanceof BitmapDrawable
				&& ((ImageView) home.findViewById(R.id.team_b_imageview)).getDrawable() instanceof BitmapDrawable;
	}

	@Test
	public void homeScreenShowsTodaysTeamsAndItsBoxOpensScores() throws Exception {
		// The downloading launch only supplies a context for the database; the second launch
		// starts a new home screen that reads the stored match.
		storeTodaysMatch(launchAndDownload(), false, "8:00pm IST");
		final MainActivity activity = launch();
		final View home = screen(activity);
		waitUntil(() -> showsBothTeams(home));
		// The tap should swap the scores screen into content_frame; waiting on the fragment type
		// confirms the swap.
		home.findViewById(R.id.matches_box_layout).performClick();
		waitUntil(() -> activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof ScoresFragment);

		// Two matches today, and the clock at noon: the 4 pm match is the one to come.
		TimeZone zone = TimeZone.getDefault();
		// Offset is 12 minus the UTC hour, in milliseconds: at 07:xx UTC it is +5 h and at 20:xx
		// UTC it is -8 h, so local time reads 12:xx. Minutes are not adjusted.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(new SimpleTimeZone((12 - utcHour) * 3600000, "Noon"));
		// The default zone is JVM-wide; without the finally block it would leak into later tests.
		try {
			// Clearing first leaves exactly the 4 pm and 8 pm rows under today's key in the
			// shifted zone.
			storeTodaysMatch(activity, true, "4:00pm IST");
			storeTodaysMatch(activity, false, "8:00pm IST");
			final View noon = screen(launch());
			waitUntil(() -> showsBothTeams(noon));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void scoresShowTodaysMatchesWithResults() throws Exception {
		MainActivity activity = launchAndDownload();
		storeTodaysMatch(activity, false, "8:00pm IST");
		tapDrawerRow(activity, R.id.scores_layout);
		ListView list = (ListView) screen(activity).findViewById(R.id.schedules_listview);
		// Only the one stored match is expected among today's rows.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Chennai Kings won by 9 wickets", text(row(list, 0), R.id.result_textview));
		// Home team id "1" from storeTodaysMatch shows as Chennai Kings, the same name the teams
		// grid sends for id "1".
		assertEquals("Chennai Kings", text(row(list, 0), R.id.team_a_textview));
	}

	@Test
	public void teamsGridSkipsPlaceholdersAndOpensTeamDetails() throws Exception {
		MainActivity activity = launchAndDownload();
		tapDrawerRow(activity, R.id.teams_layout);
		AdapterView<?> grid = (AdapterView<?>) screen(activity).findViewById(R.id.teams_listview);
		// The seven rows are checked one by one; the name is the failure message, so an unwanted
		// row is named.
		assertEquals(7, grid.getAdapter().getCount());
		for (int i = 0; i < 7; i++) {
			String name = text(row(grid, i), R.id.team_name_textview);
			assertFalse(name, name.equals("TA1") || name.equals("qualifier1"));
		}
		// The click should start an activity; getNextStartedActivity hands back its intent so the
		// extras can be checked.
		grid.performItemClick(row(grid, 0), 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(TeamDetailsFragment.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("team_id"));
		assertEquals(server.baseUrl() + "/images/team_1.png", intent.getStringExtra("url"));
		assertEquals("Chennai Kings", intent.getStringExtra("team_name"));
	}

	@Test
	public void teamDetailsShowTheTeamAndItsPlayersMarks() throws Exception {
		MainActivity activity = launchAndDownload();
		tapDrawerRow(activity, R.id.teams_layout);
		AdapterView<?> grid = (AdapterView<?>) screen(activity).findViewById(R.id.teams_listview);
		grid.performItemClick(row(grid, 0), 0, 0);
		// Building from the captured intent gives the details screen the same extras the grid
		// sent.
		final TeamDetailsFragment details = Robolectric.buildActivity(TeamDetailsFragment.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		// android.R.id.content is the root of the activity's own layout, so the lookup searches
		// the whole screen.
		assertEquals("Chennai Kings", text(details.findViewById(android.R.id.content), R.id.team_name_textview));
		waitUntil(() -> ((ImageView) details.findViewById(R.id.team_imageview)).getDrawable() instanceof BitmapDrawable);

		ListView players = (ListView) details.findViewById(R.id.players_listview);
		assertEquals(4, players.getAdapter().getCount());
		// Expected icon per row, in row order: bat, ball, all-rounder, keeper.
		int[] icons = { R.drawable.ic_bat, R.drawable.ic_ball, R.drawable.ic_allrounder, R.drawable.ic_keeper };
		for (int i = 0; i < 4; i++) {
			View player = row(players, i);
			assertEquals(icons[i], shadowOf(player.findViewById(R.id.type_imageview).getBackground()).getCreatedFromResId());
			// Row 1 must start with "B.Avg: 21.4" (11 characters); every other row must start with
			// "S.R:" (4 characters).
			assertEquals(i == 1 ? "B.Avg: 21.4" : "S.R:", text(player, R.id.sr_textview).substring(0, i == 1 ? 11 : 4));
			// Star shows only on row 0 and the flight mark only on row 1.
			assertEquals(i == 0, player.findViewById(R.id.star_imageview).getVisibility() == View.VISIBLE);
			assertEquals(i == 1, player.findViewById(R.id.flight_imageview).getVisibility() == View.VISIBLE);
		}
		shadowOf(details).clickMenuItem(android.R.id.home);
		assertTrue(details.isFinishing());

		// Team "3" is expected to have no players, so the list must be empty and not fail.
		Intent noPlayers = new Intent(activity, TeamDetailsFragment.class).putExtra("team_id", "3");
		TeamDetailsFragment empty = Robolectric.buildActivity(TeamDetailsFragment.class, noPlayers).setup().get();
		assertEquals(0, ((ListView) empty.findViewById(R.id.players_listview)).getAdapter().getCount());
	}

	@Test
	public void groupsListTheirTeamsUnderTheirHeaders() throws Exception {
		MainActivity activity = launchAndDownload();
		tapDrawerRow(activity, R.id.groups_layout);
		ListView list = (ListView) screen(activity).findViewById(R.id.groups_listview);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			// Each row is itself a TextView, so headers and team names come out as one flat
			// sequence.
			rows.add(String.valueOf(((TextView) row).getText()));
		}
		assertEquals("[Qualifier, Northern knights, Qualifier1, Group-A, Chennai kings, Perth blazers, "
				+ "Cape titans, Group-B, Kolkata riders, Hobart storm, Lahore falcons]", rows.toString());
	}

	@Test
	public void schedulesShowStoredMatchesThenTheServersWhenConnected() throws Exception {
		final MainActivity activity = launchAndDownload();
		storeTodaysMatch(activity, true, "8:00pm IST");
		// The current network is kept so it can be put back after the offline step.
		NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		setNetwork(activity, null);
		// Taking the request count beforehand shows that opening the screen offline posts nothing.
		int requests = server.received.size();
		tapDrawerRow(activity, R.id.schedule_layout);
		ListView list = (ListView) screen(activity).findViewById(R.id.schedules_listview);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(requests, server.received.size());

		setNetwork(activity, network);
		tapDrawerRow(activity, R.id.schedule_layout);
		// Back online, reopening fetches from the server; four rows in both the list and the
		// database show the stored single row was replaced.
		waitUntil(() -> ((ListView) screen(activity).findViewById(R.id.schedules_listview)).getAdapter().getCount() == 4);
		assertEquals(4, new SchedulesDataBase(activity).getSchedules().size());
		View first = row((ListView) screen(activity).findViewById(R.id.schedules_listview), 0);
		assertEquals("Match1,Qualifier", text(first, R.id.sr_no_textview));
		assertEquals("Raipur", text(first, R.id.venue_name_textview));

		// After a failed fetch a toast appears and the four stored rows remain.
		setServerUrl(failingServerUrl());
		tapDrawerRow(activity, R.id.schedule_layout);
		waitUntil(() -> "There is no data found for update".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, new SchedulesDataBase(activity).getSchedules().size());
	}

	@Test
	public void fixedPagesShowTheirText() throws Exception {
		MainActivity activity = launchAndDownload();
		tapDrawerRow(activity, R.id.history_layout);
		// The page's text is the first child of the fragment's root view.
		TextView page = (TextView) ((android.view.ViewGroup) screen(activity)).getChildAt(0);
		assertEquals(activity.getString(R.string.history_text), page.getText());
		tapDrawerRow(activity, R.id.price_layout);
		page = (TextView) ((android.view.ViewGroup) screen(activity)).getChildAt(0);
		assertEquals(activity.getString(R.string.prize_text), page.getText());
	}

	@Test
	public void pointsTableShowsEachGroupUnderItsHeaderAndColumnRow() throws Exception {
		final MainActivity activity = launchAndDownload();
		tapDrawerRow(activity, R.id.points_layout);
		final ListView list = (ListView) screen(activity).findViewById(R.id.groups_listview);
		// Ten rows come from six teams: each of the two groups adds a header and a column row, so
		// Group-A is row 0, its teams rows 2-4, Group-B row 5 and its teams rows 7-9.
		waitUntil(() -> list.getAdapter().getCount() == 10);
		assertEquals(6, new PointsDataBase(activity).getPoints().size());
		assertEquals("Group-A", text(row(list, 0), R.id.section_textview));
		assertEquals("Chennai Kings", text(row(list, 2), R.id.team_title));
		assertEquals("4", text(row(list, 2), R.id.pts_title));
		assertEquals("+1.210", text(row(list, 2), R.id.netrr_title));
		assertEquals("Group-B", text(row(list, 5), R.id.section_textview));
		assertEquals("Kolkata Riders", text(row(list, 7), R.id.team_title));

		setServerUrl(failingServerUrl());
		tapDrawerRow(activity, R.id.points_layout);
		waitUntil(() -> "There is no data found for update".equals(ShadowToast.getTextOfLatestToast()));
		// A failed refresh leaves the ten rows on screen.
		assertEquals(10, ((ListView) screen(activity).findViewById(R.id.groups_listview)).getAdapter().getCount());
	}

	@Test
	public void newsListsTheServersTitlesAndOpensDetails() throws Exception {
		final MainActivity activity = launchAndDownload();
		tapDrawerRow(activity, R.id.news_layout);
		final ListView list = (ListView) screen(activity).findViewById(R.id.news_listview);
		// The adapter stays null until the news reply is in.
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Chennai Kings open with a win", list.getAdapter().getItem(0));
		list.performItemClick(row(list, 0), 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("news_id"));
		assertEquals("Chennai Kings open with a win", intent.getStringExtra("news_title"));
		assertEquals("Chennai Kings beat Perth Blazers by 24 runs in Bangalore.", intent.getStringExtra("news_des"));
		assertEquals(server.baseUrl() + "/images/news_1.png", intent.getStringExtra("news_image"));
		assertEquals(server.baseUrl() + "/videos/news_1", intent.getStringExtra("news_url"));
		assertEquals(server.baseUrl() + "/images/thumb_1.png", intent.getStringExtra("news_thumb"));
	}

	@Test
	public void newsDetailsShowTheItemItsVideoRowAndItsComments() throws Exception {
		MainActivity activity = launchAndDownload();
		tapDrawerRow(activity, R.id.news_layout);
		final ListView news = (ListView) screen(activity).findViewById(R.id.news_listview);
		waitUntil(() -> news.getAdapter() != null);
		news.performItemClick(row(news, 0), 0, 0);
		NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		final ListView comments = (ListView) details.findViewById(R.id.comments_listview);
		waitUntil(() -> comments.getAdapter().getCount() == 2);
		assertEquals("The bowlers did it.", text(row(comments, 1), R.id.comments_textview));
		// The comments list gets an explicit positive height rather than a wrap or match value.
		assertTrue(comments.getLayoutParams().height > 0);
		assertEquals("Chennai Kings open with a win", text(details.findViewById(android.R.id.content), R.id.title_textview));
		View video = details.findViewById(R.id.item_layout);
		assertEquals(View.VISIBLE, video.getVisibility());
		video.performClick();
		Intent open = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(server.baseUrl() + "/videos/news_1", open.getDataString());

		// The second news item is expected to have no video, so its video row is hidden.
		news.performItemClick(row(news, 1), 1, 1);
		NewsDetailsActivity noVideo = Robolectric.buildActivity(NewsDetailsActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals(View.GONE, noVideo.findViewById(R.id.item_layout).getVisibility());

		// The server has no news item 99 and answers failure for its comments, which the screen
		// reports with a toast.
		Robolectric.buildActivity(NewsDetailsActivity.class,
				new Intent(activity, NewsDetailsActivity.class).putExtra("news_id", "99")).setup();
		waitUntil(() -> "There is no data found for update".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void pollVoteIsPostedCountedAndRemembered() throws Exception {
		MainActivity activity = launchAndDownload();
		tapDrawerRow(activity, R.id.polls_layout);
		final View polls = screen(activity);
		waitUntil(() -> "Who will win the tournament?".equals(text(polls, R.id.poll_ques)));
		assertEquals(View.GONE, polls.findViewById(R.id.polls_disp_layout).getVisibility());
		JSONObject poll = server.table("Polls").getJSONObject(0);
		// Expected count after a vote for option b, and the total of all four counts after that
		// vote.
		final int votes = poll.getInt("option_b_count") + 1;
		final int total = poll.getInt("option_a_count") + votes + poll.getInt("option_c_count")
				+ poll.getInt("option_d_count");

		// A vote that can't reach the server is neither shown nor remembered.
		setServerUrl("http://127.0.0.1:1/");
		polls.findViewById(R.id.ques_layout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.GONE, polls.findViewById(R.id.polls_disp_layout).getVisibility());
		// A failed vote must not set the flag the screen reads to treat the poll as answered.
		assertFalse(activity.getSharedPreferences("MyPref", 0).getBoolean("is_poll", false));

		setServerUrl(server.scriptUrl());
		polls.findViewById(R.id.ques_layout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((RadioButton) dialog.findViewById(R.id.b_radio)).setChecked(true);
		// The server matches the chosen option's text to option b and adds one to its count.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> String.valueOf(votes).equals(text(polls, R.id.b_polls_count_text)));
		assertEquals(View.VISIBLE, polls.findViewById(R.id.polls_disp_layout).getVisibility());
		assertFalse(polls.findViewById(R.id.ques_layout).isClickable());
		// Progress is an integer percentage: counts of 3, 5, 1 and 1 with a vote for b give 600 /
		// 11 = 54.
		assertEquals(votes * 100 / total, ((SeekBar) polls.findViewById(R.id.polls_b_seekbar)).getProgress());
		assertEquals("Perth Blazers", lastRequest("postVote").get("option_value"));
		assertEquals(votes, server.table("Polls").getJSONObject(0).getInt("option_b_count"));

		// Reopening the screen should use the remembered vote: results shown, tick visible,
		// question not clickable.
		tapDrawerRow(activity, R.id.polls_layout);
		final View again = screen(activity);
		waitUntil(() -> again.findViewById(R.id.polls_disp_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, again.findViewById(R.id.tick_mark).getVisibility());
		assertFalse(again.findViewById(R.id.ques_layout).isClickable());

		// Offline no poll is loaded, so Submit has no option to send.
		setNetwork(activity, null);
		tapDrawerRow(activity, R.id.polls_layout);
		screen(activity).findViewById(R.id.ques_layout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "Please select any option".equals(ShadowToast.getTextOfLatestToast()));
	}
}
