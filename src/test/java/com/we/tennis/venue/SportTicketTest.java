/*
 * Buys the product 通用网球次卡 from a venue's screen for the first seed user and pays 90.0 from the
 * balance. It finds the product as a ticket in the user's sport tickets, showing its exchange
 * number and usable status. It then refunds the ticket and checks that it leaves the list and the
 * balance returns to its starting value. row locates the product among the venue's rows by the
 * item's type and title.
 */
package com.we.tennis.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.VenueOrderActivity;
import com.we.tennis.activity.VenueScheduleActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.model.Product;
import com.we.tennis.model.UserProduct;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.Test;

/** A venue's product bought from the balance becomes a ticket in the user's sport tickets, which can be refunded. */
public class SportTicketTest extends VenueTestCase {

    @Test
    public void aBoughtProductIsListedAsATicket() {
        WeTennisActivity main = login(PHONE_1, PSW_1);
        // Read from the account manager's user, and compared below with the same field after the
        // refund.
        double before = TennisApplication.getApp().getAccountManager().getUser().accountBalance;
        VenueScheduleActivity venue = openVenue(venuesTab(main).mVenueList, "朝阳公园网球中心");
        ListView products = (ListView) venue.findViewById(R.id.venue_product_list);
        // Products load after the screen opens; row returns -1 until this one is there.
        idleUntil(() -> row(products) >= 0);
        // The row's view is built from the adapter to reach its buy button; the product's own
        // screen opens next.
        View row = products.getAdapter().getView(row(products), null, products);
        row.findViewById(R.id.item_product_buy_button).performClick();

        Activity ticket = open(nextScreen());
        assertEquals("通用网球次卡", ((TextView) ticket.findViewById(R.id.mine_sport_header_title)).getText().toString());
        ticket.findViewById(R.id.mine_sport_buy_button).performClick();
        VenueOrderActivity order = open(nextScreen());
        // The order total is the product's price, 90.0.
        assertEquals(string(R.string.msg_total_price, 90.0), ((TextView) order.findViewById(R.id.price)).getText().toString());
        order.findViewById(R.id.btn_pay).performClick();
        waitToast(string(R.string.toast_pay_success));

        main.findViewById(R.id.tab_user).performClick();
        main.findViewById(R.id.user_info_sport_ticket).performClick();
        Activity tickets = open(nextScreen());
        ListView list = (ListView) tickets.findViewById(R.id.mine_tickets_auto_list);
        // Position 1 is read as the ticket just bought, so the list must be loaded past it; its
        // title is checked next.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        UserProduct first = (UserProduct) list.getItemAtPosition(1);
        assertEquals("通用网球次卡", first.mProduct.mTitle);
        List<String> shown = texts(list.getAdapter().getView(1, null, list));
        // The row must show this ticket's exchange number as well as the usable status.
        assertTrue(shown.toString(), shown.contains(first.mExchangeNumber) && shown.contains(string(R.string.voucher_can_use_status)));

        // An unused ticket is refunded: it leaves the list (here the only one: the list gives way to
        // the empty view) and its price goes back on the balance.
        list.performItemClick(null, 1, 0);
        tickets.findViewById(R.id.btn_refund).performClick();
        waitToast(string(R.string.refund_success));
        // Done when either the list is hidden in favour of the empty view or no item keeps this
        // exchange number; matching on the number rather than the title ignores other tickets of
        // the same product.
        idleUntil(() -> list.getVisibility() != View.VISIBLE || IntStream.range(0, list.getCount()).mapToObj(list::getItemAtPosition)
                .noneMatch(item -> item instanceof UserProduct && first.mExchangeNumber.equals(((UserProduct) item).mExchangeNumber)));
        // The refund returns the whole price; a delta of 0 asks for the two doubles to be exactly
        // equal.
        assertEquals(before, TennisApplication.getApp().getAccountManager().getUser().accountBalance, 0);
    }

    /** The list position of the product 通用网球次卡. */
    private static int row(ListView products) {
        // The adapter is rechecked for null on every pass, so the loop gives -1 at once while the
        // list has none.
        for (int i = 0; products.getAdapter() != null && i < products.getAdapter().getCount(); i++) {
            Object item = products.getItemAtPosition(i);
            // Items of other types are skipped by the type check.
            if (item instanceof Product && "通用网球次卡".equals(((Product) item).mTitle)) {
                return i;
            }
        }
        return -1;
    }
}
