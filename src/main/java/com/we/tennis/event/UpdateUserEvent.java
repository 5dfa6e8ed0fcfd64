/*
 * Holds one User reference, stored and returned by getUser without copying.
 */
package com.we.tennis.event;

import com.we.tennis.model.User;

public class UpdateUserEvent {
	private User user;
	public UpdateUserEvent(User user){
		this.user=user;
	}
	public User getUser(){
		return user;
	}
}
