/*
 * String constants naming the home compe table and its key, id and content columns.
 */
package com.we.tennis.utils.table;

public class HomeCompeTable {
	public static final String TABLE_NAME="home_compe_table";
	public static final String ID="hc_id";
	public static final String HOME_COMPE_ID="home_compe_id";
	public static final String HOME_COMPE_CONTENT="home_compe_content";
}
