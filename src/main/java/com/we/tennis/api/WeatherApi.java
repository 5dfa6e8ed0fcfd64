/*
 * Fetches weather from two public services using its own HttpClient rather than HttpApi.
 * getWeather builds a YQL query from a city name and returns the parsed JSON without a status
 * check. getWeatherDesc queries a second service by numeric city code, re-decodes the text as
 * UTF-8 and requires status 1000 through checkStatusCode. Both requests go through execute, which
 * turns an IOException on the final attempt into RequestException.
 */
package com.we.tennis.api;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.we.tennis.exception.RequestException;
import com.we.tennis.exception.ResponseCodeErrorException;
import com.we.tennis.utils.Logger;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherApi {
	private static final String TAG = WeatherApi.class.getSimpleName();
	/**
	 * The city name is placed into %s between double quotes; the whole query is URL-encoded later
	 * in getWeather.
	 */
	private static final String YQL = "select * from weather.forecast where woeid in (select woeid from geo.placefinder where text=\"%s\") and u=\"c\"";
	private static final String PATH_WEATHER_YAHOO = "http://query.yahooapis.com/v1/public/yql?q=%s&format=json&diagnostics=true";
	private static final String PATH_WEATHER =  "http://wthrcdn.etouch.cn/weather_mini?citykey=%s";

	/**
	 * Number of attempts execute makes. It is set to 1, so each request is tried once.
	 */
	private int mRetryTimes;
	/**
	 * One DefaultHttpClient, reused by every request of this instance.
	 */
	private HttpClient mHttpClient;

	public WeatherApi() {
		mRetryTimes = 1;
		mHttpClient = new DefaultHttpClient();
	}

	private HttpResponse get(String uri) throws IOException, JSONException {
		HttpGet get = new HttpGet(uri);
		return execute(get);
	}

	private HttpResponse execute(HttpRequestBase request) throws IOException,
			JSONException {
		Logger.d(TAG, String.format("execute() %s %s", request.getMethod(), request
				.getURI().toString()));

		// An IOException before the last attempt loops again. On the last attempt (i ==
		// mRetryTimes - 1, which is i == 0 with one attempt) it becomes a RequestException
		// carrying the method and URI.
		for (int i = 0; i < mRetryTimes; ++i) {
			try {
				HttpResponse response;
				if (mHttpClient instanceof HttpClient) {
					response = HttpInstrumentation.execute(
							(HttpClient) mHttpClient, request);
				} else {
					response = mHttpClient.execute(request);
				}
				return response;
			} catch (IOException e) {
				if (i == mRetryTimes - 1) {
					throw new RequestException(request.getMethod(), request
							.getURI().toString(), e);
				} else {
					continue;
				}
			}
		}

		// Reached only when mRetryTimes is 0 or less, so that the loop makes no attempt.
		throw new IOException();
	}

	/**
	 * 获取天气
	 */
	public JSONObject getWeather(String cityName) throws JSONException,
			IOException, URISyntaxException {
		String yql = String.format(YQL, cityName);
		// URLEncoder turns spaces into +, which are then replaced with %20; for example, "select *
		// from" ends up as select%20*%20from.
		yql = URLEncoder.encode(yql, "UTF-8");
		yql = yql.replaceAll("\\+", "%20");
		String uri = String.format(PATH_WEATHER_YAHOO, yql);
		HttpGet get = new HttpGet(uri);

		HttpResponse response = execute(get);

		String one = EntityUtils.toString(response.getEntity(), "UTF-8");

		// No checkStatusCode here, so this service's reply is returned as parsed whatever it
		// contains.
		JSONObject json = JSONObjectInstrumentation.init(one);
		return json;
	}

	/**
	 * 根据城市code获取天气
	 */
	public JSONObject getWeatherDesc(int cityCode) throws JSONException,
	IOException {
		String url = String.format(PATH_WEATHER, cityCode);
		HttpResponse response = get(url);

		// Without a charset argument, EntityUtils falls back to ISO-8859-1 when the response names
		// no charset. Getting those ISO-8859-1 bytes back and decoding them as UTF-8 recovers the
		// multi-byte characters.
		String one = EntityUtils.toString(response.getEntity());
		Logger.e(TAG, "content"+one);
		byte h[] =one.getBytes("ISO-8859-1");   
		String content = new String(h, "UTF-8");  
		Logger.e(TAG, "format"+content);
		JSONObject json = JSONObjectInstrumentation.init(content);
		checkStatusCode("GET", url, json);
		Logger.e(TAG, one);
		return json;
	}

	/**
	 * Needs a numeric status field, since getInt throws JSONException if it is missing. Any value
	 * other than 1000 counts as a failure and raises ResponseCodeErrorException with the whole
	 * JSON text.
	 */
	private void checkStatusCode(String method, String path, JSONObject json)
			throws IOException, JSONException {
		int status = json.getInt("status");
		String desc = null;
		if(json.has("mesg"))
			desc = json.getString("mesg");
		
		if (status != 1000) {
			throw new ResponseCodeErrorException(method, path, status,
					JSONObjectInstrumentation.toString(json));
		}
	}
}
