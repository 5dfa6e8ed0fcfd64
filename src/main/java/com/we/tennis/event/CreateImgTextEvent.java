/*
 * Carries one boolean read by getIsCreateImg; the only constructor always overwrites the false
 * initializer.
 */
package com.we.tennis.event;

public class CreateImgTextEvent{
	private boolean isCreateImg = false;
	public CreateImgTextEvent(boolean isCreateImg) {
	this.isCreateImg = isCreateImg;
	}
	public boolean getIsCreateImg() {
		return isCreateImg;
	}
}
