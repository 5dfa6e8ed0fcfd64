/*
 * Gson model of the current weather, keeping code, date, temperature and description as raw JSON
 * strings.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeatherCondition {
    
    @SerializedName("code")
    @Expose
    public String code;

    @SerializedName("date")
    @Expose
    public String date;
    
    @SerializedName("temp")
    @Expose
    public String temp;
    
    @SerializedName("text")
    @Expose
    public String text;
}
