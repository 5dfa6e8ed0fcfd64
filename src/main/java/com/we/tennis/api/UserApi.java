/*
 * Wraps the server's user endpoints for the tennis client. Each request method builds a list of
 * name-value pairs, sends it through the shared mApi helper as a GET, POST, PUT or DELETE, and
 * parses the response body into a JSONObject. It then passes the verb, path and parsed body to
 * checkStatusCode before returning the object. Several methods read the current user id (and, in
 * one case, the city id) from the application's account manager rather than taking it as a
 * parameter. Those methods rely on a user already being recorded there. Paths are fixed constants
 * or format templates filled with a numeric id.
 */
package com.we.tennis.api;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.we.tennis.TennisApplication;
import com.we.tennis.base.TApi;
import com.we.tennis.model.User;
import com.we.tennis.model.UserEditHolder;
import com.we.tennis.utils.IOUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state: apart from the constructor arguments, every call builds its own
 * parameter list and response objects.
 */
public class UserApi extends TApi {

    /**
     * Log tag taken from the class's simple name, so it reads "UserApi"; addTelephone logs with
     * it.
     */
    public static final String TAG = UserApi.class.getSimpleName();

    /**
     * Template filled with a user id, e.g. 42 gives "/api/user/42/"; the GET, both updateUserInfo
     * overloads and getUserInfo use it.
     */
    private static final String FORMAT_PATH_UPDATE_USER_INFO = "/api/user/%s/";
    /**
     * %s receives the userId argument of getUserBook, e.g. 7 gives "/api/game/user/7/book/".
     */
    private static final String FORMAT_PATH_USER_BOOK = "/api/game/user/%s/book/";
    private static final String FORMAT_PATH_USER_PARTICIPATE_GAME = "/api/game/user/%s/participate/";
    /**
     * The constants from here down are used unformatted; the user id for these endpoints travels
     * as a "user_id" parameter instead of in the path.
     */
    private static final String PATH_USER_CITY = "/api/user/city/";
    private static final String PATH_USER_UPDATE = "/api/user/update/";
    private static final String PATH_USER_MESSAGE_COUNT = "/api/user/notify/count/";
    private static final String PATH_USER_NOTIFY = "/api/user/notify/";
    private static final String PATH_USER_LOGIN_BY_WX = "/api/user/wxlogin/";
    private static final String PATH_USER_ADD_TELEPHONE = "/api/user/add-telephone/";
    private static final String PATH_USER_NOTIFY_CLIENT_SERVER = "/api/notify/read/";
    /**
     * Shared by boundUserIDCard (POST) and cancleUserIDCard (DELETE); only the verb distinguishes
     * binding from removal.
     */
    private static final String PATH_BOUND_USER_REAL_NAME = "/api/real/name/authentication/";
    private static final String PATH_USER_CLUB = "/api/my/clubs/";
    private static final String PATH_USER_MATCH = "/api/my/match/circles/";
    private static final String PATH_USER_GAME = "/api/my/appoint/games/";


    private String mAccessToken;
    /**
     * Public, so callers outside the class can issue requests on the same helper; every method
     * here routes through it.
     */
    public HttpApi mApi;

    /**
     * Only this overload hands a user agent to HttpApi; the three-argument form below omits it.
     */
    public UserApi(String accesToken, String userAgent, String consumerKey, String consumerSecret) {
        mApi = new HttpApi(userAgent, consumerKey, consumerSecret);
        mAccessToken = accesToken;
    }

    public UserApi(String accesToken, String consumerKey, String consumerSecret) {
        mAccessToken = accesToken;
        mApi = new HttpApi(consumerKey, consumerSecret);
    }

    /**
     * Despite the "get" prefix, this issues a multipart PUT to the user's own path carrying only
     * "user_id". The id is looked up twice from the account manager, once for the parameter and
     * once for the path.
     */
    public JSONObject getUserInfo() throws JSONException, IOException {


        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
        String path = String.format(FORMAT_PATH_UPDATE_USER_INFO, TennisApplication.getApp().getAccountManager().getUser().id);
        HttpResponse response = mApi.putMultiEntity(path, nameValuePairList);

        // Unlike the POST and DELETE methods further down, the body is parsed straight from the
        // entity's content stream by IOUtils rather than read into a string first.
        JSONObject result = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("PUT", path, result);
        return result;
    }



