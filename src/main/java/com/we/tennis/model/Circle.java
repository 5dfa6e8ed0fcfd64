/*
 * Models one circle parsed from JSON by Gson into public fields: identity and city, posting and
 * join flags, counts, images, permissions and the admins list. Each field maps one JSON key, and
 * toString prints every field for logging. Because it is Serializable, Java serialization writes
 * the nested webImage and admins too, and that succeeds only if those objects are serializable.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Circle implements Serializable {//圈子

    /**
     * Static but not final, so these cannot be switch case labels and can be reassigned at
     * runtime. Compare circle_type to them with ==.
     */
    public static int GAME_CIRCLE = 1;
    public static int MATH_CIRCLE = 2;
    public static int CLUB_CIRCLE = 3;
    public static int DISCUSS_CIRCLE = 4;

    @Expose
    @SerializedName("id")
    public long id;

    @Expose
    @SerializedName("city_id")
    public long cityId;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("can_post_game")
    public boolean isCanPostGame;

    @Expose
    @SerializedName("can_post_blog")
    public boolean isCanPostBlog;

    @Expose
    @SerializedName("sport_type")
    public int sportType;

    @Expose
    @SerializedName("create_time")
    public String createTime;

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("web_image")
    public ImageContent webImage;

    @Expose
    @SerializedName("kind")
    public int kind;

    @Expose
    @SerializedName("has_joined")
    public boolean has_joined;

    @Expose
    @SerializedName("member_count")
    public int mMemberCount;

    @Expose
    @SerializedName("start_time")
    public String start_time;

    @Expose
    @SerializedName("end_time")
    public String end_time;

    /**
     * situation is a String here, while AppointBall.situation is an int, so the two cannot be
     * compared directly.
     */
    @Expose
    @SerializedName("situation")
    public String situation;

    @Expose
    @SerializedName("hot")
    public int hot;

    @Expose
    @SerializedName("content_count")
    public int contentCount;

    @Expose
    @SerializedName("admins")
    public List<Long> admins;

    @Expose
    @SerializedName("type")
    public int circle_type;//圈子分类,取值见 GAME_CIRCLE、MATH_CIRCLE、CLUB_CIRCLE、DISCUSS_CIRCLE

    @Expose
    @SerializedName("url")
    public String circleUrl;

    @Expose
    @SerializedName("big_image")
    public String big_image;

    @Expose
    @SerializedName("browse_permission")
    public int browse_permission;

    @Expose
    @SerializedName("join_permission")
    public int join_permission;

    @Expose
    @SerializedName("title")
    public String circleTitle;

    @Expose
    @SerializedName("has_applied")
    public boolean has_applied;

    @Expose
    @SerializedName("can_receive_notify")
    public int can_receive_notify;

    @SerializedName("future_games_count")
    public int mFutureGamesCount = -1;

    @Expose
    @SerializedName("invite_url")
    public String inviteUrl;

    public long getId() {
        return id;
    }

    /**
     * Prints hot as mHot, circle_type as circleType and has_applied as hasApplied, so some printed
     * keys differ from the field names.
     */
    @Override
    public String toString() {
        return "Circle{" +
                "contentCount=" + contentCount +
                ", cityId=" + cityId +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", isCanPostGame=" + isCanPostGame +
                ", isCanPostBlog=" + isCanPostBlog +
                ", sportType=" + sportType +
                ", createTime='" + createTime + '\'' +
                ", image='" + image + '\'' +
                ", webImage='" + webImage + '\'' +
                ", kind='" + kind + '\'' +
                ", has_joined='" + has_joined + '\'' +
                ", mMemberCount='" + mMemberCount + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", situation='" + situation + '\'' +
                ", mHot='" + hot + '\'' +
                ", admins=" + admins +
                ", circleType=" + circle_type +
                ", circleUrl=" + circleUrl +
                ", big_image=" + big_image +
                ", browse_permission=" + browse_permission +
                ", join_permission=" + join_permission +
                ", can_receive_notify=" + can_receive_notify +
                ", circleTitle=" + circleTitle +
                ", inviteUrl=" + inviteUrl +
                ", mFutureGamesCount=" + mFutureGamesCount +
                ", hasApplied=" + has_applied +
                '}';
    }
}
