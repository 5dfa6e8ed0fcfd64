/*
 * Covers four payment paths for the first seed user. An order is paid from the balance after a
 * voucher lowers it, and a later order shows the balance left after a payment. A WeChat payment
 * that never completes leaves the order unpaid and the balance untouched. A deposit whose WeChat
 * payment the server marks paid raises the balance. Each test reads the balance first and checks
 * it relative to that reading.
 */
package com.we.tennis.venue;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.we.tennis.R;
import com.we.tennis.activity.DepositActivity;
import com.we.tennis.activity.VenueOrderActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.fragment.VenueMainFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** An order paid from the balance with a voucher; WeChat pay stays unpaid; a deposit. */
public class PayTest extends VenueTestCase {

    @Test
    public void payFromTheBalanceWithAVoucher() {
        WeTennisActivity main = login(PHONE_1, PSW_1);
        // Adds the voucher code to the account before ordering, so the order screen can offer it.
        exchange(vouchers(main), "TENNIS10");
        waitToast(string(R.string.add_voucher_success));
        double before = balance(main);

        VenueOrderActivity order = book(venuesTab(main), 2, 10).get();
        View voucher = order.findViewById(R.id.pay_voucher_layout);
        // The voucher row is waited on until it is visible before it is clicked.
        idleUntil(() -> voucher.getVisibility() == View.VISIBLE);
        voucher.performClick();
        Activity vouchers = open(nextScreen());
        ListView list = (ListView) vouchers.findViewById(R.id.voucher_auto_list);
        // VoucherTest.row gives -1 until the code's row has loaded, so the wait ends once the
        // voucher is listed.
        idleUntil(() -> VoucherTest.row(list, "TENNIS10") >= 0);
        list.performItemClick(null, VoucherTest.row(list, "TENNIS10"), 0);
        TextView amount = (TextView) order.findViewById(R.id.pay_amount);
        // A 40.0 hour less the voucher leaves 30.0 to pay; the same 30 comes off the balance
        // below.
        idleUntil(() -> amount.getText().toString().contains("30.0"));

        order.findViewById(R.id.btn_pay).performClick();
        waitToast(string(R.string.toast_pay_success));
        expectBalance(main, before - 30);
    }

    @Test
    public void nextOrderShowsTheBalanceLeftAfterPaying() {
        WeTennisActivity main = login(PHONE_1, PSW_1);
        double before = balance(main);
        VenueMainFragment tab = venuesTab(main);
        // One hour at 40.0, paid from the balance.
        book(tab, 2, 16).get().findViewById(R.id.btn_pay).performClick();
        waitToast(string(R.string.toast_pay_success));

        VenueOrderActivity next = book(tab, 2, 18).get();
        TextView shown = (TextView) next.findViewById(R.id.pay_balance);
        // The next order shows the balance after that payment, before − 40, formatted by
        // String.valueOf; for example, a balance of 200.0 reads 160.0.
        idleUntil(() -> shown.getText().toString().equals(string(R.string.pay_balance, String.valueOf(before - 40))));
    }

    @Test
    public void weChatPayLeavesTheOrderUnpaid() {
        WeTennisActivity main = login(PHONE_1, PSW_1);
        double before = balance(main);
        ActivityController<VenueOrderActivity> order = book(venuesTab(main), 3, 10);
        // Only starts the payment; nothing here marks it paid.
        payByWeChat(order.get());
        // Pausing and resuming brings the order screen back to the front, and the failed-payment
        // message is waited for after that.
        order.pause().resume();
        waitToast(string(R.string.tip_pay_fail));
        // The pay button stays, so the order can still be paid.
        assertTrue(order.get().findViewById(R.id.btn_pay).isShown());
        expectBalance(main, before);
    }

    @Test
    public void depositPaidByWeChatRaisesTheBalance() {
        WeTennisActivity main = login(PHONE_1, PSW_1);
        double before = balance(main);
        main.findViewById(R.id.tab_user).performClick();
        main.findViewById(R.id.item_user_budget).performClick();
        // A controller rather than a created screen, so the deposit screen can be paused and
        // resumed below.
        ActivityController<DepositActivity> deposit = start(nextScreen());
        assertTrue(texts(deposit.get().getWindow().getDecorView()).contains(string(R.string.user_center_budget)));
        deposit.get().findViewById(R.id.view100).performClick();
        // WeChat is already chosen without a tap, so the deposit goes that way.
        assertTrue(((RadioButton) deposit.get().findViewById(R.id.pay_by_wechat)).isChecked());
        // The server is told that the payment succeeded; after resuming, success is shown and the
        // balance is 100 higher.
        server.markPaid(payByWeChat(deposit.get()));
        deposit.pause().resume();
        waitToast(string(R.string.toast_pay_success));
        expectBalance(main, before + 100);
    }
}
