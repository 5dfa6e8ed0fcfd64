/*
 * Per-sport participation counts, where the short JSON keys tn, bm and fb fill the tennis,
 * badminton and football fields.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSportsParticipateCount {

    @Expose
    @SerializedName("tn")
    public int tennis;

    @Expose
    @SerializedName("bm")
    public int badminton;

    @Expose
    @SerializedName("fb")
    public int football;

}
