/*
 * Stores team rows in a local SQLite table and answers lookups by tournament id, group id and team
 * id. insertTeams writes each bean as one row. The query methods open the shared static handle,
 * read columns by position, and then close it. clearTeamsTable runs on whatever handle is current,
 * so an OpenDataBase call must come before it. Two lookups return a single string taken from the
 * last matching row, while getTeamNameByGroup adds its results to a list the caller passes in.
 */
package com.prirador.clt20.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prirador.clt20.bean.GroupsBean;
import com.prirador.clt20.bean.TeamsBean;

import java.util.ArrayList;

/**
 * Local store for team rows. Every method except clearTeamsTable opens the connection and
 * closes it before returning.
 */
public class TeamsDataBase {

	private Context context;
	private DataBase databasehelper;
	/**
	 * Static, so every TeamsDataBase object shares one handle; a close from any object closes it
	 * for all.
	 */
	private static SQLiteDatabase db;
	private static int DATABASE_VERSION = 1;
	public static final String ID = "_id";
	public static final String TEAM_ID = "team_id";
	public static final String TEAM_NAME = "team_name";
	public static final String TEAM_FLAG = "team_flag";
	public static final String TEAM_IMAGE = "team_image";
	public static final String TEAM_HISTORY = "team_history";
	public static final String TEAM_YEAR = "team_year";
	public static final String TEAM_GROUP_ID = "team_g_id";
	public static final String TEAM_TOUR_ID = "team_tour_id";
	public static final String GAME_ID = "team_game_id";
	
	public static final String TEAMS_DATABASE_NAME = "TeamsDataBase";
	public static final String TEAMS_TABLE = "Teamstable";
	/**
	 * Cursor indexes follow this order: _id 0, TEAM_ID 1, TEAM_NAME 2, TEAM_FLAG 3, TEAM_IMAGE 4,
	 * TEAM_HISTORY 5, TEAM_YEAR 6, TEAM_GROUP_ID 7, TEAM_TOUR_ID 8, GAME_ID 9. Only _id is unique,
	 * so inserting the same team again adds a second row.
	 */
	private static String create_table = "create table " + TEAMS_TABLE
			+ "(" + ID + " integer primary key autoincrement," + TEAM_ID
			+ " Text," + TEAM_NAME + " Text," + TEAM_FLAG + " Text,"
			+ TEAM_IMAGE + " Text," + TEAM_HISTORY + " Text," + TEAM_YEAR
			+ " Text," + TEAM_GROUP_ID + " Text," + TEAM_TOUR_ID + " Text," + GAME_ID +" Text"
			+ ");";

	public TeamsDataBase(Context cntxt) {
		context = cntxt;
		databasehelper = new DataBase(context);
	}

	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	/*
	 * Inserting teams in to data base
	 */
	public void insertTeams(ArrayList<TeamsBean> teamPlacesArrayList) {
		// An empty list opens and closes the connection without writing any row.
		this.OpenDataBase();

		// Rows go in one at a time with no transaction. A failed insert returns -1, and the loop
		// continues with the next team.
		for (int i = 0; i < teamPlacesArrayList.size(); i++) {
			TeamsBean teamPlacesBean = teamPlacesArrayList.get(i);

			ContentValues content = new ContentValues();
			content.put(TEAM_ID, teamPlacesBean.gettId());
			content.put(TEAM_NAME, teamPlacesBean.gettName());
			content.put(TEAM_FLAG, teamPlacesBean.gettFlag());
			content.put(TEAM_IMAGE, teamPlacesBean.gettImage());
			content.put(TEAM_HISTORY, teamPlacesBean.gettHistory());
			content.put(TEAM_YEAR, teamPlacesBean.gettYear());
			content.put(TEAM_GROUP_ID, teamPlacesBean.gettGroupId());
			content.put(TEAM_TOUR_ID, teamPlacesBean.gettTournyId());
			content.put(GAME_ID, teamPlacesBean.gettGameId());

			// Inserting Row
			db.insert(TEAMS_TABLE, null, content);
		}
		// Leaves the static handle closed, so clearTeamsTable needs OpenDataBase called again
		// first.
		this.CloseDataBase();
	}

	/*
	 * Closing data base connection
	 */
	public void CloseDataBase() {
		// Throws NullPointerException if OpenDataBase has never run, because the static handle
		// starts as null.
		db.close();
	}

