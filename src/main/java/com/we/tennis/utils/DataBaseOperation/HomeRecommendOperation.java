/*
 * Keeps home recommendation data (CircleHome) as JSON text in one SQLite table. addRecommendDate
 * appends a row without an id. selectRecommendDate walks all rows and returns the object parsed
 * from the last row the cursor visits, so only one object comes back however many rows are stored.
 */
package com.we.tennis.utils.DataBaseOperation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.we.tennis.model.CircleHome;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.database.DataBaseHelper;

public class HomeRecommendOperation {

    private DataBaseHelper mDataBaseHelper;
    private SQLiteDatabase mSqLiteDatabase;

    public HomeRecommendOperation(Context context) {
        mDataBaseHelper = new DataBaseHelper(context, "slider_table");
        mSqLiteDatabase = mDataBaseHelper.getReadableDatabase();
        mDataBaseHelper.onCreate(mSqLiteDatabase);
    }

    public void addRecommendDate(CircleHome circleHome) {
        ContentValues cv = new ContentValues();
        cv.put("slider_content", JsonUtils.toJson(circleHome));
        // insert returns the new row id, or -1 on failure. The value is only logged, and the
        // caller is not told.
        long selectresult = mSqLiteDatabase.insert("slider_table", null, cv);
        Logger.e("result selectresult", selectresult + "");
    }

    public CircleHome selectRecommendDate() {
        // Stays null when the table is empty, so callers must handle a null result.
        CircleHome mContentCircle = null;
        String mSelectSql = "select * from slider_table";
        Cursor cursor = mSqLiteDatabase.rawQuery(mSelectSql, null);
        while (cursor.moveToNext()) {
            Gson gson = new Gson();
            String mHot = cursor.getString(cursor.getColumnIndex("slider_content"));
            try {
                mContentCircle = gson.fromJson(mHot, CircleHome.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return mContentCircle;
    }

    //删除表中全部数据
    public void deleteTable(String tableName) {
        // Deletes every row of the named table. Any table name can be given, not only
        // slider_table.
        mSqLiteDatabase.execSQL("delete from " + tableName);
    }
}
