/*
 * Wraps the game-related backend endpoints: searching games, fetching one game and its
 * notifications, reading and posting comments on a require, creating a play request or activity,
 * and cancelling, leaving or kicking from one. Every method builds a NameValuePair list and sends
 * it through the shared HttpApi as GET or POST. It then turns the response into a JSONObject and
 * hands it to the inherited checkStatusCode before returning it. Some methods feed the entity
 * stream to IOUtils.covertStreamToJson, while others read the body as UTF-8 text and parse it with
 * JSONObjectInstrumentation.init. Several methods take the current user from TennisApplication's
 * account manager rather than from an argument.
 */
package com.we.tennis.api;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.we.tennis.TennisApplication;
import com.we.tennis.base.TApi;
import com.we.tennis.utils.IOUtils;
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

public class GameApi extends TApi {

	public static final String TAG = GameApi.class.getSimpleName();

	public static final String PATH_GAME_FETCH = "/api/game/fetch/";
	public static final String PATH_GAME_SEARCH = "/api/game/search/";
	public static final String PATH_REQUIRE_CANCEL = "/api/require/cancel/";
	public static final String PATH_PARTICIPATE_CANCEL = "/api/participate/cancel/";
	public static final String PATH_PARTICIPATE_DELETE = "/api/participate/kick/";
	public static final String PATH_GAME_ACTIVITY_INFO = "";
	public static final String PATH_CREATE_DATE_PLAY = "/api/game/require/";
	/**
	 * The %s is filled with a require id by String.format, e.g. 42 gives
	 * /api/game/require/42/comments/. Three comment methods share this path, using GET to read and
	 * POST to write.
	 */
	public static final String PATH_GAME_COMMENTS = "/api/game/require/%s/comments/";
	public static final String PATH_GAME_NOTIFY = "/api/game/notify/";

	/**
	 * Built once per instance by either constructor and used for every request. The two-argument
	 * constructor omits the version name.
	 */
	public HttpApi mApi;

	public GameApi(String versionName, String apiKey, String apiSecret) {
		mApi = new HttpApi(versionName, apiKey, apiSecret);
	}
	public GameApi(String apiKey, String apiSecret) {
		mApi = new HttpApi(apiKey, apiSecret);
	}

