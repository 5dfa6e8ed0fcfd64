package com.we.tennis.api;

import com.we.tennis.base.TApi;
import com.we.tennis.utils.IOUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every call here posts form pairs through mApi, parses the response body as JSON and hands it to
 * checkStatusCode with the method and path before returning it. Transport errors come out as
 * IOException and parse errors as JSONException.
 */
public class LoginApi extends TApi {

    public static final String TAG = LoginApi.class.getSimpleName();

    private String mUserId;
    private String mAccessToken;

    /**
     * All paths keep their trailing slash, and the server paths are matched as written, so keep it
     * when editing them.
     */
    protected static final String PATH_USER_LOGIN = "/api/user/login/";
    protected static final String PATH_POST_VERIFY_CODE = "/api/verify/code/";
    /**
     * Still used by postUserRegisterNew below, so removing the constant breaks that method.
     */
    @Deprecated
    protected static final String PATH_POST_USER_REGISTER_NEW = "/api/user/register/";
    protected static final String PATH_RESET_PSW = "/api/user/reset-password/";
    protected static final String PATH_PHONE_VERIFY = "/api/verify/phone/";
    protected static final String PATH_APPLY_RESET_PSW = "/api/verify/reset-password/";

    private static final String PARAM_KEY_TELEPHONE = "telephone";
    private static final String PARAM_KEY_USER_NAME = "username";
    private static final String PARAM_KEY_PSW = "password";
    private static final String PARAM_KEY_VERIFY_CODE = "verify_code";

    /**
     * Built once in the constructor and reused for every request made through this instance.
     */
    public HttpApi mApi;

    /**
     * Instantiates a new Login api.
     *
     * @param api_key    the api key
     * @param api_secret the api secret
     */
    public LoginApi(String api_key, String api_secret) {
        // No user agent is passed to HttpApi on this path, unlike the three-argument constructor.
        mApi = new HttpApi(api_key, api_secret);
    }

    /**
     * Instantiates a new Login api.
     *
     * @param user_agent the user agent
     * @param api_key    the api key
     * @param api_secret the api secret
     */
    public LoginApi(String user_agent, String api_key, String api_secret) {
        mApi = new HttpApi(user_agent, api_key, api_secret);
    }


    /**
     * Account login json object.
     *
     * @param telephone the telephone
     * @param psw       the psw
     * @return the json object
     * @throws IOException   the io exception
     * @throws JSONException the json exception
     */
    public JSONObject accountLogin(String telephone, String psw) throws IOException, JSONException {
        // The password never goes out as typed. Only the value from Utils.getHMACSHA1String is
        // sent. The login, registration and reset methods must all use the same digest, or a
        // password set through one will not match at login.
        List<NameValuePair> entityList = new ArrayList<NameValuePair>();

        entityList.add(new BasicNameValuePair(PARAM_KEY_TELEPHONE, telephone));
        try {
            entityList.add(new BasicNameValuePair(PARAM_KEY_PSW, Utils.getHMACSHA1String(psw)));
        } catch (Exception e) {
            Logger.e(TAG, e);
        }

        HttpResponse response = mApi.post(PATH_USER_LOGIN, entityList);
        // The whole body is read and parsed before the status check, so checkStatusCode always
        // works on the server's JSON and not on raw text.
        JSONObject responseJson = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("POST", PATH_USER_LOGIN, responseJson);
        return responseJson;

    }

    /**
     * Account verify string.
     *
     * @param telephone  the telephone
     * @param verifyCode the verify code
     * @return the string
     */
    public String accountVerify(String telephone, String verifyCode) {
        return "";
    }

    /**
     * Gets verify code.
     *
     * @param telephone the telephone
     * @return the verify code
     * @throws IOException   the io exception
     * @throws JSONException the json exception
     */
    public JSONObject getVerifyCode(String telephone) throws IOException, JSONException {
        List<NameValuePair> entityList = new ArrayList<NameValuePair>();
        // Same single telephone field as getResetPswVerifyCode. Only the path differs, so the
        // caller picks the flow by which method it calls.
        entityList.add(new BasicNameValuePair(PARAM_KEY_TELEPHONE, telephone));
        HttpResponse response = mApi.post(PATH_PHONE_VERIFY, entityList);
        JSONObject responseJson = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("POST", PATH_PHONE_VERIFY, responseJson);
        return responseJson;
    }

