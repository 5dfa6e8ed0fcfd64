/*
 * String constants naming the mine club table and its key, id and content columns.
 */
package com.we.tennis.utils.table;

public class MineClubTable {
	public static final String TABLE_NAME="mine_club_table";
	public static final String ID="mm_id";
	public static final String MINE_CLUB_ID="mine_club_id";
	public static final String MINE_CLUB_CONTENT="mine_club_content";
}
