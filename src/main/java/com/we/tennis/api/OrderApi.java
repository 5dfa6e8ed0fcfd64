package com.we.tennis.api;

import com.we.tennis.base.TApi;
import com.we.tennis.model.TradesInfo;
import com.we.tennis.utils.IOUtils;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Order api.
 */
public class OrderApi extends TApi{
    /**
     * The constant TAG.
     */
    public static final String TAG = OrderApi.class.getSimpleName();

    /**
     * Order requests take the user id as an argument on each call. They do not read these fields.
     */
    private String mUserId;
    private String mAccessToken;


    /**
     * The Api.
     */
    public HttpApi mApi;

    /**
     * Instantiates a new Order api.
     *
     * @param userId      the user id
     * @param accessToken the access token
     * @param userAgent   the user agent
     * @param apiKey      the api key
     * @param apiSecret   the api secret
     */
    public OrderApi(String userId, String accessToken, String userAgent, String apiKey, String apiSecret) {
        mUserId = userId;
        mAccessToken = accessToken;
        // The user agent, key and secret go to HttpApi, and every request from this instance is
        // sent with them.
        mApi = new HttpApi(userAgent, apiKey, apiSecret);
    }





    /**
     * 我的订单
     */
    public static final String PATH_MY_ORDER = "/api/my_order/";
    /**
     * 待成局订单查询
     */
    public static final String PATH_USER_PENDING_ORDER = "/api/order/user/pending/";

    /**
     * 订单退款
     */
    public static final String PATH_NEW_REUND_ORDER ="/api/order/%s/refund/";
    /**
     * 订单退款
     */
    public static final String PATH_REUND_ORDER = "/api/order/refund/";
    /**
     * 账户余额支付
     */
    public static final String PATH_PAYMENT_WITH_ACCOUNT = "/api/order/payment/account/";
    /**
     * 下单
     */
    public static final String PATH_ORDER_BOOK = "/api/order/book/";
    /**
     * 订单详情
     */
    public static final String PATH_ORDER_BOOK_DETAIL = "/api/order/book/%s";
    /**
     * 参加公开约球
     */
    public static final String PATH_PARTICIPATE_GAME = "/api/order/participate/";
    /**
     * 下单
     *
     * @param userId    the user id
     * @param courtId   the court id
     * @param startTime the start time
     * @param endTime   the end time
     * @param tradesInfo   the payMethod
     * @return the json object
     * @throws JSONException the json exception
     * @throws IOException   the io exception
     */
    public JSONObject postOrder(long userId,long courtId,
                                String startTime,  String endTime
                                , List<TradesInfo> tradesInfo) throws JSONException, IOException {
        // Start and end times are passed through as given, with no parsing or formatting here.
        HttpResponse httpResponse;
        List<NameValuePair> entity = new ArrayList<>();
        entity.add(new BasicNameValuePair("user_id",String.valueOf(userId)));
        entity.add(new BasicNameValuePair("court_id",String.valueOf(courtId)));
        entity.add(new BasicNameValuePair("start_time",startTime));
        entity.add(new BasicNameValuePair("end_time", endTime));

        // The whole list is serialised into one JSON string under the single field "trades_info".
        // The cast to Object selects the toJson overload that accepts a plain Object.
        entity.add(new BasicNameValuePair("trades_info",JsonUtils.toJson((Object) tradesInfo)));

        Logger.d("entity...",entity.toString());

        httpResponse = mApi.post(PATH_ORDER_BOOK, entity);
        JSONObject jsonObject = IOUtils.covertStreamToJson(httpResponse.getEntity().getContent());
        checkStatusCode("POST", PATH_ORDER_BOOK, jsonObject);
        return jsonObject;
    }

    /**
     * Participate game json object.
     *
     * @param userId           the user id
     * @param gameId           the game id
     * @param payMethod the payMethod
     * @param teamName         the team name
     * @return the json object
     * @throws JSONException the json exception
     * @throws IOException   the io exception
     */
    public JSONObject participateGame(long userId,long gameId,
                                      int payMethod, String teamName) throws JSONException, IOException {

        // This overload sends no price field, while the one below does. Both post to the same
        // path.
        List<NameValuePair> entity = new ArrayList<>();
        entity.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
        entity.add(new BasicNameValuePair("game_id", String.valueOf(gameId)));
        // A null team name leaves the field out entirely. An empty string is still sent as an
        // empty value.
        if (teamName != null) {
            entity.add(new BasicNameValuePair("team_name", teamName));
        }
        entity.add(new BasicNameValuePair("pay_method", String.valueOf(payMethod)));

        Logger.d(TAG,entity.toString());

        HttpResponse response = mApi.post(PATH_PARTICIPATE_GAME, entity);
        JSONObject responseJson = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("POST", PATH_PARTICIPATE_GAME, responseJson);
        return responseJson;
    }

    /**
     * Participate game json object.
     *
     * @param userId           the user id
     * @param gameId           the game id
     * @param price            the price
     * @param payMethod the payMethod
     * @param teamName         the team name
     * @return the json object
     * @throws JSONException the json exception
     * @throws IOException   the io exception
     */
    public JSONObject participateGame(long userId, long gameId, double price,
                                      int payMethod, String teamName) throws JSONException, IOException {

        List<NameValuePair> entity = new ArrayList<>();
        entity.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
        entity.add(new BasicNameValuePair("game_id", String.valueOf(gameId)));
        // String.valueOf(double) always keeps a decimal part and switches to exponent form at
        // large values. For example, 30 gives "30.0" and 10000000 gives "1.0E7".
        entity.add(new BasicNameValuePair("price", String.valueOf(price)));
        entity.add(new BasicNameValuePair("pay_method", String.valueOf(payMethod)));
        if (teamName != null) {
            entity.add(new BasicNameValuePair("team_name", teamName));
        }
        HttpResponse response = mApi.post(PATH_PARTICIPATE_GAME, entity);
        JSONObject responseJson = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("POST", PATH_PARTICIPATE_GAME, responseJson);
        return responseJson;
    }

