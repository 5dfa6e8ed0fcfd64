/*
 * Checks the venues tab's list as the second seed user sees it: three Beijing venues nearest first
 * with their distances, and a favourite moved to the top and back. It also checks the count of a
 * venue's free hours in its row, narrowing by area and city, and that the list still shows from
 * the SQLite cache with the network and server cut off. pickArea opens the area popup and clicks
 * the row that holds a name. withText finds that name by a depth-first walk of the views.
 */
package com.we.tennis.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.we.tennis.R;
import com.we.tennis.activity.VenueScheduleActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.api.HttpApi;
import com.we.tennis.fragment.CourtScheduleFragment;
import com.we.tennis.fragment.VenueMainFragment;
import com.we.tennis.view.AreaFilterPopupwindow;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The venues tab lists the venues near the location setting; filters; the SQLite cache. */
public class NearbyVenuesTest extends VenueTestCase {
    /**
     * The default list for the Beijing location, nearest first.
     */
    private static final List<String> BEIJING = Arrays.asList("朝阳公园网球中心", "国家网球中心", "海淀羽毛球馆");

    @Test
    public void nearestFirstAndAFavouriteAhead() {
        VenueMainFragment tab = venuesTab(login(PHONE_2, PSW_2));
        assertEquals(BEIJING, names(tab.mVenueList));
        // Adapter positions are offset by the list's header row; 1.0 and 15.9 are the distances in
        // kilometres of the first and last venues.
        assertTrue(texts(tab.mVenueList.getAdapter().getView(1, null, tab.mVenueList)).contains("1.0公里"));
        assertTrue(texts(tab.mVenueList.getAdapter().getView(3, null, tab.mVenueList)).contains("15.9公里"));

        VenueScheduleActivity venue = openVenue(tab.mVenueList, "海淀羽毛球馆");
        // Toggles the venue's favourite state; the same menu item undoes it below.
        shadowOf(venue).clickMenuItem(R.id.menu_collection);
        waitToast(string(R.string.collection_success));
        pickArea(tab, "全城"); // the list as the server has it now
        // A favourite is placed ahead of nearer venues.
        idleUntil(() -> names(tab.mVenueList).equals(Arrays.asList("海淀羽毛球馆", "朝阳公园网球中心", "国家网球中心")));
        assertTrue(venues(tab.mVenueList).get(0).favorite);

        shadowOf(venue).clickMenuItem(R.id.menu_collection);
        waitToast(string(R.string.cancel_collection_success));
        pickArea(tab, "全城");
        // Once it is no longer a favourite, the venue falls back to its place by distance.
        idleUntil(() -> names(tab.mVenueList).equals(BEIJING));
    }

    @Test
    public void aVenueWithoutProductsShowsTodaysFreeHours() {
        VenueMainFragment tab = venuesTab(login(PHONE_2, PSW_2));
        ListView list = tab.mVenueList;
        // names leaves out the header, so the header count is added to turn a name's index into an
        // adapter position.
        int row = names(list).indexOf("海淀羽毛球馆") + list.getHeaderViewsCount();
        List<String> shown = texts(list.getAdapter().getView(row, null, list));
        CourtScheduleFragment court = schedule(tab, 0);
        // Counts the hours 9 to 20 (the range end is exclusive) of today's schedule, tab offset 0,
        // that show the free price. The row must show the same number; for example, 12 free hours
        // give "12" followed by the label text.
        long free = IntStream.range(9, 21).filter(h -> cellText(court, h).equals(string(R.string.msg_court_price, 40.0))).count();
        assertTrue(shown.toString(), shown.contains(free + string(R.string.recent_can_book_times)));
    }

    @Test
    public void areaAndCityNarrowTheList() {
        VenueMainFragment tab = venuesTab(login(PHONE_2, PSW_2));
        // Picking a district leaves only the venues in it; 全城 restores the whole city.
        pickArea(tab, "海淀区");
        idleUntil(() -> names(tab.mVenueList).equals(Arrays.asList("海淀羽毛球馆")));
        pickArea(tab, "全城");
        idleUntil(() -> names(tab.mVenueList).equals(BEIJING));

        // City index 1 holds a single venue and the city label shows 上海; index 0 returns to the
        // Beijing list.
        pickCity(tab, 1);
        idleUntil(() -> names(tab.mVenueList).equals(Arrays.asList("浦东源深网球场")));
        assertEquals("上海", tab.mTvCityName.getText().toString());
        pickCity(tab, 0);
        idleUntil(() -> names(tab.mVenueList).equals(BEIJING));
    }

    @Test
    public void listShownFromTheCacheWithoutNetwork() {
        WeTennisActivity main = login(PHONE_1, PSW_1);
        venuesTab(main);
        // The active network and Wi-Fi are both reported absent, so the app sees no connection.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        HttpApi.setHost("127.0.0.1:9"); // and the server out of reach

        open(launch()); // the next start: its last guide screen sends the signed-in user on
        WeTennisActivity again = open(nextScreen());
        // The new main screen's venues fragment is read from its private field; its list matches
        // the one first shown online, though nothing could be fetched.
        VenueMainFragment tab = field(again, "venueMainFragment");
        assertEquals(BEIJING, names(tab.mVenueList));
    }

    /**
     * The popup is read from the tab's field after the click, and its rows are waited for before
     * one is searched.
     */
    private static void pickArea(VenueMainFragment tab, String area) {
        tab.mLayoutFilterCityArea.performClick();
        AreaFilterPopupwindow popup = field(tab, "mAreaFilterPopupwindow");
        idleUntil(() -> withText(popup.cityAreaGroup, area) != null);
        View row = withText(popup.cityAreaGroup, area);
        // withText returns the text view itself; walking up to the group's direct child gives the
        // row that is clicked.
        while (row.getParent() != popup.cityAreaGroup) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** The first view under root whose text is the given one. */
    static View withText(View root, String text) {
        // Depth first, in child order, so the first match in that order wins; the text must be
        // equal to the name, not merely contain it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing under root matches, including when root is a view with no text and no
        // children.
        return null;
    }
}
