/*
 * Signs in as the second seed user and exchanges a code on the add screen reached from the
 * vouchers screen. After the success toast it polls the vouchers list until a row with that number
 * appears. That row's voucher must be worth 30, and the row view the adapter builds must show the
 * can-use status text.
 */
package com.we.tennis.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.we.tennis.R;
import com.we.tennis.model.Vouchers;

import org.junit.Test;

/** A code exchanged for a voucher, which the user's vouchers screen then lists. */
public class VoucherTest extends VenueTestCase {

    @Test
    public void aCodeBecomesAVoucherInTheList() {
        Activity vouchers = vouchers(login(PHONE_2, PSW_2));
        exchange(vouchers, "TENNIS30");
        waitToast(string(R.string.add_voucher_success));
        ListView list = (ListView) vouchers.findViewById(R.id.voucher_auto_list);
        // The list is refilled asynchronously after the exchange, so the test polls until the row
        // shows up rather than reading the list once.
        idleUntil(() -> row(list, "TENNIS30") >= 0);
        int row = row(list, "TENNIS30");
        assertEquals(30.0, ((Vouchers) list.getItemAtPosition(row)).amount, 0);
        assertTrue(texts(list.getAdapter().getView(row, null, list)).contains(string(R.string.voucher_can_use_status)));
    }

    /** The list position of the voucher with a number, or -1. */
    static int row(ListView list, String number) {
        // The adapter check lets row() be polled before the list has an adapter; it then gives -1,
        // as it does for a list without that number.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Vouchers && number.equals(((Vouchers) item).number)) {
                return i;
            }
        }
        return -1;
    }
}
