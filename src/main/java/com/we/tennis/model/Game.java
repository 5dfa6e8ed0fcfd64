/*
 * Models a game or event read from JSON, extending TData and linking the creator User, a Court, a
 * Venue and a nested DatePlay. The static int constants name values for int fields such as type
 * and top, and for the payment, order and real-name flags; no method in this class checks a field
 * against them. Because Game is Serializable it can go through Java serialization, which also
 * requires every non-null nested object to be Serializable.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.we.tennis.base.TData;

import java.io.Serializable;

public class Game extends TData<Long> implements Serializable
{
    public static final int PAY_ONLINE = 1;
    public static final int PAY_OFFLINE = 2;

    /**
     * These sport-type codes are named by gender and by singles or doubles. The values are not in
     * sequence (12, 22, 23, 21, 11), so compare against each constant rather than testing a range.
     */
    public static final int GAME_TYPE_MEN_SINGLE = 12;
    public static final int GAME_TYPE_WOMEN_DOUBLE = 22;
    public static final int GAME_TYPE_WOMEN_MEN = 23;
    public static final int GAME_TYPE_MEN_DOUBLE = 21;
    public static final int GAME_TYPE_WOMEN_SINGLE = 11;

    public static final int GAME_TYPE_PERSONAL = 1;// 单人赛
    public static final int GAME_TYPE_TEAM     = 2;// 团体赛

    public static final int IS_TOP = 1;//置顶
    public static final int IS_NOT_TOP = 0;//非置顶

    public static final int NO_ORDER_TYPE = 0;//什么都没操作
    public static final int ALREADY_ORDER_TYPE = 1;//已经操作了

    public static final int IS_USER_ORDER_CONFIRM = 1;//用户自行预定
    public static final int IS_US_ORDER_CONFIRM = 2;//平台帮助用户预定
    public static final int IS_NOT_ORDER_CONFIRM = 3;//无需平台确认订单

    public static final int NEED_REAL_NAME = 1;//需要实名认证
    public static final int NOT_NEED_REAL_NAME = 0;//不需要实名认证

    public static final int CIRCLE_TYPE = 1;
    public static final int COMPETITION_TYPE = 2;

    @Expose @SerializedName("type") public int type;//游戏的种类,1俱乐部 2赛事
    @Expose @SerializedName("sports_type") public int sportsType;//赛事的类别,1参与 2组队
    @Expose @SerializedName("creator") public User creator;//用户创建
    @Expose @SerializedName("top") public int top;
    @Expose @SerializedName("start_time") public String startTime;
    @Expose @SerializedName("end_time") public String endTime;
    @Expose @SerializedName("sport_type") public int sportType;
    @Expose @SerializedName("court") public Court court;//场地
    @Expose @SerializedName("venue") public Venue venue;//场馆
    /**
     * This is a boxed Double, so it stays null when the price key is missing and toString then
     * prints null. Unbox it only after a null check.
     */
    @Expose @SerializedName("price") public Double price;
    @Expose @SerializedName("url") public String url;
    @Expose @SerializedName("address") public String address;
    @Expose @SerializedName("yue") public DatePlay datePlay;
    @Expose @SerializedName("has_started") public boolean hasStarted;
    @Expose @SerializedName("belong") public String circleName;

    @Override
    public String toString() {
        // Prints only the fields declared in Game, not those inherited from TData.
        return "Game{" +
                "type=" + type +
                ", sportsType=" + sportsType +
                ", creator=" + creator +
                ", top=" + top +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", sportType=" + sportType +
                ", url='" + url + '\'' +
                ", court=" + court +
                ", venue=" + venue +
                ", price=" + price +
                ", address='" + address + '\'' +
                ", datePlay=" + datePlay +
                ", hasStarted=" + hasStarted +
                ", circleName='" + circleName + '\'' +
                '}';
    }
}
