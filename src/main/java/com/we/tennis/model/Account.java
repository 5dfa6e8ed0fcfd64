/*
 * Holds one account record that Gson fills from JSON using the serialized names below. There are
 * getters but no setters, so outside code can read a parsed instance but cannot change it through
 * this class.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Account {
    /**
     * String constants for the member types; because memberType stays null when member_type is
     * absent, compare as MEMBER_TYPE_NORMAL.equals(memberType).
     */
    public static final String MEMBER_TYPE_NORMAL = "normal";
    public static final String MEMBER_TYPE_GOLDEN = "golden_card";
    public static final String MEMBER_TYPE_SILVER = "silver_card";

    @Expose
    @SerializedName("uid")
    private String uid;

    @Expose
    @SerializedName("member_type")
    private String memberType;

    /**
     * Stays 0 when vip_expired_time is absent, since Gson leaves unmatched fields at their
     * defaults.
     */
    @Expose
    @SerializedName("vip_expired_time")
    private long vipExpiredTime;

    @Expose
    @SerializedName("amount")
    private double amount;

    public String getUid() {
        return uid;
    }

    public String getMemberType() {
        return memberType;
    }


    public long getVipExpiredTime() {
        return vipExpiredTime;
    }

    public double getAmount() {
        return amount;
    }
}
