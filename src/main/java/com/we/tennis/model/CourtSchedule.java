/*
 * Describes one time slot of one court as parsed from JSON: court id, time, a status code (named
 * by the constants below), a price and a linked game id.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourtSchedule {

    public static final int COURT_STATUS_BOOK = 1;//已被占用
    public static final int COURT_STATUS_RESERVE = 2;//被自己预占
    public static final int COURT_STATUS_FREE = 3;//空闲
    public static final int COURT_STATUS_PARTICIPATE = 4;//可以参与
    public static final int COURT_STATUS_PARTICIPATE_FULL = 5;//参与人满
    public static final int COURT_STATUS_EXPIRED = 6;//时间已过
    public static final int COURT_STATUS_PENDING = 7;//场地待审核
    public static final int COURT_STATUS_MERCHANT_BOOK = 8;//商家占用
    public static final int COURT_STATUS_MERCHANT_PENDING = 9;//商家待审核
    public static final int COURT_STATUS_MERCHANT_MEMBER_BOOK = 10;//商家会员占用
    public static final int COURT_STATUS_MERCHANT_MEMBER_PENDING = 11;//商家待会员审核

    @Expose
    @SerializedName("court_id")
    public long courtId;

    @Expose
    @SerializedName("time")
    public String time;

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("price")
    public double price;

    /**
     * gameId is a String here, unlike the long ids used in the other model classes.
     */
    @Expose
    @SerializedName("game_id")
    public String gameId;

    /**
     * Builds a key by string concatenation of courtId and time. For example, courtId 12 with time
     * "09:00" gives "1209:00", and a null time gives "12null".
     */
    public String getHashKey() {
        return courtId + time;
    }
}
