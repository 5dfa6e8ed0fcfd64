/*
 * Keeps circles in circle_table as JSON in circle_content, keyed by circle_id and tagged with
 * circle_type MY_CIRCLE, TOP_CIRCLE or CONTENT_CIRCLE. addCircle writes a batch under one type.
 * selectCircle reads the whole table and sorts the rows by that tag into the three lists of a
 * CircleList. UpdateCircle and deleteCircle change rows and then return selectCircle, so callers
 * get the whole table regrouped.
 */
package com.we.tennis.utils.DataBaseOperation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.we.tennis.model.Circle;
import com.we.tennis.model.CircleList;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * circle_table表操作的逻辑
 */

public class CircleOperation {
    //数据表操作对象
    private SQLiteDatabase mSqLiteDatabase;
    //数据管理类
    private DataBaseHelper mDataBaseHelper;

    //圈子类型
    public static final int MY_CIRCLE = 1;
    public static final int TOP_CIRCLE = 2;
    public static final int CONTENT_CIRCLE = 3;

    public CircleOperation(Context context) {
        //创建circle的表名为circle_table
        mDataBaseHelper = new DataBaseHelper(context, "circle_table");
        mSqLiteDatabase = mDataBaseHelper.getReadableDatabase();
        // onCreate is called on the opened handle on every construction, not only when the
        // database is first created.
        mDataBaseHelper.onCreate(mSqLiteDatabase);
    }

    //更新表中的数据
    public CircleList UpdateCircle(Circle circle, int type) {
        //数据的存储类
        ContentValues cv = new ContentValues();
        //数据表的查询对象
        Cursor c;
        //将数据表的不同值，传入到ContentValues中
        cv.put("circle_id", String.valueOf(circle.id));
        cv.put("circle_content", JsonUtils.toJson(circle));
        cv.put("circle_type", type);
        //按圈子id查询表中数据
        c = mSqLiteDatabase.query("circle_table", null, "circle_id=?", new String[]{String.valueOf(circle.getId())}, null, null, null);
        // Every row with this circle_id is rewritten, including its circle_type, so a circle
        // stored under two types ends up under the new type in both rows. If the id is absent,
        // nothing is inserted.
        if (c != null && c.getCount() > 0) {
            //更新数据表
            mSqLiteDatabase.update("circle_table", cv, "circle_id=?",new String[]{String.valueOf(circle.getId())});

        }
        //内存管理
        if (c != null) {
            c.close();
        }
        return selectCircle();
    }

    //添加circle的方法
    public boolean addCircle(List<Circle> circles, int type) {
        //数据表的Contentvalue,存储数据到数据库
        ContentValues cv = new ContentValues();
        //设置一个初始长整型值，用于保存插入数据的返回值，判断插入数据是否成功
        long result = 0l;
        //遍历存储数据的list，取出每一对象，然后获得对象中的每个值，在存放到数据库中
        for (Circle circle : circles) {
            //将数据表的不同值，传入到ContentValues中
            cv.put("circle_id", circle.id);
            cv.put("circle_content", JsonUtils.toJson(circle));
            cv.put("circle_type", type);
            //进行插入操作，返回值为插入数据的行id，若大于0，则数据插入成功
            result = mSqLiteDatabase.insert("circle_table", null, cv);
        }
        // Only the last insert's row id decides the result, and insert gives -1 on failure. An
        // empty list returns false.
        return (result > 0) ? true : false;
    }

    //获得数据表中数据的方法
    public CircleList selectCircle() {
        // The three lists are attached to this object only inside the loop, so if the table has no
        // rows the fields keep whatever CircleList sets at construction.
        CircleList circleList = new CircleList();
        //创建一个存储数据的list泛型集合
        List<Circle> circle = new ArrayList<>();
        List<Circle> myCircle = new ArrayList<>();
        ArrayList<Circle> topCircle = new ArrayList<>();

        //查找表中内容的sql语句
        String sql = "select * from circle_table";
        //执行sql语句
        Cursor c = mSqLiteDatabase.rawQuery(sql, null);

        //遍历表中内容
        while (c.moveToNext()) {
            //创建Gson工具类对象
            Gson gson = new Gson();
            //将数据中的每一行数据转换成字符串
            String json = c.getString(c.getColumnIndex("circle_content"));

            // Rows whose type is none of the three constants are read but go into no list.
            int type = c.getInt(c.getColumnIndex("circle_type"));
            try {
                //创建模型对象
                Circle c1;
                //将Json字符串解析成模型对象
                if (type == CONTENT_CIRCLE) {
                    c1 = gson.fromJson(json, Circle.class);
                    circle.add(c1);
                }
                if (type == MY_CIRCLE) {
                    c1 = gson.fromJson(json, Circle.class);
                    myCircle.add(c1);
                }
                if (type == TOP_CIRCLE) {
                    c1 = gson.fromJson(json, Circle.class);
                    topCircle.add(c1);
                }
                //将各类圈子的集合存入结果对象中
                circleList.mMyCircles = myCircle;
                circleList.mTopCircle = topCircle;
                circleList.mContentCircle = circle;
            } catch (JsonSyntaxException e) {
                // A row with bad JSON is left out of every list while later rows are still
                // processed.
                e.printStackTrace();
            }
        }
        //关闭数据的读取，防止内存泄露
        c.close();

        return circleList;
    }


    //删除单条数据的方法，返回删除后的圈子数据
    public CircleList deleteCircle(long circleId, int type) {
        //sql语句
        String sql = "delete from circle_table where circle_id = " + circleId + " and circle_type = " + type;

        // Only the row with this id and this type is removed; the same circle stored under another
        // type stays.
        mSqLiteDatabase.execSQL(sql);

        //查询数据表中的内容
        return selectCircle();
    }

    /**
     * Empties the named table through this handle; the name is put directly into the SQL.
     */
    public void deleteTable(String tableName){
        //清空数据表
        String sql = "delete from "+tableName;
        mSqLiteDatabase.execSQL(sql);
    }
}
