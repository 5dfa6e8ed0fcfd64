/*
 * String constants naming the order venue table and its key, id and content columns.
 */
package com.we.tennis.utils.table;

public class OrderVenueTable {
	public static final String TABLE_NAME="order_venue_table";
	public static final String ID="uo_id";
	public static final String ORDER_VENUE_ID="order_venue_id";
	public static final String ORDER_VENUE_CONTENT="order_venue_content";
}