	/**
	 * Optional filters are sent only when their value passes a check: tennisLevel above 0, hour 0
	 * or more, a non-empty operatorFilter (sent as start_time), pageStart 0 or more, and pageSize
	 * above 0. For example, searchGame(0, null, -1, 0, 0) sends only sports_type, user_id, start=0
	 * and city_id.
	 */
	public JSONObject searchGame(double tennisLevel,String operatorFilter,int hour,
			int pageStart,int pageSize) throws JSONException, IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// sports_type is fixed at 7 for every search, whereas createActivity takes it from its
		// kind argument.
		params.add(new BasicNameValuePair("sports_type", String.valueOf(7)));
		Logger.d("user...searchGame...", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id));
		params.add(new BasicNameValuePair("user_id",
				String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
		if (tennisLevel > 0) {
			params.add(new BasicNameValuePair("tennis_level", String
					.valueOf(tennisLevel)));
		}
		if (hour >= 0) {
			params.add(new BasicNameValuePair("hour", String.valueOf(hour)));
		}
		if (StringUtils.isNotEmpty(operatorFilter)) {
			params.add(new BasicNameValuePair("start_time", operatorFilter));
		}
		if (pageStart >= 0) {
			params.add(new BasicNameValuePair("start", String.valueOf(pageStart)));
		}
		if (pageSize > 0) {
			params.add(new BasicNameValuePair("count", String.valueOf(pageSize)));
		}
		// city_id comes from the application's current city, not from an argument, and is always
		// sent.
		params.add(new BasicNameValuePair("city_id", String
				.valueOf(TennisApplication.getApp().getCityId())));
		HttpResponse response = mApi.get(PATH_GAME_SEARCH, params);
		JSONObject jsonObject = IOUtils.covertStreamToJson(response.getEntity()
				.getContent());
        checkStatusCode("GET", PATH_GAME_SEARCH, jsonObject);
		return jsonObject;
	}

	/**
	 * Posts to the same path as createActivity but sends every field unconditionally, except
	 * gender, which is added only when non-empty. The user id comes from the argument rather than
	 * from the account manager.
	 */
	public JSONObject createDatePlay(long userId,long gameId, int maxParticipators,
			double tennisLevel,String gender,int paymentType,int isOwnerPlay,
			String price,String description) throws JSONException,
			IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
		params.add(new BasicNameValuePair("game_id", String.valueOf(gameId)));
		params.add(new BasicNameValuePair("max_users", String.valueOf(maxParticipators)));
		params.add(new BasicNameValuePair("tennis_level",String.valueOf(tennisLevel)));
		params.add(new BasicNameValuePair("payment_type",String.valueOf(paymentType)));
		params.add(new BasicNameValuePair("is_owner_play",String.valueOf(isOwnerPlay)));
		params.add(new BasicNameValuePair("price",price));
		params.add(new BasicNameValuePair("desc",description));
		if (StringUtils.isNotEmpty(gender)) {
			params.add(new BasicNameValuePair("gender", gender));
		}

		HttpResponse response = mApi.post(PATH_CREATE_DATE_PLAY, params);
		JSONObject jsonObject = IOUtils.covertStreamToJson(response.getEntity()
				.getContent());
		
		checkStatusCode("POST", PATH_CREATE_DATE_PLAY, jsonObject);
		return jsonObject;
	}

	/**
	 * Fetches notifications by GET with user_id and count taken straight from the arguments. No
	 * range check is applied to gameNum.
	 */
	public JSONObject getGameNotify(long userId, int gameNum)
			throws JSONException, IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String key = "user_id";
		String value = String.valueOf(userId);
		params.add(new BasicNameValuePair(key, value));
		key = "count";
		value = String.valueOf(gameNum);
		params.add(new BasicNameValuePair(key, value));
		HttpResponse response = mApi.get(PATH_GAME_NOTIFY, params);
		// Reads the body fully as UTF-8 text before parsing, unlike searchGame and createDatePlay,
		// which parse the raw entity stream.
		String res = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject jsonObject = JSONObjectInstrumentation.init(res);
        checkStatusCode("GET", PATH_GAME_NOTIFY, jsonObject);
		return jsonObject;

	}

	public JSONObject getGame(long gameId) throws JSONException, IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String key = "game_id";
		String value = String.valueOf(gameId);
		params.add(new BasicNameValuePair(key, value));

		HttpResponse response = mApi.get(PATH_GAME_FETCH, params);
		String res = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject jsonObject = JSONObjectInstrumentation.init(res);
		checkStatusCode("GET", PATH_GAME_FETCH, jsonObject);
		return jsonObject;
	}

	/**
	 * Puts the require id in the path and the current user's id, from getUser().getId(), in the
	 * query. It sends no paging parameters, unlike getGameCommentsLimit.
	 */
	public JSONObject getGameComments(long requireId) throws JSONException, IOException {
		String uri = String.format(PATH_GAME_COMMENTS, requireId);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		String user_id = String.valueOf(TennisApplication.getApp().getAccountManager().getUser().getId());
		params.add(new BasicNameValuePair("user_id", user_id));

		HttpResponse response = mApi.get(uri, params);
		String res = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject jsonObject = JSONObjectInstrumentation.init(res);
		checkStatusCode("GET", uri, jsonObject);
		return jsonObject;
	}

	/**
	 * Sends the same request as getGameComments plus start and count, which are added ahead of
	 * user_id. Both are sent as given, even when negative.
	 */
	public JSONObject getGameCommentsLimit(long requireId, int start, int count)
			throws JSONException, IOException {
		String uri = String.format(PATH_GAME_COMMENTS, requireId);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		String key = "start";
		String value = String.valueOf(start);
		params.add(new BasicNameValuePair(key, value));
		
		key = "count";
		value = String.valueOf(count);
		params.add(new BasicNameValuePair(key, value));
		
		String user_id = String.valueOf(TennisApplication.getApp().getAccountManager()
				.getUser().getId());
		params.add(new BasicNameValuePair("user_id", user_id));

		HttpResponse response = mApi.get(uri, params);
		String res = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject jsonObject = JSONObjectInstrumentation.init(res);
		checkStatusCode("GET", uri, jsonObject);
		return jsonObject;
	}

	/**
	 * A commentId of -1 leaves comment_id out, and any other value, including 0, is sent. The text
	 * goes as body, and the user id comes from the current account.
	 */
	public JSONObject postGameComments(long requireId,long commentId, String content)
			throws JSONException, IOException {
		String uri = String.format(PATH_GAME_COMMENTS, requireId);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String user_id = String.valueOf(TennisApplication.getApp().getAccountManager()
				.getUser().id);
		params.add(new BasicNameValuePair("user_id", user_id));

		if (commentId != -1) {
			String comment_id = String.valueOf(commentId);
			params.add(new BasicNameValuePair("comment_id", comment_id));
		}
		params.add(new BasicNameValuePair("body", content));

		HttpResponse response = mApi.post(uri, params);
		String res = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject jsonObject = JSONObjectInstrumentation.init(res);
		checkStatusCode("POST", uri, jsonObject);
		return jsonObject;
	}

	/**
	 * Despite its name, this issues a GET with an empty parameter list.
	 */
	public JSONObject postActivityInfo()
			throws JSONException, IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
				
		HttpResponse response = mApi.get(PATH_GAME_ACTIVITY_INFO, params);
		String res = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject jsonObject = JSONObjectInstrumentation.init(res);
		checkStatusCode("GET", PATH_GAME_ACTIVITY_INFO, jsonObject);
		return jsonObject;
	}
	
	
	/**
	 * Most arguments use -1 to mean absent: game_id, circle_id (from group_id), max_users (from
	 * limit), is_owner_play (from AAWay), sports_type (from kind), pay_type (from InviteWay) and
	 * rule (from hobby) are added only when not -1. desc, price, address, start_time and end_time
	 * are always added. For example, gameId -1, group_id 5 and group_type 1 send circle_id=5 but
	 * never deadline or need_real_name.
	 */
	public JSONObject createActivity(long user_id,long gameId,int limit,int AAWay,String desc,String price,String location,
			int kind,int InviteWay,String start_time ,String end_time,
			int hobby ,String deadTime , int need_real_name,long group_id,int group_type)
			throws JSONException, IOException {
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
		
		if (gameId != -1) {
			String game_id = String.valueOf(gameId);
			params.add(new BasicNameValuePair("game_id", game_id));
		}
		
		if(group_id != -1){
			
			String groupId = String.valueOf(group_id);
			params.add(new BasicNameValuePair("circle_id", groupId));
		}
		
		if (limit != -1) {
			
			String max_users = String.valueOf(limit);
			
			params.add(new BasicNameValuePair("max_users", max_users));
		}
		
		if (AAWay != -1) {
				params.add(new BasicNameValuePair("is_owner_play", String.valueOf(AAWay)));
		}
		
		if (kind != -1) {
			String sports_type = String.valueOf(kind);
			
			params.add(new BasicNameValuePair("sports_type", sports_type));
		}
		
		if (InviteWay != -1) {
			String pay_type = String.valueOf(InviteWay);
			params.add(new BasicNameValuePair("pay_type", pay_type));
		}
		
		// deadline and need_real_name are considered only when group_type is exactly 2. Within
		// that branch, deadline is skipped if null and need_real_name if -1.
		if(group_type != -1 && group_type == 2){

			if(deadTime != null)
			{
				params.add(new BasicNameValuePair("deadline", deadTime));
			}
			
			if(need_real_name != -1)
			{
				params.add(new BasicNameValuePair("need_real_name", String.valueOf(need_real_name)));
			}
		}
		
		if(hobby !=-1)
		{
			params.add(new BasicNameValuePair("rule", String.valueOf(hobby)));
		}
		
			params.add(new BasicNameValuePair("desc", desc));

			params.add(new BasicNameValuePair("price", price));

			params.add(new BasicNameValuePair("address", location));

			params.add(new BasicNameValuePair("start_time", start_time));

			params.add(new BasicNameValuePair("end_time", end_time));
			
			Logger.d(TAG,
					String.format("doCreateActivity() %s ", params.toString()));
		

		// Shares PATH_CREATE_DATE_PLAY with createDatePlay, so both creation methods hit the same
		// endpoint with different parameter sets.
		HttpResponse response = mApi.post(PATH_CREATE_DATE_PLAY, params);
		JSONObject jsonObject = IOUtils.covertStreamToJson(response.getEntity()
				.getContent());
        checkStatusCode("POST", PATH_CREATE_DATE_PLAY, jsonObject);
		return jsonObject;

	}

	
	/**
	 * Always sends game_id, user_id and require_id to the require-cancel path. existActivity sends
	 * the same three values to the participate-cancel path instead.
	 */
	public JSONObject cancelActivity(long user_id,long require_id,long game_id) throws JSONException, IOException {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("game_id", String.valueOf(game_id)));
			params.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
			params.add(new BasicNameValuePair("require_id", String.valueOf(require_id)));

	        HttpResponse response = mApi.post(PATH_REQUIRE_CANCEL, params);
	        JSONObject jsonObject = IOUtils.covertStreamToJson(response.getEntity().getContent());
	        checkStatusCode("POST", PATH_REQUIRE_CANCEL, jsonObject);
		return jsonObject;
	}
	
	public JSONObject existActivity(long user_id,long require_id,long game_id) throws JSONException, IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
