/*
 * Models one notification read from JSON via Gson. The type field holds one of the codes 1 to 21
 * below. The record can carry a related game, order, blog, circle or product, along with message
 * text, a sub title and a status.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.we.tennis.base.TData;

public class UserNotify extends TData<Long> {
    private static final String TAG = UserNotify.class.getSimpleName();

    public static final int TYPE_UNKNOW = -1;

    /**
     * Notification kinds compared against type. They arrive over JSON, so each number has to match
     * what the server sends.
     */
    public static final int USER_NOTIFY_NEW_PARTICIPATOR = 1; //有新人报名
    public static final int USER_NOTIFY_GAME_COMING = 2; //赛事即将开始
    public static final int USER_NOTIFY_ORDER_CONFIRMED = 3; //报名成功
    public static final int USER_NOTIFY_ORDER_CANCELED = 4; //报名被取消
    public static final int USER_NOTIFY_NEW_COMMENT = 5; //有新的评论
    public static final int USER_NOTIFY_NEW_REPLY = 6; //有新的回复
    public static final int USER_NOTIFY_JOIN_ACTIVITY_CANCEL = 7; //有参加的赛事被取消了
    public static final int USER_NOTIFY_JOIN_ACTIVITY_DELETE_USER = 8;  //有参加的赛事被主办方取消了报名
    public static final int USER_NOTIFY_SEND_VOUCHER = 9;
    public static final int USER_NOTIFY_END_TIME_VOUCHER = 10;
    public static final int USER_NOTIFY_GET_VOUCHER = 11;
    public static final int USER_NOTIFY_BLOG_NEW_COMMENT = 12;
    public static final int USER_NOTIFY_BLOG_NEW_REPLACE = 13;
    public static final int USER_NOTIFY_BLOG_FAVOUR = 14;
    public static final int PRODUCT_EXPIRING = 15;
    //    申请球队
    public static final int CLUB_CREATED = 16;
    public static final int CLUB_REJECTED = 17;
    //申请入队
    public static final int CLUB_JOIN_APPLIER = 18;
    public static final int CLUB_JOIN_CONFIRMED = 19;
    public static final int CLUB_JOIN_REJECTED = 20;

    public static final int CLUB_NEW_GAME = 21;


    @Expose
    @SerializedName("msg")
    public String msg; //消息内容

    @Expose
    @SerializedName("game")
    public Game game; //赛事

    /**
     * The JSON key "clubCircle" fills this product field, while the field named clubCircle below
     * reads the "circle" key.
     */
    @Expose
    @SerializedName("clubCircle")
    public UserProduct mUserProduct;

    @Expose
    @SerializedName("blog")
    public Blog blog; //帖子

    @Expose
    @SerializedName("circle")
    public Circle clubCircle; //圈子

    @Expose
    @SerializedName("participant_id")
    public int participantId; //参加者Id

    @Expose
    @SerializedName("sub_title")
    public String sub_title;

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("order")
    public Order order; //订单

    /**
     * Stays TYPE_UNKNOW when the JSON has no type key, because Gson only overwrites the keys that
     * are present.
     */
    @Expose
    @SerializedName("type")
    public int type = TYPE_UNKNOW;

    @Expose
    @SerializedName("create_time")
    public String createTime ; //创建时间

    @Override
    public String toString() {
        // Linked objects are printed through their own toString.
        return "UserNotify{" +
                "id='" + String.valueOf(id) + '\'' +
                "msg='" + msg + '\'' +
                ", game=" + game +
                ", blog=" + blog +
                ", participantId=" + participantId +
                ", order=" + order +
                ", msg=" + msg +
                ", sub_title=" + sub_title +
                ", status=" + status +
                ", type=" + type +
                ", clubCircle=" + clubCircle +
                ", mUserProduct=" + mUserProduct + '}';
    }
}
