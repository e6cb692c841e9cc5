/*
 * Saves per-team points rows in a local SQLite database and reads them back either all at once or
 * filtered by group name. Each read or insert opens the static handle through the nested helper
 * and closes it afterwards, while clearPointsTable needs OpenDataBase to run first. Every value,
 * including won, lost, pts and netrr, is stored and returned as TEXT, so any arithmetic or ranking
 * is left to the caller.
 */
package com.prirador.clt20.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prirador.clt20.bean.PointsBean;

import java.util.ArrayList;

public class PointsDataBase
{

	private Context context;
	/**
	 * One static handle shared by every instance, so a close from any of them ends it for all.
	 */
	private static SQLiteDatabase db;
	private DataBase databasehelper;

	// Table Name
	public static final String POINTS_TABLE = "Pointstable";

	// Table coloums
	public static final String ID = "_id";
	public static final String P_ID = "p_id";
	public static final String GAMEID = "game_id";
	public static final String TOUR_ID = "tour_id";
	public static final String TEAM_ID = "team_id";
	public static final String MATCH_ID = "match_id";
	public static final String WON = "won";
	public static final String LOST = "lost";
	public static final String TIED = "tied";
	public static final String NR = "nr";
	public static final String PTS = "pts";
	public static final String NET_RR = "netrr";
	public static final String GROUP_NAME = "group_name";

	// Database Information
	public static final String POINTS_DATABASE_NAME = "PointsDataBase";

	/**
	 * Cursor index map: _id 0, p_id 1, game_id 2, tour_id 3, team_id 4, match_id 5, won 6, lost 7,
	 * tied 8, nr 9, pts 10, netrr 11, group_name 12. Both readers use these positions.
	 */
	private static String create_table = "create table " + POINTS_TABLE + "(" + ID
			+ " integer primary key autoincrement," + P_ID + " Text,"
			+ GAMEID + " Text," + TOUR_ID + " Text," + TEAM_ID+ " Text,"+ MATCH_ID + " Text,"+ WON +
			" Text," + LOST + " Text," + TIED + " Text,"
			+ NR + " Text," + PTS + " Text," + NET_RR + " Text," + GROUP_NAME + " Text"
			+ ");";

	// Current database version
	private static int DATABASE_VERSION = 1;

	public PointsDataBase(Context cntxt)
	{
		this.context = cntxt;
		databasehelper = new DataBase(context);
	}

	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	/**
	 * Appends one row per bean with no duplicate check. insert returns -1 on a failed row instead
	 * of throwing, and that result is not checked.
	 */
	public void insertPoints(ArrayList<PointsBean> placeslist) {
		OpenDataBase();
		for (int i = 0; i < placeslist.size(); i++) {
			PointsBean playersBean = placeslist.get(i);

			ContentValues content = new ContentValues();
			content.put(P_ID, playersBean.getpId());
			content.put(GAMEID, playersBean.getGameId());
			content.put(TOUR_ID, playersBean.getTour_Id());
			content.put(TEAM_ID, playersBean.getTeamId());
			// The match_id column receives the bean's matches value, and both readers put index 5
			// back through setMatches, so the value round-trips unchanged.
			content.put(MATCH_ID, playersBean.getMatches());
			content.put(WON, playersBean.getWon());
			content.put(LOST, playersBean.getLost());
			content.put(TIED, playersBean.getTied());
			content.put(NR, playersBean.getNr());
			content.put(PTS, playersBean.getPts());
			content.put(NET_RR, playersBean.getNetRR());
			content.put(GROUP_NAME, playersBean.getGroupName());


			db.insert(POINTS_TABLE, null, content);
		}
		CloseDataBase();

	}

	public void CloseDataBase()
	{

		db.close();

	}

	/**
	 * Runs on whatever handle is open, so call OpenDataBase first, because insertPoints and both
	 * readers close it.
	 */
	public void clearPointsTable() {
		db.execSQL("delete from " + POINTS_TABLE);
	}

	static class DataBase extends SQLiteOpenHelper{

		public DataBase(Context cntxt) {
			// The file is named after POINTS_TABLE's value, so changing it leaves existing
			// rows behind.
			super(cntxt, POINTS_TABLE, null, DATABASE_VERSION);
		}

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
	 * Has no where clause and no ORDER BY, so it returns every row in the order SQLite yields, and
	 * an empty table gives an empty list.
	 */
	public ArrayList<PointsBean> getPoints() {
		ArrayList<PointsBean> placesList = new ArrayList<>();
		OpenDataBase();
		String columns[] = null;

		String where = null;
		String[] whereArgs = null;

		Cursor c = db.query(POINTS_TABLE, columns, where, whereArgs, null,
				null, null, null);

		if (c != null && c.moveToFirst()) {
			do {

				PointsBean playersBean = new PointsBean();
				playersBean.setpId(c.getString(1));
				playersBean.setGameId(c.getString(2));
				playersBean.setTour_Id(c.getString(3));
				playersBean.setTeamId(c.getString(4));
				playersBean.setMatches(c.getString(5));
				playersBean.setWon(c.getString(6));
				playersBean.setLost(c.getString(7));
				playersBean.setTied(c.getString(8));
				playersBean.setNr(c.getString(9));
				playersBean.setPts(c.getString(10));
				playersBean.setNetRR(c.getString(11));
				playersBean.setGroupName(c.getString(12));
				placesList.add(playersBean);
			} while (c.moveToNext());
		}
		c.close();
		db.close();

		return placesList;

	}

	/**
	 * Appends rows whose group_name equals string exactly to the caller's list and returns that
	 * same list, so existing entries stay: a list holding 2 beans and a group with 3 rows comes
	 * back holding 5. The list must be non-null whenever a row matches.
	 */
	public ArrayList<PointsBean> getTeamNameByGroup(String string,
			ArrayList<PointsBean> pointsTeamNamesList) {

		OpenDataBase();
		String columns[] = null;

		String where = GROUP_NAME + " = ?";
		String[] whereArgs = new String[] { string };

		Cursor c = db.query(POINTS_TABLE, columns, where, whereArgs, null,
				null, null, null);

		if (c != null && c.moveToFirst()) {
			do {
				PointsBean playersBean = new PointsBean();
				playersBean.setpId(c.getString(1));
				playersBean.setGameId(c.getString(2));
				playersBean.setTour_Id(c.getString(3));
				playersBean.setTeamId(c.getString(4));
				playersBean.setMatches(c.getString(5));
				playersBean.setWon(c.getString(6));
				playersBean.setLost(c.getString(7));
				playersBean.setTied(c.getString(8));
				playersBean.setNr(c.getString(9));
				playersBean.setPts(c.getString(10));
				playersBean.setNetRR(c.getString(11));
				playersBean.setGroupName(c.getString(12));
				pointsTeamNamesList.add(playersBean);
			} while (c.moveToNext());
		}
		c.close();
		db.close();

		return pointsTeamNamesList;
	}
}
