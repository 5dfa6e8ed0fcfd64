/*
 * Gson-mapped voucher holding system and user ids, the voucher number, and channel and state
 * codes. It also has an amount, creation, use and expiry times kept as raw strings, a nested
 * ExtraInfo and an expiry flag.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.we.tennis.base.TData;

public class Vouchers extends TData<Long> {

    /**
     * The two state codes defined here, 0 and 1; any other state value from the JSON is kept as it
     * is.
     */
    public static final int VOUCHER_CAN_USE = 0;
    public static final int VOUCHER_ALREADY_USE = 1;

    @Expose
    @SerializedName("sys_id")
    public long sysId;

    @Expose
    @SerializedName("user_id")
    public long userId;

    @Expose
    @SerializedName("number")
    public String number;

    @Expose
    @SerializedName("channel_type")
    public int channelType;

    @Expose
    @SerializedName("state")
    public int state;

    /**
     * Stays -1.0 when the JSON has no amount key, so a missing amount differs from an amount of
     * zero.
     */
    @Expose
    @SerializedName("amount")
    public double amount = -1.0;

    @Expose
    @SerializedName("create_time")
    public String createTime;

    @Expose
    @SerializedName("use_time")
    public String useTime;

    /**
     * Expiry time read from the key expire_time and kept as the server's string.
     */
    @Expose
    @SerializedName("expire_time")
    public String expireDate;

    @Expose
    @SerializedName("trade_id")
    public String tradeId;

    @Expose
    @SerializedName("extra_info")
    public ExtraInfo extraInfo;

    @Expose
    @SerializedName("is_expired")
    public boolean isExpired;

    @Override
    public String toString() {
        return "Vouchers{" +
                "number='" + number + '\'' +
                ", channelType='" + channelType + '\'' +
                ", amount='" + amount + '\'' +
                ", userId='" + userId + '\'' +
                ", state='" + state + '\'' +
                ", createTime='" + createTime + '\'' +
                ", useTime='" + useTime + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", tradeId='" + tradeId + '\'' +
                ", sysId='" + sysId + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                '}';
    }
}
