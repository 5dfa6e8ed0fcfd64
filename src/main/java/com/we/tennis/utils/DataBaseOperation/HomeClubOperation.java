/*
 * Caches clubs as Circle objects serialized to JSON in home_club_table, keyed by home_club_id.
 * addDate stores a batch without checking for existing ids. selectDate parses every row back into
 * a list. deleteDate removes one id and returns the remaining rows, and deleteTable empties a
 * named table, all through the handle opened in the constructor.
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

/**
 * homeClub表操作的逻辑
 */

public class HomeClubOperation {
    //数据表操作对象
    private SQLiteDatabase mSqLiteDatabase;
    //数据管理类
    private DataBaseHelper mDataBaseHelper;

    public HomeClubOperation(Context context) {
        //创建homeClub的表名为home_club_table
        mDataBaseHelper = new DataBaseHelper(context, "home_club_table");
        mSqLiteDatabase = mDataBaseHelper.getReadableDatabase();
        // onCreate runs on the opened handle on every construction, not only when the database is
        // first created.
        mDataBaseHelper.onCreate(mSqLiteDatabase);
    }

    //添加homeClub的方法
    public boolean addDate(List<Circle> circles) {
        //数据表的Contentvalue,存储数据到数据库
        ContentValues cv = new ContentValues();
        //设置一个初始长整型值，用于保存插入数据的返回值，判断插入数据是否成功
        long result = 0l;
        //遍历存储数据的list，取出每一对象，然后获得对象中的每个值，在存放到数据库中
        for (Circle circle : circles) {
            //将数据表的不同值，传入到ContentValues中
            cv.put("home_club_id", circle.id);
            //将Circle模型，转为json字符串
            cv.put("home_club_content", JsonUtils.toJson(circle));
            //进行插入操作，返回值为插入数据的行id，若大于0，则数据插入成功
            result = mSqLiteDatabase.insert("home_club_table", null, cv);
        }
        // The log and the return value reflect only the last insert: -1 means that insert failed,
        // and an empty list leaves 0, which returns false.
        Logger.e("result club", "" + result);
        return (result > 0) ? true : false;
    }

    //删除单条数据的方法，返回删除后的数据
    public List<Circle> deleteDate(long circleId) {
        //sql语句
        String sql = "delete from home_club_table where home_club_id = " + circleId;
        //执行删除命令
        mSqLiteDatabase.execSQL(sql);
        //查询数据表中的内容
        return selectDate();
    }

    //获得数据表中数据的方法
    public List<Circle> selectDate() {
        //创建一个存储数据的list泛型集合
        List<Circle> mListCircle = new ArrayList<>();
        //创建一个模型的对象，用于存取Json字符串存入到对象中
        Circle mCircle;

        //查找表中内容的sql语句
        String sql = "select * from home_club_table";
        //执行sql语句
        Cursor c = mSqLiteDatabase.rawQuery(sql, null);
        //遍历表中内容
        while (c.moveToNext()) {
            //创建Gson工具类对象
            Gson gson = new Gson();
            //将数据中的每一行数据转换成字符串
            String json = c.getString(c.getColumnIndex("home_club_content"));

            // A row whose JSON fails to parse is skipped, and the other rows are still returned.
            try {
                //将Json字符串解析成模型对象
                mCircle = gson.fromJson(json, Circle.class);
                //将逐个解析出来的模型存放在泛型集合中
                mListCircle.add(mCircle);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        //关闭数据的读取，防止内存泄露
        c.close();

        return mListCircle;
    }

    //清空数据表
    public void deleteTable(String tableName) {
        // Deletes all rows of the given table but keeps the table; the name is concatenated into
        // the SQL text.
        String sql = "delete from " + tableName;
        mSqLiteDatabase.execSQL(sql);
    }
}
