/*
 * Fetches the home circle screens' data from the server: the home feed, a topic page, and paged
 * lists of appointments and matches. Each method builds a fresh list of query parameters and hands
 * it to the shared HttpApi for a GET. HttpApi appends version and identity parameters and retries
 * the request. The response body is then parsed into a JSONObject and passed, with the method and
 * path, to the inherited checkStatusCode before it is returned.
 */
package com.we.tennis.api;

import com.we.tennis.base.TApi;
import com.we.tennis.utils.IOUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCircleApi extends TApi {

    private String mUserId;

	private String mAccessToken;

    private final String PATH_API_GET_HOME = "/api/home/";
    private final String PATH_API_GET_TOPICS = "/api/topic/%s/";
    private final String PATH_API_GET_APPOINT_LIST = "/api/appoint/list/";
    private final String PATH_API_GET_MATCH_LIST = "/api/match/list/";

	/**
	 * Every request in this class goes through this client, which is created once in the
	 * constructor and keeps the scheme it picked then.
	 */
	public HttpApi mApi;

	/**
	 * The two constructors differ only in whether HttpApi later sends a User-Agent header.
	 */
	public HomeCircleApi(String appKey, String apiSecret) {
		mApi = new HttpApi(appKey, apiSecret);
	}

	public HomeCircleApi(String userAgent, String appKey, String apiSecret) {
		mApi = new HttpApi(userAgent, appKey, apiSecret);
	}

    /**
     * 获取首页数据
     *
     * @param cityId
     * @param sliderDate
     * @param hotsDate
     * @return
     */
    public JSONObject getHomeApi(long cityId, String sliderDate, String hotsDate) throws IOException, JSONException {
        // A new list is built per call because HttpApi.get adds version, key, secret, user and
        // token entries to it, so a reused list would collect duplicates.
        List<NameValuePair> mNameValue = new ArrayList<NameValuePair>();
        mNameValue.add(new BasicNameValuePair("city_id", String.valueOf(cityId)));
        mNameValue.add(new BasicNameValuePair("slider_cache_date", sliderDate));
        mNameValue.add(new BasicNameValuePair("hots_cache_date", hotsDate));

        HttpResponse mResponse = mApi.get(PATH_API_GET_HOME, mNameValue);
        // The body is parsed before the status check, so a body that is not JSON throws
        // JSONException and checkStatusCode is never reached.
        JSONObject jsonObject = IOUtils.covertStreamToJson(mResponse.getEntity().getContent());
        checkStatusCode("GET", PATH_API_GET_HOME, jsonObject);
        return jsonObject;
    }


    /**
     * 获取话题界面api
     *
     * @param cityId
     * @param targetType
     * @return
     */
    public JSONObject getTopicApi(long cityId, long targetType) throws IOException, JSONException {
        // The target type becomes part of the path, not a query parameter; for example, targetType
        // 3 gives "/api/topic/3/".
        String url = String.format(PATH_API_GET_TOPICS, targetType);
        List<NameValuePair> mNameValue = new ArrayList<NameValuePair>();
        mNameValue.add(new BasicNameValuePair("city_id", String.valueOf(cityId)));

        HttpResponse mResponse = mApi.get(url, mNameValue);
        JSONObject jsonObject = IOUtils.covertStreamToJson(mResponse.getEntity().getContent());
        checkStatusCode("GET", url, jsonObject);
        return jsonObject;
    }

    /**
     * 获取约球列表
     *
     * @param cityId
     * @param start
     * @param count
     * @return
     */
    public JSONObject getAppointListApi(long cityId, int start, int count) throws IOException, JSONException {
        List<NameValuePair> mNameValue = new ArrayList<NameValuePair>();
        mNameValue.add(new BasicNameValuePair("city_id", String.valueOf(cityId)));
        // Paging is sent as plain numbers; for example, start 20 and count 10 ask for ten entries
        // beginning at offset 20.
        mNameValue.add(new BasicNameValuePair("start", String.valueOf(start)));
        mNameValue.add(new BasicNameValuePair("count", String.valueOf(count)));

        HttpResponse mResponse = mApi.get(PATH_API_GET_APPOINT_LIST, mNameValue);
        JSONObject jsonObject = IOUtils.covertStreamToJson(mResponse.getEntity().getContent());
        checkStatusCode("GET", PATH_API_GET_APPOINT_LIST, jsonObject);
        return jsonObject;
    }

    /**
     * 获取比赛列表
     *
     * @param cityId
     * @param start
     * @param count
     * @return
     */
    public JSONObject getMatchListApi(long cityId, int start, int count) throws IOException, JSONException {
        List<NameValuePair> mNameValue = new ArrayList<NameValuePair>();
        mNameValue.add(new BasicNameValuePair("city_id", String.valueOf(cityId)));
        mNameValue.add(new BasicNameValuePair("start", String.valueOf(start)));
        mNameValue.add(new BasicNameValuePair("count", String.valueOf(count)));

        HttpResponse mResponse = mApi.get(PATH_API_GET_MATCH_LIST, mNameValue);
        JSONObject jsonObject = IOUtils.covertStreamToJson(mResponse.getEntity().getContent());
        // Same parse-then-check order as the other three calls, so failures surface as IOException
        // or JSONException from here.
        checkStatusCode("GET", PATH_API_GET_MATCH_LIST, jsonObject);

        return jsonObject;
    }

}
