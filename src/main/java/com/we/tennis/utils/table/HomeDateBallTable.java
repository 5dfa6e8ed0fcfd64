/*
 * String constants naming the home date ball table and its key, id and content columns.
 */
package com.we.tennis.utils.table;

public class HomeDateBallTable {
	public static final String TABLE_NAME="home_date_ball_table";
	public static final String ID="hdate_id";
	public static final String HOME_DATE_BALL_ID="home_date_ball_id";
	public static final String HOME_DATE_BALL_CONTENT="home_date_ball_content";
}