	/*
	 * CLEAR TEAMS TABLE
	 */

	public void clearTeamsTable() {

		// Deletes every row and keeps the table; _id numbering continues from the highest value
		// ever used.
		db.execSQL("delete from " + TEAMS_TABLE);
	}

	/*
	 * FETCHING TEAMS BASED ON TOURNAMENT ID
	 */

	public ArrayList<TeamsBean> getTeamsByTournamentId(String tournamentId) {

		ArrayList<TeamsBean> teamPlacesArrayList = new ArrayList<TeamsBean>();

		this.OpenDataBase();

		// The tournament id is bound as a ? argument and must equal the stored TEAM_TOUR_ID text
		// exactly; no match gives an empty list.
		String selection = TEAM_TOUR_ID+ " = ?";
		 Cursor cursor = db.query(TEAMS_TABLE, null, selection,
		            new String[] { tournamentId }, null, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				TeamsBean teamPlacesBean = new TeamsBean();

				// Indexes 1 to 9 follow create_table, with _id at 0 skipped.
				teamPlacesBean.settId(cursor.getString(1));
				teamPlacesBean.settName(cursor.getString(2));
				teamPlacesBean.settFlag(cursor.getString(3));
				teamPlacesBean.settImage(cursor.getString(4));
				teamPlacesBean.settHistory(cursor.getString(5));
				teamPlacesBean.settYear(cursor.getString(6));
				teamPlacesBean.settGroupId(cursor.getString(7));
				teamPlacesBean.settTournyId(cursor.getString(8));
				teamPlacesBean.settGameId(cursor.getString(9));
				teamPlacesArrayList.add(teamPlacesBean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return teamPlacesArrayList;
	}
	
	/**
	 * Adds to the caller's list and returns that same list, so any earlier contents stay. Calling
	 * it twice for one group adds that group's teams twice.
	 */
	public ArrayList<GroupsBean> getTeamNameByGroup(String groupId,ArrayList<GroupsBean> teamPlacesArrayList) {

		this.OpenDataBase();

		String selection = TEAM_GROUP_ID+ " = ?";
		 Cursor cursor = db.query(TEAMS_TABLE, null, selection,
		            new String[] { groupId }, null, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				
				GroupsBean teamPlacesBean = new GroupsBean();
				
				// skip placeholder team names
				if(!cursor.getString(2).equals("TA1") && !cursor.getString(2).equals("TA2") && !cursor.getString(2).equals("TB1") && !cursor.getString(2).equals("TB2")){

				teamPlacesBean.setGroupTeam(cursor.getString(2));
				teamPlacesBean.setGroupId(groupId);
				// Only the name and the passed group id carry data; the group type is always set
				// to an empty string.
				teamPlacesBean.setGroupType("");
				teamPlacesArrayList.add(teamPlacesBean);
				
				}
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return teamPlacesArrayList;
	}
	
	public String getTeamNameByTeamId(String teamId) {

		this.OpenDataBase();
		String s=null;

		String selection = TEAM_ID+ " = ?";
		 Cursor cursor = db.query(TEAMS_TABLE, null, selection,
		            new String[] { teamId }, null, null, null, null);

		// s is overwritten on each row, so when several rows share one team id, the name from the
		// last row the cursor yields is returned. If nothing matches, the method returns null.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				
				s= cursor.getString(2);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return s;
	}
	
	
	public String getTeamImageTeamId(String teamId) {

		this.OpenDataBase();
		String s=null;

		String selection = TEAM_ID+ " = ?";
		Cursor cursor = db.query(TEAMS_TABLE, null, selection,
				new String[] { teamId }, null, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			do {

				// Index 3 is TEAM_FLAG, so this returns the stored flag value; TEAM_IMAGE sits at
				// index 4.
				s= cursor.getString(3);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return s;
	}


	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context cntxt) {
			// The database file takes the table constant as its name; TEAMS_DATABASE_NAME plays no
			// part in it.
			super(cntxt, TEAMS_TABLE, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs once, when getWritableDatabase finds no database file.
			db.execSQL(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Reached only after DATABASE_VERSION is raised above the version stored in the file;
			// it then runs onCreate again.
			db.execSQL("DROP TABLE IF EXISTS titles");
			onCreate(db);
		}
	}
}
