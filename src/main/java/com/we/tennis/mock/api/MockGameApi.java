/*
 * Stands in for GameApi by answering game searches from a bundled JSON file instead of the
 * network, so the level, time and paging arguments have no effect on the result.
 */
package com.we.tennis.mock.api;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.we.tennis.api.GameApi;
import com.we.tennis.utils.FileUitls;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MockGameApi extends GameApi {

    public MockGameApi(String userAgent, String apiKey, String apiSecret){
        super(userAgent, apiKey, apiSecret);
    }

    @Override
    public JSONObject searchGame(double tennisLevel, String startTime, int hour, int start, int limit)
            throws JSONException, IOException{

        String json = FileUitls.readAssertFileContent(MOCK_SEARCH_DATE_PLAY);
        return JSONObjectInstrumentation.init(json);
    }

    /**
     * Asset file name read again on each searchGame call.
     */
    private static final String MOCK_SEARCH_DATE_PLAY = "mock_search_date_play.json";

}
