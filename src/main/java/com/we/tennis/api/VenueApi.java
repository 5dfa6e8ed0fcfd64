/*
 * Wraps the venue endpoints of the backend. Each public method builds a list of name-value
 * parameters, sends it through the HttpApi held in mApi, turns the response body into a
 * JSONObject, passes that to the inherited checkStatusCode and returns it. The nearby and search
 * calls also read the current user and city from TennisApplication and reload the saved filter
 * from TennisSharedPreferences into the static Constants.filterInfo, so they share that state with
 * the rest of the app. The favorite pair use the same path and differ only in HTTP method. The
 * voucher lookup skips the path constants and builds an absolute address.
 */
package com.we.tennis.api;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.we.tennis.TennisApplication;
import com.we.tennis.base.Constants;
import com.we.tennis.base.TApi;
import com.we.tennis.base.TennisSharedPreferences;
import com.we.tennis.event.FilterInfoEvent;
import com.we.tennis.model.Sport;
import com.we.tennis.utils.IOUtils;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides mApi: user ids are either read from the account manager at call time or
 * passed in, so one instance is not bound to a user.
 */
public class VenueApi extends TApi {
    public static final String TAG = VenueApi.class.getSimpleName();
    /**
     * Created by whichever constructor runs, and used by every request in this class, so replacing
     * it changes the transport for all calls.
     */
    public HttpApi mApi;
    /**
     * 发现-场馆列表
     */
    public static final String PATH_NEARBY_VENUE = "/api/venue/nearby/";
    /**
     * 场馆搜索
     */
    public static final String PATH_VENUE_SEARCH = "/api/venue/search/";
    /**
     * 发现-场馆的图片列表
     */
    public static final String FORMAT_VENUE_PICS = "/api/venue/%s/photos/";
    /**
     * 发现-场馆课程安排
     */
    public static final String PATH_VENUE_SCHEDULE = "/api/venue/schedule/";
    /**
     * 获取所有开通场馆预定的城市
     */
    public static final String PATH_VENUE_CITY = "/api/venue/city/";
    /**
     * 获取城市区域列表
     */
    public static final String PATH_CITY_AREA_VENUE = "/api/area/";
    /**
     * 获取城市区域的场馆列表
     */
    public static final String PATH_CITY_AREA_VENUE_LIST = "/api/area/venue/";
    /**
     * 场馆推荐
     */
    public static final String PATH_FILTER_VENUE = "/api/venue/";

    /**
     * -----------------------
     * Favorite
     * -----------------------
     */
    public static final String PATH_COLLECTION_VENUE = "/api/venue/favorite/";
    /**
     * Same path as PATH_COLLECTION_VENUE. postCancelCollectionVenues reaches it with DELETE
     * instead of POST, and the method alone tells the server to remove rather than add.
     */
    public static final String PATH_CANCEL_COLLECTION_VENUE = "/api/venue/favorite/";
    /**
     * -------------------
     * Votes
     * --------------------
     */
    public static final String PATH_VENUE_VOTES = "/api/venue/votes/";

    /**
     * Also passes a user agent to HttpApi; otherwise the same as the two-argument constructor.
     */
    public VenueApi(String userAgent, String consumerKey, String consumerSecret) {
        mApi = new HttpApi(userAgent, consumerKey, consumerSecret);
    }

    public VenueApi(String consumerKey, String consumerSecret) {
        mApi = new HttpApi(consumerKey, consumerSecret);
    }

    /**
     * 发现-场馆列表
     */
    public JSONObject getNearbyVenues(double latitude, double longitude,
                                      int start, int limit)
            throws JSONException, IOException {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // getUser() must return a non-null user here, since its id field is read for both the log
        // and the parameter.
        Logger.e("user...nearby...", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id));
        nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
        nameValuePairs.add(new BasicNameValuePair("latitude", String
                .valueOf(latitude)));
        nameValuePairs.add(new BasicNameValuePair("longitude", String
                .valueOf(longitude)));
        nameValuePairs.add(new BasicNameValuePair("start", String.valueOf(start)));
        nameValuePairs.add(new BasicNameValuePair("count", String.valueOf(limit)));
        // city_id comes from the application's current city, not from a caller argument.
        nameValuePairs.add(new BasicNameValuePair("city_id", String.valueOf(TennisApplication.getApp().getCityId())));

        Sport sport = new Sport();
        // A saved filter JSON under the key "filter" replaces the shared Constants.filterInfo.
        // When nothing is saved, whatever filterInfo already holds is used, so it must be non-null
        // before this call.
        String sValue = TennisSharedPreferences.getString("filter", null);
        if (!StringUtils.isEmpty(sValue))
            Constants.filterInfo = JsonUtils.fromJson(sValue,
                    FilterInfoEvent.class);

