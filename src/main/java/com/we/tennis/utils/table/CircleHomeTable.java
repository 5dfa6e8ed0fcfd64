/*
 * String constants naming the slider table and its key, id and content columns.
 */
package com.we.tennis.utils.table;

public class CircleHomeTable {
	public static final String TABLE_NAME="slider_table";
	public static final String ID="s_id";
	public static final String CIRCLE_HOME_ID="slider_id";
	public static final String CIRCLE_HOME_SLIDER_CONTENT="slider_content";
}
