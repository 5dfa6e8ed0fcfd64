/*
 * Holds one int count, fixed at construction and returned by getCount.
 */
package com.we.tennis.event;

public class UserMessageCountEvent {
	private int count;

	public UserMessageCountEvent(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}
}
