/*
 * Caches appointment data (AppointBall) in one SQLite table, where each row holds an id column and
 * the object serialized to JSON. addDateBall batch-inserts rows, UpdateDateBall rewrites the JSON
 * of a row that already exists, and selectDateBall reads every row back with Gson. UpdateDateBall
 * and deleteHotsData both end by re-reading the whole table, so the caller gets the current list
 * from one call. Every method uses the single database handle opened in the constructor.
 */
package com.we.tennis.utils.DataBaseOperation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.we.tennis.model.AppointBall;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeDateBallOperation {


    private DataBaseHelper mDataBaseHelper;
    private SQLiteDatabase mSqLiteDatabase;

    public HomeDateBallOperation(Context context) {
        // The table name given to the helper is the same literal that every query below uses.
        mDataBaseHelper = new DataBaseHelper(context, "home_date_ball_table");
        mSqLiteDatabase = mDataBaseHelper.getReadableDatabase();
        mDataBaseHelper.onCreate(mSqLiteDatabase);
    }


    // 更新数据库
    public List<AppointBall> UpdateDateBall(AppointBall hotsData) {
        Cursor cursor = null;
        ContentValues cv = new ContentValues();
        cv.put("home_date_ball_id", String.valueOf(hotsData.id));
        cv.put("home_date_ball_content", JsonUtils.toJson(hotsData));
        SQLiteDatabase sqLiteDatabase = mSqLiteDatabase;
        String[] s = {String.valueOf(hotsData.getId())};
        // Only a row with a matching id is rewritten. When no row matches, nothing is written and
        // the returned list is the same as before.
        cursor = sqLiteDatabase.query("home_date_ball_table", null, "home_date_ball_id=?", s, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            String[] args = {String.valueOf(hotsData.getId())};
            mSqLiteDatabase.update("home_date_ball_table", cv, "home_date_ball_id=?", args);
        }
        if (cursor != null) {
            cursor.close();
        }
        return selectDateBall();
    }

    // 批量插入约球数据
    public boolean addDateBall(List<AppointBall> hotsDatas) {
        // Holds the row id of the last insert only. With a null or empty list it stays 0, so the
        // method returns false.
        long result = 0;
        ContentValues cv = new ContentValues();
        if (hotsDatas != null && hotsDatas.size() > 0)
            for (AppointBall appointBall : hotsDatas) {
                if (String.valueOf(appointBall.id) != null) {
                    cv.put("home_date_ball_id", appointBall.id);
                }
                cv.put("home_date_ball_content", JsonUtils.toJson(appointBall));
                result = mSqLiteDatabase.insert("home_date_ball_table", null, cv);
            }

        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }


    //查询全部约球数据
    public List<AppointBall> selectDateBall() {
        List<AppointBall> hotsData = new ArrayList<AppointBall>();
        AppointBall appointBall = null;
        String mSelectSql = "select * from home_date_ball_table";
        Cursor cursor = mSqLiteDatabase.rawQuery(mSelectSql, null);
        // Each row's content column is parsed into an AppointBall. A Gson syntax error is printed
        // and the loop goes on, and a null result is not added.
        while (cursor.moveToNext()) {
            Gson gson = new Gson();
            String hotsDateCircle = cursor.getString(cursor.getColumnIndex("home_date_ball_content"));
            try {
                appointBall = gson.fromJson(hotsDateCircle, AppointBall.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (appointBall != null) {
                hotsData.add(appointBall);
            }
        }
        cursor.close();
        return hotsData;
    }


    public List<AppointBall> deleteHotsData(long deleteId) {
        // The id is appended as a number, so 7 gives "where home_date_ball_id = 7". Every row with
        // that id is removed before the remaining rows are read back.
        String sql = "delete from home_date_ball_table where home_date_ball_id = " + deleteId;
        mSqLiteDatabase.execSQL(sql);
        return selectDateBall();
    }

    //删除表中全部数据
    public void deleteTable(String tableName) {
        // Empties whichever table is named, not only this class's table. The table itself is kept.
        mSqLiteDatabase.execSQL("delete from " + tableName);
    }

}
