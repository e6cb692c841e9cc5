/*
 * Stores location rows in a local SQLite database and finds them by location id, either as full
 * beans or as just the name. Inserts and queries each open the static handle through the nested
 * helper and close it when done, while clearLocationsTable uses whatever handle is already open,
 * so OpenDataBase must run before it.
 */
package com.prirador.clt20.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prirador.clt20.bean.LocationsBean;

import java.util.ArrayList;

public class LocationsDataBase
{

	private Context context;
	/**
	 * Shared by every LocationsDataBase instance, so one instance's close also closes a handle
	 * another instance just opened.
	 */
	private static SQLiteDatabase db;
	private DataBase databasehelper;

	// Table Name
	public static final String LOCATIONS_TABLE = "Locationstable";

	// Table coloums
	public static final String ID = "_id";
	public static final String LOC_ID = "loc_id";
	public static final String LOC_NAME = "loc_name";
	public static final String LOC_GAME_ID = "loc_game_id";

	// Database Information
	public static final String LOCATIONS_DATABASE_NAME = "LocationsDataBase";

	/**
	 * Cursor positions follow this order: _id 0, loc_id 1, loc_name 2, loc_game_id 3, and the
	 * readers below depend on it.
	 */
	private static String create_table = "create table " + LOCATIONS_TABLE + "(" + ID
			+ " integer primary key autoincrement," + LOC_ID + " Text," + LOC_NAME + " Text," + LOC_GAME_ID + " Text"
			+ ");";

	// Current database version
	private static int DATABASE_VERSION = 1;

	public LocationsDataBase(Context cntxt)
	{
		this.context = cntxt;
		databasehelper = new DataBase(context);
	}

	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	/**
	 * One row per bean with duplicates kept, and an empty list still opens and closes the
	 * database.
	 */
	public void insertLocations(ArrayList<LocationsBean> placeslist) {
		OpenDataBase();
		for (int i = 0; i < placeslist.size(); i++) {
			LocationsBean locPlacesBean = placeslist.get(i);

			ContentValues content = new ContentValues();
			content.put(LOC_ID, locPlacesBean.getLocId());
			content.put(LOC_NAME, locPlacesBean.getLocName());
			content.put(LOC_GAME_ID, locPlacesBean.getLocGameId());

			db.insert(LOCATIONS_TABLE, null, content);
		}
		CloseDataBase();

	}

	public void CloseDataBase()
	{

		db.close();

	}

	public void clearLocationsTable() {
		db.execSQL("delete from " + LOCATIONS_TABLE);
	}

	/**
	 * Opens the database at DATABASE_VERSION and runs onCreate only when the file is first
	 * created.
	 */
	static class DataBase extends SQLiteOpenHelper{

		public DataBase(Context cntxt) {
			// The file is named after LOCATIONS_TABLE's value, so changing it also points at a
			// new, empty database file.
			super(cntxt, LOCATIONS_TABLE, null, DATABASE_VERSION);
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
	 * Returns every row whose loc_id equals locationId exactly, each as a new bean, or an empty
	 * list when nothing matches.
	 */
	public ArrayList<LocationsBean> getLocationsById(String locationId) {
		ArrayList<LocationsBean> placesList = new ArrayList<>();
		OpenDataBase();
		String columns[] = null;

		String where = LOC_ID + " = ?";
		String[] whereArgs = new String[] { locationId };

		Cursor c = db.query(LOCATIONS_TABLE, columns, where, whereArgs, null,
				null, null, null);

		if (c != null && c.moveToFirst()) {
			do {
				LocationsBean locPlacesBean = new LocationsBean();
				locPlacesBean.setLocId(c.getString(1));
				locPlacesBean.setLocName(c.getString(2));
				locPlacesBean.setLocGameId(c.getString(3));
				placesList.add(locPlacesBean);
			} while (c.moveToNext());
		}
		c.close();
		db.close();

		return placesList;

	}

	/**
	 * Reads loc_name from only the first row the cursor returns, not the last as the group lookups
	 * do, and returns null when no row matches.
	 */
	public String getLocationBy(String getsLocId) {
		String places = null;
		OpenDataBase();
		String columns[] = null;

		String where = LOC_ID + " = ?";
		String[] whereArgs = new String[] { getsLocId };

		Cursor c = db.query(LOCATIONS_TABLE, columns, where, whereArgs,
				null, null, null, null);

		if (c != null && c.moveToFirst()) {
			places=c.getString(2);
		}
		c.close();
		db.close();
		return places;

	}
}
