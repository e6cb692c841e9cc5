/*
 * Stores group rows in a local SQLite database and looks them up by group id or by name. Each
 * insert and query opens the shared handle through the nested helper, does its work and closes it
 * again, so those calls stand alone, while clearGroupsTable relies on a handle opened beforehand.
 * Queries select every column and read the cursor by position, so the table layout in create_table
 * and the indexes in the readers must change together.
 */
package com.prirador.clt20.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prirador.clt20.bean.GroupsBean;

import java.util.ArrayList;

public class GroupsDataBase
{

	private Context context;
	/**
	 * Static, so every GroupsDataBase instance shares this one handle, and opening or closing from
	 * any instance affects the others.
	 */
	private static SQLiteDatabase db;
	private DataBase databasehelper;

	// Table Name
	public static final String GROUP_TABLE = "AGrouptable";

	// Table columns
	public static final String ID = "_id";
	public static final String GROUP_ID = "g_id";
	public static final String GROUP_NAME = "g_name";
	public static final String GROUP_GAME_ID = "g_game_id";
	public static final String GROUP_TYPE = "g_type";

	// Database Information
	public static final String GROUP_DATABASE_NAME = "AGroupDataBase";

	/**
	 * Column order fixes the cursor indexes the readers use: _id 0, g_id 1, g_name 2, g_game_id 3,
	 * g_type 4.
	 */
	private static String create_table = "create table " + GROUP_TABLE + "(" + ID
			+ " integer primary key autoincrement," + GROUP_ID + " Text," + GROUP_NAME + " Text," + GROUP_GAME_ID + " Text," + GROUP_TYPE +
			" Text" + ");";

	// Current database version
	private static int DATABASE_VERSION = 1;

	public GroupsDataBase(Context cntxt)
	{
		this.context = cntxt;
		databasehelper = new DataBase(context);
	}

	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}

	/**
	 * Adds one row per bean with no duplicate check, so inserting the same list twice doubles the
	 * rows. insert reports a failed row by returning -1 instead of throwing, and that value is not
	 * checked here.
	 */
	public void insertGroups(ArrayList<GroupsBean> placeslist) {
		OpenDataBase();
		for (int i = 0; i < placeslist.size(); i++) {
			GroupsBean gPlacesBean = placeslist.get(i);

			ContentValues content = new ContentValues();
			content.put(GROUP_ID, gPlacesBean.getGroupId());
			content.put(GROUP_NAME, gPlacesBean.getGroupName());
			content.put(GROUP_GAME_ID, gPlacesBean.getGroupGameId());
			content.put(GROUP_TYPE, gPlacesBean.getGroupType());

			db.insert(GROUP_TABLE, null, content);
		}
		CloseDataBase();

	}

	public void CloseDataBase()
	{

		// After this, clearGroupsTable fails on the closed handle until OpenDataBase runs again.
		db.close();

	}

	/**
	 * Needs an open handle. Call OpenDataBase first, because insertGroups and every query close
	 * it.
	 */
	public void clearGroupsTable() {
		db.execSQL("delete from " + GROUP_TABLE);
	}

	static class DataBase extends SQLiteOpenHelper{

		public DataBase(Context cntxt) {
			super(cntxt, GROUP_DATABASE_NAME, null, DATABASE_VERSION);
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

	public ArrayList<GroupsBean> getGroupsById(String groupId) {
		ArrayList<GroupsBean> placesList = new ArrayList<>();
		OpenDataBase();
		String columns[] = null;

		String where = GROUP_ID + " = ?";
		String[] whereArgs = new String[] { groupId };

		Cursor c = db.query(GROUP_TABLE, columns, where, whereArgs, null,
				null, null, null);

		if (c != null && c.moveToFirst()) {
			do {
				GroupsBean gPlacesBean = new GroupsBean();
				gPlacesBean.setGroupId(c.getString(1));
				gPlacesBean.setGroupName(c.getString(2));
				gPlacesBean.setGroupGameId(c.getString(3));
				gPlacesBean.setGroupType(c.getString(4));
				placesList.add(gPlacesBean);
			} while (c.moveToNext());
		}
		c.close();
		db.close();

		return placesList;

	}

	/**
	 * The loop overwrites the result on each match, so the last matching row wins: rows with g_id
	 * 1 and 2 both named A give 2. No match returns null.
	 */
	public String getGroupsId(String groupName) {
		String placesList = null;
		OpenDataBase();
		String columns[] = null;

		String where = GROUP_NAME + " = ?";
		String[] whereArgs = new String[] { groupName };

		Cursor c = db.query(GROUP_TABLE, columns, where, whereArgs, null,
				null, null, null);

		if (c != null && c.moveToFirst()) {
			do {
				placesList=c.getString(1);
			} while (c.moveToNext());
		}
		c.close();
		db.close();

		return placesList;

	}


	/**
	 * Like getGroupsId, this keeps the g_name of the last row whose g_id matches, or null when
	 * none does.
	 */
	public String getGroupNameById(String getsGroupId) {
		String places = null;
		OpenDataBase();
		String columns[] = null;

		String where = GROUP_ID + " = ?";
		String[] whereArgs = new String[] { getsGroupId };

		Cursor c = db.query(GROUP_TABLE, columns, where, whereArgs,
				null, null, null, null);

		if (c != null && c.moveToFirst()) {
			do {
				places=c.getString(2);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return places;

	}
}
