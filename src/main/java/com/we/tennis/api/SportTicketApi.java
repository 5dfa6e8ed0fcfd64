package com.we.tennis.api;

import com.we.tennis.base.TApi;
import com.we.tennis.model.TradesInfo;
import com.we.tennis.utils.IOUtils;
import com.we.tennis.utils.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Sport ticket api.
 */
public class SportTicketApi extends TApi {


    public String TAG = SportTicketApi.class.getSimpleName();
    private String mUserId;
    private String mAccessToken;

    /**
     * 获取场馆销售产品列表
     */
    public static final String PATH_GET_USER_VENUE_PRODUCT = "/api/venue/%s/products/";


    /**
     * 获取选定运动产品被哪些场馆销售列表
     */
    public static final String PATH_GET_SOMEONE_VENUE_PRODUCTS = "/api/product/%s/venues/";

    /**
     * 购买产品
     */
    public static final String PATH_BUY_PRODUCTS = "/api/order/product/";

    /**
     * 获取用户运动产品列表
     */
    public static final String PATH_GET_USESR_SPORTS_PRODUCT = "/api/user/%s/products/";




    /**
     * Every constructor assigns this. Which of the user id and token are also stored depends on
     * which constructor was used.
     */
    public HttpApi mApi;

    /**
     * Instantiates a new Sport ticket api.
     *
     * @param apiKey    the api key
     * @param apiSecret the api secret
     */
    public SportTicketApi(String apiKey, String apiSecret) {
        // Neither the user id nor the token is stored, and no user agent is given to HttpApi.
        mApi = new HttpApi(apiKey, apiSecret);
    }

    /**
     * Instantiates a new Sport ticket api.
     *
     * @param accessToken the access token
     * @param userAgent   the user agent
     * @param apiKey      the api key
     * @param apiSecret   the api secret
     */
    public SportTicketApi(String accessToken, String userAgent, String apiKey, String apiSecret) {
        // Only the token is stored, so mUserId stays null with this constructor.
        mAccessToken = accessToken;
        mApi = new HttpApi(userAgent, apiKey, apiSecret);
    }


    /**
     * Instantiates a new Sport ticket api.
     *
     * @param userAgent the user agent
     * @param apiKey    the api key
     * @param apiSecret the api secret
     */
    public SportTicketApi(String userAgent,String apiKey, String apiSecret) {
        // Same arity and order as the LoginApi constructor. Nothing but HttpApi is set up.
        mApi = new HttpApi(userAgent, apiKey, apiSecret);
    }

    /**
     * Instantiates a new Sport ticket api.
     *
     * @param userId      the user id
     * @param accessToken the access token
     * @param userAgent   the user agent
     * @param apiKey      the api key
     * @param apiSecret   the api secret
     */
    public SportTicketApi(String userId, String accessToken, String userAgent, String apiKey, String apiSecret) {
        mUserId = userId;
        mAccessToken = accessToken;
        mApi = new HttpApi(userAgent, apiKey, apiSecret);
    }


    /**
     * 场馆下可用产品
     *  @param venueId the venue id
     * @return the user venue product
     * @throws IOException   the io exception
     * @throws JSONException the json exception
     *
     */
    public JSONObject getUserVenueProduct(long venueId) throws IOException, JSONException {
        // The venue id goes into the path and the query list stays empty. For example, 7 gives
        // "/api/venue/7/products/".
        String path = String.format(PATH_GET_USER_VENUE_PRODUCT, String.valueOf(venueId));
        List<NameValuePair> nameValuePairs = new ArrayList<>();


        HttpResponse httpResponse = mApi.get(path, nameValuePairs);
        JSONObject jsonObject = IOUtils.covertStreamToJson(httpResponse.getEntity().getContent());
        checkStatusCode("GET", path, jsonObject);
        return jsonObject;
    }


    /**
     * 查找运动产品下可用场馆列表
     *  @param productId the product id
     * @return the someone venue product
     * @throws IOException   the io exception
     * @throws JSONException the json exception
     */
    public JSONObject getProductVenues(long productId)
            throws IOException, JSONException {
        // Same pattern as getUserVenueProduct: the product id is in the path and no parameters are
        // sent.
        String path = String.format(PATH_GET_SOMEONE_VENUE_PRODUCTS, String.valueOf(productId));
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        HttpResponse httpResponse = mApi.get(path, nameValuePairs);
        JSONObject jsonObject = IOUtils.covertStreamToJson(httpResponse.getEntity().getContent());
        checkStatusCode("GET", path, jsonObject);
        return jsonObject;
    }


    /**
     * 购买运动产品下单
     * @param productId    the product id
     * @param tradesInfo  the payMethod
     * @param userId   the user id
     * @return the order product
     * @throws IOException   the io exception
     * @throws JSONException the json exception
     */
    public JSONObject getOrderProduct(long productId, List<TradesInfo> tradesInfo,long userId)
            throws IOException, JSONException {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // This posts to PATH_BUY_PRODUCTS and so places a purchase order. It does not read
        // anything.
        nameValuePairs.add(new BasicNameValuePair("product_id", String.valueOf(productId)));
        nameValuePairs.add(new BasicNameValuePair("user_id",String.valueOf(userId)));

        // The trades list goes in as a single JSON string field, the same as the order and pay
        // calls.
        nameValuePairs.add(new BasicNameValuePair("trades_info",JsonUtils.toJson((Object) tradesInfo)));


        HttpResponse httpResponse = mApi.post(PATH_BUY_PRODUCTS, nameValuePairs);
        JSONObject jsonObject = IOUtils.covertStreamToJson(httpResponse.getEntity().getContent());
        checkStatusCode("POST", PATH_BUY_PRODUCTS, jsonObject);
        return jsonObject;
    }


    /**
     * Gets user product.
     *  @param start  the start
     * @param limit  the limit
     * @param userId the user id
     * @return the user product
     * @throws IOException   the io exception
     * @throws JSONException the json exception
     */
    public JSONObject getUserProduct(int start, int limit, long userId)
            throws IOException, JSONException {

        // The user id is in the path while start and count go as parameters. The limit argument is
        // sent under the key "count".
        String path = String.format(PATH_GET_USESR_SPORTS_PRODUCT, String.valueOf(userId));
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("start", String.valueOf(start)));
        nameValuePairs.add(new BasicNameValuePair("count", String.valueOf(limit)));

        HttpResponse httpResponse = mApi.get(path, nameValuePairs);
        JSONObject jsonObject = IOUtils.covertStreamToJson(httpResponse.getEntity().getContent());
        checkStatusCode("GET", path, jsonObject);
        return jsonObject;
    }

}
