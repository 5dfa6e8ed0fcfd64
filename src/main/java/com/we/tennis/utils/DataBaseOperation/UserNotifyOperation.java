/*
 * Keeps a local cache of user messages in "user_message_table", keyed by notify_id, with each
 * message stored as JSON. Inserts, single-message updates and deletes all go through the
 * constructor's database handle. UpdateUserNotify and deleteCircle both finish by calling
 * selectUserNotifyList, so callers get the list as it now stands.
 */
package com.we.tennis.utils.DataBaseOperation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.we.tennis.model.UserNotify;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class UserNotifyOperation {
	
	private DataBaseHelper mDataBaseHelper;//数据库辅助类
	private SQLiteDatabase mSqLiteDatabase;
	
	/**
	 * 构造方法
	 * @param context
	 */
	public UserNotifyOperation(Context context) {
		mDataBaseHelper = new DataBaseHelper(context, "user_message_table");
		mSqLiteDatabase = mDataBaseHelper.getReadableDatabase();
		mDataBaseHelper.onCreate(mSqLiteDatabase);
	}
	
	/**
	 * 修改本地单个用户消息
	 * @param userNotify
	 * @return
	 */
	public List<UserNotify> UpdateUserNotify(UserNotify userNotify) {
		ContentValues cv = new ContentValues();
		Cursor cursor = null;
		// There is no null check here, so userNotify must not be null.
		cv.put("user_msg_content", JsonUtils.toJson(userNotify));
		cv.put("notify_id", userNotify.getId());
		cursor = mSqLiteDatabase.query("user_message_table", null, "notify_id=?",
		new String[] { String.valueOf(userNotify.getId()) }, null,
		null, null);
		// 存在记录时才更新
		if (cursor != null && cursor.getCount() > 0) {
			mSqLiteDatabase.update("user_message_table", cv, "notify_id=?",
			new String[] { String.valueOf(userNotify.getId()) });
		}
		if (cursor != null) {
			cursor.close();
		}
		return selectUserNotifyList();
	}
	
	/**
	 * 添加本地用户消息
	 */
	public boolean addUserNotify(List<UserNotify> notifies) {
		long result = 0;
		// The values are reused, each message's puts replacing the last. The return reflects only
		// the final insert, so an empty list gives false.
		ContentValues cv = new ContentValues();
		for (UserNotify notify : notifies) {
			cv.put("notify_id", notify.id);
			cv.put("user_msg_content", JsonUtils.toJson(notify));
			result = mSqLiteDatabase.insert("user_message_table", null, cv);
		}
		return result > 0;
	}
	
	/**
	 * 查询本地用户消息
	 * @return
	 */
	public ArrayList<UserNotify> selectUserNotifyList() {
		ArrayList<UserNotify> userNotifies = new ArrayList<UserNotify>();
		String sql = "select * from user_message_table";
		// Every row is read and its user_msg_content JSON is decoded back into a UserNotify.
		Cursor cursor = mSqLiteDatabase.rawQuery(sql, null);
		UserNotify userNotify = null;
		while (cursor.moveToNext()) {
			Gson gson = new Gson();
			String json = cursor.getString(cursor.getColumnIndex("user_msg_content"));
			try {
				userNotify = gson.fromJson(json, UserNotify.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (userNotify != null) {
				userNotifies.add(userNotify);
			}
		}
		cursor.close();
		return userNotifies;
	}
	
	/**
	 * 删除本地单个用户消息
	 * @param id
	 * @return
	 */
	public List<UserNotify> deleteCircle(long id) {
		// Deletes only the message whose notify_id equals id, then returns the reloaded list.
		String sql = "delete from user_message_table where notify_id = " + id;
		mSqLiteDatabase.execSQL(sql);
		return selectUserNotifyList();
	}
	
	/**
	 * 删除本地表
	 * @param table
	 */
	public void deleteTable(String table) {
		// Empties the named table but leaves its structure in place.
		String sql = "delete from " + table;
		mSqLiteDatabase.execSQL(sql);
	}
}
