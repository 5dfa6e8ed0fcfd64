/*
 * Wraps one game string, set in the constructor and returned by getGame.
 */
package com.we.tennis.event;

public class ActivityGame {
	private String game;

	public ActivityGame(String game) {
		this.game = game;
	}

	public String getGame() {
		return game;
	}
}
