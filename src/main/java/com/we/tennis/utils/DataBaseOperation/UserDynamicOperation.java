/*
 * Keeps a local cache of circle feed items in "user_dynamic_table". Each row stores one blog or
 * one game as JSON, with user_type telling which: 2 means blog and 1 means game. addUserDynaic
 * writes these codes, selectUserDynamic reads them to pick the class to decode into, and
 * UpdateVoucher matches on them to find the row to rewrite. Like the other table classes, it works
 * through a single handle opened in the constructor.
 */
package com.we.tennis.utils.DataBaseOperation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.we.tennis.model.Blog;
import com.we.tennis.model.CircleContent;
import com.we.tennis.model.Game;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicOperation {
	
	private DataBaseHelper mDataBaseHelper;//数据库辅助类
	private SQLiteDatabase mSqLiteDatabase;
	
	public UserDynamicOperation(Context context){
		mDataBaseHelper = new DataBaseHelper(context, "user_dynamic_table");
		mSqLiteDatabase = mDataBaseHelper.getReadableDatabase();
		mDataBaseHelper.onCreate(mSqLiteDatabase);
	}
	/**
	 * 添加动态
	 */
	public boolean addUserDynaic(List<CircleContent> contents) {
		long result = 0;
		// The values are reused across items. If an item has both a blog and a game, the game
		// block runs second and overwrites all three keys, so only the game is stored.
		ContentValues cv = new ContentValues();
		for (CircleContent content : contents) {
			if (content.blogs != null) {
				cv.put("user_blog_id", content.blogs.getId());
				cv.put("user_dynamic_content", JsonUtils.toJson(content.blogs));
				cv.put("user_type", 2);
			}
			if (content.games != null) {
				cv.put("user_blog_id", content.games.getId());
				cv.put("user_dynamic_content", JsonUtils.toJson(content.games));
				cv.put("user_type", 1);
			}
			result = mSqLiteDatabase.insert("user_dynamic_table", null, cv);
		}
		// True only when the last insert succeeded; an empty list gives false.
		return result > 0;
	}
	
	/**
	 * 查询本地动态
	 * @return
	 */
	public List<CircleContent> selectUserDynamic() {
		List<CircleContent> circleContents = new ArrayList<CircleContent>();
		String sql = "select * from user_dynamic_table";
		Cursor cursor = mSqLiteDatabase.rawQuery(sql, null);
		CircleContent content = null;
		while (cursor.moveToNext()) {
			Gson gson = new Gson();
			String json = cursor.getString(cursor.getColumnIndex("user_dynamic_content"));
			int type = cursor.getInt(cursor.getColumnIndex("user_type"));
			try {
				// Each row gets a new CircleContent. A row whose type is neither 1 nor 2 is still
				// added, with both fields left unset.
				content = new CircleContent();
				if (type == 2) {
					content.blogs = gson.fromJson(json, Blog.class);
				}
				if (type == 1) {
					content.games = gson.fromJson(json, Game.class);
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (content != null) {
				circleContents.add(content);
			}
		}
		cursor.close();
		return circleContents;
	}
	
	/**
	 * 删除本地表
	 * @param table
	 */
	public void deleteTable(String table) {
		String sql = "delete from " + table;
		mSqLiteDatabase.execSQL(sql);
	}
	
	/**
	 * Rewrites the stored JSON of an existing blog and/or game row, then returns the whole
	 * reloaded list. It inserts nothing, so items that were never stored stay absent.
	 */
	public List<CircleContent> UpdateVoucher(Blog blog, Game game) {
		ContentValues cv = new ContentValues();
		Cursor cursor = null;
		if (blog != null) {
			cv.put("user_blog_id", String.valueOf(blog.id));
			cv.put("user_dynamic_content", JsonUtils.toJson(blog));
			cursor = mSqLiteDatabase.query("user_dynamic_table", null,
					"user_blog_id=? and user_type=2",
					new String[] { String.valueOf(blog.getId()) }, null,
					null, null);
		}
		if (game != null) {
			// Games are written here under user_game_id, but addUserDynaic stores a game's id in
			// user_blog_id, so the lookup and the update match a type-1 row on either column.
			cv.put("user_game_id", String.valueOf(game.id));
			cv.put("user_dynamic_content", JsonUtils.toJson(game));
			// When both a blog and a game are given, the blog cursor is closed and replaced, so
			// only the game lookup decides whether the update runs.
			if (cursor != null) {
				cursor.close();
			}
			cursor = mSqLiteDatabase.query("user_dynamic_table", null,
					"user_type=1 and (user_game_id=? or user_blog_id=?)",
					new String[] { String.valueOf(game.getId()), String.valueOf(game.getId()) }, null,
					null, null);
		}
		// 存在记录时才更新
		if (cursor != null && cursor.getCount() > 0) {
			// The id of a missing object is bound as an empty string.
			String gameId = game != null ? String.valueOf(game.getId()) : "";
			String blogId = blog != null ? String.valueOf(blog.getId()) : "";
			// Example: blog id 5 and no game gives the lookup "user_blog_id=5 and user_type=2",
			// then an update bound to ("", "", "5").
			mSqLiteDatabase.update("user_dynamic_table", cv,
					"(user_type=1 and (user_game_id=? or user_blog_id=?)) or (user_type=2 and user_blog_id =?) ",
					new String[] { gameId, gameId, blogId });
		}
		if (cursor != null) {
			cursor.close();
		}
		return selectUserDynamic();
	}
}
