/*
 * Stores tournament rows, each holding an id, a name and a game id, in a local SQLite table, and
 * looks them up by tournament id. The nested helper creates the table on first open. The outer
 * class keeps the open connection in a static field shared by all instances. insertTournaments and
 * getTournamentsById each open and close that connection, while clearTournamentsTable relies on
 * one being open already.
 */
package com.prirador.clt20.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prirador.clt20.bean.TournamentsBean;

import java.util.ArrayList;

public class TournamentsDataBase {

	private Context context;
	private DataBase databasehelper;
	/**
	 * Static, so all TournamentsDataBase objects share one handle; a close from any object closes
	 * it for all.
	 */
	private static SQLiteDatabase db;
	private static int DATABASE_VERSION = 1;
	public static final String ID = "_id";
	public static final String T_ID = "via_id";
	public static final String T_NAME = "via_train_id";
	public static final String T_GAME_ID= "via_arrivaltimings";
	
	public static final String TOURNAMENTS_DATABASE_NAME = "TournamentsDataBase";
	public static final String TOURNAMENTS_TABLE = "Tournamentstable";
	/**
	 * Cursor positions are _id 0, T_ID 1, T_NAME 2 and T_GAME_ID 3. T_ID is not unique, so
	 * inserting the same tournament twice stores two rows, and getTournamentsById then returns
	 * both.
	 */
	private static String create_table = "create table " + TOURNAMENTS_TABLE
			+ "(" + ID + " integer primary key autoincrement," + T_ID
			+ " Text," + T_NAME + " Text," + T_GAME_ID + " Text"
			+ ");";

	public TournamentsDataBase(Context cntxt) {
		context = cntxt;
		databasehelper = new DataBase(context);
	}

	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	/*
	 * Inserting tournaments in to data base
	 */
	public void insertTournaments(ArrayList<TournamentsBean> tournamentsArrayList) {
		// An empty list still opens and closes the connection.
		this.OpenDataBase();

		// Each tournament is a separate insert with no transaction. A failed row returns -1
		// without stopping the loop.
		for (int i = 0; i < tournamentsArrayList.size(); i++) {
			TournamentsBean tournamentsBean = tournamentsArrayList.get(i);

			ContentValues content = new ContentValues();
			content.put(T_ID, tournamentsBean.getTournamentId());
			content.put(T_NAME, tournamentsBean.getTournamentName());
			content.put(T_GAME_ID, tournamentsBean.getTournamentGameId());
			// Inserting Row
			db.insert(TOURNAMENTS_TABLE, null, content);
		}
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
	 * CLEAR TOURNAMENTS TABLE
	 */

	public void clearTournamentsTable() {

		// Opens nothing itself, so it needs OpenDataBase called first; afterwards, CloseDataBase
		// releases the handle.
		db.execSQL("delete from " + TOURNAMENTS_TABLE);
	}

	/*
	 * FETCHING TOURNAMENTS BASED ON TOURNAMENT ID
	 */

	public ArrayList<TournamentsBean> getTournamentsById(String tournamentId) {

		ArrayList<TournamentsBean> tournamentsArrayList = new ArrayList<TournamentsBean>();

		this.OpenDataBase();
		// Exact text match on the bound id. The list is empty when nothing matches and can hold
		// several rows if the id was inserted more than once.
		String selection = T_ID + " = ?";
		Cursor cursor = db.query(TOURNAMENTS_TABLE, null, selection,
				new String[] { tournamentId }, null, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				TournamentsBean tournamentsBean = new TournamentsBean();

				// Indexes skip _id at 0 and follow create_table order.
				tournamentsBean.setTournamentId(cursor.getString(1));
				tournamentsBean.setTournamentName(cursor.getString(2));
				tournamentsBean.setTournamentGameId(cursor.getString(3));
				tournamentsArrayList.add(tournamentsBean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// Closes the shared static handle, so other objects must reopen before use.
		db.close();
		return tournamentsArrayList;
	}

	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context cntxt) {
			// The file is named after the table constant, not TOURNAMENTS_DATABASE_NAME.
			super(cntxt, TOURNAMENTS_TABLE, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file does not exist yet.
			db.execSQL(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Reached only when DATABASE_VERSION exceeds the stored version; it then runs onCreate
			// again.
			db.execSQL("DROP TABLE IF EXISTS titles");
			onCreate(db);
		}
	}
}
