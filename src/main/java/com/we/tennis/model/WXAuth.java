/*
 * Gson target for a token response. It holds either the access token, refresh token, openid and
 * scope, or an errcode and errmsg pair; a response without errcode leaves errCode at 0.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WXAuth {

    @Expose
    @SerializedName("access_token")
    public String accessToken;

    @Expose
    @SerializedName("expires_in")
    public String expiresIn;

    @Expose
    @SerializedName("refresh_token")
    public String refreshToken;

    @Expose
    @SerializedName("openid")
    public String openid;

    @Expose
    @SerializedName("scope")
    public String scope;

    @Expose
    @SerializedName("errcode")
    public int errCode;

    @Expose
    @SerializedName("errmsg")
    public String errMsg;
}
