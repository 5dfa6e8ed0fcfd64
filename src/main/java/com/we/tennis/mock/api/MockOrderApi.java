/*
 * Overrides two OrderApi calls so that placing an order and listing a user's pending orders each
 * return JSON read from its own bundled file. The ids, times, trade list and paging values passed
 * in are ignored. The constructor forwards all five values to OrderApi unchanged.
 */
package com.we.tennis.mock.api;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.we.tennis.api.OrderApi;
import com.we.tennis.model.TradesInfo;
import com.we.tennis.utils.FileUitls;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MockOrderApi extends OrderApi {

    public MockOrderApi(String userId, String accessToken, String userAgent, String apiKey, String apiSecret){
        super(userId, accessToken, userAgent, apiKey, apiSecret);
    }

    @Override
    public JSONObject postOrder(long userId, long courtId, String startTime, String endTime,
                                List<TradesInfo> payType)
            throws JSONException, IOException {
        String json = FileUitls.readAssertFileContent(MOCK_ORDER_VENUE);
        return JSONObjectInstrumentation.init(json);
    }

    @Override
    public JSONObject getUserPendingOrderList(int start, int limit, long userId) throws JSONException, IOException {
        String json = FileUitls.readAssertFileContent(MOCK_USER_PENDING_ORDERS);
        return JSONObjectInstrumentation.init(json);
    }

    /**
     * Each constant names the asset file for one overridden method, read fresh on every call.
     */
    private static final String MOCK_ORDER_VENUE = "mock_order_venue.json";
    private static final String MOCK_USER_PENDING_ORDERS = "mock_pending_orders.json";

}
