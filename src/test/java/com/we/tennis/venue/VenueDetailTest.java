/*
 * Opens a venue's screen and checks what it shows: address, phone and charge range, its two
 * products, and its photos paged from the grid to a numbered viewer. It also checks the map
 * marker's coordinates. The second test switches to the city whose only venue is a vote venue,
 * votes, and waits for the count to rise by one and the button to read as voted. text reads a
 * TextView's text by id.
 */
package com.we.tennis.venue;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.we.tennis.R;
import com.we.tennis.activity.VenueScheduleActivity;
import com.we.tennis.fragment.VenueMainFragment;
import com.we.tennis.model.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** A venue's screen: intro, products, photos paged, the map; a vote venue's votes. */
public class VenueDetailTest extends VenueTestCase {

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void introProductsPhotosAndMap() {
        VenueScheduleActivity venue = openVenue(venuesTab(login(PHONE_1, PSW_1)).mVenueList, "朝阳公园网球中心");
        assertEquals("朝阳公园南路1号", text(venue, R.id.venue_location));
        assertEquals("010-65000001", text(venue, R.id.venue_phone));
        // The charge label is formatted from the lowest and highest prices, 80 and 100.
        assertEquals(string(R.string.msg_charge_range, 80, 100), text(venue, R.id.venue_charge));

        ListView products = (ListView) venue.findViewById(R.id.venue_product_list);
        // Products load after the screen opens, so the count is awaited before the titles are
        // compared in order.
        idleUntil(() -> titles(products).size() == 2);
        assertEquals(Arrays.asList("朝阳公园两小时畅打", "通用网球次卡"), titles(products));

        venue.findViewById(R.id.venue_avatar).performClick();
        Activity photos = open(nextScreen());
        GridView grid = (GridView) photos.findViewById(R.id.pics_grid_view);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Position 1 opens the pager on the second photo, so the indicator reads position + 1 over
        // the count: 2/2.
        grid.performItemClick(null, 1, 1);
        Activity pager = open(nextScreen());
        assertEquals("2/2", text(pager, R.id.indicator));

        venue.findViewById(R.id.location_layout).performClick();
        Activity map = open(nextScreen());
        MapView mapView = (MapView) map.findViewById(R.id.bmapView);
        // The first overlay's first item is taken as the venue's marker.
        GeoPoint at = ((ItemizedOverlay<?>) mapView.getOverlays().get(0)).getItem(0).getPoint();
        // Coordinates are in millionths of a degree: 39933200 is 39.9332 and 116478300 is
        // 116.4783.
        assertEquals(39933200, at.getLatitudeE6());
        assertEquals(116478300, at.getLongitudeE6());
    }

    @Test
    public void aVoteVenueCountsAVote() {
        VenueMainFragment tab = venuesTab(login(PHONE_2, PSW_2));
        pickCity(tab, 1);
        idleUntil(() -> names(tab.mVenueList).equals(Arrays.asList("浦东源深网球场")));
        VenueScheduleActivity venue = openVenue(tab.mVenueList, "浦东源深网球场");
        // The city is set back to index 0, the default list, once the venue screen is open.
        pickCity(tab, 0);
        TextView count = (TextView) venue.findViewById(R.id.tv_votes_count);
        // Empty text means the count has not loaded yet; parseInt below needs its digits.
        idleUntil(() -> count.getText().length() > 0);
        int before = Integer.parseInt(count.getText().toString());

        TextView vote = (TextView) venue.findViewById(R.id.btn_apply);
        vote.performClick();
        // One vote raises the count by exactly one, for example from 7 to 8, and relabels the
        // button.
        idleUntil(() -> count.getText().toString().equals(String.valueOf(before + 1)));
        assertEquals(string(R.string.has_votes), vote.getText().toString());
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Only Product items are added, so other rows in the list are left out of the titles.
            if (list.getItemAtPosition(i) instanceof Product) {
                out.add(((Product) list.getItemAtPosition(i)).mTitle);
            }
        }
        return out;
    }
}
