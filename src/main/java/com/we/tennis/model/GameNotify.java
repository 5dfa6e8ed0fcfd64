/*
 * Groups two lists of Game from the book and participate keys. A list stays null when its key is
 * missing from the JSON.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameNotify
{
    // 自己订的场
    @Expose @SerializedName("book") public List<Game> book;
    // 参与约球
    @Expose @SerializedName("participate") public List<Game> participate;

}