    /**
     * Gets reset psw verify code.
     *
     * @param telephone the telephone
     * @return the reset psw verify code
     * @throws IOException   the io exception
     * @throws JSONException the json exception
     */
    public JSONObject getResetPswVerifyCode(String telephone) throws IOException, JSONException {
        List<NameValuePair> entityList = new ArrayList<NameValuePair>();
        entityList.add(new BasicNameValuePair(PARAM_KEY_TELEPHONE, telephone));
        HttpResponse response = mApi.post(PATH_APPLY_RESET_PSW, entityList);
        JSONObject responseJson = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("POST", PATH_APPLY_RESET_PSW, responseJson);
        return responseJson;
    }

    /**
     * Post verify code json object.
     *
     * @param telephone  the telephone
     * @param verifyCode the verify code
     * @return the json object
     * @throws IOException   the io exception
     * @throws JSONException the json exception
     */
    public JSONObject postVerifyCode(String telephone, String verifyCode) throws IOException, JSONException {
        List<NameValuePair> entityList = new ArrayList<NameValuePair>();
        entityList.add(new BasicNameValuePair(PARAM_KEY_TELEPHONE, telephone));
        entityList.add(new BasicNameValuePair(PARAM_KEY_VERIFY_CODE, verifyCode));
        HttpResponse response = mApi.post(PATH_POST_VERIFY_CODE, entityList);
        JSONObject responseJson = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("POST", PATH_POST_VERIFY_CODE, responseJson);
        return responseJson;
    }

    /**
     * Post user register new json object.
     *
     * @param telephone  the telephone
     * @param psw        the psw
     * @param verifyCode the verify code
     * @return the json object
     * @throws IOException   the io exception
     * @throws JSONException the json exception
     */
    public JSONObject postUserRegisterNew(String telephone, String psw, String verifyCode) throws IOException,
            JSONException {
        List<NameValuePair> entityList = new ArrayList<NameValuePair>();
        // The verify code travels with the registration itself. No separate postVerifyCode call is
        // made first by this method.
        entityList.add(new BasicNameValuePair(PARAM_KEY_TELEPHONE, telephone));
        entityList.add(new BasicNameValuePair(PARAM_KEY_VERIFY_CODE, verifyCode));
        try {
            entityList.add(new BasicNameValuePair(PARAM_KEY_PSW, Utils.getHMACSHA1String(psw)));
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        HttpResponse response = mApi.post(PATH_POST_USER_REGISTER_NEW, entityList);
        JSONObject responseJson = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("POST", PATH_POST_USER_REGISTER_NEW, responseJson);
        return responseJson;
    }

    /**
     * Post reset password json object.
     *
     * @param telephone  the telephone
     * @param verifyCode the verify code
     * @param psw        the psw
     * @return the json object
     * @throws IOException   the io exception
     * @throws JSONException the json exception
     */
    public JSONObject postResetPassword(String telephone, String verifyCode, String psw) throws
            IOException, JSONException {
        List<NameValuePair> entityList = new ArrayList<NameValuePair>();
        // The reset carries the telephone, the code from getResetPswVerifyCode and the new
        // password, all in one request.
        entityList.add(new BasicNameValuePair(PARAM_KEY_TELEPHONE, telephone));
        entityList.add(new BasicNameValuePair(PARAM_KEY_VERIFY_CODE, verifyCode));
        try {
            entityList.add(new BasicNameValuePair(PARAM_KEY_PSW, Utils.getHMACSHA1String(psw)));
        } catch (Exception e) {
            Logger.e(TAG, e);
        }

        HttpResponse response = mApi.post(PATH_RESET_PSW, entityList);
        JSONObject responseJson = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("POST", PATH_RESET_PSW, responseJson);
        return responseJson;
    }
}
