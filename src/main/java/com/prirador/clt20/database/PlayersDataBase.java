/*
 * Keeps player rows in a local SQLite database and returns the players of one team. insertPlayers
 * and getPlayersByTeamId each open the static handle through the nested helper and close it before
 * returning, while clearPlayersTable expects OpenDataBase to have been called first. Rows come
 * back by cursor position into fresh PlayerBean objects, so column order in create_table and the
 * reader's indexes are tied together.
 */
package com.prirador.clt20.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prirador.clt20.bean.PlayerBean;

import java.util.ArrayList;

public class PlayersDataBase
{

	private Context context;
	/**
	 * Static and shared by all instances, so the last OpenDataBase call from any instance decides
	 * which handle it holds.
	 */
	private static SQLiteDatabase db;
	private DataBase databasehelper;

	// Table Name
	public static final String PLAYERS_TABLE = "Playerstable";

	// Table coloums
	public static final String ID = "_id";
	public static final String P_ID = "p_id";
	public static final String P_NAME = "p_name";
	public static final String P_TEAM_ID = "p_team_id";
	public static final String P_GAME_ID = "p_game_id";
	public static final String P_TOUR_ID = "p_tour_id";
	public static final String P_TYPE = "p_type";
	public static final String P_ICON_PLAYER = "p_icon_player";
	public static final String NATIVITY = "p_nativity";
	public static final String P_SR = "p_sr";

	// Database Information
	public static final String PLAYERS_DATABASE_NAME = "PlayersDataBase";

	/**
	 * Index map for the reader: _id 0, p_id 1, p_name 2, p_team_id 3, p_game_id 4, p_tour_id 5,
	 * p_type 6, p_icon_player 7, p_nativity 8, p_sr 9. Adding a column anywhere but the end shifts
	 * every index after it.
	 */
	private static String create_table = "create table " + PLAYERS_TABLE + "(" + ID
			+ " integer primary key autoincrement," + P_ID + " Text,"
			+ P_NAME + " Text," + P_TEAM_ID + " Text," + P_GAME_ID + " Text,"+ P_TOUR_ID + " Text,"+ P_TYPE + " Text," + P_ICON_PLAYER + " Text,"
			+ NATIVITY + " Text," + P_SR + " Text"
			+ ");";

	// Current database version
	private static int DATABASE_VERSION = 1;

	public PlayersDataBase(Context cntxt)
	{
		this.context = cntxt;
		databasehelper = new DataBase(context);
	}

	/**
	 * getWritableDatabase creates the file and table on first use and throws SQLiteException if
	 * the database cannot be opened.
	 */
	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	/**
	 * Inserts one row per bean and keeps duplicates. playerGroupId has no column, so it is lost
	 * on the way in.
	 */
	public void insertPlayers(ArrayList<PlayerBean> placeslist) {
		OpenDataBase();
		for (int i = 0; i < placeslist.size(); i++) {
			PlayerBean playersBean = placeslist.get(i);

			ContentValues content = new ContentValues();
			content.put(P_ID, playersBean.getPlayerId());
			content.put(P_NAME, playersBean.getPlayerName());
			content.put(P_TEAM_ID, playersBean.getPlayerTeamId());
			content.put(P_GAME_ID, playersBean.getPlayerGameId());
			content.put(P_TOUR_ID, playersBean.getPlayerTournamentId());
			content.put(P_TYPE, playersBean.getPlayerType());
			content.put(P_ICON_PLAYER, playersBean.getIconPlayer());
			content.put(NATIVITY, playersBean.getNativity());
			content.put(P_SR, playersBean.getStrikeRate());

			db.insert(PLAYERS_TABLE, null, content);
		}
		CloseDataBase();

	}

	public void CloseDataBase()
	{

		db.close();

	}

	/**
	 * Deletes every row at once through the current handle, which insertPlayers and
	 * getPlayersByTeamId leave closed.
	 */
	public void clearPlayersTable() {
		db.execSQL("delete from " + PLAYERS_TABLE);
	}

	static class DataBase extends SQLiteOpenHelper{

		public DataBase(Context cntxt) {
			// The file is named after PLAYERS_TABLE's value, so changing it switches to a
			// new, empty file.
			super(cntxt, PLAYERS_TABLE, null, DATABASE_VERSION);
		}

		/**
		 * Runs only when the database file is created, not on later opens.
		 */
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
			db.execSQL("DROP TABLE IF EXISTS titles");
			onCreate(db);
		}
	}

	/**
	 * Returns players whose p_team_id equals teamId exactly, each as a new bean, or an empty list
	 * when none match; duplicate inserts come back as duplicate beans.
	 */
	public ArrayList<PlayerBean> getPlayersByTeamId(String teamId) {
		ArrayList<PlayerBean> placesList = new ArrayList<>();
		OpenDataBase();
		String columns[] = null;

		String where = P_TEAM_ID + " = ?";
		String[] whereArgs = new String[] { teamId };

		Cursor c = db.query(PLAYERS_TABLE, columns, where, whereArgs, null,
				null, null, null);

		if (c != null && c.moveToFirst()) {
			do {

				PlayerBean playersBean = new PlayerBean();
				playersBean.setPlayerId(c.getString(1));
				playersBean.setPlayerName(c.getString(2));
				playersBean.setPlayerTeamId(c.getString(3));
				playersBean.setPlayerGameId(c.getString(4));
				playersBean.setPlayerTournamentId(c.getString(5));
				playersBean.setPlayerType(c.getString(6));
				playersBean.setIconPlayer(c.getString(7));
				playersBean.setNativity(c.getString(8));
				playersBean.setStrikeRate(c.getString(9));
				placesList.add(playersBean);
			} while (c.moveToNext());
		}
		c.close();
		db.close();

		return placesList;

	}


}