    /**
     * Fetches the logged-in user's record with a GET. It returns null rather than throwing when no
     * user id is available, so callers must check for null.
     */
    public JSONObject getUserInformation() throws JSONException, IOException {

        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

        long userId = TennisApplication.getApp().getAccountManager().getUser().id;
        nameValuePairList.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
        // Logs at error level on every call, and reads the id a second time from the account
        // manager instead of reusing userId.
        Logger.e("user..id...", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id));
        // An id of -1 means no user is logged in
        if(userId != -1){

            String path = String.format(FORMAT_PATH_UPDATE_USER_INFO, userId);
            HttpResponse response = mApi.get(path, nameValuePairList);

            JSONObject result = IOUtils.covertStreamToJson(response.getEntity().getContent());
            checkStatusCode("GET", path, result);
            return result;
        }else{
            // No request is made on this branch; the user sees a toast and the method falls
            // through to return null.
            Utils.showToast("请双击退出到登陆界面重新登陆");
            return null;
        }



    }

    /**
     * Sends whatever entity list the holder builds as a multipart PUT. The target path uses the
     * holder's user id, so the holder can update a user other than the logged-in one.
     */
    public JSONObject updateUserInfo(UserEditHolder userEditHolder) throws JSONException, IOException {

        String path = String.format(FORMAT_PATH_UPDATE_USER_INFO, userEditHolder.getUserId());
        HttpResponse response = mApi.putMultiEntity(path, userEditHolder.buildEntityList());

        JSONObject result = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("PUT", path, result);
        return result;
    }

    /**
     * Same flow as the holder overload, with the id and body both taken from the User object; a
     * user with id 5 is PUT to "/api/user/5/".
     */
    public JSONObject updateUserInfo(User user) throws JSONException, IOException {

        String path = String.format(FORMAT_PATH_UPDATE_USER_INFO, user.id);
        HttpResponse response = mApi.putMultiEntity(path, user.buildEntityList());

        JSONObject result = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("PUT", path, result);
        return result;
    }
    public String getUsualVenues(long userId, int start, int count) {
        return "";
    }

    /**
     * Paged listing: start and count go out as strings, so start=20, count=10 yields start="20",
     * count="10". The path is formatted twice with the same userId, so the request and the status
     * check see the same string.
     */
    public JSONObject getUserBook(long userId, int start, int count) throws JSONException, IOException {

        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(new BasicNameValuePair("start", String.valueOf(start)));
        nameValuePairList.add(new BasicNameValuePair("count", String.valueOf(count)));

        HttpResponse response = mApi.get(String.format(FORMAT_PATH_USER_BOOK, userId), nameValuePairList);

        JSONObject result = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("GET", String.format(FORMAT_PATH_USER_BOOK, userId), result);
        return result;
    }

    /**
     * Same paging as getUserBook, but the formatted path is built once and reused for the request
     * and the check.
     */
    public JSONObject getUserParticipateGames(long userId, int start, int count) throws JSONException, IOException {

        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(new BasicNameValuePair("start", String.valueOf(start)));
        nameValuePairList.add(new BasicNameValuePair("count", String.valueOf(count)));
        String path =  String.format(FORMAT_PATH_USER_PARTICIPATE_GAME, userId);
        HttpResponse response = mApi.get(path, nameValuePairList);

        JSONObject result = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("GET", path, result);
        return result;
    }

    /**
     * Only user_id is sent; the count comes back inside the returned JSON.
     */
    public JSONObject getUserNotifyCount(long userId) throws JSONException, IOException {

        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
        HttpResponse response = mApi.get(PATH_USER_MESSAGE_COUNT, nameValuePairList);

        JSONObject result = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("GET", PATH_USER_MESSAGE_COUNT, result);
        return result;
    }

    /**
     * Combines the user id with start/count paging on a fixed path, unlike the book and game
     * lists, which carry the id in the path.
     */
    public JSONObject getUserNotifies(long userId, int start, int count) throws JSONException, IOException {

        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
        nameValuePairList.add(new BasicNameValuePair("start", String.valueOf(start)));
        nameValuePairList.add(new BasicNameValuePair("count", String.valueOf(count)));
        HttpResponse response = mApi.get(PATH_USER_NOTIFY, nameValuePairList);

        JSONObject result = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("GET", PATH_USER_NOTIFY, result);
        return result;
    }

    /**
     * Sends the client's version code as "version_code", e.g. 12 becomes "12", and returns the
     * server's answer unchanged.
     */
    public JSONObject getUpdate(int clientVerision) throws JSONException, IOException {

        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(new BasicNameValuePair("version_code", String.valueOf(clientVerision)));
        HttpResponse response = mApi.get(PATH_USER_UPDATE, nameValuePairList);

        JSONObject result = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("GET", PATH_USER_UPDATE, result);
        return result;
    }

    /**
     * Posts the logged-in user's id together with the chosen city id.
     */
    public JSONObject updateUserCity(long cityId) throws JSONException, IOException {

        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        String userId = String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id);
        nameValuePairList.add(new BasicNameValuePair("user_id",userId));
        String cityIds = String.valueOf(cityId);
        nameValuePairList.add(new BasicNameValuePair("city_id",cityIds));
        HttpResponse response = mApi.post(PATH_USER_CITY, nameValuePairList);
        // Reads the whole body as text; with HttpClient's EntityUtils, UTF-8 applies only when the
        // response declares no charset of its own.
        String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
        // The parsed string goes through the instrumentation wrapper's init, which yields the
        // JSONObject checked and returned below; a body that is not valid JSON surfaces as
        // JSONException.
        JSONObject jsonObject = JSONObjectInstrumentation.init(result);
        checkStatusCode("POST", PATH_USER_CITY, jsonObject);
        return jsonObject;
    }

    /**
     * Logs in with the open id and gender strings exactly as given; no user id from the account
     * manager is involved, so this can run before any user is recorded.
     */
    public JSONObject wxlogin(String openId, String gender) throws JSONException, IOException {

        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(new BasicNameValuePair("wx_user_id",openId));
        nameValuePairList.add(new BasicNameValuePair("wx_gender", gender));
        HttpResponse response = mApi.post(PATH_USER_LOGIN_BY_WX, nameValuePairList);
        String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
        JSONObject jsonObject = JSONObjectInstrumentation.init(result);
        checkStatusCode("POST", PATH_USER_LOGIN_BY_WX, jsonObject);
        return jsonObject;
    }


    /**
     * Attaches a phone number to the logged-in account, sending the verification code, the phone
     * and a hashed password.
     */
    public JSONObject addTelephone(String verifyCode, String phone, String psw) throws JSONException, IOException {

        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        String userId = String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id);
        nameValuePairList.add(new BasicNameValuePair("user_id",userId));
        nameValuePairList.add(new BasicNameValuePair("verify_code", verifyCode));
        nameValuePairList.add(new BasicNameValuePair("telephone", phone));
        try {
            // The password is replaced by its HMAC-SHA1 string before sending. If hashing throws,
            // the exception is only logged and the request still goes out without a "password"
            // pair.
            psw = Utils.getHMACSHA1String(psw);
            nameValuePairList.add(new BasicNameValuePair("password", psw));
        } catch (Exception e){
            Logger.e(TAG, e);
        }


        HttpResponse response = mApi.post(PATH_USER_ADD_TELEPHONE, nameValuePairList);
        String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
        // Writes the raw response text to the debug log before parsing, so a malformed body can
        // still be inspected after a JSONException.
        Logger.d(TAG, result);
        JSONObject jsonObject = JSONObjectInstrumentation.init(result);
        checkStatusCode("POST", PATH_USER_ADD_TELEPHONE, jsonObject);
        return jsonObject;
    }

    /**
     * Marks a notification as read. The user id comes from the argument here, not from the account
     * manager.
     */
    public JSONObject notifyClientServer(long usrId, long noticeId) throws IOException, JSONException {
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        // String concatenation gives the same decimal text as String.valueOf, e.g. 42 becomes
        // "42".
        String user = "" + usrId;
        nameValuePairList.add(new BasicNameValuePair("user_id", user));
        String notice = "" + noticeId;
        nameValuePairList.add(new BasicNameValuePair("notify_id", notice));
        HttpResponse response = mApi.post(PATH_USER_NOTIFY_CLIENT_SERVER, nameValuePairList);
        String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

        JSONObject jsonObject = JSONObjectInstrumentation.init(result);
        checkStatusCode("POST", PATH_USER_NOTIFY_CLIENT_SERVER, jsonObject);
        return jsonObject;
    }

    /**
     * Sends the real name and identity number as given, with no local format check, along with the
     * user id from the account manager.
     */
    public JSONObject boundUserIDCard(String realName, String idCard) throws IOException, JSONException {
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        String user = String.valueOf(TennisApplication.getApp().getAccountManager().getUser().getId());

        nameValuePairList.add(new BasicNameValuePair("user_id", user));
        nameValuePairList.add(new BasicNameValuePair("real_name", realName));
        nameValuePairList.add(new BasicNameValuePair("identity_number", idCard));
        HttpResponse response = mApi.post(PATH_BOUND_USER_REAL_NAME, nameValuePairList);
        String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

        JSONObject jsonObject = JSONObjectInstrumentation.init(result);
        checkStatusCode("POST", PATH_BOUND_USER_REAL_NAME, jsonObject);
        return jsonObject;
    }

    /**
     * Uses DELETE on the same path as boundUserIDCard, identifying the user only by "user_id".
     */
    public JSONObject cancleUserIDCard() throws IOException, JSONException {
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        String user = String.valueOf(TennisApplication.getApp().getAccountManager().getUser().getId());
        nameValuePairList.add(new BasicNameValuePair("user_id", user));
        HttpResponse response = mApi.delete(PATH_BOUND_USER_REAL_NAME, nameValuePairList);
        String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

        JSONObject jsonObject = JSONObjectInstrumentation.init(result);
        checkStatusCode("DELETE", PATH_BOUND_USER_REAL_NAME, jsonObject);
        return jsonObject;

    }

    /**
     * Lists the user's clubs with start/count paging; the three parameters are sent in the order
     * user_id, start, count.
     */
    public JSONObject getMineClub(int start, int count) throws IOException, JSONException {
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        String user = String.valueOf(TennisApplication.getApp().getAccountManager().getUser().getId());
        nameValuePairList.add(new BasicNameValuePair("user_id", user));
        String s = String.valueOf(start);
        nameValuePairList.add(new BasicNameValuePair("start", s));
        String c = String.valueOf(count);
        nameValuePairList.add(new BasicNameValuePair("count", c));

        HttpResponse response = mApi.get(PATH_USER_CLUB, nameValuePairList);
        String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

        JSONObject jsonObject = JSONObjectInstrumentation.init(result);
        checkStatusCode("GET", PATH_USER_CLUB, jsonObject);
        return jsonObject;
    }

    /**
     * Same shape as getMineClub against the match-circle path.
     */
    public JSONObject getMineMatch(int start, int count) throws IOException, JSONException {
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        String user = String.valueOf(TennisApplication.getApp().getAccountManager().getUser().getId());
        nameValuePairList.add(new BasicNameValuePair("user_id", user));
        String s = String.valueOf(start);
        nameValuePairList.add(new BasicNameValuePair("start", s));
        String c = String.valueOf(count);
        nameValuePairList.add(new BasicNameValuePair("count", c));
        HttpResponse response = mApi.get(PATH_USER_MATCH, nameValuePairList);
        String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

        JSONObject jsonObject = JSONObjectInstrumentation.init(result);
        checkStatusCode("GET", PATH_USER_MATCH, jsonObject);
        return jsonObject;
    }

    /**
     * The one paging call that also sends the account manager's current city id, so the listed
     * games depend on the city recorded there at call time.
     */
    public JSONObject getMineGame(int start, int count) throws IOException, JSONException {
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        String user = String.valueOf(TennisApplication.getApp().getAccountManager().getUser().getId());
        nameValuePairList.add(new BasicNameValuePair("user_id", user));
        String city = String.valueOf(TennisApplication.getApp().getAccountManager().getCityId());
        nameValuePairList.add(new BasicNameValuePair("city_id", city));
        String s = String.valueOf(start);
        nameValuePairList.add(new BasicNameValuePair("start", s));
        String c = String.valueOf(count);
        nameValuePairList.add(new BasicNameValuePair("count", c));

        // The response is read, parsed and checked the same way as in the other POST/GET methods
        // that use EntityUtils.
        HttpResponse response = mApi.get(PATH_USER_GAME, nameValuePairList);
        String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

        JSONObject jsonObject = JSONObjectInstrumentation.init(result);
        checkStatusCode("GET", PATH_USER_GAME, jsonObject);
        return jsonObject;
    }
}
