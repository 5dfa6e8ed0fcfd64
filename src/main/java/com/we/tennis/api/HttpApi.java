/*
 * Sends the app's HTTP requests to a single static API host over a shared thread-safe Apache
 * client with 10-second connect and read timeouts. Each public request method adds app_version
 * fields to the caller's list. A builder then passes that list through appendBasicParams, which
 * adds the app key, secret and, when present, user id and access token. The builders encode the
 * list as a query string (GET, DELETE), a URL-encoded form (put), a multipart body
 * (putMultiEntity, postMultiEntity) or a JSON object (post). Every request ends in execute, which
 * retries according to the exception type. The scheme is fixed per instance from the host at
 * construction time, so setHost must run before an HttpApi is created.
 */
package com.we.tennis.api;

import android.net.Uri;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.we.tennis.TennisApplication;
import com.we.tennis.exception.RequestException;
import com.we.tennis.utils.AppInfoUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpApi {

	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_APP_KEY = "app_key";
	public static final String KEY_SECRET = "app_secret";
	public static final String KEY_ACCESSTOKEN = "access_token";

	public static final String KEY_AUTHORIZATION = "Authorization";

	private static final int REQUEST_TIMEOUT = 10 * 1000;
	private static final int SO_TIMEOUT = 10 * 1000;

	private static final String TAG = HttpApi.class.getSimpleName();

	/**
	 * The multipart builders write this boundary and the Content-Type headers announce it, so the
	 * two must stay identical.
	 */
	public static final String BOUNDARYSTR = "------------gc0p4Jq0M2Yt08jU534c0p";

	public enum Method {
		GET, POST, PUT, DELETE
	}

	/**
	 * Static and shared by every instance; debug builds start on the develop host.
	 */
	private static String HOST = TennisApplication.isDebug() ? "develop.api-host.example" : "www.api-host.example";

	/**
	 * Text parts of multipart bodies are labelled text/plain and encoded as UTF-8 so non-ASCII
	 * values survive.
	 */
	private ContentType TEXT_PLAIN = ContentType.create("text/plain", Charset.forName("UTF-8"));

	private String mAppKey;

	private String mApiSecret;

	private HttpClient mHttpClient;

	/**
	 * Number of attempts in execute; if set to 0 or less, the loop never runs and execute throws
	 * an IOException with a null cause.
	 */
	private int mRetryTimes = 10;

	private String mUserAgent;

	private String mSchema;

	/**
	 * 默认HOST
	 * 
	 * @param host
	 */
	public static void setHost(String host) {
		// Changes the host for all instances, but an existing instance keeps the scheme it chose
		// in its constructor.
		HOST = host;
	}

	public static String getHost() {
		return HOST;
	}

	/**
	 * 请求重连次数
	 * 
	 * @param retryTimes
	 */
	public void setRetryTimes(int retryTimes) {
		mRetryTimes = retryTimes;
	}

	/**
	 * Only the release host gets https; any other host, including one set through setHost, is
	 * reached over plain http.
	 */
	public HttpApi(String appKey, String apiSecret) {
		/* 如果是正式接口就用https */
		mSchema = "www.api-host.example".equals(getHost()) ? "https" : "http";
		mAppKey = appKey;
		mApiSecret = apiSecret;

		BasicHttpParams httpParams = new BasicHttpParams();
		/* Set the timeout in milliseconds until a connection is established. The default value is zero, that means the timeout is not used. */
		HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
		/* Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data. */
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);

		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		// The thread-safe manager lets the single client serve requests from several threads at
		// once.
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(httpParams, schReg);
		mHttpClient = new DefaultHttpClient(conMgr, httpParams);
	}

	public HttpApi(String userAgent, String appKey, String apiSecret) {
		/* 如果是正式接口就用https */
		mSchema = "www.api-host.example".equals(getHost()) ? "https" : "http";
		mUserAgent = userAgent;
		mAppKey = appKey;
		mApiSecret = apiSecret;

		BasicHttpParams httpParams = new BasicHttpParams();
		/* Set the timeout in milliseconds until a connection is established. The default value is zero, that means the timeout is not used. */
		HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
		/* Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data. */
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);

		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(httpParams, schReg);
		mHttpClient = new DefaultHttpClient(conMgr, httpParams);
	}

	public HttpResponse get(String relativePath, List<NameValuePair> params) throws IOException, JSONException {

		params.add(new BasicNameValuePair("app_version", String.valueOf(AppInfoUtils.getVersionCode())));
		params.add(new BasicNameValuePair("app_version_name", AppInfoUtils.getVersionName()));
		HttpGet httpGet = new HttpGet(build(getHost(), relativePath, appendBasicParams(params)));
		if (StringUtils.isNotEmpty(mUserAgent)) {
			httpGet.setHeader("User-Agent", mUserAgent);
		}
		return execute(httpGet);
	}

	/**
	 * Sends the list as a multipart body, so "image" or "avatar" entries are uploaded as files.
	 */
	public HttpResponse putMultiEntity(String relativePath, List<NameValuePair> entityList) throws ConnectTimeoutException, SocketTimeoutException, IOException,
			JSONException {
		HttpPut httpPut = new HttpPut(build(getHost(), relativePath));
		if (StringUtils.isNotEmpty(mUserAgent)) {
			httpPut.setHeader("User-Agent", mUserAgent);
		}
		entityList.add(new BasicNameValuePair("app_version", String.valueOf(AppInfoUtils.getVersionCode())));
		entityList.add(new BasicNameValuePair("app_version_name", AppInfoUtils.getVersionName()));
		httpPut.setEntity(buildMultiEntity(entityList));
		httpPut.setHeader("Connection", "Keep-Alive");
		httpPut.setHeader("Content-Type", "multipart/form-data;boundary=" + BOUNDARYSTR);
		return execute(httpPut);
	}

	/**
	 * Sends the list as a UTF-8 URL-encoded form body.
	 */
	public HttpResponse put(String relativePath, List<NameValuePair> entityList) throws ConnectTimeoutException, SocketTimeoutException, IOException, JSONException {
		HttpPut httpPut = new HttpPut(build(getHost(), relativePath));
		entityList.add(new BasicNameValuePair("app_version", String.valueOf(AppInfoUtils.getVersionCode())));
		entityList.add(new BasicNameValuePair("app_version_name", AppInfoUtils.getVersionName()));
		if (StringUtils.isNotEmpty(mUserAgent)) {
			httpPut.setHeader("User-Agent", mUserAgent);
		}
		httpPut.setEntity(buildFormEntity(entityList));
		httpPut.setHeader("Content-Type", "application/x-www-form-urlencoded" + ";boundary=" + BOUNDARYSTR);
		return execute(httpPut);
	}

	/**
	 * Uses a fresh list because the other post overload appends version and identity entries to
	 * it.
	 */
	public HttpResponse post(String relativePath) throws IOException, JSONException {
		return post(relativePath, new ArrayList<NameValuePair>());
	}

	/**
	 * Same multipart encoding as putMultiEntity, sent with POST.
	 */
	public HttpResponse postMultiEntity(String relativePath, List<NameValuePair> entityList) throws ConnectTimeoutException, SocketTimeoutException, IOException,
			JSONException {
		HttpPost httpPost = new HttpPost(build(getHost(), relativePath));
		entityList.add(new BasicNameValuePair("app_version", String.valueOf(AppInfoUtils.getVersionCode())));
		entityList.add(new BasicNameValuePair("app_version_name", AppInfoUtils.getVersionName()));
		if (StringUtils.isNotEmpty(mUserAgent)) {
			httpPost.setHeader("User-Agent", mUserAgent);
		}

		httpPost.setEntity(buildMultiEntity(entityList));
		httpPost.setHeader("Connection", "Keep-Alive");
		httpPost.setHeader("Content-Type", "multipart/form-data;boundary=" + BOUNDARYSTR);
		return execute(httpPost);
	}

	/**
	 * Every value is sent as a JSON string. Because JSONObject.put replaces an existing key, a
	 * duplicated name keeps only its last value.
	 */
	public HttpResponse post(String relativePath, List<NameValuePair> entityList) throws ConnectTimeoutException, SocketTimeoutException, IOException, JSONException {
		HttpPost httpPost = new HttpPost(build(getHost(), relativePath));
		entityList.add(new BasicNameValuePair("app_version", String.valueOf(AppInfoUtils.getVersionCode())));
		entityList.add(new BasicNameValuePair("app_version_name", AppInfoUtils.getVersionName()));
		if (StringUtils.isNotEmpty(mUserAgent)) {
			httpPost.setHeader("User-Agent", mUserAgent);
		}

		httpPost.setEntity(buildJsonStrEntity(entityList));
		httpPost.setHeader("Content-Type", "application/json");
		return execute(httpPost);
	}

	/**
	 * Parameters go into the query string as for GET; no User-Agent header is set here.
	 */
	public HttpResponse delete(String relativePath, List<NameValuePair> entityList) throws ConnectTimeoutException, SocketTimeoutException, IOException, JSONException {
		entityList.add(new BasicNameValuePair("app_version", String.valueOf(AppInfoUtils.getVersionCode())));
		entityList.add(new BasicNameValuePair("app_version_name", AppInfoUtils.getVersionName()));
		HttpDelete httpDelete = new HttpDelete(build(getHost(), relativePath, appendBasicParams(entityList)));
		return execute(httpDelete);
	}

	/**
	 * A connect timeout is recorded and retried. A read timeout is retried only for GET; any other
	 * method throws RequestException at once. Any other IOException is retried silently until the
	 * final attempt, which throws RequestException. If every attempt ends in a timeout, the loop
	 * finishes and the last timeout is wrapped in an IOException. For example, with 10 attempts a
	 * GET that times out ten times throws after the tenth. The timeout catches must stay above the
	 * IOException catch, because both timeout types are IOException subclasses.
	 */
	public HttpResponse execute(HttpRequestBase httpRequest) throws IOException, JSONException {
		IOException lastError = null;
			Logger.d(TAG, String.format("execute() %s %s", httpRequest.getMethod(), httpRequest.getURI().toString()));
			for (int index = 0; index < mRetryTimes; index++) {
				try {
					/*通过监控插桩执行请求*/
					return mHttpClient instanceof HttpClient ? HttpInstrumentation.execute(
							(HttpClient) mHttpClient, httpRequest) : mHttpClient.execute(httpRequest);
				} catch (ConnectTimeoutException cte) {
					// CONNECTION TIMEOUT. DON'T CARE.
					System.out.println("ConnectTimeoutException");
					cte.printStackTrace();
					lastError = cte;
				} catch (SocketTimeoutException ste) {
					// READ TIMEOUT.DON'T CARE.
					System.out.println("SocketTimeoutException");
					ste.printStackTrace();
					lastError = ste;
					if (!"GET".equals(httpRequest.getMethod())) {
						throw new RequestException(httpRequest.getMethod(), httpRequest.getURI().toString(), ste);
					}
				} catch (IOException e) {
					// 最后一次重试失败
					if (index == mRetryTimes - 1) {
						throw new RequestException(httpRequest.getMethod(), httpRequest.getURI().toString(), e);
					}
				}

			}
		throw new IOException(lastError);
	}

	/**
	 * Joins the parts with no encoding, so relativePath must already be a valid, escaped path.
	 */
	public String build(String host, String relativePath) {
		return String.format("%s://%s%s", mSchema, host, relativePath);
	}

	/**
	 * Uri.Builder escapes each query name and value, while the host is used as given. A null list
	 * produces a URL without a query.
	 */
	public String build(String host, String relativePath, List<NameValuePair> paramsList) {
		Uri.Builder builder = new Uri.Builder().scheme(mSchema).encodedAuthority(host).path(relativePath);
		if (paramsList != null) {
			for (NameValuePair param : paramsList) {
				builder.appendQueryParameter(param.getName(), param.getValue());
			}
		}
		return builder.build().toString();
	}

	/**
	 * Version entries were added by the caller; this step adds the identity entries before
	 * encoding.
	 */
	private UrlEncodedFormEntity buildFormEntity(List<NameValuePair> entityList) throws UnsupportedEncodingException {
		List<NameValuePair> finalEntityList = appendBasicParams(entityList);
		return new UrlEncodedFormEntity(finalEntityList, "UTF-8");
	}

	/**
	 * Builds the same multipart body as buildMultiEntity from the list after identity entries are
	 * appended.
	 */
	private HttpEntity buildFormEntitys(List<NameValuePair> entityList) throws UnsupportedEncodingException {
		List<NameValuePair> finalEntityList = appendBasicParams(entityList);
		HttpEntity entity = null;
		try {
			Charset charset = Charset.forName("UTF-8");
			MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
			multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			multipartEntityBuilder.setCharset(charset);
			multipartEntityBuilder.setBoundary(BOUNDARYSTR);
			for (NameValuePair nvp : finalEntityList) {
				String key = nvp.getName();
				String value = nvp.getValue();
				if (key.equalsIgnoreCase("image") || key.equals("avatar")) {
					FileBody fileBody = new FileBody(new File(value));
					multipartEntityBuilder.addPart(nvp.getName(), fileBody);
				} else {
					multipartEntityBuilder.addTextBody(nvp.getName(), nvp.getValue(), TEXT_PLAIN);
				}
			}

			entity = multipartEntityBuilder.build();
		} catch (Exception e) {
			Logger.e(TAG, e);
		}
		return entity;
	}

	/**
	 * Each name and value pair becomes one property of a flat JSON object.
	 */
	private StringEntity buildJsonStrEntity(List<NameValuePair> entityList) throws JSONException, UnsupportedEncodingException {
		List<NameValuePair> finalEntityList = appendBasicParams(entityList);
		JSONObject json = new JSONObject();
		for (NameValuePair nvp : finalEntityList) {
			json.put(nvp.getName(), nvp.getValue());
		}
		// The object is turned into text through the monitoring agent's JSONObject wrapper.
		StringEntity entity = new StringEntity(JSONObjectInstrumentation.toString(json), "UTF-8"); // 中文必须设置charset, StringEntity支持多种字符集，
		entity.setContentType(new BasicHeader("Content-Type", "application/json"));

		return entity;
	}

	/**
	 * Names equal to "image" in any letter case, or exactly "avatar", are read as local file paths
	 * and attached as file parts; all other entries become text parts. Any exception is logged and
	 * null is returned, so the request is then sent without a body.
	 */
	private HttpEntity buildMultiEntity(List<NameValuePair> entityList) throws UnsupportedEncodingException {
		List<NameValuePair> finalEntityList = appendBasicParams(entityList);
		HttpEntity entity = null;
		try {
			Charset charset = Charset.forName("UTF-8");
			MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
			multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			multipartEntityBuilder.setCharset(charset);
			multipartEntityBuilder.setBoundary(BOUNDARYSTR);
			for (NameValuePair nvp : finalEntityList) {
				String key = nvp.getName();
				String value = nvp.getValue();
				if (key.equalsIgnoreCase("image") || key.equals("avatar")) {
					FileBody fileBody = new FileBody(new File(value));
					multipartEntityBuilder.addPart(nvp.getName(), fileBody);
				} else {
					multipartEntityBuilder.addTextBody(nvp.getName(), nvp.getValue(), TEXT_PLAIN);
				}
			}

			entity = multipartEntityBuilder.build();
		} catch (Exception e) {
			Logger.e(TAG, e);
		}
		return entity;
	}

	/**
	 * Returns the same list it was given, now changed, or a new list when given null. The final
	 * order is: the caller's entries, the version fields, app_key, app_secret, then user_id when a
	 * user with an id is logged in, then access_token when one is stored.
	 */
	private List<NameValuePair> appendBasicParams(List<NameValuePair> entityList) {
		List<NameValuePair> finalEntityList = entityList;
		if (finalEntityList == null) {
			finalEntityList = new ArrayList<NameValuePair>();
		}
		finalEntityList.add(new BasicNameValuePair(KEY_APP_KEY, mAppKey));
		finalEntityList.add(new BasicNameValuePair(KEY_SECRET, mApiSecret));

		if (TennisApplication.getApp().getAccountManager().getUser() != null) {
			if (TennisApplication.getApp().getAccountManager().getUser().getId() != null) {
				finalEntityList.add(new BasicNameValuePair(KEY_USER_ID, String.valueOf(TennisApplication.getApp().getAccountManager().getUser().getId())));

			}
		}

		if (TennisApplication.getApp().getAccountManager().getAccessToken() != null) {

			finalEntityList.add(new BasicNameValuePair(KEY_ACCESSTOKEN, String.valueOf(TennisApplication.getApp().getAccountManager().getAccessToken())));
		}

		return finalEntityList;
	}

}
