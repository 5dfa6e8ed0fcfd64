package com.we.tennis.venue;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.we.tennis.R;
import com.we.tennis.activity.VenueOrderActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.fragment.CourtScheduleFragment;
import com.we.tennis.fragment.VenueMainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 4: free hours of a court are ordered at the server's price, paid, shown, cancelled, free again. */
public class CourtBookingTest extends VenueTestCase {

    @Test
    public void bookTwoHoursThenCancel() {
        WeTennisActivity main = login(PHONE_1, PSW_1);
        double before = balance(main);
        VenueMainFragment tab = venuesTab(main);
        CourtScheduleFragment court = schedule(tab, 1);
        assertEquals(string(R.string.msg_court_price, 40.0), cellText(court, 10));
        hour(court, 10).performClick();
        hour(court, 11).performClick();
        assertEquals("80.0", court.tv_money.getText().toString());
        court.mBtnOrder.performClick();
        VenueOrderActivity order = open(nextScreen());
        assertEquals(string(R.string.msg_total_price, 80.0), ((TextView) order.findViewById(R.id.price)).getText().toString());

        order.findViewById(R.id.btn_pay).performClick();
        waitToast(string(R.string.toast_pay_success));
        idleUntil(() -> order.mBtnCancelOrder.getVisibility() == View.VISIBLE);
        expectBalance(main, before - 80);
        showDay(court, 1);
        assertEquals(string(R.string.court_status_ordered), cellText(court, 10));

        order.mBtnCancelOrder.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast(string(R.string.toast_cancel_order_success));
        TextView progress = (TextView) order.findViewById(R.id.progress3);
        idleUntil(() -> progress.getText().toString().equals(string(R.string.progress_refunded)));
        expectBalance(main, before);

        showDay(court, 1);
        assertEquals(string(R.string.msg_court_price, 40.0), cellText(court, 10));
        assertEquals(string(R.string.msg_court_price, 40.0), cellText(court, 11));
    }
}
