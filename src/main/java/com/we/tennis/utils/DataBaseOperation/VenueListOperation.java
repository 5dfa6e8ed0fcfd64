/*
 * Keeps a local cache of venues in "venue_table". Each row holds a venue id, the venue as JSON,
 * and a venue_type code that sorts it into one of two lists. addVenue tags a batch with one code.
 * selectVenueList reads every row and splits the venues by that code into a VenueList, and
 * UpdateVenue and deleteCircle each return that freshly built result.
 */
package com.we.tennis.utils.DataBaseOperation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.we.tennis.model.Venue;
import com.we.tennis.model.VenueList;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class VenueListOperation {

	private DataBaseHelper mDataBaseHelper;//数据库辅助类
	private SQLiteDatabase mSqLiteDatabase;
	
	/**
	 * These are the venue_type codes: 1 puts a venue into content_venues and 2 into
	 * favorite_venues when the list is read.
	 */
	public static final int CONTENT_VENUE = 1;
	public static final int FAVORITE_VENUE = 2;
	
	/**
	 * 构造方法
	 * @param context
	 */
	public VenueListOperation(Context context) {
		mDataBaseHelper = new DataBaseHelper(context, "venue_table");
		mSqLiteDatabase = mDataBaseHelper.getReadableDatabase();
		mDataBaseHelper.onCreate(mSqLiteDatabase);
	}
	
	/**
	 * 修改本地会所信息
	 * @param venue
	 * @return
	 */
	public VenueList UpdateVenue(Venue venue) {
		ContentValues cv = new ContentValues();
		Cursor cursor = null;
		cv.put("venue_content", JsonUtils.toJson(venue));
		cv.put("venue_id", venue.getId());
		// The update only runs when a row with this venue_id exists. It does not touch venue_type,
		// so the venue stays in the same list.
		cursor = mSqLiteDatabase.query("venue_table", null, "venue_id=?",
		new String[] { String.valueOf(venue.getId()) }, null, null, null);
		// 存在记录时才更新
		if (cursor != null && cursor.getCount() > 0) {
			mSqLiteDatabase.update("venue_table", cv, "venue_id=?",
					new String[] { String.valueOf(venue.getId()) });
		}
		if (cursor != null) {
			cursor.close();
		}
		return selectVenueList();
	}
	
	/**
	 * 添加会所
	 */
	public boolean addVenue(List<Venue> venues,int type) {
		long result = 0;
		// One ContentValues is reused, so every venue in the batch gets the same type. Only the
		// last insert decides the result, and an empty list returns false.
		ContentValues cv = new ContentValues();
		for (Venue venue : venues) {
			cv.put("venue_id", venue.id);
			cv.put("venue_content", JsonUtils.toJson(venue));
			cv.put("venue_type", type);
			result = mSqLiteDatabase.insert("venue_table", null, cv);
		}
		return result > 0;
	}
	
	/**
	 * 查询本地会所列表
	 * @return
	 */
	public VenueList selectVenueList() {
		VenueList venueList =  new VenueList();
		ArrayList<Venue> favorite_venues =  new ArrayList<Venue>();
		ArrayList<Venue> venues =  new ArrayList<Venue>();
		String sql = "select * from venue_table";
		Cursor cursor = mSqLiteDatabase.rawQuery(sql, null);
		Venue venue = null;
		while (cursor.moveToNext()) {
			Gson gson = new Gson();
			String json = cursor.getString(cursor.getColumnIndex("venue_content"));
			int type = cursor.getInt(cursor.getColumnIndex("venue_type"));
			try {
				// A row with any other type code is not added to either list.
				if(type == FAVORITE_VENUE){
					venue = gson.fromJson(json, Venue.class);
					favorite_venues.add(venue);
				}
				if(type == CONTENT_VENUE){
					venue = gson.fromJson(json, Venue.class);
					venues.add(venue);
				}
				// Both lists are assigned inside the loop, so with an empty table the VenueList
				// keeps whatever its own constructor set for these fields.
				venueList.content_venues = venues;
				venueList.favorite_venues = favorite_venues;
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

		}
		cursor.close();
		return venueList;
	}
	
	/**
	 * 删除本地单个会所
	 * @param id
	 * @return
	 */
	public VenueList deleteCircle(long id) {
		// Deletes the venue row whose venue_id matches, whatever its type, and returns both lists
		// rebuilt.
		String sql = "delete from venue_table where venue_id = " + id;
		mSqLiteDatabase.execSQL(sql);
		return selectVenueList();
	}
	
	/**
	 * 删除本地表
	 * @param table
	 */
	public void deleteTable(String table) {
		String sql = "delete from " + table;
		mSqLiteDatabase.execSQL(sql);
	}
}
