/*
 * Keeps a local copy of orders in "order_venue_table": each row holds an order id and the whole
 * order serialized to JSON. Every method uses the one database handle opened in the constructor.
 * updateOrder ends by reading the whole table back through selectOrderVenue, so the caller gets
 * the refreshed list.
 */
package com.we.tennis.utils.DataBaseOperation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.we.tennis.model.Order;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderVenueOperation {

	private DataBaseHelper mDataBaseHelper;//数据库辅助类
	private SQLiteDatabase mSqLiteDatabase;
	
	/**
	 * 构造方法
	 * @param context
	 */
	public OrderVenueOperation(Context context) {
		mDataBaseHelper = new DataBaseHelper(context, "order_venue_table");
		mSqLiteDatabase = mDataBaseHelper.getReadableDatabase();
		// onCreate runs on every construction, not only when the database file is first made, so
		// the helper has to cope with a table that already exists.
		mDataBaseHelper.onCreate(mSqLiteDatabase);
	}
	
	/**
	 * 修改本地单个订单信息
	 * @param order
	 * @return
	 */
	public List<Order> updateOrder(Order order) {
		ContentValues cv = new ContentValues();
		Cursor cursor = null;
		// A null order builds no values and leaves the cursor null, so neither the query nor the
		// update runs and the current list is still returned.
		if (order != null) {
			cv.put("order_venue_content", JsonUtils.toJson(order));
			cv.put("order_venue_id", order.getId());
			
			cursor = mSqLiteDatabase.query("order_venue_table", null, "order_venue_id=?",
					new String[] { String.valueOf(order.getId()) }, null,
					null, null);
		}
		// 存在记录时才更新
		if (cursor != null && cursor.getCount() > 0) {
			mSqLiteDatabase.update("order_venue_table", cv, "order_venue_id=?",
					new String[] { String.valueOf(order.getId()) });
		}
		if (cursor != null) {
			cursor.close();
		}
		return selectOrderVenue();
	}
	
	/**
	 * 添加本地订单
	 */
	public boolean addOrder(List<Order> Orders) {
		long result = 0;
		// One ContentValues is reused for every order; each put replaces the previous order's
		// values under the same keys.
		ContentValues cv = new ContentValues();
		for(Order order : Orders){
			cv.put("order_venue_id", order.id);
			cv.put("order_venue_content", JsonUtils.toJson(order));
			result = mSqLiteDatabase.insert("order_venue_table", null, cv);
		}
		// Only the last insert's result counts: an empty list returns false, and a failed last
		// insert (-1) returns false even if earlier ones succeeded.
		return result > 0;
	}
	
	/**
	 * 查询本地订单
	 * @return
	 */
	public List<Order> selectOrderVenue() {
		List<Order> orders =  new ArrayList<Order>();
		String sql = "select * from order_venue_table";
		// Reads every row with no ordering clause and decodes each order_venue_content JSON string
		// back into an Order.
		Cursor cursor = mSqLiteDatabase.rawQuery(sql, null);
		Order order = null;
		while (cursor.moveToNext()) {
			Gson gson = new Gson();
			String json = cursor.getString(cursor.getColumnIndex("order_venue_content"));
			try {
				order = gson.fromJson(json, Order.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (order != null) {
				orders.add(order);
			}
		}
		cursor.close();
		return orders;
	}
	
	/**
	 * 删除本地表
	 * @param table
	 */
	public void deleteTable(String table) {
		// Removes all rows of the named table but keeps the table itself.
		String sql = "delete from " + table;
		mSqLiteDatabase.execSQL(sql);
	}
}
