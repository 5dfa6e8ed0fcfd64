/*
 * Holds one play invitation read from JSON, where each @SerializedName key maps a server field
 * onto a public field that callers read and write directly. Two constructors fill either the
 * payment and description side or the player-requirement side, and hasParticipators checks whether
 * anyone has joined. Game holds one of these under the yue key, and HotsData holds a list of them.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DatePlay
{
    /**
     * These are 1 and 0 flag values named for isParticipator, which this model stores as an int
     * rather than a boolean.
     */
    public static final int IS_PARTICIPATOR = 1;
    public static final int IS_NOT_PARTICIPATOR = 0;

    public static final int IS_OWNER_PLAY = 1;
    public static final int IS_NOT_OWNER_PLAY = 0;

    public static final int CANCEL_JOIN_ACTIVITY = 7;
    public static final int DELETE_JOIN_ACTIVITY = 8;

    @Expose @SerializedName("id") public long mId;
    @Expose @SerializedName("age") public int age;
    @Expose @SerializedName("gender") public String gender;
    @Expose @SerializedName("tennis_age") public String tennisAge;
    @Expose @SerializedName("tennis_level") public double tennisLevel;
    @Expose @SerializedName("is_owner_play") public int isOwnerPlay;
    @Expose @SerializedName("max_user_count") public int maxUsers;
    @Expose @SerializedName("status") public int status;
    @Expose @SerializedName("participate_count") public int participateCount;
    @Expose @SerializedName("desc") public String desc;
    @Expose @SerializedName("per_price") public double perPrice;
    @Expose @SerializedName("deadline") public String deadline;
    /**
     * Both constructors leave rule at -1, so a DatePlay built here holds -1 until something sets
     * it.
     */
    @Expose @SerializedName("rule") public int rule = -1;
    @Expose @SerializedName("need_real_name") public int needRealName;
    @Expose @SerializedName("pay_type") public int payType;
    @Expose @SerializedName("create_time") public String createTime;
    @Expose @SerializedName("is_participator") public int isParticipator;
    /**
     * The separate keys participates and participators fill two User lists. Only mParticipates is
     * used by hasParticipators and toString.
     */
    @Expose @SerializedName("participates") public List<User> mParticipates;
    @Expose @SerializedName("participators") public List<User> participators;
    @Expose @SerializedName("require_id") public long requireId;

    /**
     * Sets only the payment, ownership, creation time, description, price and capacity fields.
     * Gender, tennis level and the other fields stay null or zero.
     */
    public DatePlay(int payType, int isOwnerPlay, String createTime, int maxUsers, String desc, double perPrice)
    {
        this.isOwnerPlay = isOwnerPlay;
        this.payType = payType;
        this.createTime = createTime;
        this.desc = desc;
        this.perPrice = perPrice;
        this.maxUsers = maxUsers;
    }

    /**
     * Sets only the player requirements and capacity. payType, desc, perPrice and the other fields
     * stay zero or null.
     */
    public DatePlay(String gender, String tennisAge, double tennisLevel, int maxUsers)
    {
        this.gender = gender;
        this.tennisAge = tennisAge;
        this.tennisLevel = tennisLevel;
        this.maxUsers = maxUsers;
    }

    /**
     * True only when mParticipates is non-null and holds at least one User. A null list and an
     * empty list both give false.
     */
    public boolean hasParticipators()
    {
        return mParticipates != null && mParticipates.size() > 0;
    }

    @Override
    public String toString()
    {
        // Leaves out status, participateCount, participators and requireId.
        return "DatePlay{" +
                "id=" + mId +
                ", age=" + age +
                ", gender='" + gender + '\'' +
                ", tennisAge='" + tennisAge + '\'' +
                ", tennisLevel=" + tennisLevel +
                ", maxUsers=" + maxUsers +
                ", isOwnerPlay=" + isOwnerPlay +
                ", desc='" + desc + '\'' +
                ", perPrice=" + perPrice +
                ", deadline=" + deadline +
                ", rule=" + rule +
                ", need_real_name=" + needRealName +
                ", payType=" + payType +
                ", createTime=" + createTime +
                ", isParticipator=" + isParticipator +
                ", mParticipates=" + mParticipates +
                '}';
    }
}
