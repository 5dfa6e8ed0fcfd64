/*
 * Holds one int flag; the only constructor always overwrites its -1 initializer.
 */
package com.we.tennis.event;

public class DeleteBlogEvent {
	private int isDelete = -1;

	public DeleteBlogEvent(int isDelete) {
		this.isDelete = isDelete;
	}

	public int getIsDelete() {
		return isDelete;
	}
}
