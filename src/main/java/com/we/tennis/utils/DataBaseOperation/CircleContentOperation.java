/*
 * Caches circle posts, each either a game or a blog, in game_blog_table as JSON text, keyed by
 * game_id or blog_id plus the owning g_circle_id. addCircleContent writes the rows and tags each
 * with GAME_TYPE or BLOG_TYPE. selectGameList reads one circle's rows back and uses that tag to
 * choose the Gson target class. The update and delete methods change rows and then return
 * selectGameList for the same circle, so callers get the refreshed list. Every method uses the one
 * handle opened in the constructor.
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

/**
 * 圈子内容（game_blog_table表）操作的逻辑
 */

public class CircleContentOperation {
    //数据表操作对象
    private SQLiteDatabase mSqLiteDatabase;
    //数据管理类
    private DataBaseHelper mDataBaseHelper;

    //内容类型
    public static final int GAME_TYPE = 1;
    /**
     * These values are stored in game_blog_type; selectGameList parses 1 as Game, parses 2 as
     * Blog, and leaves both fields null for any other value.
     */
    public static final int BLOG_TYPE = 2;

    public CircleContentOperation(Context context) {
        //创建圈子内容的表，表名为game_blog_table
        mDataBaseHelper = new DataBaseHelper(context, "game_blog_table");
        mSqLiteDatabase = mDataBaseHelper.getReadableDatabase();
        // onCreate is called on the opened handle every time an instance is built, not only when
        // the database is first created, so whatever it runs has to tolerate repeated calls.
        mDataBaseHelper.onCreate(mSqLiteDatabase);
    }

    //更新表中的数据
    public List<CircleContent> updateGameOrBlog(Game game, Blog blog,long circleId) {
        //数据的存储类
        ContentValues cv = new ContentValues();
        //定义数据表的查询对象
        Cursor c = null;
           if (game != null) {
            //将数据表的不同值，传入到ContentValues中
            cv.put("game_blog_content", JsonUtils.toJson(game));
            cv.put("game_id", game.getId());
               c = mSqLiteDatabase.query("game_blog_table", null, "game_id=?", new String[]{String.valueOf(game.getId())}, null, null, null);
        }
        // When both game and blog are given, the blog's JSON replaces the game's in
        // game_blog_content, cv carries both ids, and the lookup and update key on blog_id.
        if (blog != null) {
            //将数据表的不同值，传入到ContentValues中
            cv.put("game_blog_content", JsonUtils.toJson(blog));
            cv.put("blog_id", blog.getId());
            //按博客id查询表中数据
            c = mSqLiteDatabase.query("game_blog_table", null, "blog_id=?", new String[]{String.valueOf(blog.getId())}, null, null, null);
        }
        // The lookup matches the id in any circle, but the update also filters on circleId, so a
        // match in another circle updates zero rows. If no row has the id, nothing is inserted.
        // game_blog_type is not in cv, so each row keeps its stored tag.
        if (c != null && c.getCount() > 0) {
            //更新数据表
            mSqLiteDatabase.update("game_blog_table", cv, (blog != null ? "blog_id" : "game_id") + "=? and g_circle_id=?",new String[]{String.valueOf(blog != null ? blog.getId() : game.getId()),String.valueOf(circleId)});
        }
        if (c != null) {
            //内存管理
            c.close();
        }
        return selectGameList(circleId);
    }

    //添加circle_content的方法
    public boolean addCircleContent(List<CircleContent> circleContents, long circleId) {
        //数据表的Contentvalue,存储数据到数据库
        ContentValues cv = new ContentValues();
        //设置一个初始长整型值，用于保存插入数据的返回值，判断插入数据是否成功
        long result = 0l;
        //遍历存储数据的list，取出每一对象，然后获得对象中的每个值，在存放到数据库中
        for (CircleContent circleContent : circleContents) {
            // cv is shared by all iterations, so it is cleared before each item is written.
            cv.clear();
            if (circleContent.games!=null){
                //将数据表的不同值，传入到ContentValues中
                //Game模型中的id的值
                    cv.put("game_id",circleContent.games.id);
                //设置一个内容类型值，用于表示内容为Game
                cv.put("game_blog_type",GAME_TYPE);
                //将游戏内容转化为json字符串
                cv.put("game_blog_content", JsonUtils.toJson(circleContent.games));
            }

            // An item with both games and blogs set is stored with both ids but tagged BLOG_TYPE,
            // with the blog's JSON as content, so selectGameList reads it back as a blog only.
            if (circleContent.blogs!=null){
                //将数据表的不同值，传入到ContentValues中
                //Blog模型中的id的值
                    cv.put("blog_id",circleContent.blogs.id);
                //设置第二个内容类型值，用于表示内容为Blog
                cv.put("game_blog_type",BLOG_TYPE);
                //将博客内容，转换为json字符串
                cv.put("game_blog_content",JsonUtils.toJson(circleContent.blogs));
            }


            //将专区的id存入数据表中
            cv.put("g_circle_id",circleId);
            //进行插入操作，返回值为插入数据的行id，若大于0，则数据插入成功
            result = mSqLiteDatabase.insert("game_blog_table", null, cv);
        }

        // Only the last insert's row id is checked, and insert returns -1 on failure, so earlier
        // failures go unreported. An empty list leaves result at 0 and returns false.
        return (result > 0) ? true : false;
    }

