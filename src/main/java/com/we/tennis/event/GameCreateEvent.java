/*
 * Holds one Game reference, stored and returned as given by getGameId.
 */
package com.we.tennis.event;

import com.we.tennis.model.Game;

public class GameCreateEvent {
	private Game gameId;

	public GameCreateEvent(Game gameId) {
		this.gameId = gameId;
	}
	public Game getGameId() {
		return gameId;
	}
}
