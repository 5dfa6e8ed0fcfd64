/*
 * Registers and unregisters this device with the backend by POST, using the cid given by the
 * caller and the current user's id. Both methods read the whole response body as UTF-8 text, parse
 * it with JSONObjectInstrumentation.init, pass it to the inherited checkStatusCode and return it.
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

public class DeviceApi extends TApi {

	/* get 设备注册相关API 返回的json */
	private static final String PATH_REGISTER = "/api/device/register/";
	private static final String PATH_UNREGISTER = "/api/device/unregister/";
	

	public HttpApi mApi;

	public DeviceApi(String versionName, String apiKey, String apiSecret) {
		mApi = new HttpApi(versionName,  apiKey, apiSecret);
	}

	/**
	 * Takes the user id from the account manager's current user and reads it twice, once for the
	 * log, so getUser() must be non-null. unRegisterDevices instead uses
	 * TennisApplication.getCurrentUserId() and sends no cid.
	 */
	public JSONObject registerDevices(String cid) throws JSONException, IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Logger.d("user..regist...", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id));
		String user_id = String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id);
		params.add(new BasicNameValuePair("user_id", user_id));
		params.add(new BasicNameValuePair("cid", cid));
		HttpResponse response = mApi.post(PATH_REGISTER, params);
		String res = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject	jsonObject = JSONObjectInstrumentation.init(res);
				
		// Logs the parsed reply at error level before the status check, so it is logged whatever
		// checkStatusCode then does.
		Logger.e("jsonObject.....", JSONObjectInstrumentation.toString(jsonObject));
        checkStatusCode("POST", PATH_REGISTER, jsonObject);
		return jsonObject;
	}

	public JSONObject unRegisterDevices() throws JSONException, IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Logger.d("usersId.D...", "" + TennisApplication.getCurrentUserId());
		String user_id = String.valueOf(TennisApplication.getCurrentUserId());
		params.add(new BasicNameValuePair("user_id", user_id));
		HttpResponse response = mApi.post(PATH_UNREGISTER, params);
		String res = EntityUtils.toString(response.getEntity(), "UTF-8");
        JSONObject jsonObject = JSONObjectInstrumentation.init(res);
        checkStatusCode("POST", PATH_UNREGISTER, jsonObject);
		return jsonObject;
	}


}