    //获得数据表中数据的方法
    public List<CircleContent> selectGameList(long circleId) {
        //创建一个存储数据的list泛型集合
        List<CircleContent> circleContents = new ArrayList<>();
        //创建一个模型的对象，用于存取Json字符串存入到对象中
        CircleContent  circleContent = null;
        //查找表中内容的sql语句
        String sql = "select * from game_blog_table where g_circle_id = "+circleId;
        //执行sql语句
        Cursor c = mSqLiteDatabase.rawQuery(sql, null);

        //遍历表中内容
        while (c.moveToNext()) {
            //创建Gson工具类对象
            Gson gson = new Gson();
            //将数据中的每一行数据转换成字符串
            String json = c.getString(c.getColumnIndex("game_blog_content"));

            // The stored tag, not the JSON, decides which model the row is parsed into.
            int type = c.getInt(c.getColumnIndex("game_blog_type"));
            try {
                //创建模型对象
                 circleContent = new CircleContent();
                if (type==GAME_TYPE) {
                    //将Json字符串解析成模型对象
                    circleContent.games = gson.fromJson(json, Game.class);
                }
                if (type==BLOG_TYPE){
                    //将Json字符串解析成模型对象
                    circleContent.blogs = gson.fromJson(json, Blog.class);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            //将逐个解析出来的模型存放在泛型集合中
            if (circleContent !=null) {
                // A fresh CircleContent is created before parsing, so a row with an unknown tag or
                // bad JSON is still added, with both fields null.
                circleContents.add(circleContent);
            }
        }

        //关闭数据的读取，防止内存泄露
        c.close();

        return circleContents;
    }

    //判断表中是否存在该专区的内容
    public boolean selectCircleId(long circleId) {
        //是否找到内容
       boolean success = false;
        //查找表中内容的sql语句
        String sql = "select * from game_blog_table where g_circle_id = "+circleId;
        //执行sql语句
        Cursor c = mSqLiteDatabase.rawQuery(sql, null);

        //遍历表中内容
        while (c.moveToNext()) {
            //创建Gson工具类对象
            Gson gson = new Gson();
            //将数据中的每一行数据转换成字符串
            String json = c.getString(c.getColumnIndex("game_blog_content"));
            // Returns true at the first row of the circle whose content is not null and skips rows
            // with null content; no JSON is parsed.
            if (json !=null) {
                success = true;
                break;
            }
        }
        //关闭数据的读取，防止内存泄露
        c.close();

        return success;
    }

    //删除单条数据的方法，返回删除后该专区的内容
    public List<CircleContent> deleteCircleContent(long gameId,long blogId, long circleId) {
        //sql语句
        String sql = "delete from game_blog_table where (game_id = " + gameId +
                " or blog_id = " + blogId + ") and g_circle_id = "+circleId;
        // The two ids are joined with OR. For gameId 5, blogId 9 and circle 2, both game 5 and
        // blog 9 are removed from circle 2, so a caller targeting only one must pass an id that no
        // row holds for the other.
        mSqLiteDatabase.execSQL(sql);

        //查询数据表中的内容
        return selectGameList(circleId);
    }

    /**
     * Removes every row of the named table through this handle but keeps the table itself; the
     * name goes straight into the SQL text.
     */
    public void deleteTable(String tableName){
        //清空数据表
        String sql = "delete from "+tableName;
        mSqLiteDatabase.execSQL(sql);
    }
}
