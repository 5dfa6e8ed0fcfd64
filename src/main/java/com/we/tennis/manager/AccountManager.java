package com.we.tennis.manager;

import com.we.tennis.TennisApplication;
import com.we.tennis.base.TennisSharedPreferences;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.UserInfoChangedEvent;
import com.we.tennis.model.User;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.StringUtils;

/**
 * Keeps the login state in shared preferences and caches the user, user id and access token in
 * memory.
 */
public class AccountManager {
	
	private static final String TAG = AccountManager.class.getSimpleName();
    public static final String SP_KEY_USER_ID = "sp_key_user_id";
    public static final String SP_KEY_ACCESS_TOKEN = "access_token";
    public static final String SP_KEY_USER = "sp_key_user";

    private TennisSharedPreferences mTennisSp;
    private String mAccessToken;
    private long mUserId = -1;
    //That's only a model.
    private User mUser;

    /**
     * Rereads the token from preferences on every call, which also refreshes mAccessToken. Logged
     * in means a non-empty token and a cached user with an id above 0.
     */
    public boolean isLoggedIn(){
        mAccessToken = mTennisSp.getString(SP_KEY_ACCESS_TOKEN, "");
        return StringUtils.isNotEmpty(mAccessToken) && TennisApplication.getApp().getAccountManager().mUser != null && TennisApplication.getApp().getAccountManager().mUser.id > 0;
    }

    /**
     * Must run before any other method, since they all use mTennisSp. Loads the stored user id and
     * access token into the cached fields.
     */
    public void init(){
        mTennisSp = TennisApplication.getApp().getSp();
        initLoggedInfo();
        reloadUser();
    }

    private void initLoggedInfo(){
        mUserId = mTennisSp.getLong(SP_KEY_USER_ID, -1);
        mAccessToken = mTennisSp.getString(SP_KEY_ACCESS_TOKEN, "");
    }

    public void reloadUser() {
        String userJson = mTennisSp.getString(SP_KEY_USER, "");
        Logger.d(TAG, String.format("initUser() userJson %s", userJson));

        // An empty stored value, as left by logout, clears the cached user.
        if(StringUtils.isNotEmpty(userJson)){
            mUser = JsonUtils.fromJson(userJson, User.class);
        }else{
            mUser = null;
        }
    }

    public String getAccessToken(){
        return mAccessToken;
    }

    public long getUserId(){
        return mUserId;
    }

    public User getUser(){
        return mUser;
    }

    /**
     * Writes both values, then reads them back into the cached fields; no UserInfoChangedEvent is
     * posted.
     */
    public void updateUserId(long userId, String accessToken){
        mTennisSp.putString(SP_KEY_ACCESS_TOKEN, accessToken);
        mTennisSp.putLong(SP_KEY_USER_ID, userId);
        initLoggedInfo();
    }

    public void updateUser(String userJson){
        saveUserInfo(userJson);
        reloadUser();

        // Notify the changes to enable the UI to reflect the changes.
        EventBusUtils.post(new UserInfoChangedEvent());
    }

    /**
     * After logged in successfully, update the access token and refresh the user info.
     * @param userJson
     * @param accessToken
     */
    public void updateLoginInfo(String userJson, String accessToken){
        saveUserInfo(userJson);
        mTennisSp.putString(SP_KEY_ACCESS_TOKEN, accessToken);
        // The user must be parsed before its id can be stored. If parsing yields null, the
        // previously stored id stays.
        reloadUser();
        if(mUser != null) {
            mTennisSp.putLong(SP_KEY_USER_ID, mUser.id);
        }
        initLoggedInfo();

        // Notify the changes to enable the UI to reflect the changes.
        EventBusUtils.post(new UserInfoChangedEvent());
    }

    /**
     * Clears the stored values, the cached user and the cached id and token fields, and
     * posts no event.
     */
    public void logout(){
        mTennisSp.putString(SP_KEY_USER, "");
        mTennisSp.putLong(SP_KEY_USER_ID, -1);
        mTennisSp.putString(SP_KEY_ACCESS_TOKEN, "");
        initLoggedInfo();
        mUser = null;
    }

    private void saveUserInfo(String userJson) {
        Logger.d(TAG, String.format("updateUser() %s", userJson));
        mTennisSp.putString(SP_KEY_USER, userJson);
    }


    /**
     * No user, or a city id of 0, falls back to 1; a user with cityId 5 gives 5.
     */
    public long getCityId() {
        return mUser == null || 0 == mUser.cityId ? 1 : mUser.cityId;
    }

	/**
	 * Changes only the cached user; the value is not saved, and the next reloadUser overwrites it.
	 */
	public void setCityId(long cityId) {
		if(mUser != null) {
			mUser.cityId = cityId;
		}
	}
}
