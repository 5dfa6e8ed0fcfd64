/*
 * Holds the settings of an activity to launch as a plain bean, with private fields and a getter
 * and setter for each, and no JSON annotations. The public static ints name the codes used with
 * its int fields, grouped by name.
 */
package com.we.tennis.model;

public class LaunchActivityModel
{

    private String introduces;//活动介绍
    private String startTime;//开始时间
    private String endTime;//结束时间
    private String createTime;//投稿时间
    private String address;
    private int sportType;//운동종목
    private int maxJoinCount;//참가제한자수 0 不限
    private int mySelfJoin;//是否本人参与
    private int activityCost;//운동비용
    private int competition;//比赛类别
    private int isRealName;
    /**
     * Stored as text like the other times. Nothing in this class checks or parses it, so any
     * String is kept as given.
     */
    private String cutOffTime;//截止时间
    private String averageCost;//人均消费

    /**
     * These are static but not final, so they are not compile-time constants. They cannot serve as
     * switch case labels, and any code can reassign them.
     */
    public static int SPORT_NO_LIMIT = 1023;
    public static int NO_LIMIT=0;
    /**
     * ON_LINE and OFF_LINE equal Game.PAY_ONLINE and Game.PAY_OFFLINE, which are 1 and 2.
     */
    public static int ON_LINE = 1;
    public static int OFF_LINE = 2;
    public static int FREE = 3;

    public static int USER_NO_JOIN = 0;
    public static int USER_JOIN = 1;

    /**
     * Same values as Game.GAME_TYPE_PERSONAL and Game.GAME_TYPE_TEAM.
     */
    public static int COMPETITION_PERSONAL = 1;
    public static int COMPETITION_TEAM = 2;

    /**
     * Same values as Game.NOT_NEED_REAL_NAME and Game.NEED_REAL_NAME.
     */
    public static int NOT_NEED_REAL_NAME = 0;
    public static int NEED_REAL_NAME = 1;

    public int getSportType()
    {
        return sportType;
    }

    public String getAddress()
    {
        return address;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public String getIntroduces()
    {
        return introduces;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public String getEndTime()
    {
        return endTime;
    }



    public int getMaxJoinCount()
    {
        return maxJoinCount;
    }

    /**
     * Returns an int, not a boolean: the same value as getMySelfJoin.
     */
    public int isMySelfJoin()
    {
        return mySelfJoin;
    }

    public int getActivityCost()
    {
        return activityCost;
    }

    public String getAverageCost()
    {
        return averageCost;
    }

    public void setIntroduces(String introduces)
    {
        this.introduces = introduces;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public void setMaxJoinCount(int maxJoinCount)
    {
        this.maxJoinCount = maxJoinCount;
    }

    public void setMySelfJoin(int mySelfJoin)
    {
        this.mySelfJoin = mySelfJoin;
    }

    public void setActivityCost(int activityCost)
    {
        this.activityCost = activityCost;
    }

    public void setAverageCost(String averageCost)
    {
        this.averageCost = averageCost;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setSportType(int sportType)
    {
        this.sportType = sportType;
    }

    public String getCutOffTime()
    {
        return cutOffTime;
    }

    public int getCompetition()
    {
        return competition;
    }

    public int getMySelfJoin()
    {
        return mySelfJoin;
    }

    /**
     * Returns the int code, not a boolean, and pairs with setRealName rather than with a setter
     * named after isRealName.
     */
    public int isRealName()
    {
        return isRealName;
    }

    public void setCutOffTime(String cutOffTime)
    {
        this.cutOffTime = cutOffTime;
    }

    public void setCompetition(int competition)
    {
        this.competition = competition;
    }



    public void setRealName(int realName)
    {
        isRealName = realName;

    }

    @Override
    public String toString()
    {
        // Omits sportType, and prints cutOffTime under the label cupOffTime.
        return "LaunchActivityModel{" +
                "introduces='" + introduces + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", address='" + address + '\'' +
                ", maxJoinCount=" + maxJoinCount +
                ", mySelfJoin=" + mySelfJoin +
                ", activityCost=" + activityCost +
                ", competition=" + competition +
                ", isRealName=" + isRealName +
                ", cupOffTime=" + cutOffTime +
                ", averageCost=" + averageCost +
                '}';
    }
}
