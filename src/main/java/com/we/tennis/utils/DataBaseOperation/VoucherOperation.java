/*
 * Caches Vouchers objects as JSON text in voucher_table, one row per voucher keyed by voucher_id.
 * The constructor opens the connection through DataBaseHelper and ensures the tables exist.
 * UpdateVoucher and deleteVouchers end by calling selectVouchers, so callers get the full stored
 * list after each change.
 */
package com.we.tennis.utils.DataBaseOperation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.we.tennis.model.Vouchers;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class VoucherOperation {
	private DataBaseHelper mDataBaseHelper;
	private SQLiteDatabase mSqLiteDatabase;

	public VoucherOperation(Context context) {
		// DataBaseHelper uses its second argument as the database file name, so every method here
		// works on a file named voucher_table.
		mDataBaseHelper = new DataBaseHelper(context,
				"voucher_table");
		mSqLiteDatabase = mDataBaseHelper.getReadableDatabase();
		// Calling onCreate directly runs the create-if-not-exists statements, so the tables exist
		// whether or not the file is new.
		mDataBaseHelper.onCreate(mSqLiteDatabase);
	}

	public List<Vouchers> UpdateVoucher(Vouchers mVoucher) {
		ContentValues values = new ContentValues();
		values.put("voucher_id", String.valueOf(mVoucher.id));
		values.put("voucher_content", JsonUtils.toJson(mVoucher));

		Cursor cursor = mSqLiteDatabase
				.query("voucher_table",
						null,
						"voucher_id=?",
						new String[] { String.valueOf(mVoucher.getId()) },
						null, null, null);
		// Only an existing row is rewritten; a voucher with no stored row is not inserted.
		if (cursor != null && cursor.getCount() > 0) {
			mSqLiteDatabase.update("voucher_table", values,
					"voucher_id=?",
					new String[] { String.valueOf(mVoucher.getId()) });
		}
		if (cursor != null) {
			cursor.close();
		}
		return selectVouchers();
	}

	public boolean addVouchers(List<Vouchers> vouchers) {
		long uri = 0;
		// One ContentValues is reused, and each put overwrites the previous voucher's values. The
		// result reflects only the last insert, which returns -1 on failure: an empty list gives
		// false.
		ContentValues cv = new ContentValues();
		for (Vouchers msg : vouchers) {
			cv.put("voucher_id", msg.id);
			cv.put("voucher_content", JsonUtils.toJson(msg));
			uri = mSqLiteDatabase.insert("voucher_table",
					null, cv);
		}
		return uri > 0;
	}

	public List<Vouchers> selectVouchers() {
		List<Vouchers> dbVouchers = new ArrayList<Vouchers>();
		String selectSql = "select * from voucher_table";
		Cursor cursor = mSqLiteDatabase.rawQuery(selectSql, null);
		Vouchers mVouchers = null;
		while (cursor.moveToNext()) {
			mVouchers = null;
			Gson gson = new Gson();
			String value = cursor.getString(cursor
					.getColumnIndex("voucher_content"));
			try {
				mVouchers = gson.fromJson(value, Vouchers.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			// Rows whose JSON fails to parse are skipped instead of ending the read.
			if (mVouchers != null) {
				dbVouchers.add(mVouchers);
			}
		}
		cursor.close();
		return dbVouchers;
	}

	public List<Vouchers> deleteVouchers(long uid) {
		String sql = "delete from voucher_table where voucher_id = "
				+ uid;
		mSqLiteDatabase.execSQL(sql);

		return selectVouchers();
	}

	public void deleteTable(String tableName){
		mSqLiteDatabase.execSQL("delete from "+tableName);
	}
}
