/*
 * String constants naming the mine match table and its key, id and content columns.
 */
package com.we.tennis.utils.table;

public class MineMatchTable {
	public static final String TABLE_NAME="mine_match_table";
	public static final String ID="mm_id";
	public static final String MINE_MATCH_ID="mine_match_id";
	public static final String MINE_MATCH_CONTENT="mine_match_content";
}
