/*
 * Carries one refresh flag; the sole constructor's argument replaces the false initializer.
 */
package com.we.tennis.event;

public class RefreshCompetitionCircleEvent {
	private boolean isRefresh = false;

	public RefreshCompetitionCircleEvent(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}
	public boolean getIsRefresh() {
		return isRefresh;
	}
}
