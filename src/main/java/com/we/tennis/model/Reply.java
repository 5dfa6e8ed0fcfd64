/*
 * Holds one reply read from JSON, linking it to a require_id and to a user, and optionally to
 * another comment through comment_id and comment_user_name. ListReply carries a list of these.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reply
{
    @Expose @SerializedName("id") public long id;
    @Expose @SerializedName("require_id") public long requireId;
    @Expose @SerializedName("user_id") public long userId;
    /**
     * Starts at -1 and keeps that value when comment_id is absent, because the implicit no-arg
     * constructor runs under Gson. A -1 here therefore differs from a real id.
     */
    @Expose @SerializedName("comment_id") public long commentId = -1;
    @Expose @SerializedName("comment_user_name") public String commentUserName;
    @Expose @SerializedName("user_name") public String userName;
    @Expose @SerializedName("user_avatar_url") public String userAvatarUrl;
    @Expose @SerializedName("body") public String body;
    @Expose @SerializedName("create_time") public String createTime;

    /**
     * Has no Gson annotations, and nothing in this class sets it; toString prints it.
     */
    public String display;

    @Override
    public String toString()
    {
        return "Reply{" +
                "id=" + id +
                ", requireId=" + requireId +
                ", userId=" + userId +
                ", commentId=" + commentId +
                ", commentUserName='" + commentUserName + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvatarUrl='" + userAvatarUrl + '\'' +
                ", body='" + body + '\'' +
                ", createTime='" + createTime + '\'' +
                ", display='" + display + '\'' +
                '}';
    }
}
