/*
 * Holds one double price; the constructor always overwrites the -1 initializer.
 */
package com.we.tennis.event;

public class VenuePriceEvent {
	private double price = -1;

	public VenuePriceEvent(double price) {
		this.price = price;
	}

	public double getPrice() {
		return price;
	}
}
