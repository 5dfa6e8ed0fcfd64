/*
 * Mutable holder for a city-area name, an area id and a sports name, filled either by the
 * three-argument constructor or by the no-argument constructor plus setters. Gson annotations map
 * the fields to JSON keys, and the int id defaults to 0 when it is not set.
 */
package com.we.tennis.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterInfoEvent {
	@Expose
	@SerializedName("name")
	private String cityAreaName;

	@Expose
	@SerializedName("cityAreaID")
	private int cityAreaID;

	@Expose
	@SerializedName("sportsName")
	private String sportsName;

	public FilterInfoEvent() {
		super();
	}

	public FilterInfoEvent(String cityName, int cityAreaID, String sportsName) {
		super();
		this.cityAreaName = cityName;
		this.cityAreaID = cityAreaID;
		this.sportsName = sportsName;

	}

	public void setCityAreaName(String cityName) {
		this.cityAreaName = cityName;
	}

	public String getCityAreaName() {
		return this.cityAreaName;
	}

	public void setCityAreaID(int cityAreaID) {
		this.cityAreaID = cityAreaID;
	}

	public int getCityAreaID() {
		return this.cityAreaID;
	}

	/**
	 * The setter and getter use the name Sport, while the field and its JSON key use sportsName.
	 */
	public void setSport(String sportsName) {
		this.sportsName = sportsName;
	}

	public String getSport() {
		return this.sportsName;
	}

}
