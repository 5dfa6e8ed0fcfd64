/*
 * Wraps the server's circle, blog, comment, like, pinning and club endpoints as blocking calls
 * that each return the server's JSON reply. Every method builds a fresh list of name-value pairs
 * and sends it through the shared HttpApi held in mApi with GET, form POST, multipart POST or
 * DELETE. It then parses the response entity into a JSONObject and, in all methods except
 * getAppointmentInfo, passes the verb, path and parsed body to checkStatusCode inherited from TApi
 * before returning. Many calls read the signed-in user's id from the application's account manager
 * at call time, so an account must be available before they run. Several paths serve more than one
 * verb: joining and leaving a circle, liking and unliking, pinning and unpinning, and posting and
 * deleting a blog each share one path and differ only by verb. Network and parsing failures reach
 * the caller as IOException or JSONException.
 */
package com.we.tennis.api;

import android.accounts.NetworkErrorException;
import android.util.Log;

import com.we.tennis.TennisApplication;
import com.we.tennis.base.TApi;
import com.we.tennis.utils.IOUtils;
import com.we.tennis.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleApi extends TApi{
    /**
     * The HTTP client every request goes through. It is created once by whichever constructor
     * runs, and it is public, so code outside this class can also reach it.
     */
    public HttpApi mApi;
    private String mUserId;
    private String mAccessToken;
    /**
     * Relative paths are handed to mApi unchanged, together with the parameters. The comments path
     * is the exception: it is a format template and is filled in before use.
     */
    public static final String PATH_API_CIRCLE_CONTENT = "/api/circle/contents/";
    /**
     * Has one %s slot for the blog id. For example, blogId 153 turns it into
     * /api/game/blog/153/comments/. setBlogComments posts to the result and getBlogComments reads
     * from it.
     */
    public static final String PATH_API_CIRCLE_COMMENTS = "/api/game/blog/%s/comments/";
    public static final String PATH_API_CIRCLE_LIST = "/api/circle/search/";
	public static final String PATH_API_CIRCLE_BLOG = "/api/blog/";
	public static final String PATH_API_CIRCLE_STICK = "/api/circle/top_content/";	
	public static final String PATH_API_USER_ACTIVITY = "/api/user/activities/";
	public static final String PATH_API_POST_PRAISE = "/api/blog/like/";
	/**
	 * Holds the same string as PATH_API_POST_PRAISE. Only the verb tells an unlike from a like:
	 * DELETE in postCancelPraise, POST in postPraise. Changing one path without the other would
	 * send the two calls to different places.
	 */
	public static final String PATH_API_DELETE_CANCEL_PRAISE = "/api/blog/like/";
	public static final String PATH_API_JOIN_CIRCLE = "/api/circle/join/";
	public static final String PATH_API_GET_MY_CIRCLE = "/api/my/circles/";
	public static final String PATH_API_GET_CIRCLE_MEMBER = "/api/circle/members/";
	public static final String PATH_API_GET_GAME_CIRCLE = "/api/match/circles/";
	/**
	 * Holds the same string as PATH_API_USER_ACTIVITY. getActivities requests through the latter
	 * constant.
	 */
	public static final String PATH_API_CIRCIE_GET_ACTIVITIES = "/api/user/activities/";
	public static final String PATH_API_GET_CIRCLE_GAME = "/api/circle/games/";
	public static final String PATH_API_GET_CIRCLE_BLOGS = "/api/match/blogs/";
	public static final String PATH_API_GET_PRAISE_USERS = "/api/blog/lovers/";
	public static final String PATH_API_POST_CIRCLE_HOT = "/api/circle/hot/";
	public static final String PATH_API_POST_APPLY_JOIN = "/api/circle/apply_join/";
	public static final String PATH_API_POST_ADD_TO_CLUB = "/api/circle/confirm_join/";
	public static final String PATH_API_POST_REFUSE_TO_CLUB = "/api/circle/reject_join/";
	public static final String PATH_API_POST_REMOVE_CLUB_MEMBER = "/api/circle/kick_member/";
	public static final String PATH_API_POST_CLUB_PERMISSION = "/api/circle/permission/";
	public static final String PATH_API_POST_CLUB_NOTIFY_SETTING = "/api/circle/notify_setting/";
	public static final String PATH_API_POST_CLUB_CREATE = "/api/circle/apply_club/";
	public static final String PATH_API_GET_CLUB_CIRCLE = "/api/circle/club/";
	public static final String PATH_API_GET_CIRCLE = "/api/circle/";
	/**
	 * This form also passes a user agent to HttpApi. The two-argument form below leaves the user
	 * agent to HttpApi's own defaults.
	 */
	public CircleApi(String userAgent, String apiKey, String apiSecret) {
		mApi = new HttpApi(userAgent, apiKey, apiSecret);
	}
	public CircleApi(String appKey, String appSecret) {
        mApi = new HttpApi(appKey, appSecret);
    }
    
    /**
     { "total": 11, 
      "circles": [
                   {
                       
                   }, 
                   ......
                ]
     } 
     */
    public JSONObject getCircleList(long cityId, int start, int limit) throws JSONException, IOException {
    	// Sends a city, a paging window and the current user id. The limit argument goes out under
    	// the name count. The debug log prints the list as name=value pairs, for example
    	// [city_id=3, start=0, count=20, user_id=25].
    	List<NameValuePair>params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("city_id", String.valueOf(cityId)));
        params.add(new BasicNameValuePair("start", String.valueOf(start)));
        params.add(new BasicNameValuePair("count", String.valueOf(limit)));
        // The signed-in user is read on every call. If getUser() returns null, reading .id throws
        // NullPointerException before any request is sent.
        params.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
        Logger.d("getCircleList...", params.toString());
        HttpResponse response = mApi.get(PATH_API_CIRCLE_LIST, params);        
        // Reads the whole entity stream into JSON through IOUtils. The caller receives the entire
        // envelope, such as {"total": 11, "circles": [...]}, and must unpack the list itself.
        JSONObject body = IOUtils.covertStreamToJson(response.getEntity().getContent());
        // Runs after parsing and before the return. Anything it raises therefore reaches the
        // caller in place of the body.
        checkStatusCode("GET", PATH_API_CIRCLE_LIST, body);
        return body;
    }

    /**
    {"total": 56
    "contents":[{
    "id": 92,
    "user_id": 25,
    "type": 0,
    "target_id": 94,
    "created_at": 1410753261950,
    "target": {},
    "user": {},
    "circle":{}
          },
          ...
          {
          }
     ]
    }
     
     */
    public JSONObject getCircleContent(long circleId, int start, int limit) throws JSONException, IOException {
        // Same shape as getCircleList, but keyed by circle_id instead of city_id; paging works the
        // same way. The reply envelope carries total and a contents array.
        List<NameValuePair>params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("circle_id", String.valueOf(circleId)));
        params.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
        params.add(new BasicNameValuePair("start", String.valueOf(start)));
        params.add(new BasicNameValuePair("count", String.valueOf(limit)));
        HttpResponse response = mApi.get(PATH_API_CIRCLE_CONTENT, params);        
        JSONObject body = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("GET", PATH_API_CIRCLE_CONTENT, body);
        return body;
    }
    
	/**
	 * Unlike most calls here, the author's id comes from the caller rather than from the account
	 * manager. The caller can therefore post on behalf of whatever userId it passes.
	 */
	public JSONObject postCircleBlog(long circleId, long userId, String content, String image, int kind)
			throws JSONException, IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("circle_id", String.valueOf(circleId)));
		params.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
		params.add(new BasicNameValuePair("content", content));
		// When image is null the pair is left out entirely, so a text-only post sends just
		// circle_id, user_id and content.
		if(image != null) {
			params.add(new BasicNameValuePair("image", image));
		}
		// -1 means "no kind" and omits the pair. Any other value, for example 2, is sent as
		// kind=2.
		if(kind != -1) {
			params.add(new BasicNameValuePair("kind", String.valueOf(kind)));
		}
		Logger.d("postCircleBlog...", params.toString());
		// Sent with postMultiEntity rather than post. postCreateClub, the other call with an
		// optional image value, sends the same way.
		HttpResponse response = mApi.postMultiEntity(PATH_API_CIRCLE_BLOG, params);
		JSONObject body = IOUtils.covertStreamToJson(response.getEntity().getContent());
		checkStatusCode("POST", PATH_API_CIRCLE_BLOG, body);
		return body;
	}
 
    
	/**
	 * Uses DELETE on the same path postCircleBlog posts to. The blog is named by blog_id, and the
	 * acting user is the caller-supplied userId, not the account manager's user.
	 */
	public JSONObject deleteBlog(long userId, long blogId) throws IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
		params.add(new BasicNameValuePair("blog_id", String.valueOf(blogId)));
		
		HttpResponse response = mApi.delete(PATH_API_CIRCLE_BLOG, params);
		JSONObject body = IOUtils.covertStreamToJson(response.getEntity().getContent());
		checkStatusCode("DELETE", PATH_API_CIRCLE_BLOG, body);
		return body;
	}
    
    /**
     * The user whose activity feed is read is passed in, so this can page through any user's
     * activities. Paging uses start and count as elsewhere.
     */
    public JSONObject getActivities(long userId, int start, int count) throws IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
	
		params.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
		params.add(new BasicNameValuePair("start", String.valueOf(start)));
		params.add(new BasicNameValuePair("count", String.valueOf(count)));
		
		HttpResponse response = mApi.get(PATH_API_USER_ACTIVITY, params);		
		JSONObject body = IOUtils.covertStreamToJson(response.getEntity().getContent());
		checkStatusCode("GET", PATH_API_USER_ACTIVITY, body);
		return body;
	}
    
	public JSONObject setBlogComments(long userId, long blogId, long commentsId, String body)
			throws IOException, JSONException {
		// String.format puts the long blogId into the %s slot. The formatted url, not the
		// constant, is also what checkStatusCode receives.
		String url = String.format(PATH_API_CIRCLE_COMMENTS, blogId);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
	
		params.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
		
		// -1 sends no comment_id at all. Any other id is added as comment_id, ahead of the text.
		if(commentsId != -1)
			params.add(new BasicNameValuePair("comment_id", String.valueOf(commentsId)));
		// The comment text travels under the name body. The parsed reply is therefore called
		// bodyResult, which keeps it apart from this parameter.
		params.add(new BasicNameValuePair("body", body));
		
		HttpResponse response = mApi.post(url, params);		
		JSONObject bodyResult = IOUtils.covertStreamToJson(response.getEntity().getContent());
		checkStatusCode("POST", url, bodyResult);
		return bodyResult;		
	}
	
	/*
	 * "comments": [ { "blog_id": 153, "id": 62, "user_id": 12, "comment_id": 0,
	 * "body": "...", "updated_at": 1407722394593, "user": { ... } } ]
	 */
	public JSONObject getBlogComments(long blogId, int start, int count)
			throws IOException, JSONException {
		// Same template as setBlogComments: GET with paging reads the list, while POST adds to it.
		// The reply holds a comments array whose entries carry blog_id, comment_id and user.
		String url = String.format(PATH_API_CIRCLE_COMMENTS, blogId);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("start", String.valueOf(start)));
		params.add(new BasicNameValuePair("count", String.valueOf(count)));
		params.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
		HttpResponse response = mApi.get(url, params);
		JSONObject bodyResult = IOUtils.covertStreamToJson(response.getEntity().getContent());
		checkStatusCode("GET", url, bodyResult);
		return bodyResult;
	}
    
    /**{ "type": 1,
    "content_id": 76,
    "circle_id": 135 }**/
	public JSONObject setStick(int type, long contentId, long circleId)
			throws IOException, JSONException {
		// Pins a content item by sending its type, content id, circle id and the current user.
		// setCancelStick sends the identical four pairs with DELETE on the same path.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", String.valueOf(type)));
		params.add(new BasicNameValuePair("content_id", String.valueOf(contentId)));
		params.add(new BasicNameValuePair("circle_id", String.valueOf(circleId)));
		params.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
		HttpResponse response = mApi.post(PATH_API_CIRCLE_STICK, params);
		JSONObject bodyResult = IOUtils.covertStreamToJson(response.getEntity().getContent());
		checkStatusCode("POST", PATH_API_CIRCLE_STICK, bodyResult);
		return bodyResult;		
	}
	
	/**
	 * Mirror of setStick. The parameters are the same, but DELETE on PATH_API_CIRCLE_STICK undoes
	 * the pin.
	 */
	public JSONObject setCancelStick(int type, long contentId, long circleId)
			throws IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", String.valueOf(type)));
		params.add(new BasicNameValuePair("content_id", String.valueOf(contentId)));
		params.add(new BasicNameValuePair("circle_id", String.valueOf(circleId)));
		params.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
		HttpResponse response = mApi.delete(PATH_API_CIRCLE_STICK, params);
		JSONObject bodyResult = IOUtils.covertStreamToJson(response.getEntity().getContent());
		checkStatusCode("DELETE", PATH_API_CIRCLE_STICK, bodyResult);
		return bodyResult;	
	}
	
	public JSONObject postJoinCircle(long circleId) throws IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("circle_id", String.valueOf(circleId)));
		params.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
				
		// The reply is read with EntityUtils.toString, which falls back to UTF-8 when the entity
		// declares no charset. The JSONObject constructor then parses the text and throws
		// JSONException if it is not a JSON object.
		HttpResponse response = mApi.post(PATH_API_JOIN_CIRCLE, params);		
		String jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject bodyResult = new JSONObject(jsonString);
		// Logs the full parsed reply at error level under the tag CircleApi on every call. It runs
		// before checkStatusCode, so failed replies are logged too.
		Log.e("CircleApi", "获取的数据:" + bodyResult.toString());
		checkStatusCode("POST", PATH_API_JOIN_CIRCLE, bodyResult);
		return bodyResult;
	}
	
	/**
	 * Leaving a circle uses DELETE on the join path, with the same two pairs postJoinCircle sends.
	 */
	public JSONObject deleteExitCircle(long circleId) throws IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("circle_id", String.valueOf(circleId)));
		params.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
		HttpResponse response = mApi.delete(PATH_API_JOIN_CIRCLE, params);
		JSONObject bodyResult = IOUtils.covertStreamToJson(response.getEntity().getContent());
		checkStatusCode("DELETE", PATH_API_JOIN_CIRCLE, bodyResult);
		return bodyResult;
	}
	
	/**
	 * Sends only the current user id, with no paging. The whole list comes back in a single reply.
	 */
	public JSONObject getMyCircles()throws IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
		HttpResponse response = mApi.get(PATH_API_GET_MY_CIRCLE, params);		
		JSONObject body = IOUtils.covertStreamToJson(response.getEntity().getContent());
		checkStatusCode("GET", PATH_API_GET_MY_CIRCLE, body);
		return body;
	}
	
	public JSONObject getCircleMember(int start, int limit, long circleId, boolean isIncludeSpec) throws IOException, JSONException {
        List<NameValuePair>params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("circle_id", String.valueOf(circleId)));
        params.add(new BasicNameValuePair("start", String.valueOf(start)));
        params.add(new BasicNameValuePair("count", String.valueOf(limit)));
        // include_spec is always sent as the constant 1, whatever value is passed in.
        params.add(new BasicNameValuePair("include_spec", String.valueOf(1)));
        HttpResponse response = mApi.get(PATH_API_GET_CIRCLE_MEMBER, params);        
        JSONObject body = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("GET", PATH_API_GET_CIRCLE_MEMBER, body);
        return body;
    }
	
	/**
	 * City-scoped like getCircleList, but with no user id attached. The reply is therefore
	 * requested without any per-user context.
	 */
	public JSONObject getGameCircle(int start,int limit, long cityId) throws IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("city_id", String.valueOf(cityId)));
		params.add(new BasicNameValuePair("start", String.valueOf(start)));
		params.add(new BasicNameValuePair("count", String.valueOf(limit)));
		
		HttpResponse response = mApi.get(PATH_API_GET_GAME_CIRCLE, params);		
		JSONObject body = IOUtils.covertStreamToJson(response.getEntity().getContent());
		checkStatusCode("GET", PATH_API_GET_GAME_CIRCLE, body);
		return body;
	}
	
	/**
	 * Reads a circle's games page by page, sending circle_id along with the current user.
	 */
	public JSONObject getGameCircleContent(int start, int limit, long circleId) throws IOException, JSONException {
		List<NameValuePair>params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("circle_id", String.valueOf(circleId)));
        params.add(new BasicNameValuePair("start", String.valueOf(start)));
        params.add(new BasicNameValuePair("count", String.valueOf(limit)));
        params.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
        
        HttpResponse response = mApi.get(PATH_API_GET_CIRCLE_GAME, params);        
        JSONObject body = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("GET", PATH_API_GET_CIRCLE_GAME, body);
        return body;
	}
	
	/**
	 * The circle id goes out as match_circle_id, on the blogs path. This differs from
	 * getGameCircleContent, which sends circle_id on the games path.
	 */
	public JSONObject getGameCircleProcess(int start, int limit, long circleId) throws IOException, JSONException {
		List<NameValuePair>params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("match_circle_id", String.valueOf(circleId)));
        params.add(new BasicNameValuePair("start", String.valueOf(start)));
        params.add(new BasicNameValuePair("count", String.valueOf(limit)));
        params.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
        
        HttpResponse response = mApi.get(PATH_API_GET_CIRCLE_BLOGS, params);        
        JSONObject body = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("GET", PATH_API_GET_CIRCLE_BLOGS, body);
        return body;
	}
	
	/**
	 * Likes a blog for the current user. The reply is parsed from a UTF-8 string, as in
	 * postJoinCircle.
	 */
	public JSONObject postPraise(long blogId) throws IOException, JSONException {
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("blog_id",String.valueOf(blogId)));
		params.add(new BasicNameValuePair("user_id",String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
	
		HttpResponse response = mApi.post(PATH_API_POST_PRAISE, params);
		String jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject body  = new JSONObject(jsonString);	
		checkStatusCode("POST", PATH_API_POST_PRAISE, body);
		return body;
	}
	
	/**
	 * Sends DELETE, not POST, with the same two pairs as postPraise. The verb alone makes this an
	 * unlike.
	 */
	public JSONObject postCancelPraise(long blogId) throws IOException, JSONException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("blog_id",String.valueOf(blogId)));
		params.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
		
		HttpResponse response = mApi.delete(PATH_API_DELETE_CANCEL_PRAISE, params);
		JSONObject body = IOUtils.covertStreamToJson(response.getEntity().getContent());
		checkStatusCode("DELETE", PATH_API_DELETE_CANCEL_PRAISE, body);
		return body;
	}

	/**
	 * Sends only circle_id, with no user id. The reply is read through EntityUtils like the other
	 * form posts.
	 */
	public JSONObject postCircleHot(long circleId) throws IOException, JSONException {
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("circle_id", String.valueOf(circleId)));
	
		HttpResponse response = mApi.post(PATH_API_POST_CIRCLE_HOT, params);
		String jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject body  = new JSONObject(jsonString);	
		checkStatusCode("POST", PATH_API_POST_CIRCLE_HOT, body);
		return body;
	}
	
	/**
	 * Pages through the users who liked a blog. No current-user id is attached.
	 */
	public JSONObject getPraiseUsers (int start, int limit, long blogId) throws IOException, JSONException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("blog_id", String.valueOf(blogId)));
		params.add(new BasicNameValuePair("start", String.valueOf(start)));
		params.add(new BasicNameValuePair("count", String.valueOf(limit)));

		HttpResponse  response = mApi.get(PATH_API_GET_PRAISE_USERS, params);
		JSONObject body = IOUtils.covertStreamToJson(response.getEntity().getContent());
		// The doubled semicolon is an empty statement and has no effect.
		checkStatusCode("GET", PATH_API_GET_PRAISE_USERS, body);;
		return body;
	}

	/**
	 * The current user applies to join, and the intro text is sent under the name desc. A null
	 * intro is passed straight to BasicNameValuePair.
	 */
	public JSONObject postApplyJoinClub(long circleId, String intro) throws IOException, JSONException {
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("circle_id", String.valueOf(circleId)));
		params.add(new BasicNameValuePair("user_id",String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
		params.add(new BasicNameValuePair("desc",intro));
		
		HttpResponse response = mApi.post(PATH_API_POST_APPLY_JOIN, params);
		String jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject body  = new JSONObject(jsonString);	
		checkStatusCode("POST", PATH_API_POST_APPLY_JOIN, body);
		return body;
	}
	
	/**
	 * applyId is sent as applicant_id, and the current user is sent as user_id, the one accepting.
	 * postRefuseToClub sends the same three pairs to the reject path.
	 */
	public JSONObject postAddToClub(long circleId, long applyId) throws IOException, JSONException {
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("circle_id", String.valueOf(circleId)));
		params.add(new BasicNameValuePair("applicant_id", String.valueOf(applyId)));
		params.add(new BasicNameValuePair("user_id",String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
	
		HttpResponse response = mApi.post(PATH_API_POST_ADD_TO_CLUB, params);
		String jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject body  = new JSONObject(jsonString);	
		checkStatusCode("POST", PATH_API_POST_ADD_TO_CLUB, body);
		return body;
	}
	
	/**
	 * Same parameters as postAddToClub. Only the path differs, and it turns acceptance into
	 * refusal.
	 */
	public JSONObject postRefuseToClub(long circleId, long applyId) throws IOException, JSONException {
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("circle_id", String.valueOf(circleId)));
		params.add(new BasicNameValuePair("applicant_id", String.valueOf(applyId)));
		params.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
	
		HttpResponse response = mApi.post(PATH_API_POST_REFUSE_TO_CLUB, params);
		String jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject body  = new JSONObject(jsonString);	
		checkStatusCode("POST", PATH_API_POST_REFUSE_TO_CLUB, body);
		return body;
	}
	
	/**
	 * Removes memberId from the circle, with the current user sent as the one acting.
	 */
	public JSONObject postRemoveClubMember(long circleId, long memberId) throws IOException, JSONException {
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("circle_id", String.valueOf(circleId)));
		params.add(new BasicNameValuePair("member_id", String.valueOf(memberId)));
		params.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
	
		HttpResponse response = mApi.post(PATH_API_POST_REMOVE_CLUB_MEMBER, params);
		String jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject body  = new JSONObject(jsonString);	
		checkStatusCode("POST", PATH_API_POST_REMOVE_CLUB_MEMBER, body);
		return body;
	}
	
	/**
	 * Both permission codes are forwarded as decimal strings, with no range check here. Any valid
	 * range is left to the server.
	 */
	public JSONObject postModifyClubPermission(long circleId, int joinPermission, int browsePermission) 
			throws IOException, JSONException {
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("circle_id", String.valueOf(circleId)));
		params.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
		params.add(new BasicNameValuePair("join_permission", String.valueOf(joinPermission)));
		params.add(new BasicNameValuePair("browse_permission", String.valueOf(browsePermission)));
	
		HttpResponse response = mApi.post(PATH_API_POST_CLUB_PERMISSION, params);
		String jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject body  = new JSONObject(jsonString);	
		checkStatusCode("POST", PATH_API_POST_CLUB_PERMISSION, body);
		return body;
	}
	
	/**
	 * isOn is sent as is_on exactly as given. Nothing here limits it to 0 or 1.
	 */
	public JSONObject postModifyClubNotifyPermission(long circleId, int isOn) 
			throws IOException, JSONException {
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("circle_id", String.valueOf(circleId)));
		params.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
		params.add(new BasicNameValuePair("is_on", String.valueOf(isOn)));
	
		HttpResponse response = mApi.post(PATH_API_POST_CLUB_NOTIFY_SETTING, params);
		String jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		JSONObject body  = new JSONObject(jsonString);	
		checkStatusCode("POST", PATH_API_POST_CLUB_NOTIFY_SETTING, body);
		return body;
	}
	
	/**
	 * Creating a club follows postCircleBlog's pattern: the image pair is optional and the request
	 * goes as multipart. Name, sport type and city are always sent.
	 */
	public JSONObject postCreateClub(String name, int sportType, long cityId, String image)
			throws IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id",String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("sport_type", String.valueOf(sportType)));
		params.add(new BasicNameValuePair("city_id", String.valueOf(cityId)));
		if(image != null) {
			params.add(new BasicNameValuePair("image", image));
		}
		HttpResponse response = mApi.postMultiEntity(PATH_API_POST_CLUB_CREATE, params);
		JSONObject body = IOUtils.covertStreamToJson(response.getEntity().getContent());
		checkStatusCode("POST", PATH_API_POST_CLUB_CREATE, body);
		return body;
	}
	
	/**
	 * Same parameters as getGameCircle, sent to the club listing path instead.
	 */
	public JSONObject getClubCircle(int start,int limit, long cityId) throws IOException, JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("city_id", String.valueOf(cityId)));
		params.add(new BasicNameValuePair("start", String.valueOf(start)));
		params.add(new BasicNameValuePair("count", String.valueOf(limit)));
		
		HttpResponse response = mApi.get(PATH_API_GET_CLUB_CIRCLE, params);		
		JSONObject body = IOUtils.covertStreamToJson(response.getEntity().getContent());
		checkStatusCode("GET", PATH_API_GET_CLUB_CIRCLE, body);
		return body;
	}

	/**
	 * Fetches a single circle by id, attaching the current user as most reads here do.
	 */
	public JSONObject getCircle(long circleId) throws JSONException, IOException {
    	List<NameValuePair>params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("circle_id", String.valueOf(circleId)));
        params.add(new BasicNameValuePair("user_id", String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
        HttpResponse response = mApi.get(PATH_API_GET_CIRCLE, params);        
        JSONObject body = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("GET", PATH_API_GET_CIRCLE, body);
        return body;
	}
	
	/**
	 * { 
	 * tennis_id: 1,
	 * logo:
	 * name:
	 * personal_count：
	 * created_at:
	 * about:
	 * qq:
	 * weixin:
	 * contact：	 * 
	 * } 
	 */
	public static final String PATH_API_GET_APPOINT_INFO = "/api/details/";
	/**
	 * Sends id and kind, with gameCircle forwarded as kind. The parsed body is returned without
	 * passing through checkStatusCode, so an error reply reaches the caller as ordinary JSON that
	 * it must inspect itself.
	 */
	public JSONObject getAppointmentInfo(long appointId, int gameCircle) throws JSONException, IOException, ConnectTimeoutException, NetworkErrorException {
        List<NameValuePair>params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", String.valueOf(appointId)));
        params.add(new BasicNameValuePair("kind", String.valueOf(gameCircle)));
        HttpResponse response = mApi.get(PATH_API_GET_APPOINT_INFO, params);        

        JSONObject body = IOUtils.covertStreamToJson(response.getEntity().getContent());
        return body;
    }
}
