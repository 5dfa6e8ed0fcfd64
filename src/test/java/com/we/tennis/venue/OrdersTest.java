/*
 * Books two court hours for the first seed user and lets the server mark only the first one paid.
 * It checks that the user centre's order list shows the later, waiting order first and the paid
 * one after it. It then opens the newest order to its detail screen.
 */
package com.we.tennis.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.we.tennis.R;
import com.we.tennis.activity.VenueOrderActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.fragment.VenueMainFragment;

import java.util.List;

import org.junit.Test;

/** The user's orders, one paid (the gateway's notice) and one waiting, newest first; one opened. */
public class OrdersTest extends VenueTestCase {

    @Test
    public void paidAndPendingOrdersListed() {
        WeTennisActivity main = login(PHONE_1, PSW_1);
        VenueMainFragment tab = venuesTab(main);
        // Day 4 at 10 is paid through the server's notice; the order at 12 that follows is left
        // waiting.
        server.markPaid(payByWeChat(book(tab, 4, 10).get()));
        payByWeChat(book(tab, 4, 12).get());

        main.findViewById(R.id.tab_user).performClick();
        main.findViewById(R.id.user_info_venue_view).performClick();
        Activity orders = open(nextScreen());
        ListView list = (ListView) orders.findViewById(R.id.list);
        // Rows 1 and 2 are read, so the list must be loaded past them before any row is built.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        List<String> newest = texts(list.getAdapter().getView(1, null, list));
        List<String> before = texts(list.getAdapter().getView(2, null, list));
        // The newest order is the waiting one, made last.
        assertTrue(newest.toString(), newest.contains("海淀羽毛球馆") && newest.contains(string(R.string.order_status_pending)));
        assertTrue(before.toString(), before.contains(string(R.string.order_status_complete)));

        // Opens the newest order; its detail must name the same venue.
        list.performItemClick(null, 1, 0);
        VenueOrderActivity detail = open(nextScreen());
        idleUntil(() -> detail.findViewById(R.id.venue_name) != null);
        assertEquals("海淀羽毛球馆", ((TextView) detail.findViewById(R.id.venue_name)).getText().toString());
    }
}
