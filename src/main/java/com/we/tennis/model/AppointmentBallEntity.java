/*
 * Holds an activity's form values in private fields that plain setters and getters reach. It has
 * no JSON annotations, so callers fill it field by field. Every field is a String or an int, so
 * Java serialization of an instance needs nothing more. The constants at the top are named int
 * codes, several of which have the same values as AppointBall's pay, competition and real-name
 * codes.
 */
package com.we.tennis.model;

import java.io.Serializable;

public class AppointmentBallEntity implements Serializable {

    /**
     * These are static but not final, so they are not compile-time constants: they cannot be
     * switch case labels, and any code can reassign them.
     */
    public static int SPORT_NO_LIMIT = 1023;
    public static int NO_LIMIT = 0;
    /**
     * ON_LINE and OFF_LINE equal AppointBall.PAY_ONLINE and PAY_OFFLINE (1 and 2), and NO_LIMIT
     * and FREE add 0 and 3 to that range.
     */
    public static int ON_LINE = 1;
    public static int OFF_LINE = 2;
    public static int FREE = 3;
    public static int USER_NO_JOIN = 0;
    public static int USER_JOIN = 1;
    /**
     * Same values as AppointBall.PERSONAL_COMPETITION and TEAM_COMPETITION. The real-name pair
     * below matches AppointBall.NEED_REAL_NAME and NOT_NEED_REAL_NAME.
     */
    public static int COMPETITION_PERSONAL = 1;
    public static int COMPETITION_TEAM = 2;
    public static int NOT_NEED_REAL_NAME = 0;
    public static int NEED_REAL_NAME = 1;

    private int mPayType;
    private String introduces;
    private String startTime;
    private String endTime;
    private String cutOffTime;
    private String createTime;
    /**
     * Set to 0 explicitly, which is also the int default. averageCost is a String while
     * activityCost is an int, so the two costs are not held in the same form.
     */
    private int competition = 0;
    private String address;
    private int sportType;
    private String averageCost;
    private int activityCost;
    private int maxJoinCount;
    private int mySelfJoin;
    private int isRealName;

    public void setmPayType(int mPayType) {
        this.mPayType = mPayType;
    }

    public void setIntroduces(String introduces) {
        this.introduces = introduces;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCutOffTime(String cutOffTime) {
        this.cutOffTime = cutOffTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCompetition(int competition) {
        this.competition = competition;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setMaxJoinCount(int maxJoinCount) {
        this.maxJoinCount = maxJoinCount;
    }

    public void setMySelfJoin(int mySelfJoin) {
        this.mySelfJoin = mySelfJoin;
    }

    public void setActivityCost(int activityCost) {
        this.activityCost = activityCost;
    }

    public void setAverageCost(String averageCost) {
        this.averageCost = averageCost;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public int getmPayType() {
        return mPayType;
    }

    public String getIntroduces() {
        return introduces;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCutOffTime() {
        return cutOffTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCompetition() {
        return competition;
    }

    public String getAddress() {
        return address;
    }

    public int getSportType() {
        return sportType;
    }

    public int getMaxJoinCount() {
        return maxJoinCount;
    }

    public int getMySelfJoin() {
        return mySelfJoin;
    }

    public int getActivityCost() {
        return activityCost;
    }

    public String getAverageCost() {
        return averageCost;
    }

    public int getIsRealName() {
        return isRealName;
    }

    /**
     * Only mPayType and introduces are wrapped in quotes. Null strings print as the word null.
     */
    @Override
    public String toString() {
        return "AppointmentBallEntity{" +
                "mPayType='" + mPayType + '\'' +
                ", introduces='" + introduces + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", cutOffTime=" + cutOffTime +
                ", createTime=" + createTime +
                ", competition=" + competition +
                ", address=" + address +
                ", sportType=" + sportType +
                ", maxJoinCount=" + maxJoinCount +
                ", mySelfJoin=" + mySelfJoin +
                ", activityCost=" + activityCost +
                ", averageCost=" + averageCost +
                ", isRealName=" + isRealName +
                '}';
    }
}
