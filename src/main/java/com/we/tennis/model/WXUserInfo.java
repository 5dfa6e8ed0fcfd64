/*
 * Gson target for a user profile response holding an error code and message, the openid and
 * unionid, the nickname, an integer sex, location strings, a head image URL and a privilege list.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WXUserInfo {

    @Expose
    @SerializedName("errcode")
    public int errCode;

    @Expose
    @SerializedName("errmsg")
    public String errMsg;

    @Expose
    @SerializedName("openid")
    public String openid;

    @Expose
    @SerializedName("nickname")
    public String nickname;

    @Expose
    @SerializedName("sex")
    public int sex;

    @Expose
    @SerializedName("province")
    public String province;

    @Expose
    @SerializedName("city")
    public String city;

    @Expose
    @SerializedName("country")
    public String country;

    @Expose
    @SerializedName("headimgurl")
    public String head;

    @Expose
    @SerializedName("unionid")
    public String unionid;

    @Expose
    @SerializedName("privilege")
    public List<String> privilege;

    /**
     * Maps sex 1 to "m" and every other value to "f", so 2 gives "f", and so does 0 or a missing
     * sex field.
     */
    public String getGender() {
        return sex == 1 ? "m" : "f";
    }

    @Override
    public String toString() {
        // %s prints the int sex as its digits, so sex 1 appears as sex[1]; errCode, errMsg and
        // head are not included.
        return String.format("WXUserInfo openid[%s] nickname[%s] sex[%s] province[%s] city[%s] country[%s] privilege[%s] unionid[%s]", openid, nickname, sex, province, city, country, privilege, unionid);
    }
}
