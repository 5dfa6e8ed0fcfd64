/*
 * Gson target for a paged venue response. start and count give the page window, and favourite
 * venues arrive in a list separate from the regular one.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VenueList {
    @Expose
    @SerializedName("start")
    public int start;

    @Expose
    @SerializedName("count")
    public int count;

    @Expose
    @SerializedName("favorite_venues")
    public List<Venue> favorite_venues;

    @Expose
    @SerializedName("venues")
    public List<Venue> content_venues;

    @Override
    public String toString() {
        return "VenueList{" +
                "favorite_venues=" + favorite_venues +
                ", content_venues=" + content_venues +
                '}';
    }
}