    /**
     * Post charge string.
     *
     * @param userId the user id
     * @param amount the amount
     * @return the string
     */
    public String postCharge(long userId,double amount){

        return "";
    }

    /**
     * 订单退款
     *
     * @param userId the user id
     * @param gameId the game id
     * @return the json object
     * @throws JSONException the json exception
     * @throws IOException   the io exception
     */
    public JSONObject cancelOrder(long userId,long gameId) throws JSONException, IOException {
        // The refund is keyed by game_id. No order id or reason is sent on this path.
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        nameValuePairList.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
        nameValuePairList.add(new BasicNameValuePair("game_id", String.valueOf(gameId)));

        HttpResponse response =  mApi.post(PATH_REUND_ORDER,nameValuePairList);
        JSONObject retJson = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("POST",PATH_REUND_ORDER,retJson);
        return retJson;
    }

    /**
     * Cancel new order json object.
     *
     * @param userId   the user id
     * @param orderIds the order id
     * @param reason   the reason
     * @return the json object
     * @throws JSONException the json exception
     * @throws IOException   the io exception
     */
    public JSONObject cancelNewOrder(long userId,long orderIds,String reason)
                                                throws JSONException, IOException {
        // The order id is formatted into the path, so the body carries only user_id and reason.
        String path = String.format(PATH_NEW_REUND_ORDER,String.valueOf(orderIds));
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        nameValuePairList.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
        nameValuePairList.add(new BasicNameValuePair("reason",reason));

        HttpResponse response =  mApi.post(path,nameValuePairList);
        JSONObject jsonObject = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("POST",path,jsonObject);
        return jsonObject;
    }
    /**
     * 余额支付
     *  @param userId the user id
     * @param orderId the order id
     * @param tradesInfos  the payMethod
     * @return the json object
     * @throws JSONException the json exception
     * @throws IOException   the io exception
     */
    public JSONObject payWithAccount(long userId,long orderId, List<TradesInfo>  tradesInfos)
            throws JSONException, IOException{
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
        nameValuePairs.add(new BasicNameValuePair("order_id",String.valueOf(orderId)));
        // Same trades_info encoding as postOrder. The JSON string of the whole list goes in one
        // form field.
        nameValuePairs.add(new BasicNameValuePair("trades_info",JsonUtils.toJson((Object) tradesInfos)));

        HttpResponse response = mApi.post(PATH_PAYMENT_WITH_ACCOUNT,nameValuePairs);
        JSONObject responseJson = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("POST", PATH_PAYMENT_WITH_ACCOUNT, responseJson);
        return responseJson;

    }
    /**
     * Gets user pending order list.
     *
     * @param start  the start
     * @param limit  the limit
     * @param userId the user id
     * @return the user pending order list
     * @throws JSONException the json exception
     * @throws IOException   the io exception
     */
    public JSONObject getUserPendingOrderList(int start,int limit,long userId)
            throws JSONException, IOException {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
        nameValuePairs.add(new BasicNameValuePair("start",String.valueOf(start)));
        // The limit argument goes out under the key "count", not "limit".
        nameValuePairs.add(new BasicNameValuePair("count", String.valueOf(limit)));

        HttpResponse response = mApi.get(PATH_USER_PENDING_ORDER,nameValuePairs);
        JSONObject responseJson = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("GET", PATH_USER_PENDING_ORDER, responseJson);
        return responseJson;
    }

    /**
     * Gets user order info.
     *
     * @param start  the start
     * @param limit  the limit
     * @param userId the user id
     * @return the user order info
     * @throws JSONException the json exception
     * @throws IOException   the io exception
     */
    public JSONObject getUserOrderInfo(int start, int limit, long userId)
            throws JSONException, IOException {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
        nameValuePairs.add(new BasicNameValuePair("start", String.valueOf(start)));
        nameValuePairs.add(new BasicNameValuePair("count", String.valueOf(limit)));
        // The user id, start and count are logged before the request is sent.
        Logger.d("nameValuePairs...",nameValuePairs.toString());

        HttpResponse response = mApi.get(PATH_MY_ORDER, nameValuePairs);
        JSONObject responseJson = IOUtils.covertStreamToJson(response.getEntity().getContent());
        checkStatusCode("GET", PATH_MY_ORDER, responseJson);
        return responseJson;
    }
    /**
     * 订单详情
     */
    public JSONObject getOrderDetail(long orderId) throws IOException, JSONException{
        // The list stays empty because the order id is already in the path.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        String path = String.format(PATH_ORDER_BOOK_DETAIL,orderId);
        HttpResponse response = mApi.get( path,nameValuePairs);
        // The body is parsed through TApi.getJsonObject here, not IOUtils.covertStreamToJson as in
        // the other calls.
        JSONObject responseJson = getJsonObject(response);
        checkStatusCode("GET",PATH_ORDER_BOOK_DETAIL,responseJson);
        return responseJson;
    }

}
