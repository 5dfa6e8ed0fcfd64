/*
 * Client for WeChat's HTTP endpoints. It can exchange a login code for a token, read the user
 * profile, get an app access token and create a prepay order for in-app payment. Every call builds
 * its URL from the configured scheme and host plus name/value query pairs, sends it through one
 * shared HttpClient and returns the body parsed as JSON. The prepay call also signs its fields
 * with SHA-1. Requests are serialized on an instance, so concurrent callers wait for each other.
 */
package com.we.tennis.api;

import android.net.Uri;

import com.we.tennis.TennisApplication;
import com.we.tennis.base.TApi;
import com.we.tennis.exception.RequestException;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.StringUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信开放平台的HTTP接口：微信登录(OAuth2)和APP支付的预支付单。
 * 答复是微信自己的JSON，出错时带errcode和errmsg，由调用方判断。
 */
public class WeChatApi extends TApi {
    private static final String TAG = WeChatApi.class.getSimpleName();

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String PAY_APP_KEY = "YOUR_WECHAT_PAY_APP_KEY";

    private static final String PATH_OAUTH_ACCESS_TOKEN = "/sns/oauth2/access_token";
    private static final String PATH_USER_INFO = "/sns/userinfo";
    private static final String PATH_ACCESS_TOKEN = "/cgi-bin/token";
    private static final String PATH_GEN_PREPAY = "/pay/genprepay";

    private final String mScheme;
    private final String mHost;
    /**
     * One client is shared by all requests; execute is synchronized, so only one request uses it
     * at a time on this instance.
     */
    private final HttpClient mHttpClient = new DefaultHttpClient();

    /**
     * 设置了tennis.wechat.host(host:port)时用http访问它，否则用https访问微信
     */
    public WeChatApi() {
        String host = System.getProperty("tennis.wechat.host");
        mScheme = StringUtils.isNotEmpty(host) ? "http" : "https";
        mHost = StringUtils.isNotEmpty(host) ? host : "api.weixin.qq.com";
    }

    /**
     * 用登录授权得到的code换取access_token和openid
     */
    public JSONObject getWXLoginAccessToken(String code) throws IOException, JSONException {
        return execute(new HttpGet(url(PATH_OAUTH_ACCESS_TOKEN, "appid", APP_ID, "secret", APP_SECRET,
                "code", code, "grant_type", "authorization_code")));
    }

    public JSONObject getWXUserInfo(String accessToken, String openId) throws IOException, JSONException {
        return execute(new HttpGet(url(PATH_USER_INFO, "access_token", accessToken, "openid", openId)));
    }

    /**
     * 支付用的应用access_token
     */
    public JSONObject getWXPayAccessToken() throws IOException, JSONException {
        return execute(new HttpGet(url(PATH_ACCESS_TOKEN, "grant_type", "client_credential",
                "appid", APP_ID, "secret", APP_SECRET)));
    }

    /**
     * 用服务器给的订单package生成预支付单，答复中的prepayid用于调起微信支付
     */
    public JSONObject getWXPayId(String accessToken, String packageValue) throws IOException, JSONException {
        // Random 32-character hex nonce: a UUID's 36-character string with its four dashes
        // removed.
        String nonceStr = UUID.randomUUID().toString().replace("-", "");
        // Timestamp in whole seconds, e.g. 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The current user id serves as the trace id, in both the signed string and the body.
        String traceId = String.valueOf(TennisApplication.getCurrentUserId());
        // 签名串按参数名字典序排列
        String signSource = "appid=" + APP_ID + "&appkey=" + PAY_APP_KEY + "&noncestr=" + nonceStr
                + "&package=" + packageValue + "&timestamp=" + timestamp + "&traceid=" + traceId;

        // The body repeats the signed values except the app key, which appears only inside the
        // string that is hashed.
        JSONObject body = new JSONObject();
        body.put("appid", APP_ID);
        body.put("traceid", traceId);
        body.put("noncestr", nonceStr);
        body.put("package", packageValue);
        body.put("timestamp", timestamp);
        body.put("app_signature", sha1(signSource));
        body.put("sign_method", "sha1");

        // The access token travels as a query parameter, while the fields go as a UTF-8 JSON body.
        HttpPost post = new HttpPost(url(PATH_GEN_PREPAY, "access_token", accessToken));
        post.setEntity(new StringEntity(body.toString(), "UTF-8"));
        post.setHeader("Content-Type", "application/json");
        return execute(post);
    }

    /**
     * Params are read as name/value pairs, so ("a","1","b","2") appends ?a=1&b=2 with each value
     * encoded. Callers must pass an even count; an odd count throws ArrayIndexOutOfBoundsException
     * on the last name.
     */
    private String url(String path, String... params) {
        // encodedAuthority takes the host as given, so a "host:port" from the system property
        // keeps its colon unescaped.
        Uri.Builder builder = new Uri.Builder().scheme(mScheme).encodedAuthority(mHost).path(path);
        for (int i = 0; i < params.length; i += 2) {
            builder.appendQueryParameter(params[i], params[i + 1]);
        }
        return builder.build().toString();
    }

    /**
     * Logs the method and URI, then parses the response body. An IOException from sending or
     * reading is rethrown as RequestException carrying the method and URL. JSON errors pass
     * through unchanged.
     */
    private synchronized JSONObject execute(HttpRequestBase request) throws IOException, JSONException {
        Logger.d(TAG, String.format("execute() %s %s", request.getMethod(), request.getURI()));
        try {
            return getJsonObject(mHttpClient.execute(request));
        } catch (IOException e) {
            throw new RequestException(request.getMethod(), request.getURI().toString(), e);
        }
    }

    /**
     * Lower-case hex of the SHA-1 digest of the UTF-8 bytes: each of the 20 bytes becomes two
     * digits, 40 characters in all, e.g. byte 0x0a becomes "0a".
     */
    private static String sha1(String source) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(source.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this branch is not expected and is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
