/*
 * Carries one cancel flag, fixed in the constructor and read through isCancel.
 */
package com.we.tennis.event;

public class ActivityCancelEvent {
	private boolean isCancel;

	public ActivityCancelEvent(boolean isCancel) {
		this.isCancel = isCancel;
	}

	public boolean isCancel() {
		return isCancel;
	}

}
