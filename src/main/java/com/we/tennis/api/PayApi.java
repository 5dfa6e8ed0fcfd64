package com.we.tennis.api;

import com.we.tennis.TennisApplication;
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

/**
 * The type Pay api.
 */
public class PayApi extends TApi {
    /**
     * the Order order_verify path
     */
    private static final String PATH_ORDER_VERIFY = "/api/order/verify/";

    /**
     * the Order charge path
     */
    private static final String PATH_POST_CHARGE = "/api/order/charge/";


    /**
     * The constant TAG.
     */
    public static final String TAG = PayApi.class.getSimpleName();

    /**
     * Neither method in this class that builds a request reads these fields. The user id comes
     * from the logged-in account.
     */
    private String mUserId;
    private String mAccessToken;

    /**
     * The Api.
     */
    public HttpApi mApi;


    /**
     * Instantiates a new Pay api.
     *
     * @param userId      the user id
     * @param accessToken the access token
     * @param userAgent   the user agent
     * @param api_key     the api key
     * @param api_secret  the api secret
     */
    public PayApi(String userId, String accessToken, String userAgent, String api_key, String api_secret) {
        mUserId = userId;
        mAccessToken = accessToken;
        // Every request from this instance goes through this HttpApi with the given user agent,
        // key and secret.
        mApi = new HttpApi(userAgent, api_key, api_secret);
    }


    /**
     * Request vip string.
     *
     * @param vipType the vip type
     * @return the string
     */
    public String requestVip(String vipType) {

        return "";
    }



    /**
     * Pay for vip string.
     *
     * @param vipType the vip type
     * @return the string
     */
    public String payForVip(String vipType) {

        return "";
    }


    /**
     * Recharge string.
     *
     * @param amount the amount
     * @return the string
     */
    public String recharge(int amount) {

        return "";
    }


    /**
     * Order verify string.
     *
     * @param orderId   the order id
     * @param orderType the order type
     * @return the string
     */
    public String orderVerify(long orderId, String orderType) {

        return "";
    }


    /**
     * Account pay string.
     *
     * @param orderId   the order id
     * @param orderType the order type
     * @return the string
     */
    public String accountPay(long orderId, String orderType) {

        return "";
    }


    /**
     * Verify pay
     * @param orderId the order id
     * @param payMethod the payMethod
     * @return json String
     * @throws IOException the exception
     * @throws JSONException the exception
     */
    public String verifyPay(long orderId,List<TradesInfo>  payMethod
                                    )throws IOException, JSONException{
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        // The user id is read from the application's account manager when the call is made.
        // getUser() must not return null, or .id throws NullPointerException.
        nameValuePairList.add(new BasicNameValuePair("user_id",
                String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
        nameValuePairList.add(new BasicNameValuePair("order_id", String.valueOf(orderId)));
        // Same trades_info encoding as the order calls: one JSON string holding the whole list.
        nameValuePairList.add(new BasicNameValuePair("trades_info",JsonUtils.toJson((Object) payMethod)));

        Logger.d("verifyPay..request...",nameValuePairList.toString());
        HttpResponse httpResponse = mApi.post(PATH_ORDER_VERIFY,nameValuePairList);
        // The body comes back as a raw string. No JSON parsing or checkStatusCode runs here, so
        // the caller must inspect the status itself.
        return IOUtils.convertStreamToString(httpResponse.getEntity().getContent());

    }

    /**
     * Post charge request string.
     *
     * @param amount    the amount
     * @param payType the pay method
     * @return json String
     * @throws IOException   the io exception
     * @throws JSONException the json exception
     */
    public String postChargeRequest(double amount,int payType) throws IOException,JSONException {
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        nameValuePairList.add(new BasicNameValuePair("user_id",
                String.valueOf(TennisApplication.getApp().getAccountManager().getUser().id)));
        // A double amount is sent as String.valueOf gives it. For example, 50 gives "50.0".
        nameValuePairList.add(new BasicNameValuePair("amount", String.valueOf(amount)));
        nameValuePairList.add(new BasicNameValuePair("pay_method",String.valueOf(payType)));

        HttpResponse httpResponse = mApi.post(PATH_POST_CHARGE,nameValuePairList);
        // As in verifyPay, the raw body is returned unparsed and no status check is made.
        return IOUtils.convertStreamToString(httpResponse.getEntity().getContent());
    }



}
