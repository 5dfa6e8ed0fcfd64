/*
 * Models one activity parsed from JSON into public fields that callers read and write directly. It
 * nests the per-group entries (AppointDatePlay), the creator and participants (User) and three
 * Desc blocks, and declares several int constant groups next to its int code fields. Because it is
 * Serializable, Java serialization writes the whole object graph, and that succeeds only when
 * every nested object is serializable as well.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppointBall implements Serializable {//活动

    public static final int IS_NOT_TOP = 0;
    public static final int IS_TOP = 1;

    public static final int CIRCLE_TYPE = 1;
    public static final int COMPETITION_TYPE = 2;

    /**
     * Two code sets share this block: ALREADY_ORDER_TYPE and NO_ORDER_TYPE, and the three confirm
     * states. The value 1 appears in both sets, so a stored 1 means whatever the set chosen by the
     * reading code says.
     */
    public static final int ALREADY_ORDER_TYPE = 1;
    public static final int IS_USER_ORDER_CONFIRM = 1;
    public static final int IS_US_ORDER_CONFIRM = 2;
    public static final int IS_NOT_ORDER_CONFIRM = 3;
    public static final int NO_ORDER_TYPE = 0;
    public static final int NEED_REAL_NAME = 1;//需要实名
    public static final int NOT_NEED_REAL_NAME = 0;//不需要实名

    public static final int PERSONAL_COMPETITION = 1;
    public static final int TEAM_COMPETITION = 2;

    public static final int PAY_ONLINE = 1;
    public static final int PAY_OFFLINE = 2;

    @Expose
    @SerializedName("id")
    public long id;

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * Each entry is one group of the activity, read from the JSON array named games. The field is
     * null, not an empty list, when that key is absent.
     */
    @Expose
    @SerializedName("games")
    public List<AppointDatePlay> datePlay;

    @Expose
    @SerializedName("creator")
    public User creator;

    @Expose
    @SerializedName("start_time")
    public String startTime;

    @Expose
    @SerializedName("end_time")
    public String endTime;

    @Expose
    @SerializedName("participates")
    public List<User> participators;

    @Expose
    @SerializedName("desc")
    public Desc desc;

    @Expose
    @SerializedName("notice")
    public Desc notice;

    @Expose
    @SerializedName("schedule")
    public Desc schedule;

    @Expose
    @SerializedName("address")
    public String address;

    /**
     * Both mMemberCount and mMaxCount are taken as received, and nothing here keeps the first at
     * or below the second.
     */
    @Expose
    @SerializedName("member_count")
    public int mMemberCount;

    @Expose
    @SerializedName("max_users_count")
    public int mMaxCount;

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("create_time")
    public String mCreateTime;

    @Expose
    @SerializedName("hot")
    public int hot;

    @Expose
    @SerializedName("sub_title")
    public String mSubTitle;

    @Expose
    @SerializedName("sports_type")
    public int sportsType;

    @Expose
    @SerializedName("situation")
    public int situation;

    @Expose
    @SerializedName("kind")
    public int kind;

    @Expose
    @SerializedName("require_id")
    public long require_id;

    /**
     * Leaves out notice, schedule and mCreateTime. Nested lists print through their own toString,
     * so a large datePlay or participators list gives a long string.
     */
    @Override
    public String toString() {
        return "AppointBall{" +
                "name=" + name +
                ", desc='" + desc + '\'' +
                ", mMemberCount='" + mMemberCount + '\'' +
                ", mMaxCount='" + mMaxCount + '\'' +
                ", kind='" + kind + '\'' +
                ", image='" + image + '\'' +
                ", hot='" + hot + '\'' +
                ", mSubTitle='" + mSubTitle + '\'' +
                ", situation='" + situation + '\'' +
                ", require_id='" + require_id + '\'' +
                ", participators='" + participators + '\'' +
                ", datePlay='" + datePlay + '\'' +
                ", address='" + address + '\'' +
                ", url='" + url + '\'' +
                ", endTime='" + endTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", creator='" + creator + '\'' +
                ", sportsType='" + sportsType + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    public long getId() {
        return id;
    }
}
