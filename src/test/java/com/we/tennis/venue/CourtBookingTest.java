/*
 * Runs two court orders end to end for the first seed user. The first test picks two hours on a
 * court's schedule and checks the summed price. It pays from the balance, sees the hour marked
 * ordered, then cancels and checks the refund and that both hours show their price again. The
 * second test books an order that the server marks paid and opens it from the user centre's order
 * list. It launches a date play from that order and waits for the play to appear in the main
 * screen's date list.
 */
package com.we.tennis.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.we.tennis.R;
import com.we.tennis.activity.ActivitiesInfoActivity;
import com.we.tennis.activity.LaunchActivity;
import com.we.tennis.activity.VenueOrderActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.fragment.CourtScheduleFragment;
import com.we.tennis.fragment.VenueMainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Free hours of a court are ordered at the server's price, paid, shown, cancelled, free again. */
public class CourtBookingTest extends VenueTestCase {

    @Test
    public void bookTwoHoursThenCancel() {
        WeTennisActivity main = login(PHONE_1, PSW_1);
        // The balance before ordering; later balance checks are measured against it rather than
        // against fixed sums.
        double before = balance(main);
        VenueMainFragment tab = venuesTab(main);
        CourtScheduleFragment court = schedule(tab, 1);
        // A free hour shows its price, here 40.0, so the two hours picked next sum to 80.0.
        assertEquals(string(R.string.msg_court_price, 40.0), cellText(court, 10));
        hour(court, 10).performClick();
        hour(court, 11).performClick();
        // Hours 10 and 11 at 40.0 each: 40.0 + 40.0 = 80.0 in the order bar.
        assertEquals("80.0", court.tv_money.getText().toString());
        court.mBtnOrder.performClick();
        VenueOrderActivity order = open(nextScreen());
        assertEquals(string(R.string.msg_total_price, 80.0), ((TextView) order.findViewById(R.id.price)).getText().toString());

        order.findViewById(R.id.btn_pay).performClick();
        waitToast(string(R.string.toast_pay_success));
        // The cancel button appearing is the sign that the order screen has reloaded as paid.
        idleUntil(() -> order.mBtnCancelOrder.getVisibility() == View.VISIBLE);
        expectBalance(main, before - 80);
        // Reloads the same day's schedule, offset 1 as when it was opened, so the hour shows its
        // new status and not the one loaded before paying.
        showDay(court, 1);
        assertEquals(string(R.string.court_status_ordered), cellText(court, 10));

        order.mBtnCancelOrder.performClick();
        // Cancelling asks for confirmation; the positive button of the latest dialog confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast(string(R.string.toast_cancel_order_success));
        TextView progress = (TextView) order.findViewById(R.id.progress3);
        // The refund step's text changes once the cancel completes; waiting on it comes before the
        // balance check.
        idleUntil(() -> progress.getText().toString().equals(string(R.string.progress_refunded)));
        assertTrue(progress.isShown());
        // A full refund: the balance is back to the value read at the start.
        expectBalance(main, before);

        showDay(court, 1);
        // Both cancelled hours are free again at their price.
        assertEquals(string(R.string.msg_court_price, 40.0), cellText(court, 10));
        assertEquals(string(R.string.msg_court_price, 40.0), cellText(court, 11));
    }

    @Test
    public void datePlayLaunchedFromABookedCourtIsListed() {
        // Books day 5 at 15 and tells the server that the WeChat payment went through, as the
        // gateway's notice would, so the order counts as paid.
        WeTennisActivity main = login(PHONE_1, PSW_1);
        server.markPaid(payByWeChat(book(venuesTab(main), 5, 15).get()));

        main.findViewById(R.id.tab_user).performClick();
        main.findViewById(R.id.user_info_venue_view).performClick();
        ListView orders = (ListView) open(nextScreen()).findViewById(R.id.list);
        // The click goes to position 1, so the list must hold more than one entry before it is
        // used.
        idleUntil(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 1);
        orders.performItemClick(null, 1, 0);
        VenueOrderActivity order = open(nextScreen());
        // The cancel button showing means the paid order has loaded; only then is the
        // create-date-play button checked.
        idleUntil(() -> order.mBtnCancelOrder.isShown());
        assertTrue(order.mBtnCreateDatePlay.isShown());
        order.mBtnCreateDatePlay.performClick();
        Activity launch = open(nextScreen());
        assertTrue(launch instanceof LaunchActivity);
        // nanoTime % 100000 gives a suffix from 0 to 99999, so the date list can be searched for
        // this play's description.
        String desc = "包场约球" + System.nanoTime() % 100000;
        ((EditText) launch.findViewById(R.id.launch_introduces_launch_activity)).setText(desc);
        // Accepting the launch form opens the new play's info screen and closes the form.
        shadowOf(launch).clickMenuItem(R.id.menu_accept);
        assertEquals(ActivitiesInfoActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(launch.isFinishing());
        // Once a play is made from the order, the order screen offers a way to its game.
        assertTrue(order.mGoToGame.isShown());

        // Logs in again for a fresh main screen, whose date list is then searched for the new
        // play.
        ListView dates = login(PHONE_1, PSW_1).findViewById(R.id.frag_date_ball_list);
        idleUntil(() -> {
            // The adapter is rechecked for null on each pass, since the list may not have one yet;
            // the wait ends when any row's texts contain the description.
            for (int i = 0; dates.getAdapter() != null && i < dates.getAdapter().getCount(); i++) {
                if (texts(dates.getAdapter().getView(i, null, dates)).stream().anyMatch(t -> t.contains(desc))) {
                    return true;
                }
            }
            return false;
        });
    }
}