//		参与者ID
		params.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
//		球赛ID
		params.add(new BasicNameValuePair("game_id", String.valueOf(game_id)));
//		活动ID
		params.add(new BasicNameValuePair("require_id", String.valueOf(require_id)));
		
		HttpResponse response = mApi.post(PATH_PARTICIPATE_CANCEL, params);
        JSONObject jsonObject = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("POST", PATH_PARTICIPATE_CANCEL, jsonObject);
	return jsonObject;
}
	

	
	/**
	 * user_id, game_id and require_id are always sent. kick_user_id is added unless delete_user_id
	 * is -1, and kick_user_tel unless telephone is null, so a call may send both, either or
	 * neither.
	 */
	public JSONObject deleteActivity(long user_id,long require_id,long game_id,long delete_user_id,String telephone) throws JSONException, IOException {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			Logger.d(TAG,
					String.format("notifyClientServer() response gameId,userId, requestId,deleteUserId,telephone %s,%s,%s,%s,%s",
							game_id,user_id,require_id,delete_user_id,telephone));
			
			params.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
			params.add(new BasicNameValuePair("game_id", String.valueOf(game_id)));	
			params.add(new BasicNameValuePair("require_id", String.valueOf(require_id)));
			
			if(delete_user_id != -1)
			{
				params.add(new BasicNameValuePair("kick_user_id", String.valueOf(delete_user_id)));
			}
			
			if(telephone != null )
			{
				params.add(new BasicNameValuePair("kick_user_tel", telephone));
			}

	        HttpResponse response = mApi.post(PATH_PARTICIPATE_DELETE, params);
	        JSONObject jsonObject = IOUtils.covertStreamToJson(response.getEntity().getContent());
	        checkStatusCode("POST", PATH_PARTICIPATE_DELETE, jsonObject);
		return jsonObject;
}
}
