/*
 * Overrides three UserApi calls. The user's joined games and bookings come from bundled JSON files
 * regardless of user id or paging. Profile updates answer with an empty JSON object.
 */
package com.we.tennis.mock.api;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.we.tennis.api.UserApi;
import com.we.tennis.model.UserEditHolder;
import com.we.tennis.utils.FileUitls;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MockUserApi extends UserApi {

    public MockUserApi(String accessToken, String userAgent, String apiKey, String apiSecret) {
        super(accessToken, userAgent, apiKey, apiSecret);
    }

    @Override
    public JSONObject getUserParticipateGames(long userId, int start, int limit) throws JSONException {
        String json = FileUitls.readAssertFileContent(MOCK_DATE_PLAY);
        return JSONObjectInstrumentation.init(json);
    }

    @Override
    public JSONObject getUserBook(long userId, int start, int limit) throws JSONException {
        String json = FileUitls.readAssertFileContent(MOCK_USER_BOOK);
        return JSONObjectInstrumentation.init(json);
    }

    @Override
	public JSONObject updateUserInfo(UserEditHolder userEditHolder) throws JSONException, IOException {
		// No file is read here; the caller gets an empty object whatever the holder contains.
		return new JSONObject();
	}


    /**
     * Asset names for the games and booking responses.
     */
    private static final String MOCK_DATE_PLAY = "mock_date_play.json";
    private static final String MOCK_USER_BOOK = "mock_user_book.json";

}
