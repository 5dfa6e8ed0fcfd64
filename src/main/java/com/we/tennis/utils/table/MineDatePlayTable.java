/*
 * String constants naming the mine_game_table table and its key, id and content columns.
 */
package com.we.tennis.utils.table;

public class MineDatePlayTable {
	public static final String TABLE_NAME="mine_game_table";
	public static final String ID="mg_id";
	public static final String MINE_GAME_ID="mine_game_id";
	public static final String MINE_GAME_CONTENT="mine_game_content";
}
