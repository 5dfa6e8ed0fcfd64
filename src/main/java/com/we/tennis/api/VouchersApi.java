/*
 * Wraps three voucher endpoints: the vouchers a user holds, the vouchers available to them, and
 * redeeming a code. Each method adds the logged-in user's id from the account manager and sends
 * the request through mApi. It then reads the body as UTF-8 text, parses it with the
 * instrumentation wrapper and passes it to the inherited checkStatusCode before returning it.
 */
package com.we.tennis.api;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.we.tennis.TennisApplication;
import com.we.tennis.base.TApi;
import com.we.tennis.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class VouchersApi extends TApi {
	public static final String TAG = GameApi.class.getSimpleName();
	/**
	 * Built by the constructor and shared by all three requests.
	 */
	public HttpApi mApi;

	/**
	 * 投币券
	 */
	private static final String PATH_VOUCHER_API = "/api/voucher/";
	/**
	 * 用户可兑换的投币券列表
	 */
	private static final String PATH_AVAILABLE_VOUCHER = "/api/available_voucher/";
	/**
	 * 投币券兑换
	 */
	private static final String PATH_EXCHANGE_VOUCHER = "/api/exchange_voucher/";

	public VouchersApi(String userAgent, String consumerKey,
			String consumerSecret) {
		mApi = new HttpApi(userAgent, consumerKey, consumerSecret);
	}

	public VouchersApi(String consumerKey, String consumerSecret) {
		mApi = new HttpApi(consumerKey, consumerSecret);
	}

	/**
	 * 获取用户已获得的投币券
	 */
	public JSONObject getVoucher(int start, int limit)
			throws JSONException, IOException {
		// start and limit page the list; limit is sent under the name count.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_id", String
				.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
		nameValuePairs.add(new BasicNameValuePair("start", String
				.valueOf(start)));
		nameValuePairs
				.add(new BasicNameValuePair("count", String.valueOf(limit)));
		HttpResponse response = mApi.get(PATH_VOUCHER_API, nameValuePairs);

		String one = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject json = JSONObjectInstrumentation.init(one);
		checkStatusCode("GET", PATH_VOUCHER_API, json);
		return json;
	}

	/**
	 * 获取可兑换投币券
	 */
	public JSONObject getAvailableVoucher(int start, int limit)
			throws JSONException, IOException {
		// Same paging scheme as getVoucher, aimed at the available-voucher path.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_id", String
				.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
		nameValuePairs.add(new BasicNameValuePair("start", String
				.valueOf(start)));
		nameValuePairs
				.add(new BasicNameValuePair("count", String.valueOf(limit)));
		HttpResponse response = mApi.get(PATH_AVAILABLE_VOUCHER,
				nameValuePairs);

		String one = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject json = JSONObjectInstrumentation.init(one);
		checkStatusCode("GET", PATH_AVAILABLE_VOUCHER, json);
		return json;
	}

	/**
	 * 投币券兑换
	 */
	public JSONObject getExchangeVoucher(String code_num)
			throws JSONException, IOException {
		// Despite the get prefix, this redeems a code by POST; code_num is sent unchanged.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_id", String
				.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
		nameValuePairs.add(new BasicNameValuePair("code_num", code_num));
		Logger.d("nameValuePairs...", nameValuePairs.toString());
		HttpResponse response = mApi.post(PATH_EXCHANGE_VOUCHER,
				nameValuePairs);

		String one = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject json = JSONObjectInstrumentation.init(one);
		// The parsed reply is logged before the status check, so a rejected redemption still shows
		// up in the log.
		Logger.d("JsonObject.Api..", JSONObjectInstrumentation.toString(json));
		checkStatusCode("POST", PATH_EXCHANGE_VOUCHER, json);
		return json;
	}
}
