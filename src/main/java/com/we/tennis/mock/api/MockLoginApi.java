/*
 * Replaces LoginApi's account login with a fixed response read from a bundled JSON file, so any
 * user name and password give the same result.
 */
package com.we.tennis.mock.api;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.we.tennis.api.LoginApi;
import com.we.tennis.utils.FileUitls;

import org.json.JSONException;
import org.json.JSONObject;

public class MockLoginApi extends LoginApi {

    public MockLoginApi(String userAgent, String apiKey, String apiSecret){
        super(userAgent, apiKey, apiSecret);
    }

	@Override
	public JSONObject accountLogin(String userName, String psw)
			throws JSONException {
        String json = FileUitls.readAssertFileContent(MOCK_LOGIN);
        return JSONObjectInstrumentation.init(json);
	}


    /**
     * Asset file read on every accountLogin call.
     */
    private static final String MOCK_LOGIN = "mock_login.json";

}
