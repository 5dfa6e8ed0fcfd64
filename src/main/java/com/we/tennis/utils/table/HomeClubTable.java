/*
 * String constants naming the home club table and its key, id and content columns.
 */
package com.we.tennis.utils.table;

public class HomeClubTable {
	public static final String TABLE_NAME="home_club_table";
	public static final String ID="hclub_id";
	public static final String HOME_CLUB_ID="home_club_id";
	public static final String HOME_CLUB_CONTENT="home_club_content";
}
