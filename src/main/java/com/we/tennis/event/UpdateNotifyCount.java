/*
 * Holds one int update value; the constructor always replaces the -1 initializer.
 */
package com.we.tennis.event;

public class UpdateNotifyCount {
	private int update = -1;

	public UpdateNotifyCount(int update) {
		this.update = update;
	}

	public int getUpdate() {
		return update;
	}
}
