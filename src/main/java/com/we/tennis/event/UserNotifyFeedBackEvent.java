/*
 * Carries one boolean userNotify flag, set once and read through getUserNotify.
 */
package com.we.tennis.event;

public class UserNotifyFeedBackEvent {
	private boolean userNotify;

	public UserNotifyFeedBackEvent(boolean userNotify) {
		this.userNotify = userNotify;
	}
	public boolean getUserNotify() {
		return userNotify;
	}
}
