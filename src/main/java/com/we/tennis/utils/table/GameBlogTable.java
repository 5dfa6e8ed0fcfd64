/*
 * String constants naming the game blog table and its columns: a key, a circle id, a blog id and a
 * game id, a type and the content.
 */
package com.we.tennis.utils.table;

public class GameBlogTable {
	public static final String TABLE_NAME="game_blog_table";
	public static final String ID="g_id";
	public static final String CIRCLE_ID="g_circle_id";
	public static final String BLOG_ID="blog_id";
	public static final String GAME_ID="game_id";
	public static final String GAME_BLOG_TYPE="game_blog_type";
	public static final String GAME_CONTENT="game_blog_content";
}
