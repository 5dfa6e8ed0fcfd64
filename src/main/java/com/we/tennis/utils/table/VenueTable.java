/*
 * String constants naming the venue table and its key, id, type and content columns.
 */
package com.we.tennis.utils.table;

public class VenueTable {
	public static final String TABLE_NAME="venue_table";
	public static final String ID="v_id";
	public static final String VENUE_ID="venue_id";
	public static final String VENUE_TYPE="venue_type";
	public static final String VENUE_CONTENT="venue_content";

}
