/*
 * Caches the user's games (Game) in one SQLite table as an id plus JSON content. addGame inserts a
 * batch, and selectCompetition reads every row and parses it with Gson. deleteMineGame deletes by
 * id and returns the re-read list, and deleteTable clears a named table. All of them work through
 * the handle opened in the constructor.
 */
package com.we.tennis.utils.DataBaseOperation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.we.tennis.model.Game;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class MineDatePlayOperation {
    private DataBaseHelper mDataBaseHelper;
    private SQLiteDatabase mSqLiteDatabase;

    public MineDatePlayOperation(Context context) {
        mDataBaseHelper = new DataBaseHelper(context, "mine_game_table");
        mSqLiteDatabase = mDataBaseHelper.getReadableDatabase();
        mDataBaseHelper.onCreate(mSqLiteDatabase);
    }

    public boolean addGame(List<Game> mGame) {
        long result = 0;
        // One ContentValues is reused for every game. Both columns are set again on each pass.
        ContentValues cv = new ContentValues();
        for (Game mGames : mGame) {
            cv.put("mine_game_id", mGames.id);
            cv.put("mine_game_content", JsonUtils.toJson(mGames));
            result = mSqLiteDatabase.insert("mine_game_table", null, cv);
        }
        // Only the last insert decides the result, and an empty list returns false because result
        // stays 0.
        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }

    public List<Game> selectCompetition() {
        List<Game> mGames = new ArrayList<Game>();
        Game games = null;
        String mSelectSql = "select * from mine_game_table";
        Cursor cursor = mSqLiteDatabase.rawQuery(mSelectSql, null);
        // A Gson syntax error is printed and the loop goes on. A null parse result is not added to
        // the list.
        while (cursor.moveToNext()) {
            Gson gson = new Gson();
            String mComp = cursor.getString(cursor.getColumnIndex("mine_game_content"));
            try {
                games = gson.fromJson(mComp, Game.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (games != null) {
                mGames.add(games);
            }
        }
        cursor.close();
        return mGames;
    }

    public List<Game> deleteMineGame(long compeId) {
        // The id is appended as a number, so 15 gives "where mine_game_id = 15". All matching rows
        // are removed before the re-read.
        String sql = "delete from mine_game_table where mine_game_id = " + compeId;
        mSqLiteDatabase.execSQL(sql);
        return selectCompetition();
    }

    //删除表中全部数据
    public void deleteTable(String tableName) {
        // Clears every row of whichever table is named. The table structure stays in place.
        mSqLiteDatabase.execSQL("delete from " + tableName);
    }


}
