/*
 * Stores one int position; getIsStick returns that position unchanged.
 */
package com.we.tennis.event;

public class StickEvent {
	private  int position;
	public StickEvent(int position) {
		this.position = position;
	}
	public int getIsStick() {
		return position;
	}
}
