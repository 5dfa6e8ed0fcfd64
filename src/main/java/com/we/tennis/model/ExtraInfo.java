/*
 * Holds a title and a description read from JSON keys of the same names.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtraInfo
{
    @Expose @SerializedName("title") public String title;
    @Expose @SerializedName("description") public String description;
}