        // Sport.getSportType maps the filter's sport to the value sent as sports_type.
        nameValuePairs.add(new BasicNameValuePair("sports_type",String.valueOf(sport.getSportType(Constants.filterInfo.getSport()))));
        // area_id is sent only for a positive area; for example, area 0 sends no area_id at all.
        if (Constants.filterInfo.getCityAreaID() > 0)
            nameValuePairs.add(new BasicNameValuePair("area_id", String.valueOf(Constants.filterInfo.getCityAreaID())));
        // The request goes to PATH_FILTER_VENUE, and the same path is handed to checkStatusCode so
        // that any error is reported against it.
        HttpResponse response = mApi.get(PATH_FILTER_VENUE, nameValuePairs);

        // The status check reads the parsed body, so parsing has to come first.
        JSONObject json = IOUtils.covertStreamToJson(response.getEntity()
                .getContent());
        checkStatusCode("GET", PATH_FILTER_VENUE, json);
        return json;
    }

    /**
     * 场馆搜索
     */
    public JSONObject searchVenue(int start, int limit, String name,
                                  String start_time, double latitude, double longitude) throws JSONException,
            IOException {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Coordinates are sent only when both are nonzero. For example, latitude 0 with longitude
        // 116.4 omits both, so a zero value counts as having no location.
        if (latitude != 0 && longitude != 0) {
            nameValuePairs.add(new BasicNameValuePair("latitude", String
                    .valueOf(latitude)));
            nameValuePairs.add(new BasicNameValuePair("longitude", String
                    .valueOf(longitude)));
        }
        nameValuePairs.add(new BasicNameValuePair("start", String.valueOf(start)));
        nameValuePairs.add(new BasicNameValuePair("count", String.valueOf(limit)));
        // String.valueOf on a null String yields the text "null", so a null start_time or name is
        // sent as that literal rather than left out.
        nameValuePairs.add(new BasicNameValuePair("start_time", String.valueOf(start_time)));
        nameValuePairs.add(new BasicNameValuePair("q", String.valueOf(name)));

        Sport sport = new Sport();
        // Same filter reload as getNearbyVenues, with the same need for a non-null
        // Constants.filterInfo when nothing is saved.
        String sValue = TennisSharedPreferences.getString("filter", null);
        if (!StringUtils.isEmpty(sValue))
            Constants.filterInfo = JsonUtils.fromJson(sValue,
                    FilterInfoEvent.class);

        nameValuePairs.add(new BasicNameValuePair("sports_type",String.valueOf(sport.getSportType(Constants.filterInfo.getSport()))));
        if (Constants.filterInfo.getCityAreaID() > 0)
            nameValuePairs.add(new BasicNameValuePair("area_id", String.valueOf(Constants.filterInfo.getCityAreaID())));

        nameValuePairs.add(new BasicNameValuePair("city_id", String.valueOf(TennisApplication.getApp().getCityId())));
        HttpResponse response = mApi.get(PATH_VENUE_SEARCH, nameValuePairs);

        JSONObject json = IOUtils.covertStreamToJson(response.getEntity()
                .getContent());
        checkStatusCode("GET", PATH_VENUE_SEARCH, json);
        return json;
    }

    /**
     * 发现-场馆的图片列表
     */
    public JSONObject getVenuePics(long venueId, int start, int limit)
            throws IOException, JSONException {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("start", String.valueOf(start)));
        nameValuePairs.add(new BasicNameValuePair("count", String.valueOf(limit)));

        // venueId fills the %s slot; for example, 42 gives /api/venue/42/photos/. That formatted
        // path is also the one passed to checkStatusCode.
        String url = String.format(FORMAT_VENUE_PICS, venueId);
        HttpResponse response = mApi.get(url, nameValuePairs);

        JSONObject json = IOUtils.covertStreamToJson(response.getEntity()
                .getContent());
        checkStatusCode("GET", url, json);
        return json;
    }

    /**
     * 发现-场馆课程安排
     */
    public JSONObject getVenueSchedule(long venueId, String date)
            throws JSONException, IOException {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("venue_id", String
                .valueOf(venueId)));
        // date is sent exactly as given, with no formatting applied here.
        nameValuePairs.add(new BasicNameValuePair("date", date));
        HttpResponse response = mApi.get(PATH_VENUE_SCHEDULE, nameValuePairs);

        JSONObject json = IOUtils.covertStreamToJson(response.getEntity()
                .getContent());
        checkStatusCode("GET", PATH_VENUE_SCHEDULE, json);
        return json;
    }

    /**
     * 获取所有开通场馆预定的城市
     */
    public JSONObject getVenueCites() throws JSONException,
            IOException {
        // The list is empty but still passed, because mApi.get takes a parameter list.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        HttpResponse response = mApi.get(PATH_VENUE_CITY, nameValuePairs);

        JSONObject json = IOUtils.covertStreamToJson(response.getEntity()
                .getContent());
        checkStatusCode("GET", PATH_VENUE_CITY, json);
        return json;
    }

    /**
     * 获取城市区域列表
     */
    public JSONObject getCityAreaList(String city_id) throws JSONException,
            IOException {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("city_id", city_id));
        HttpResponse response = mApi.get(PATH_CITY_AREA_VENUE, nameValuePairs);

        JSONObject json = IOUtils.covertStreamToJson(response.getEntity()
                .getContent());
        checkStatusCode("GET", PATH_CITY_AREA_VENUE, json);
        return json;
    }

    /**
     * 获取城市区域的场馆列表
     */
    public JSONObject getCityAreaVenueList(int area_id, int start, int limit) throws JSONException, IOException {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("area_id", String.valueOf(area_id)));
        nameValuePairs.add(new BasicNameValuePair("start", String.valueOf(start)));
        nameValuePairs.add(new BasicNameValuePair("count", String.valueOf(limit)));
        HttpResponse response = mApi.get(PATH_CITY_AREA_VENUE_LIST, nameValuePairs);

        JSONObject json = IOUtils.covertStreamToJson(response.getEntity()
                .getContent());
        checkStatusCode("GET", PATH_CITY_AREA_VENUE_LIST, json);
        return json;
    }

    /**
     * 关注场馆
     */
    public JSONObject postCollectionVenues(int venue_id) throws JSONException, IOException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The user comes from the account manager, so the caller supplies only the venue.
        String user_id = String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id);
        params.add(new BasicNameValuePair("user_id", user_id));
        String venueId = String.valueOf(venue_id);
        params.add(new BasicNameValuePair("venue_id", venueId));

        HttpResponse response = mApi.post(PATH_COLLECTION_VENUE, params);
        // The body is read as UTF-8 text and parsed through the instrumentation wrapper, which is
        // a different route from the stream parser used by the GET methods.
        String one = EntityUtils.toString(response.getEntity(), "UTF-8");
        JSONObject json = JSONObjectInstrumentation.init(one);
        checkStatusCode("POST", PATH_COLLECTION_VENUE, json);
        return json;
    }

    /**
     * 取消关注场馆
     */
    public JSONObject postCancelCollectionVenues(int venue_id) throws JSONException, IOException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("user_id", String
                .valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
        params.add(new BasicNameValuePair("venue_id", String.valueOf(venue_id)));

        // Sends the same user_id/venue_id pair that postCollectionVenues posts, but as DELETE.
        HttpResponse response = mApi.delete(PATH_CANCEL_COLLECTION_VENUE,
                params);

        JSONObject json = IOUtils.covertStreamToJson(response.getEntity()
                .getContent());
        checkStatusCode("DELETE", PATH_CANCEL_COLLECTION_VENUE, json);
        return json;
    }

    /**
     * 获取场馆投票数
     */
    public JSONObject getVenueVotesCount(long user_id, long venue_id) throws JSONException, IOException {
        // Unlike the favorite calls, the user id here is a caller argument, not read from the
        // account manager.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));

        params.add(new BasicNameValuePair("venue_id", String.valueOf(venue_id)));

        HttpResponse response = mApi.get(PATH_VENUE_VOTES, params);

        JSONObject json = IOUtils.covertStreamToJson(response.getEntity()
                .getContent());
        checkStatusCode("GET", PATH_VENUE_VOTES, json);
        return json;
    }

    /**
     * 投票场馆
     */
    public JSONObject postVenuesVotes(long user_id, long venue_id) throws JSONException, IOException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String userId = String.valueOf(user_id);
        params.add(new BasicNameValuePair("user_id", userId));
        String venueId = String.valueOf(venue_id);
        params.add(new BasicNameValuePair("venue_id", venueId));

        // POST on the votes path casts a vote, while GET on the same path in getVenueVotesCount
        // reads the count.
        HttpResponse response = mApi.post(PATH_VENUE_VOTES, params);
        String one = EntityUtils.toString(response.getEntity(), "UTF-8");
        JSONObject json = JSONObjectInstrumentation.init(one);
        checkStatusCode("POST", PATH_VENUE_VOTES, json);
        return json;
    }

    /**
     * 获取场馆投票的券
     */
    public JSONObject getVenuesVotesVoucher(long user_id, long venue_id) throws JSONException, IOException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Venue id goes into the path and user id into the query string; for example, venue 7 and
        // user 3 end in /vote/7/voucher/?user=3. params stays empty because both values are
        // already embedded.
        String url = "http://www.tennis-app.example/vote/"+venue_id+"/voucher/?user="+user_id;
        HttpResponse response = mApi.get(url, params);
        String one = EntityUtils.toString(response.getEntity(), "UTF-8");
        JSONObject json = JSONObjectInstrumentation.init(one);
        // The full address doubles as the path label for the status check.
        checkStatusCode("GET", url, json);
        return json;
    }
}
