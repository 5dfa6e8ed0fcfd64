/*
 * Mutable holder of one update flag: false after the no-argument constructor, otherwise the given
 * value, and changeable later through setCircleUpdate.
 */
package com.we.tennis.event;

public class UpdateCircleEvent {
	private boolean isUpdate = false;

	public UpdateCircleEvent() {
		super();
	}

	public UpdateCircleEvent(boolean isUpdate) {
		super();
		this.isUpdate = isUpdate;
	}
	public void setCircleUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	public boolean getCircleUpdate() {
		return isUpdate;
	}

}
