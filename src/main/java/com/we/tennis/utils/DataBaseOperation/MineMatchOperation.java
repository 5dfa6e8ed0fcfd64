/*
 * Caches the user's matches (HotsData) in one SQLite table as an id plus JSON content. addCompe
 * batch-inserts matches, and selectCompetition parses every row back into a list. deleteMineMatch
 * deletes one id and returns the fresh list, and deleteTable empties a named table. Every call
 * goes through the shared handle opened in the constructor.
 */
package com.we.tennis.utils.DataBaseOperation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.we.tennis.model.HotsData;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class MineMatchOperation {

    private DataBaseHelper mDataBaseHelper;
    private SQLiteDatabase mSqLiteDatabase;

    public MineMatchOperation(Context context) {
        mDataBaseHelper = new DataBaseHelper(context, "mine_match_table");
        mSqLiteDatabase = mDataBaseHelper.getReadableDatabase();
        mDataBaseHelper.onCreate(mSqLiteDatabase);
    }

    public boolean addCompe(List<HotsData> compes) {
          long result = 0;
        // One ContentValues is reused across the loop. Both columns are overwritten on each pass.
        ContentValues cv = new ContentValues();
        // compes must not be null. An empty list returns false.
        for (HotsData hotsData: compes) {
            cv.put("mine_match_id", hotsData.id);
            cv.put("mine_match_content", JsonUtils.toJson(hotsData));
            result = mSqLiteDatabase.insert("mine_match_table", null, cv);
        }
        // The result reflects only the last insert's row id. It is greater than 0 when that insert
        // succeeded and -1 when it failed.
        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }

    public List<HotsData> selectCompetition() {
        List<HotsData> hotsDatas = new ArrayList<HotsData>();
        HotsData COMPE = null;
        String mSelectSql = "select * from mine_match_table";
        Cursor cursor = mSqLiteDatabase.rawQuery(mSelectSql, null);
        // Each row's content is parsed into HotsData. A syntax error is printed without stopping
        // the loop, and a null result is not added.
        while (cursor.moveToNext()) {
            Gson gson = new Gson();
            String mComp = cursor.getString(cursor.getColumnIndex("mine_match_content"));
            try {
                COMPE = gson.fromJson(mComp, HotsData.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (COMPE != null) {
                hotsDatas.add(COMPE);
            }
        }
        cursor.close();
        return hotsDatas;
    }


    public List<HotsData> deleteMineMatch(long compeId) {
        // The id is concatenated as a number, so 3 gives "where mine_match_id = 3". The list is
        // then read again from the table.
        String sql = "delete from mine_match_table where mine_match_id = " + compeId;
        mSqLiteDatabase.execSQL(sql);
        return selectCompetition();
    }

    //删除表中全部数据
    public void deleteTable(String tableName) {
        // Deletes all rows from the named table, which need not be mine_match_table.
        mSqLiteDatabase.execSQL("delete from " + tableName);
    }


}
