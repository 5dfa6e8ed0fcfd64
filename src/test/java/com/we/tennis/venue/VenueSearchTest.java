/*
 * Signs in as the first seed user, taps the main screen's keyword search and reads the search
 * fragment from the screen it opens. It then types a keyword, waits until exactly two venues are
 * listed, checks their names in order, and taps one to check the address its schedule screen
 * shows.
 */
package com.we.tennis.venue;

import static org.junit.Assert.assertEquals;

import com.we.tennis.activity.VenueScheduleActivity;
import com.we.tennis.activity.VenueSearchActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.fragment.VenueSearchFragment;

import java.util.Arrays;

import org.junit.Test;

/** The search screen finds venues by name and opens the one chosen. */
public class VenueSearchTest extends VenueTestCase {

    /** The search screen as the main screen's search button opens it. */
    static VenueSearchFragment search(WeTennisActivity main) {
        main.mSearchByKeyword.performClick();
        VenueSearchActivity screen = open(nextScreen());
        return field(screen, "mSearchVenuesFragment");
    }

    @Test
    public void findsAVenueByNameAndOpensIt() {
        VenueSearchFragment search = search(login(PHONE_1, PSW_1));
        search.mEtKeyWord.setText("网球");
        // The results arrive asynchronously, so the list is polled until it holds two venues;
        // asserting at once would read the list before the reply arrives.
        idleUntil(() -> names(search.mVenueList).size() == 2);
        assertEquals(Arrays.asList("朝阳公园网球中心", "国家网球中心"), names(search.mVenueList));

        VenueScheduleActivity venue = openVenue(search.mVenueList, "国家网球中心");
        assertEquals("林萃路2号", ((android.widget.TextView) venue.findViewById(com.we.tennis.R.id.venue_location)).getText().toString());
    }
}
