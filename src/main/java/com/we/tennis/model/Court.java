/*
 * Describes one court of a venue as parsed from JSON. The private constructor keeps other code
 * from creating one with new, and only getters expose the fields.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.we.tennis.base.TData;

public class Court extends TData<Long> {
    /**
     * Named string values kept next to the type field.
     */
    public static final String TYPE_SINGFIELD = "singfield";
    public static final String TYPE_DOUBLE = "doublefield";
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("venue_id")
    private long venueId;

    private Court() {
    }

    public String getName() {
        return name;
    }


    public String getType() {
        return type;
    }

    public long getVennueId() {
        return venueId;
    }
}
