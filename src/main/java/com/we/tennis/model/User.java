/*
 * Models a user profile read from JSON through Gson, with its id coming from TData, and turns it
 * back into form parameters for an update request. create() builds a new user with default birth,
 * gender and tennis values. getAge and the gender helpers derive their results from the stored
 * strings. buildEntityList collects the editable fields plus the local avatar path set through
 * setAvatarPath. Gender is stored as the string "f" or "m" and converted to the int codes 0 and 1
 * on the way in and out.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.we.tennis.base.TData;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class User extends TData<Long> implements Cloneable{
    private static final String TAG = User.class.getSimpleName();

    /**
     * Form keys used by buildEntityList here and in UserEditHolder. KEY_HEIGHT and KEY_WEIGHT are
     * added by neither.
     */
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_BIRTH = "birth";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_INTRO = "intro";
    public static final String KEY_TENNIS_LEVEL = "tennis_level";
    public static final String KEY_TENNIS_AGE = "tennis_age";
    public static final String KEY_BADMINTON_AGE= "badminton_age";
    public static final String KEY_FOOTBALL_AGE = "football_age";
    public static final String KEY_FOOTBALL_POSITION = "football_position";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_WEIGHT = "weight";

    @Expose
    @SerializedName("weight")
    public long weight;

    @Expose
    @SerializedName("height")
    public long height;

    @Expose
    @SerializedName("avatar_url")
    public String avatarUrl;

    @Expose
    @SerializedName("birth")
    public String birth;//默认1985-01-01

    @Expose
    @SerializedName("gender")
    public String gender;  //gender, 'm'男'f'女, default 'm',


    @Expose
    @SerializedName("telephone")
    public String telephone;  //电话

    @Expose
    @SerializedName("name")
    public String name;  //名字

    /**
     * The tennis level and age on User are only filled by create() and printed by toString.
     * buildEntityList sends the values from userSportInfo instead.
     */
    @Expose
    @SerializedName("tennis_level")
    @Deprecated
    public double tennisLevel;  //网球等级 default 1.0

    @Expose
    @SerializedName("tennis_age")
    @Deprecated
    public String tennisAge;  //default '1'

    @Expose
    @SerializedName("member_type")
    public String memberType;

    @Expose
    @SerializedName("intro")
    public String intro;  //简介

    @Expose
    @SerializedName("participate_games_amount")
    public int participatedCount;

    @Expose
    @SerializedName("book_games_amount")
    public int bookCount;

    @Expose
    @SerializedName("account_balance")
    public double accountBalance;

    @Expose
    @SerializedName("vip_expire_time")
    public String vipExpireTime;

    @Expose
    @SerializedName("city_id")
    public long cityId;

    /**
     * May be null, in which case buildEntityList sends no sport fields at all.
     */
    @Expose
    @SerializedName("user_info")
    public UserSportInfo userSportInfo;


    @Expose
    @SerializedName("participate_count")
    public UserSportsParticipateCount userSportsParticipateCount;


    @Expose
    @SerializedName("is_admin")
    public boolean is_admin;

    @Expose
    @SerializedName("is_official")
    public boolean isOfficial;

    @Expose
    @SerializedName("like_time")
    public String like_time;

    @Expose
    @SerializedName("participate_time")
    public String participatedTime;

    @Expose
    @SerializedName("recommend_voucher")
    public Vouchers mRecommendVoucher;

    // 优惠券数量
    @Expose
    @SerializedName("usable_voucher_count")
    public int mVoucherCount;

    /**
     * Counts only the difference in calendar years, so a user whose birthday has not yet come this
     * year is reported one year older. A null or empty birth, or a parse error (which is logged),
     * gives 0.
     */
    public int getAge() {

        try {
            if (birth != null && !"".equals(birth)) {
                Date d = DateUtils.parseSimpleToDate(birth);
                Calendar b = Calendar.getInstance();
                Calendar c = Calendar.getInstance();
                b.setTime(d);
                return c.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }

        return 0;
    }

    /**
     * Any int other than INT_GENDER_FEMALE (0) is stored as male.
     */
    public void setGender(int gender) {
        if (gender == INT_GENDER_FEMALE) {
            this.gender = GENDER_FEMALE;
        } else {
            this.gender = GENDER_MALE;
        }
    }

    /**
     * Only an exact "f" reads as female; any other string maps to INT_GENDER_MALE.
     */
    public int getGenderInt() {
        return StringUtils.nullSafeEquals(gender, GENDER_FEMALE) ?
                INT_GENDER_FEMALE : INT_GENDER_MALE;
    }

    public static final int INT_GENDER_FEMALE = 0;
    public static final int INT_GENDER_MALE = 1;

    public static final String GENDER_FEMALE = "f";
    public static final String GENDER_MALE = "m";

    /**
     * Defaults applied by create().
     */
    public static final String DEFAULT_GENDER = "m";
    public static final String DEFAULT_BIRTH = "1985-01-01";
    public static final double DEFAULT_TENNIS_LEVEL = 1.0;
    public static final String DEFAULT_TENNIS_AGE = "1";


    private String mAvatarPath;

    public void setAvatarPath(String path) {
        mAvatarPath = path;
    }

    public boolean isMale() {
        return StringUtils.nullSafeEquals(gender, GENDER_MALE);
    }

    /**
     * Builds a user from the id, phone and name, filling in default birth, gender, tennis age and
     * tennis level. userSportInfo stays null, so buildEntityList on the result sends no sport
     * fields.
     */
    public static User create(long userId, String telephone, String name) {
        User user = new User();
        user.id = userId;
        user.telephone = telephone;
        user.name = name;

        user.birth = DEFAULT_BIRTH;
        user.gender = DEFAULT_GENDER;
        user.tennisAge = DEFAULT_TENNIS_AGE;
        user.tennisLevel = DEFAULT_TENNIS_LEVEL;

        return user;

    }



    /**
     * Name, user id, birth, gender and intro are always added. A null intro becomes the text
     * "null" through String.valueOf, while a null name, birth or gender goes in as a null value.
     */
    public List<NameValuePair> buildEntityList() {
        List<NameValuePair> userEntity = new ArrayList<>();
        userEntity.add(new BasicNameValuePair(KEY_NAME, name));
        userEntity.add(new BasicNameValuePair(KEY_USER_ID, String.valueOf(getId())));

        userEntity.add(new BasicNameValuePair(KEY_BIRTH, birth));
        userEntity.add(new BasicNameValuePair(KEY_GENDER, gender));
        userEntity.add(new BasicNameValuePair(KEY_INTRO, String.valueOf(intro)));
        // Sport fields are optional: the level is sent only when non-zero and the ages only when
        // non-empty. football_position is added whenever sport info exists, even when it is 0.
        if(userSportInfo != null) {
            if(userSportInfo.tennisLevel != 0) {
                userEntity.add(new BasicNameValuePair(KEY_TENNIS_LEVEL, String.valueOf(userSportInfo.tennisLevel)));
            }
            if(StringUtils.isNotEmpty(userSportInfo.tennisAge))
                userEntity.add(new BasicNameValuePair(KEY_TENNIS_AGE, userSportInfo.tennisAge));
            if(StringUtils.isNotEmpty(userSportInfo.badmintonAge))
                userEntity.add(new BasicNameValuePair(KEY_BADMINTON_AGE, userSportInfo.badmintonAge));
            if(StringUtils.isNotEmpty(userSportInfo.footballAge))
                userEntity.add(new BasicNameValuePair(KEY_FOOTBALL_AGE, userSportInfo.footballAge));
            userEntity.add(new BasicNameValuePair(KEY_FOOTBALL_POSITION, String.valueOf(userSportInfo.footballPosition)));

        }
        // The avatar key is sent only when a local path was set, so requests without a new picture
        // carry no avatar key.
        if (StringUtils.isNotEmpty(mAvatarPath)) {
            userEntity.add(new BasicNameValuePair(KEY_AVATAR, String.valueOf(mAvatarPath)));
        }
        // Logs the full parameter list on every call.
        Logger.e("userEntity....", userEntity.toString());
        return userEntity;
    }

    /**
     * Returns null instead of throwing when super.clone() fails; the failure is only logged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        User clone = null;
        try {
            clone = (User) super.clone();
        }  catch (CloneNotSupportedException e) {
            Logger.e(TAG, e);
        }
        return clone;
    }


    @Override
    public String toString() {
        return "User{" +
                "userId ='" + String.valueOf(id) + '\'' +
                "mAvatarPath='" + mAvatarPath + '\'' +
                ", telephone='" + telephone + '\'' +
                ", name='" + name + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", birth='" + birth + '\'' +
                ", gender='" + gender + '\'' +
                ", tennisLevel=" + tennisLevel +
                ", tennisAge='" + tennisAge + '\'' +
                ", memberType='" + memberType + '\'' +
                ", intro='" + intro + '\'' +
                ", participatedCount=" + participatedCount +
                ", bookCount=" + bookCount +
                ", accountBalance=" + accountBalance +
                ", vipExpireTime='" + vipExpireTime + '\'' +
                ", height=" + height +
                ", weight=" + weight +
                ", cityId=" + cityId +
                ", userSportInfo=" + userSportInfo +
                ", userSportsParticipateCount=" + userSportsParticipateCount +
                ", is_admin=" + is_admin +
                ", like_time=" + like_time +
                ", participatedTime =" + participatedTime +
                ", userRealName =" + userRealName +
                ", userIdCard =" + userIdCard +
                ", teamName =" + teamName +
                '}';
    }

    /**
     * These fields are declared after toString but are mapped by Gson like all the others.
     */
    @Expose
    @SerializedName("team_name")
    public String teamName;
    @Expose
    @SerializedName("real_name")
    public String userRealName;
    @Expose
    @SerializedName("identity_number")
    public String userIdCard;
}
