/*
 * Wraps a User for an edit screen. Getters read straight from the wrapped user, each setter writes
 * into it and raises a changed flag, and buildEntityList turns the result into form parameters for
 * saving. setUser has to be called first, because every accessor dereferences the wrapped user.
 * The changed flag starts false and nothing here clears it, so once any setter runs hasChanged
 * stays true.
 */
package com.we.tennis.model;

import com.we.tennis.utils.Logger;
import com.we.tennis.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户信息
 */
public class UserEditHolder {
    private static final String TAG = UserEditHolder.class.getSimpleName();

    /**
     * Indexes accepted by getAge. They are separate from the bit codes in Sport.
     */
    public static final int TYPE_SPORT_TENNIS = 0;   //网球
    public static final int TYPE_SPORT_BADMINTON = 1;  //羽毛球
    public static final int TYPE_SPORT_FOOTBALL = 2;   //足球


    private User mUser;

    /**
     * Cache filled by the first call to getUserSportInfo.
     */
    private UserSportInfo mUserSportInfo;
    private boolean mHasChanged = false;

    /**
     * The avatar path is kept on the holder and not copied into the User, so only this class's
     * buildEntityList sends it.
     */
    private String mAvatarPath;

    public void setUser(User user) {
        mUser = user;
    }

    public String getName() {
        return mUser.name;
    }

    public String getAvatarUrl() {
        return mUser.avatarUrl;
    }

    public String getBirth() {
        return mUser.birth;
    }

    public double getTennisLevel() {


        return getUserSportInfo().tennisLevel;
    }

    /**
     * Any unknown type value falls back to the tennis age.
     */
    public String getAge(int type) {

        UserSportInfo userSportInfo = getUserSportInfo();
        String age = userSportInfo.tennisAge;
        switch (type) {
            case TYPE_SPORT_TENNIS:
                age = userSportInfo.tennisAge;
                break;
            case TYPE_SPORT_BADMINTON:
                age = userSportInfo.badmintonAge;
                break;
            case TYPE_SPORT_FOOTBALL:
                age = userSportInfo.footballAge;
                break;
            default:
                age = userSportInfo.tennisAge;
                break;
        }
        return age;
    }

    public long getUserId() {
        return mUser.id;
    }

    public String getMemberType() {
        return mUser.memberType;
    }

    public String getIntro() {
        return mUser.intro;
    }

    /**
     * Lazily picks the user's sport info, or a fresh empty one when the user has none; that fresh
     * object is not attached to the user. After the first call the cached object is always
     * returned, even if setUserSportInfo later replaces the user's copy.
     */
    public UserSportInfo getUserSportInfo() {
        if (mUserSportInfo == null) {
            if (mUser.userSportInfo != null) {
                mUserSportInfo = mUser.userSportInfo;
            } else {
                mUserSportInfo = new UserSportInfo();
            }

        }
        return mUserSportInfo;
    }

    public boolean hasChanged() {
        return mHasChanged;
    }

    public void setName(String name) {
        mUser.name = name;
        mHasChanged = true;
    }

    public void setAvatarPath(String path) {
        Logger.e(TAG, String.format("setAvatarPath() %s", path));
        mAvatarPath = path;
        mHasChanged = true;
    }

    public void setBirth(String birth) {
        mUser.birth = birth;
        mHasChanged = true;
    }

    /**
     * Uses the same mapping as User.setGender: anything other than INT_GENDER_FEMALE becomes male.
     */
    public void setGender(int gender) {
        if (gender == User.INT_GENDER_FEMALE) {
            mUser.gender = User.GENDER_FEMALE;
        } else {
            mUser.gender = User.GENDER_MALE;
        }
        mHasChanged = true;
    }

    /**
     * Stores the string as given, without the mapping the int overload applies.
     */
    public void setGender(String gender) {
        mUser.gender = gender;
        mHasChanged = true;
    }

    public int getGenderInt() {
        return StringUtils.nullSafeEquals(mUser.gender, User.GENDER_FEMALE) ?
                User.INT_GENDER_FEMALE : User.INT_GENDER_MALE;
    }

    public void setUserSportInfo(UserSportInfo userSportInfo) {
        mUser.userSportInfo = userSportInfo;
        mHasChanged = true;
    }

    public void setIntro(String intro) {
        mUser.intro = intro;
        mHasChanged = true;
    }

    /**
     * Unlike User.buildEntityList, no user id is sent, and football_position is sent only when
     * non-zero. A zero level and empty ages are skipped here too.
     */
    public List<NameValuePair> buildEntityList() {
        List<NameValuePair> userEntity = new ArrayList<>();
        userEntity.add(new BasicNameValuePair(User.KEY_NAME, mUser.name));
        userEntity.add(new BasicNameValuePair(User.KEY_BIRTH, mUser.birth));
        userEntity.add(new BasicNameValuePair(User.KEY_GENDER, mUser.gender));
        userEntity.add(new BasicNameValuePair(User.KEY_INTRO, String.valueOf(mUser.intro)));
        if(mUser.userSportInfo != null) {
            if(mUser.userSportInfo.tennisLevel != 0.0) {
                userEntity.add(new BasicNameValuePair(User.KEY_TENNIS_LEVEL, String.valueOf(mUser.userSportInfo.tennisLevel)));
            }
            if(StringUtils.isNotEmpty(mUser.userSportInfo.tennisAge)) {
                userEntity.add(new BasicNameValuePair(User.KEY_TENNIS_AGE, mUser.userSportInfo.tennisAge));
            }
            if(StringUtils.isNotEmpty(mUser.userSportInfo.badmintonAge)) {
                userEntity.add(new BasicNameValuePair(User.KEY_BADMINTON_AGE, mUser.userSportInfo.badmintonAge));
            }
            if(StringUtils.isNotEmpty(mUser.userSportInfo.footballAge)) {
                userEntity.add(new BasicNameValuePair(User.KEY_FOOTBALL_AGE, mUser.userSportInfo.footballAge));
            }
            if(mUser.userSportInfo.footballPosition != 0) {
                userEntity.add(new BasicNameValuePair(User.KEY_FOOTBALL_POSITION, String.valueOf(mUser.userSportInfo.footballPosition)));
            }

        }
        // Uses the holder's own path from setAvatarPath, not the one on the User.
        if (StringUtils.isNotEmpty(mAvatarPath)) {
            userEntity.add(new BasicNameValuePair(User.KEY_AVATAR, String.valueOf(mAvatarPath)));
        }
        return userEntity;
    }
}
