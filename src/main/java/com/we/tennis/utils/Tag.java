/*
 * Defines one shared string constant, GENERAL, for use as a tag.
 */
package com.we.tennis.utils;

public class Tag {
	public static final String GENERAL = "gerenal";
}
