/*
 * Read-only status of one game. The fields are private with getters only, so their values come
 * only from deserializing JSON by reflection.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameStatus
{

    /**
     * These are the values status can hold. An object whose JSON lacks status holds 0, which
     * equals STATUS_SCHEDULED.
     */
    public static final int STATUS_SCHEDULED = 0; // 已报名
    public static final int STATUS_PENDING = 1; // 待审核
    public static final int STATUS_REQUIRED = 2;// 未报名
    public static final int STATUS_FREE = 3;//用户主动放弃

    @Expose
    @SerializedName("game_id")
    private long gameId;
    @Expose
    @SerializedName("price")
    private double price;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("time")
    private String time;

    public long getGameId()
    {
        return gameId;
    }

    public double getPrice()
    {
        return price;
    }

    public int getStatus()
    {
        return status;
    }

    public String getTime()
    {
        return time;
    }
}
