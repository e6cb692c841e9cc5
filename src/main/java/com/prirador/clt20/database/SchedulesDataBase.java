/*
 * Stores match schedule rows in a local SQLite table and reads them back as SchedulesBean lists. A
 * nested SQLiteOpenHelper creates the table on first open. The outer class keeps the open handle
 * in a static field that OpenDataBase fills, and that CloseDataBase, getSchedules and getByDate
 * close. insertSchedules and both readers open and close the connection themselves.
 * clearSchedulesTable uses whatever handle is current, so it needs an OpenDataBase call before it
 * and a CloseDataBase call after it. The readers map columns by position, so the column order in
 * create_table and the getString indexes must change together.
 */
package com.prirador.clt20.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prirador.clt20.bean.SchedulesBean;

import java.util.ArrayList;

public class SchedulesDataBase {

	/**
	 * Kept only to build the helper; no other method reads it.
	 */
	private Context context;
	private DataBase databasehelper;
	/**
	 * Static, so every SchedulesDataBase object shares this one handle: whichever object opened
	 * last sets it, and a close from any object closes it for all.
	 */
	private static SQLiteDatabase db;
	/**
	 * Passed to the helper as the schema version; raising it makes the helper call onUpgrade on an
	 * existing file instead of onCreate.
	 */
	private static int DATABASE_VERSION = 1;
	public static final String ID = "_id";
	/**
	 * Code reaches each column only through these constants, so the string value is the real
	 * column name in the table.
	 */
	public static final String SCHEDULES_ID = "schedules_id";
	public static final String SCHEDULES_DATE = "schedules_train_id";
	public static final String SCHEDULES_TIME = "schedules_arrivaltimings";
	public static final String SCHEDULES_DAY = "schedules_departuretimings";
	public static final String SCHEDULES_RESULT = "schedules_fire";
	public static final String SCHEDULES_HOME_ID = "schedules_kms";
	public static final String SCHEDULES_GUEST_ID = "schedules_stopno";
	public static final String SCHEDULES_LOC_ID = "schedules_sublocation_id";
	public static final String SCHEDULES_MATCH_TYPE_ID ="schedules_match_id";
	public static final String SCHEDULES_GROUP_ID ="schedules_group_id";
	public static final String SCHEDULES_GAME_ID ="schedules_game_id";
	public static final String SCHEDULES_DATABASE_NAME = "SchedulesDataBase";
	public static final String SCHEDULES_TABLE = "Schedulestable";
	/**
	 * Column order sets the cursor indexes used by the readers: _id is 0, SCHEDULES_ID is 1,
	 * SCHEDULES_DATE is 2, and so on up to SCHEDULES_GAME_ID at 11. No column except _id is
	 * unique, so inserting the same schedule id twice stores two rows.
	 */
	private static String create_table = "create table " + SCHEDULES_TABLE
			+ "(" + ID + " integer primary key autoincrement," + SCHEDULES_ID
			+ " Text," + SCHEDULES_DATE + " Text,"
			+ SCHEDULES_TIME + " Text," + SCHEDULES_DAY + " Text,"
			+ SCHEDULES_RESULT + " Text,"+ SCHEDULES_HOME_ID + " Text,"+ SCHEDULES_GUEST_ID + " Text,"
			+ SCHEDULES_LOC_ID + " Text,"+ SCHEDULES_MATCH_TYPE_ID + " Text,"+SCHEDULES_GROUP_ID+" Text,"+SCHEDULES_GAME_ID+" Text"
			+ ");";

	public SchedulesDataBase(Context cntxt) {
		context = cntxt;
		databasehelper = new DataBase(context);
	}

	public void OpenDataBase() {
		// getWritableDatabase creates the file and runs onCreate on first use; later calls on an
		// open helper return the same connection.
		db = databasehelper.getWritableDatabase();
	}

	/*
	 * Inserting schedules in to data base
	 */
	public void insertSchedules(ArrayList<SchedulesBean> schedulesPlacesArrayList) {
		// An empty list still opens and closes the connection without writing anything.
		this.OpenDataBase();

		// Each row is a separate insert with no surrounding transaction, so rows written before a
		// failing row stay stored. insert returns -1 for a failed row, and the loop goes on to the
		// next.
		for (int i = 0; i < schedulesPlacesArrayList.size(); i++) {
			SchedulesBean schedulesPlacesBean = schedulesPlacesArrayList.get(i);

			ContentValues content = new ContentValues();
			content.put(SCHEDULES_ID, schedulesPlacesBean.getId());
			content.put(SCHEDULES_DATE, schedulesPlacesBean.getsDate());
			content.put(SCHEDULES_TIME, schedulesPlacesBean.getsTime());
			content.put(SCHEDULES_DAY, schedulesPlacesBean.getsDay());
			content.put(SCHEDULES_RESULT, schedulesPlacesBean.getsResult());
			content.put(SCHEDULES_HOME_ID, schedulesPlacesBean.getsHomeTeam());
			content.put(SCHEDULES_GUEST_ID,schedulesPlacesBean.getsGuestTeam());
			content.put(SCHEDULES_LOC_ID,schedulesPlacesBean.getsLocId());
			content.put(SCHEDULES_MATCH_TYPE_ID,schedulesPlacesBean.getsMatchId());
			content.put(SCHEDULES_GROUP_ID,schedulesPlacesBean.getsGroupId());
			content.put(SCHEDULES_GAME_ID,schedulesPlacesBean.getsGameId());
			// Inserting Row
			db.insert(SCHEDULES_TABLE, null, content);
		}
		// Once this runs, a following clearSchedulesTable call needs its own OpenDataBase first.
		this.CloseDataBase();
	}

