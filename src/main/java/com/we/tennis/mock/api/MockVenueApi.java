/*
 * Overrides four VenueApi lookups so each returns JSON read from a bundled file rather than a
 * network call, ignoring coordinates, query, dates, venue id and paging. Nearby listing and search
 * both read the same venue file, so a search returns the same venues as the nearby list.
 */
package com.we.tennis.mock.api;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.we.tennis.api.VenueApi;
import com.we.tennis.utils.FileUitls;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MockVenueApi extends VenueApi {

    public static final String TAG = MockVenueApi.class.getSimpleName();

    public MockVenueApi(String userAgent, String apiKey, String apiSecret){
        super(userAgent, apiKey, apiSecret);
    }

    @Override
    public JSONObject getNearbyVenues(double latitude, double longitude, int start, int limit) throws JSONException,
            IOException {
        String json = FileUitls.readAssertFileContent(MOCK_VENUES);
        return JSONObjectInstrumentation.init(json);
    }

    @Override
    public JSONObject searchVenue(int start, int limit, String query, String startTime, double latitude,
            double longitude) throws JSONException, IOException {
        // Same file as getNearbyVenues, so query, start time and location do not filter anything.
        String json = FileUitls.readAssertFileContent(MOCK_VENUES);
        return JSONObjectInstrumentation.init(json);
    }

    @Override
    public JSONObject getVenueSchedule(long venueId, String date) throws JSONException, IOException {
        String json = FileUitls.readAssertFileContent(MOCK_VENUE_SCHEDULE);
        return JSONObjectInstrumentation.init(json);
    }

    @Override
    public JSONObject getVenuePics(long venueId, int startTime, int limit) throws JSONException, IOException {
        String json = FileUitls.readAssertFileContent(MOCK_VENUE_PICS);
        return JSONObjectInstrumentation.init(json);
    }



    /**
     * Asset names: one shared by the two venue-list methods, one for the schedule and one for the
     * pictures.
     */
    private static final String MOCK_VENUES = "mock_venues.json";
    private static final String MOCK_VENUE_SCHEDULE = "mock_venue_schedule.json";
    private static final String MOCK_VENUE_PICS = "mock_venue_pics.json";

}
