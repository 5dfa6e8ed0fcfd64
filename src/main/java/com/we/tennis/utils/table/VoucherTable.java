/*
 * String constants naming the voucher table and its key, id and content columns.
 */
package com.we.tennis.utils.table;

public class VoucherTable {
	public static final String TABLE_NAME = "voucher_table";
	public static final String ID = "v_id";
	public static final String VOUCHER_ID = "voucher_id";
	public static final String VOUCHER_CONTENT = "voucher_content";
}
