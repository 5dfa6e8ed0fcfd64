/*
 * Carries one boolean update flag, fixed at construction and read through getIsUpdate.
 */
package com.we.tennis.event;

public class UpdateProgressEvent {
	private boolean isUpdate;

	public UpdateProgressEvent(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}
	
	public boolean getIsUpdate(){
		return isUpdate;
	}
}
