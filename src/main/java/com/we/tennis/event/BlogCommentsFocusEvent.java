/*
 * Holds one int focus value, fixed at construction and returned by getFocus.
 */
package com.we.tennis.event;

public class BlogCommentsFocusEvent {
	private int focus;

	public BlogCommentsFocusEvent(int focus) {
		this.focus = focus;
	}

	public int getFocus() {
		return focus;
	}
}
