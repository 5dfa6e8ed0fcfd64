/*
 * Describes one group within an activity, filled from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel packs each of the eleven serialized fields into a
 * Bundle under the string keys declared below, and CREATOR reads the same keys back into a fresh
 * instance. Because Bundle values are looked up by key, the read order does not have to match the
 * write order.
 */
package com.we.tennis.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppointDatePlay implements Parcelable, Serializable {//每组比赛

    @Expose
    @SerializedName("id")
    public long requireId;

    @Expose
    @SerializedName("label")
    public String label;//需报名的比赛名字

    @Expose
    @SerializedName("max_user_count")
    public int maxUsers;

    @Expose
    @SerializedName("pay_type")
    public int payType;

    @Expose
    @SerializedName("deadline")
    public String deadline;//比赛的报名截止时间

    @Expose
    @SerializedName("participate_count")
    public int mAttendUserCount;

    @Expose
    @SerializedName("create_time")
    public String createTime;

    @Expose
    @SerializedName("per_price")
    public double perPrice;

    @Expose
    @SerializedName("need_real_name")
    public int needRealName;

    /**
     * Defaults to -1, so an absent rule key in the JSON leaves a value that differs from 0. The
     * parcel round trip keeps whatever value is set, -1 included.
     */
    @Expose
    @SerializedName("rule")
    public int rule = -1;

    @Expose
    @SerializedName("game_id")
    public long mId;

    public static final int IS_PARTICIPATOR = 1;
    public static final int IS_NOT_PARTICIPATOR = 0;

    public static final int IS_OWNER_PLAY = 1;
    public static final int IS_NOT_OWNER_PLAY = 0;

    /**
     * Bundle keys for parceling, which differ from the JSON names for two fields: requireId (JSON
     * id) is stored under require_id, and mId (JSON game_id) is stored under id. Keep the write
     * and read sides on the same constant.
     */
    public static final String ID = "id";
    public static final String CREATE_TIME = "create_time";
    public static final String ATTEND_USER = "attend_user";
    public static final String LABEL = "label";
    public static final String PAY_TYPE = "pay_type";
    public static final String DEADLINE = "deadline";
    public static final String REQUIRE_ID = "require_id";
    public static final String NEED_REAL_NAME = "need_real_name";

    public static final String RULE = "rule";
    public static final String PER_PRICE = "per_price";
    public static final String MAX_USERS = "max_users";

    public static final int DELETE_JOIN_ACTIVITY = 8;
    public static final int CANCEL_JOIN_ACTIVITY = 7;

    /**
     * The tens digit is 1 for the two singles codes (11, 12) and 2 for the three doubles codes
     * (21, 22, 23).
     */
    public static final int TYPE_WOMEN_SINGLE = 11;// 女单
    public static final int TYPE_MEN_SINGLE = 12;//  男单
    public static final int TYPE_WOMEN_DOUBLE = 22;//女双
    public static final int TYPE_MEN_DOUBLE = 21;//男双
    public static final int TYPE_MEN_WOMEN = 23;//混双


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt(ATTEND_USER, mAttendUserCount);
        bundle.putInt(NEED_REAL_NAME, needRealName);
        bundle.putInt(RULE, rule);
        bundle.putString(DEADLINE, deadline);
        bundle.putDouble(PER_PRICE, perPrice);
        bundle.putInt(MAX_USERS, maxUsers);
        bundle.putInt(PAY_TYPE, payType);
        bundle.putString(CREATE_TIME, createTime);
        bundle.putLong(REQUIRE_ID, requireId);
        bundle.putLong(ID, mId);
        bundle.putString(LABEL, label);

        dest.writeBundle(bundle);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public AppointDatePlay createFromParcel(Parcel in) {
            AppointDatePlay date = new AppointDatePlay();
            // readBundle without a class loader is enough here, because the Bundle holds only
            // primitives and strings. A key missing from the Bundle reads as 0, 0.0 or null.
            Bundle bundle = in.readBundle();
            date.mAttendUserCount = bundle.getInt(ATTEND_USER);
            date.needRealName = bundle.getInt(NEED_REAL_NAME);
            date.rule = bundle.getInt(RULE);
            date.createTime = bundle.getString(CREATE_TIME);
            date.deadline = bundle.getString(DEADLINE);
            date.maxUsers = bundle.getInt(MAX_USERS);
            date.mId = bundle.getLong(ID);
            date.payType = bundle.getInt(PAY_TYPE);
            date.perPrice = bundle.getDouble(PER_PRICE);
            date.requireId = bundle.getLong(REQUIRE_ID);
            date.label = bundle.getString(LABEL);
            return date;
        }

        @Override
        public AppointDatePlay[] newArray(int size) {
            return new AppointDatePlay[size];
        }
    };


}
