/*
 * Holds the SQL for the app's cache tables and runs it from the SQLiteOpenHelper callbacks.
 * onCreate creates circle_table, then createOtherTable creates the rest. Every statement is
 * create-if-not-exists, so running it again changes nothing. Most tables pair an autoincrement
 * local key with a Long item id and a text content column. The file this helper manages is named
 * by the constructor's table argument, and the constructor also opens dongqilai.db into the db
 * field.
 */
package com.we.tennis.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.we.tennis.utils.Logger;

/**
 * Discription:SQLiteOpenHelper's Extension
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String TAG = "DBDemo_DBHelper";
	
	/*sql's command*/
	public static  final String CREATE_CIRCLE_TABLE_SQL       ="create table if not exists circle_table(c_id integer primary key autoincrement,"
															 	+ "circle_id Long,"
																+ "circle_content text,"
																+ "circle_type integer);";
	public static  final String CREATE_VENUE_TABLE_SQL        ="create table if not exists venue_table(v_id integer primary key autoincrement,"
		 															+ "venue_id Long,"
																	+ "venue_type integer,"
																	+ "venue_content text);";
	public static  final String CREATE_GAME_TABLE_SQL         ="create table if not exists game_blog_table(g_id integer primary key autoincrement,"
																	+ "game_id Long,"
																	+ "blog_id Long,"
																	+ "game_blog_content text,"
																	+ "g_circle_id Long,"
																	+ "game_blog_type integer);";
	public static  final String CREATE_USER_NOTIFY_SQL        ="create table if not exists user_message_table(msg_id integer primary key autoincrement,"
																	+ "notify_id Long,"
																	+ "user_msg_content text);";
	public static  final String CREATE_MINE_MATCH_SQL         ="create table if not exists mine_match_table(mm_id integer primary key autoincrement,"
																	+ "mine_match_id Long,"
																	+ "mine_match_content text);";

	public static  final String CREATE_MINE_CLUB_SQL          ="create table if not exists mine_club_table(mm_id integer primary key autoincrement,"
			+ "mine_club_id Long,"
			+ "mine_club_content text);";

	public static  final String CREATE_MINE_GAME_SQL          ="create table if not exists mine_game_table(mg_id integer primary key autoincrement,"
			+ "mine_game_id Long,"
			+ "mine_game_content text);";

	public static  final String CREATE_ORDER_VENUE_SQL        ="create table if not exists order_venue_table(uo_id integer primary key autoincrement,"
																	+ "order_venue_id Long,"
																	+ "order_venue_content text);";
	public static  final String CREATE_USER_DYNAMIC_SQL       ="create table if not exists user_dynamic_table(ud_id integer primary key autoincrement,"
																	+ "user_game_id Long,"
																	+ "user_blog_id Long,"
																	+ "user_dynamic_content text,"
																	+ "user_type integer);";
	/**
	 * voucher_content holds one JSON voucher per row. voucher_id is what VoucherOperation matches
	 * and deletes on, but it is not declared unique, so inserting the same id twice leaves two
	 * rows.
	 */
	public static  final String CREATE_VOUCHER_SQL            ="create table if not exists voucher_table(v_id integer primary key autoincrement,"
																	+ "voucher_id Long,"
																	+ "voucher_content text);";
	/**
	 * slider_table has no item id column, so its rows differ only by s_id.
	 */
	public static  final String CREATE_CIRCLE_RECOMMEND_SQL   ="create table if not exists slider_table(s_id integer primary key autoincrement,"
																	+ "slider_content text);";
	public static  final String CREATE_HOME_DATE_BALL_SQL     ="create table if not exists home_date_ball_table(hdate_id integer primary key autoincrement,"
																	+ "home_date_ball_id Long,"
																	+ "home_date_ball_content text);";
	public static  final String CREATE_HOME_COMPE_SQL         ="create table if not exists home_compe_table(hc_id integer primary key autoincrement,"
																	+ "home_compe_id Long,"
																	+ "home_compe_content text);";
	public static  final String CREATE_HOME_CLUB_SQL          ="create table if not exists home_club_table(hclub_id integer primary key autoincrement,"
																	+ "home_club_id Long,"
																	+ "home_club_content text);";
	

	/*table*/
	private String              tableName;

	private final static String DATABASE_NAME                 ="dongqilai.db";
	/**
	 * Passed as the helper version. onUpgrade runs only when a stored version is lower than this
	 * value.
	 */
	private final static int    DATABASE_VERSION              =1;
	
	/**
	 * Shared instance created lazily by getInstance.
	 */
	private static DataBaseHelper singleton =null;
   
	Context		 context;
	SQLiteDatabase db;
	
	public DataBaseHelper(Context _context,String _tableName) {
		// The second argument is the database file name, so each distinct table name passed here
		// gets its own file.
		super(_context, _tableName, null, DATABASE_VERSION);
		context   =_context;
		tableName =_tableName;
		// This opens dongqilai.db separately from the helper's own file. The db field is what
		// holds it.
		db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE,null);
		Logger.d(TAG, "db path="+db.getPath());
	}
	
	/**
	 *  创建表格
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_CIRCLE_TABLE_SQL);
		createOtherTable(db);
	}

	/**
	 *  版本更新
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Below version 34 everything is created through onCreate. From 34 up, circle_table is
		// dropped and only the other tables are recreated, so circle_table stays missing until
		// onCreate runs again.
		if (oldVersion < 34) {
			onCreate(db);
		} else {
			deleteAllTableExceptAccount(db);
			createOtherTable(db);
		}
	}

	/**
	 *  获得DataBaseHelper单例
	 */
	public synchronized static DataBaseHelper getInstance(Context context) {
	
		// Synchronization keeps two threads from each building a helper. The first caller's
		// Context is kept, and the file name is always circle_table.
		if (singleton == null) {
			singleton = new DataBaseHelper(context,"circle_table");
		}
		return singleton;
	}


	
	/**
	 * Creates every table except circle_table, which onCreate handles first. This lets onUpgrade
	 * rebuild the rest without restoring circle_table.
	 */
	private void createOtherTable(SQLiteDatabase db) {
		db.execSQL(CREATE_VENUE_TABLE_SQL);
		db.execSQL(CREATE_GAME_TABLE_SQL);
		db.execSQL(CREATE_USER_NOTIFY_SQL);
		db.execSQL(CREATE_ORDER_VENUE_SQL);
		db.execSQL(CREATE_USER_DYNAMIC_SQL);
		db.execSQL(CREATE_VOUCHER_SQL);
		db.execSQL(CREATE_CIRCLE_RECOMMEND_SQL);
		db.execSQL(CREATE_HOME_DATE_BALL_SQL);
		db.execSQL(CREATE_HOME_COMPE_SQL);
		db.execSQL(CREATE_HOME_CLUB_SQL);
		db.execSQL(CREATE_MINE_MATCH_SQL);
		db.execSQL(CREATE_MINE_CLUB_SQL);
		db.execSQL(CREATE_MINE_GAME_SQL);
	}



	private void deleteAllTable(SQLiteDatabase db,String tableName) {
		// Drops the named table, then circle_table through deleteAllTableExceptAccount.
		db.execSQL("DROP TABLE IF EXISTS "+tableName);
		deleteAllTableExceptAccount(db);
	}

	/**
	 * 删除表格,关于用户的表格除外
	 * @param db
	 */
	private void deleteAllTableExceptAccount(SQLiteDatabase db) {
		// Only circle_table is dropped, and every other table keeps its rows.
		db.execSQL("DROP TABLE IF EXISTS circle_table");
	}
}
