/*
 * Caches HotsData items in home_compe_table as JSON in home_compe_content, keyed by home_compe_id.
 * addCompe inserts a batch, and selectCompetition parses all rows back into a list.
 * deleteCompetition removes one id and returns that refreshed list, and deleteTable empties a
 * named table. Every method works through the one handle opened in the constructor.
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

/**
 * homeCompe表操作的逻辑
 */

public class HomeCompeOperation {
    //数据表操作对象
    private SQLiteDatabase mSqLiteDatabase;
    //数据管理类
    private DataBaseHelper mDataBaseHelper;

    public HomeCompeOperation(Context context) {
        //创建homeCompetition的表名为home_compe_table
        mDataBaseHelper = new DataBaseHelper(context, "home_compe_table");
        mSqLiteDatabase = mDataBaseHelper.getReadableDatabase();
        // onCreate is called on the opened handle each time an instance is built, not only when
        // the database is first created.
        mDataBaseHelper.onCreate(mSqLiteDatabase);
    }

    //添加homeCompe的方法
    public boolean addCompe(List<HotsData> hotsDatas) {
        //数据表的Contentvalue,存储数据到数据库
        ContentValues cv = new ContentValues();
        //设置一个初始长整型值，用于保存插入数据的返回值，判断插入数据是否成功
        long result = 0l;
        //遍历存储数据的list，取出每一对象，然后获得对象中的每个值，在存放到数据库中
        for (HotsData hotsData : hotsDatas) {
            //将数据表的不同值，传入到ContentValues中
            cv.put("home_compe_id", hotsData.id);
            // Nothing here looks for an existing home_compe_id before inserting, so calling
            // addCompe twice with the same data stores it again unless the table itself rejects
            // it.
            cv.put("home_compe_content", JsonUtils.toJson(hotsData));
            //进行插入操作，返回值为插入数据的行id，若大于0，则数据插入成功
            result = mSqLiteDatabase.insert("home_compe_table", null, cv);
        }
        // Only the last insert's row id is checked, and insert gives -1 on failure. An empty list
        // returns false.
        return (result > 0) ? true : false;
    }

    //删除单条数据的方法
    public List<HotsData> deleteCompetition(long compeId) {
        //sql语句
        String sql = "delete from home_compe_table where home_compe_id = " + compeId;
        //删除命令
        mSqLiteDatabase.execSQL(sql);
        //查询数据表中的内容
        return selectCompetition();
    }

    //获得数据表中数据的方法
    public List<HotsData> selectCompetition() {
        //创建一个存储数据的list泛型集合
        List<HotsData> hotsDatas = new ArrayList<>();
        //创建一个模型的对象，用于存取Json字符串存入到对象中
        HotsData hotsData = null;

        //查找表中内容的sql语句
        String sql = "select * from home_compe_table";
        //执行sql语句
        Cursor c = mSqLiteDatabase.rawQuery(sql, null);
        //遍历表中内容
        while (c.moveToNext()) {
            //创建Gson工具类对象
            Gson gson = new Gson();
            //将数据中的每一行数据转换成字符串
            String json = c.getString(c.getColumnIndex("home_compe_content"));

            // A parse failure is only printed, and the loop goes on to the next row.
            try {
                //将Json字符串解析成模型对象
                hotsData = gson.fromJson(json, HotsData.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            //将逐个解析出来的模型存放在泛型集合中
            if (hotsData != null) {
                // Only non-null results are added, so a row parsed to null does not appear in the
                // list.
                hotsDatas.add(hotsData);
            }
        }
        //关闭数据的读取，防止内存泄露
        c.close();
        return hotsDatas;
    }

    //清空数据表
    public void deleteTable(String tableName) {
        String sql = "delete from " + tableName;
        // Removes every row of the named table, keeping the table; the name goes directly into the
        // SQL.
        mSqLiteDatabase.execSQL(sql);
    }
}