	/*
	 * Closing data base connection
	 */
	public void CloseDataBase() {
		// Throws NullPointerException if no object has called OpenDataBase yet, because the static
		// handle starts as null.
		db.close();
	}

	/*
	 * CLEAR SCHEDULES TABLE
	 */

	public void clearSchedulesTable() {

		// Removes every row but keeps the table. Because _id is autoincrement, new rows continue
		// numbering after the highest id ever used, not from 1. Requires an open handle, since
		// this method opens nothing.
		db.execSQL("delete from " + SCHEDULES_TABLE);
	}

	/*
	 * FETCHING ALL SCHEDULES
	 */

	public ArrayList<SchedulesBean> getSchedules() {

		ArrayList<SchedulesBean> schedulesPlacesArrayList = new ArrayList<SchedulesBean>();

		this.OpenDataBase();
		// A null projection selects every column in table order, which keeps the positional
		// getString indexes aligned with create_table.
		Cursor cursor = db.query(SCHEDULES_TABLE, null, null, null,
				null, null, null, null);

		// moveToFirst is false on an empty table, so the caller gets an empty list rather than
		// null.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				SchedulesBean schedulesPlacesBean = new SchedulesBean();

				// Index 1 is SCHEDULES_ID, skipping _id at 0; each following index matches the
				// next column in create_table, through 11.
				schedulesPlacesBean.setId(cursor.getString(1));
				schedulesPlacesBean.setsDate(cursor.getString(2));
				schedulesPlacesBean.setsTime(cursor.getString(3));
				schedulesPlacesBean.setsDay(cursor.getString(4));
				schedulesPlacesBean.setsResult(cursor.getString(5));
				schedulesPlacesBean.setsHomeTeam(cursor.getString(6));
				schedulesPlacesBean.setsGuestTeam(cursor.getString(7));
				schedulesPlacesBean.setsLocId(cursor.getString(8));
				schedulesPlacesBean.setsMatchId(cursor.getString(9));
				schedulesPlacesBean.setsGroupId(cursor.getString(10));
				schedulesPlacesBean.setsGameId(cursor.getString(11));
				schedulesPlacesArrayList.add(schedulesPlacesBean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// Closes the shared static handle, so other objects of this class must reopen before using
		// it.
		db.close();
		return schedulesPlacesArrayList;
	}
	
	public ArrayList<SchedulesBean> getByDate(String date) {

		ArrayList<SchedulesBean> schedulesPlacesArrayList = new ArrayList<SchedulesBean>();

		this.OpenDataBase();
		this.OpenDataBase();
		// The date is bound as a ? argument and compared as exact text, so a value with different
		// formatting or extra characters returns an empty list.
		String selection = SCHEDULES_DATE + " = ?";
		Cursor cursor = db.query(SCHEDULES_TABLE, null, selection,
				new String[] { date }, null, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				SchedulesBean schedulesPlacesBean = new SchedulesBean();

				schedulesPlacesBean.setId(cursor.getString(1));
				schedulesPlacesBean.setsDate(cursor.getString(2));
				schedulesPlacesBean.setsTime(cursor.getString(3));
				schedulesPlacesBean.setsDay(cursor.getString(4));
				schedulesPlacesBean.setsResult(cursor.getString(5));
				schedulesPlacesBean.setsHomeTeam(cursor.getString(6));
				schedulesPlacesBean.setsGuestTeam(cursor.getString(7));
				schedulesPlacesBean.setsLocId(cursor.getString(8));
				schedulesPlacesBean.setsMatchId(cursor.getString(9));
				schedulesPlacesBean.setsGroupId(cursor.getString(10));
				schedulesPlacesBean.setsGameId(cursor.getString(11));
				schedulesPlacesArrayList.add(schedulesPlacesBean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return schedulesPlacesArrayList;
	}
	

	/**
	 * Static nested class, so it holds no reference to an outer instance; each SchedulesDataBase
	 * object builds its own helper.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context cntxt) {
			// The database file is named after the table constant, not
			// SCHEDULES_DATABASE_NAME. With the version fixed at 1, onCreate runs once per
			// install, so changes to create_table only reach a fresh database.
			super(cntxt, SCHEDULES_TABLE, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when getWritableDatabase finds no existing database file.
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
