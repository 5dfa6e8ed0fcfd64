/*
 * Sends three competition requests for the logged-in user: submitting a team name, checking a real
 * name against an identity number, and binding team name, real name and identity number together.
 * Each method builds a parameter list starting with the current user's id and issues a GET through
 * the shared HttpApi. It then parses the response stream into JSON, passes it to the inherited
 * checkStatusCode and returns it. IOException and JSONException from the network or from parsing
 * propagate to the caller.
 */
package com.we.tennis.api;

import com.we.tennis.TennisApplication;
import com.we.tennis.base.TApi;
import com.we.tennis.utils.IOUtils;
import com.we.tennis.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CompetitionApi extends TApi{
	public static final String PATH_API_BOUND_USER_NAME_ID_CARD_PHONE = ""; //绑定用户姓名，身份证，手机号
	public static final String PATH_API_COMPETITION_TEAM_NAME = "";	  
	public static final String PATH_API_VERIFI_USER_NAME_ID_CARD  = "";	
	
	
	/**
	 * Created once per instance by either constructor and reused for every request. The
	 * two-argument constructor builds it without a version name.
	 */
	public HttpApi mApi;

	public CompetitionApi(String versionName, String apiKey, String apiSecret) {
		mApi = new HttpApi(versionName, apiKey, apiSecret);
	}
	public CompetitionApi(String apiKey, String apiSecret) {
		mApi = new HttpApi(apiKey, apiSecret);
	}

	
	
	//提交战队名字
	public JSONObject sendTeamName(String teamName) throws JSONException, IOException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// getUser() must return a user here. If it returns null, reading id throws
		// NullPointerException before any request is sent.
		params.add(new BasicNameValuePair("user_id", 
				String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
		params.add(new BasicNameValuePair("team_name", teamName));
		Logger.d("sendTeamName...", params.toString());
		HttpResponse response = mApi.get(PATH_API_COMPETITION_TEAM_NAME, params);
		JSONObject jo = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("GET", PATH_API_COMPETITION_TEAM_NAME, jo);
        return jo;

	}
	
	//验证姓名和身份证
	public JSONObject verifiNameID(String userName,String IDCard) throws JSONException, IOException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", 
			String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
		params.add(new BasicNameValuePair("real_name", userName));
		params.add(new BasicNameValuePair("identity_number", IDCard));
		Logger.d("verifiNameID...", params.toString());
		HttpResponse response = mApi.get(PATH_API_VERIFI_USER_NAME_ID_CARD, params);
		JSONObject jo = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("GET", PATH_API_VERIFI_USER_NAME_ID_CARD, jo);
        return jo;
	}
	
	
	//绑定手机号码和身份证号
	public JSONObject boundPhoneIdCard(String teamName,String userName ,String IDCard) throws JSONException, IOException{
		// Sends team_name, real_name and identity_number alongside user_id. No phone number
		// parameter is added.
		List<NameValuePair>  params = new ArrayList<NameValuePair>();	
		params.add(new BasicNameValuePair("user_id", 
				String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
		params.add(new BasicNameValuePair("team_name", teamName));
		params.add(new BasicNameValuePair("real_name", userName));
		params.add(new BasicNameValuePair("identity_number", IDCard));
		Logger.d("boundPhoneIdCard...", params.toString());
		HttpResponse response = mApi.get(PATH_API_BOUND_USER_NAME_ID_CARD_PHONE, params);
		JSONObject jo = IOUtils.covertStreamToJson(response.getEntity().getContent());
	    checkStatusCode("GET", PATH_API_BOUND_USER_NAME_ID_CARD_PHONE, jo);
	    return jo;
		
	}
	

}
