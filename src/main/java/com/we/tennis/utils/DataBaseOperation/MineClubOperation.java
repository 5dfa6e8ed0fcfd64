/*
 * Caches the user's clubs (Circle) in SQLite, one row per club holding its id and JSON content.
 * addDate batch-inserts clubs, and selectDate parses every row back into a list. deleteDate
 * removes one club by id and then returns the list that selectDate reads fresh. A single database
 * handle, opened in the constructor, serves all calls.
 */
package com.we.tennis.utils.DataBaseOperation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.we.tennis.model.Circle;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class MineClubOperation {

    private DataBaseHelper mDataBaseHelper;
    private SQLiteDatabase mSqLiteDatabase;

    public MineClubOperation(Context context) {
        mDataBaseHelper = new DataBaseHelper(context, "mine_club_table");
        mSqLiteDatabase = mDataBaseHelper.getReadableDatabase();
        mDataBaseHelper.onCreate(mSqLiteDatabase);
    }

    public boolean addDate(List<Circle> circles) {
        // The same ContentValues is refilled on each pass. Both columns are overwritten every
        // time, so no value carries over to the next row.
        ContentValues cv = new ContentValues();
        long result = 0;
        // circles must not be null. An empty list leaves result at 0, and the method returns
        // false.
        for (Circle circle : circles) {
            cv.put("mine_club_id", circle.id);
            cv.put("mine_club_content", JsonUtils.toJson(circle));
            result = mSqLiteDatabase.insert("mine_club_table", null, cv);
        }
        Logger.e("result club", result + "");
        // Only the last insert's row id is checked. If the last of three inserts fails with -1,
        // the method returns false even though two rows were written.
        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }

    public List<Circle> selectDate() {
        List<Circle> mListCircle = new ArrayList<Circle>();
        String mSelectSql = "select * from mine_club_table";
        Cursor cursor = mSqLiteDatabase.rawQuery(mSelectSql, null);
        // 只记录行数，不移动游标，以免跳过第一行
        Logger.e("moveNext....", cursor.getCount() + "");
        while (cursor.moveToNext()) {
            Gson gson = new Gson();
            Circle mCircle;
            String mClub = cursor.getString(cursor.getColumnIndex("mine_club_content"));
            // The add sits inside the try, so a row whose JSON fails to parse is skipped instead
            // of ending the loop.
            try {
                mCircle = gson.fromJson(mClub, Circle.class);
                mListCircle.add(mCircle);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return mListCircle;
    }

    public List<Circle> deleteDate(long clubId) {
        // The id is concatenated as a number, so 42 gives "where mine_club_id = 42". Every row
        // with that id is deleted.
        String sql = "delete from mine_club_table where mine_club_id = " + clubId;
        mSqLiteDatabase.execSQL(sql);
        return selectDate();
    }

    //删除表中全部数据
    public void deleteTable(String tableName) {
        // Removes all rows from the named table, whichever table that is.
        mSqLiteDatabase.execSQL("delete from " + tableName);
    }

}
