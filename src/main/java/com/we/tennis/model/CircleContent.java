/*
 * Wraps one circle content item whose JSON may carry a game under game and a blog under blog. A
 * missing key leaves that field null, so readers check both.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CircleContent {

    @Expose
    @SerializedName("game")
    public Game games;

    @Expose
    @SerializedName("blog")
    public Blog blogs;

    @Override
    public String toString() {
        return "CircleContent{" +
                "games=" + games +
                ", blogs=" + blogs +
                '}';
    }
}
