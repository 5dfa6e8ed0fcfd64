/*
 * Checks refusals around venue actions. An hour another order has taken cannot be selected and
 * opens no order popup. A balance below the order total disables paying from the account and
 * leaves WeChat chosen. Unknown or already used voucher codes are refused with a message while the
 * add screen stays open. A search with no match shows the empty state. refused judges a voucher
 * attempt by the next toast's text.
 */
package com.we.tennis.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.we.tennis.R;
import com.we.tennis.activity.VenueOrderActivity;
import com.we.tennis.fragment.CourtScheduleFragment;
import com.we.tennis.fragment.VenueMainFragment;
import com.we.tennis.fragment.VenueSearchFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules the venue jobs rest on: taken hours, too little balance, bad voucher codes, no match. */
public class VenueRulesTest extends VenueTestCase {

    @Test
    public void aTakenHourCannotBeChosen() {
        VenueMainFragment tab = venuesTab(login(PHONE_2, PSW_2));
        // Day 5 at 10 is booked and a WeChat payment started; the hour shows as ordered even
        // though nothing marks that payment paid.
        CourtScheduleFragment court = schedule(tab, 5);
        hour(court, 10).performClick();
        court.mBtnOrder.performClick();
        payByWeChat(start(nextScreen()).get());

        showDay(court, 5);
        assertEquals(string(R.string.court_status_ordered), cellText(court, 10));
        hour(court, 10).performClick();
        // Clicking a taken hour neither selects it nor opens the order popup.
        assertFalse(hour(court, 10).isSelected());
        assertFalse(court.mOrderPopupWindow.isShowing());
    }

    @Test
    public void tooLittleBalanceLeavesOnlyWeChat() {
        // Two hours, 10 and 11, at 40.0 each make 80.0, more than this user's balance.
        VenueOrderActivity order = book(venuesTab(login(PHONE_2, PSW_2)), 6, 10, 11).get();
        assertEquals(string(R.string.pay_amount, "80.0"), ((TextView) order.findViewById(R.id.pay_amount)).getText().toString());
        RadioButton account = (RadioButton) order.findViewById(R.id.pay_by_account);
        assertFalse(account.isEnabled());
        assertTrue(((RadioButton) order.findViewById(R.id.pay_by_wechat)).isChecked());
    }

    @Test
    public void unknownAndUsedVoucherCodesAreRefused() {
        Activity vouchers = vouchers(login(PHONE_2, PSW_2));
        // exchange returns the add screen, which refused then watches.
        refused(exchange(vouchers, "NOSUCHCODE"));
        exchange(vouchers, "TENNIS20");
        waitToast(string(R.string.add_voucher_success));
        // The same code a second time is refused as already used.
        refused(exchange(vouchers, "TENNIS20"));
    }

    /** The add screen shows a message other than success and stays open. */
    private static void refused(Activity add) {
        // The toast count is taken before waiting, so a toast shown earlier is not mistaken for
        // this answer.
        int toasts = ShadowToast.shownToastCount();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertNotEquals(string(R.string.add_voucher_success), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyState() {
        VenueSearchFragment search = VenueSearchTest.search(login(PHONE_1, PSW_1));
        search.mEtKeyWord.setText("没有这个球馆");
        // The empty-state label appearing is what shows that the search finished with no results.
        idleUntil(() -> texts(search.getView()).contains(string(R.string.lbl_no_data)));
        assertTrue(names(search.mVenueList).isEmpty());
    }
}
