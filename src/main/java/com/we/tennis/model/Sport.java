/*
 * Holds a sport filter made of Gson-mapped flags for tennis, badminton and football, plus run and
 * volleyball, which no method here reads. It also converts between sport codes and display names.
 * Each code is a single bit: getSportType() packs the three counted flags into a mask from 1 to 7,
 * getSportType(String) turns a display name into its bit, and getSportName turns one bit back into
 * a name. All flags start true, so a new instance reports type 7 and isSelected() returns true.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.we.tennis.utils.StringUtils;

public class Sport {
    /**
     * These display names are what getSportName returns and what getSportType(String) accepts. The
     * no-limit name is matched by neither method, so passing it to getSportType(String) yields 0.
     */
    public static final String SPORT_NAME_NO_LIMIT = "不限";

    public static final String SPORT_NAME_TENNIS = "网球";
    public static final String SPORT_NAME_BADMINTON = "羽毛球";
    public static final String SPORT_NAME_FOOTBALL = "足球";

    public static final String SPORT_NAME_TABLE_TENNIS = "乒乓球";
    public static final String SPORT_NAME_VOLLEYBALL = "排球";
    public static final String SPORT_NAME_RUNNING = "跑步";
    public static final String SPORT_NAME_SQUASH = "壁球";
    public static final String SPORT_NAME_BASKETBALL = "篮球";
    public static final String SPORT_NAME_BILLIARDS = "台球";
    public static final String SPORT_NAME_SWIMMING = "游泳";
    public static final String SPORT_NAME_GOLF = "高尔夫";
    public static final String SPORT_NAME_FITNESS = "健身";
    public static final String SPORT_NAME_DANCE = "舞蹈";
    public static final String SPORT_NAME_YOGA = "瑜伽";
    public static final String SPORT_NAME_BOXING = "搏击";
    public static final String SPORT_NAME_ROCK_CLIMBING = "攀岩";
    public static final String SPORT_NAME_ICE_SKATING = "溜冰";
    public static final String SPORT_NAME_BOWLING = "保龄球";
    public static final String SPORT_NAME_ARCHERY = "射箭";
    public static final String SPORT_NAME_SKIING = "滑雪";


    /**
     * Each code is one bit, from 1 up to 524288, so a set of sports can be ORed into a single int.
     * The value 0 has no sport and gives an empty name.
     */
    public static final int TYPE_ALL2 = 0;
    public static final int TYPE_TENNIS = 1;  //网球
    public static final int TYPE_BADMINTON = 2;  //羽毛球
    public static final int TYPE_FOOTBALL = 4;   //足球
    public static final int TYPE_TABLE_TENNIS = 8;  //乒乓球
    public static final int TYPE_RUNNING = 16;  //跑步
    public static final int TYPE_SKIING = 32;  //滑雪
    public static final int TYPE_SWIMMING = 64; //游泳
    public static final int TYPE_BASKETBALL = 128; //篮球
    public static final int TYPE_BILLIARDS = 256; //台球
    public static final int TYPE_VOLLEYBALL = 512;   //排球
    public static final int TYPE_SQUASH = 1024;   //壁球
    public static final int TYPE_GOLF = 2048; //高尔夫
    public static final int TYPE_FITNESS = 4096;//健身
    public static final int TYPE_DANCE = 8192;//舞蹈
    public static final int TYPE_YOGA = 16384;//瑜伽
    public static final int TYPE_BOXING = 32768;//搏击
    public static final int TYPE_ROCK_CLIMBING = 65536;//攀岩
    public static final int TYPE_ICE_SKATING = 131072;//溜冰
    public static final int TYPE_BOWLING = 262144;//保龄球
    public static final int TYPE_ARCHERY = 524288;  //射箭
    /**
     * TYPE_FREE and TYPE_HOT are not single bits, and getSportName has no branch for them, so both
     * give an empty name.
     */
    public static final int TYPE_FREE = 9999;   //自由赛
    public static final int TYPE_HOT = 99999;   //热门赛事

    /**
     * 1023 is the sum of the ten lowest bits, 1 through 512, which are tennis up to volleyball.
     * The higher sports fall outside this mask.
     */
    public static final int TYPE_ALL = 1023;   //所有的赛事


    /**
     * The flags default to true, so a new filter starts with every sport on. Gson only overwrites
     * the keys present in the JSON.
     */
    @SerializedName("tennis")
    @Expose
    public boolean tennis = true;
    @SerializedName("football")
    @Expose
    public boolean football = true;
    @SerializedName("badminton")
    @Expose
    public boolean badminton = true;
    @SerializedName("run")
    @Expose
    public boolean run = true;
    @SerializedName("volleyball")
    @Expose
    public boolean volleyball = true;


    /**
     * Packs tennis (1), badminton (2) and football (4) into a mask. For example, tennis and
     * football on gives 1 + 4 = 5. All three on and all three off both fall through to 7, so the
     * result is never 0.
     */
    public int getSportType() {
        int type = 7;

        if (tennis && !football && !badminton) {//1
            type = 1;
        } else if (!tennis && !football && badminton) {//2
            type = 2;
        } else if (!tennis && football && !badminton) {
            type = 4;
        } else if (tennis && football && !badminton) {
            type = 5;
        } else if (tennis && badminton && !football) {
            type = 3;
        } else if (badminton && football && !tennis) {
            type = 6;
        } else {
            type = 7;
        }

        return type;
    }

    /**
     * Maps a display name to its bit, using values equal to the TYPE_* constants (for example
     * 0x0200 = 512 = TYPE_VOLLEYBALL). Empty input and any unlisted name both return 0.
     */
    public int getSportType(String t) {
        int type = 0;
        if (StringUtils.isEmpty(t) || "".equals(t)) return type;
        else if (t.equals("网球")) {
            type = 0x0001;
        } else if (t.equals("羽毛球")) {
            type = 0x0002;
        } else if (t.equals("足球")) {
            type = 0x0004;
        } else if (t.equals("排球")) {
            type = 0x0200;
        } else if (t.equals("跑步")) {
            type = 0x0010;
        } else if (t.equals("壁球")) {
            type = 0x0400;
        } else if (t.equals("篮球")) {
            type = 0x0080;
        } else if (t.equals("乒乓球")) {
            type = 0x0008;
        } else if (t.equals("台球")) {
            type = 0x0100;
        } else if (t.equals("高尔夫")) {
            type = 0x0800;
        } else if (t.equals("健身")) {
            type = 0x1000;
        } else if (t.equals("舞蹈")) {
            type = 0x2000;
        } else if (t.equals("瑜伽")) {
            type = 0x4000;
        } else if (t.equals("搏击")) {
            type = 0x8000;
        } else if (t.equals("攀岩")) {
            type = 0x10000;
        } else if (t.equals("溜冰")) {
            type = 0x20000;
        } else if (t.equals("保龄球")) {
            type = 0x40000;
        } else if (t.equals("射箭")) {
            type = 0x80000;
        } else if (t.equals("游泳")) {
            type = 0x0040;
        } else if (t.equals("滑雪")) {
            type = 0x0020;
        }


        return type;
    }

    /**
     * Always returns 7, the mask of tennis, badminton and football, whatever the flags hold.
     */
    public int getAllSportType() {
        int type = 7;

        return type;
    }

    /**
     * True when at least one of tennis, badminton or football is on. Run and volleyball are not
     * counted.
     */
    public boolean isSelected() {
        return tennis || football || badminton;
    }

    /**
     * Only an exact single code matches. A combined mask such as 3 or TYPE_ALL falls through every
     * branch and returns the empty string, the same as TYPE_ALL2.
     */
    public String getSportName(int sport_type) {
        String sport = "";

        if (sport_type == TYPE_ALL2) {
            return sport;
        } else if (sport_type == TYPE_ARCHERY) {
            sport = SPORT_NAME_ARCHERY;
        } else if (sport_type == TYPE_BADMINTON) {
            sport = SPORT_NAME_BADMINTON;
        } else if (sport_type == TYPE_BASKETBALL) {
            sport = SPORT_NAME_BASKETBALL;
        } else if (sport_type == TYPE_BILLIARDS) {
            sport = SPORT_NAME_BILLIARDS;
        } else if (sport_type == TYPE_BOWLING) {
            sport = SPORT_NAME_BOWLING;
        } else if (sport_type == TYPE_BOXING) {
            sport = SPORT_NAME_BOXING;
        } else if (sport_type == TYPE_DANCE) {
            sport = SPORT_NAME_DANCE;
        } else if (sport_type == TYPE_FITNESS) {
            sport = SPORT_NAME_FITNESS;
        } else if (sport_type == TYPE_FOOTBALL) {
            sport = SPORT_NAME_FOOTBALL;
        } else if (sport_type == TYPE_GOLF) {
            sport = SPORT_NAME_GOLF;
        } else if (sport_type == TYPE_ICE_SKATING) {
            sport = SPORT_NAME_ICE_SKATING;
        } else if (sport_type == TYPE_ROCK_CLIMBING) {
            sport = SPORT_NAME_ROCK_CLIMBING;
        } else if (sport_type == TYPE_RUNNING) {
            sport = SPORT_NAME_RUNNING;
        } else if (sport_type == TYPE_SKIING) {
            sport = SPORT_NAME_SKIING;
        } else if (sport_type == TYPE_SQUASH) {
            sport = SPORT_NAME_SQUASH;
        } else if (sport_type == TYPE_SWIMMING) {
            sport = SPORT_NAME_SWIMMING;
        } else if (sport_type == TYPE_TABLE_TENNIS) {
            sport = SPORT_NAME_TABLE_TENNIS;
        } else if (sport_type == TYPE_TENNIS) {
            sport = SPORT_NAME_TENNIS;
        } else if (sport_type == TYPE_YOGA) {
            sport = SPORT_NAME_YOGA;
        }  else if (sport_type == TYPE_VOLLEYBALL) {
            sport = SPORT_NAME_VOLLEYBALL;
        }

        return sport;
    }

    @Override
    public String toString() {
        // Prints the derived mask next to the three flags it is computed from.
        return "sport = tennis[" + tennis + "], badminton[" + badminton + "], football[" + football + "], type = " + getSportType();
    }
}
