/*
 * Gson-mapped area of a city whose name, id and venue count come from the JSON keys of the same
 * names, with read-only getters. The constructor also lets code build one directly.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 城市下的区域，带区域内的球场数。
 */
public class CityArea {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("id")
    private int id;

    /**
     * Number of venues in the area, read from "venue_count".
     */
    @Expose
    @SerializedName("venue_count")
    private int venue_count;

    public CityArea(String name, int id, int venue_count) {
        this.name = name;
        this.id = id;
        this.venue_count = venue_count;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getVenue_count() {
        return venue_count;
    }
}
