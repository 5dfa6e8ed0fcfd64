/*
 * Holds one int refresh value; the sole constructor overwrites its -1 default.
 */
package com.we.tennis.event;

public class RefreshMatchEvent {
	private int isRefresh = -1;

	public RefreshMatchEvent(int isRefresh) {
		this.isRefresh = isRefresh;
	}
	public int getIsRefresh() {
		return isRefresh;
	}
}
