/*
 * Gson-mapped sport profile of a user: a numeric tennis level, the years played for each sport
 * kept as strings exactly as sent, and a football position code as an int.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSportInfo {

    @Expose
    @SerializedName("tennis_level")
    public double tennisLevel;

    @Expose
    @SerializedName("tennis_age")
    public String tennisAge;

    @Expose
    @SerializedName("badminton_age")
    public String badmintonAge;

    @Expose
    @SerializedName("football_position")
    public int footballPosition;

    @Expose
    @SerializedName("football_age")
    public String footballAge;

}
