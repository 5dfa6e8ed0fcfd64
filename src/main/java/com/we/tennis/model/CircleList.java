/*
 * Carries a page of circles parsed from JSON: the lists under my_circles, top_circles and circles,
 * plus start and count for paging.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CircleList {

    @Expose
    @SerializedName("my_circles")
    public List<Circle> mMyCircles;

    @Expose
    @SerializedName("top_circles")
    public List<Circle> mTopCircle;

    @Expose
    @SerializedName("circles")
    public List<Circle> mContentCircle;

    @Expose
    @SerializedName("count")
    public int count;

    @Expose
    @SerializedName("start")
    public int start;

    /**
     * Omits count and start, and prints mMyCircles straight after mTopCircle with no comma between
     * them.
     */
    @Override
    public String toString() {
        return "CircleList{" +
                "mTopCircle=" + mTopCircle + "mMyCircles=" + mMyCircles + ", mContentCircle=" + mContentCircle +
                '}';
    }
}
