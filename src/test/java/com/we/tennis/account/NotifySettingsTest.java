/*
 * Covers the notification badge and list, the about screen reached from settings, and feedback
 * sent through the share picker. The notification test makes a new user and checks the list is
 * empty. It then has the server create one notification by exchanging a voucher through
 * TaskController, and restarts the app. It checks the counts, opens the notification, and finally
 * checks the notification no longer shows the unread mark. firstRow reads rows through the list
 * adapter and skips the header views.
 */
package com.we.tennis.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.AboutUsActivity;
import com.we.tennis.activity.SettingActivity;
import com.we.tennis.activity.UserFeedBackActivity;
import com.we.tennis.activity.UserNotifyActivity;
import com.we.tennis.activity.VoucherActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.model.Vouchers;

import org.junit.Test;

/** The notification count and list, settings, feedback. */
public class NotifySettingsTest extends AccountScreens {

    /** A voucher code exchanged by the user: the server notifies the user of it. */
    private static void exchangeVoucher() {
        // A one-element array lets the callback, which runs later, set a flag the waiting loop can
        // read; the failure callback fails the test at once.
        boolean[] done = new boolean[1];
        TaskController.getInstance().getExchangeVoucher("TENNIS10", new TaskExecutor.TaskCallback<Vouchers>() {
            @Override
            public void onTaskSuccess(Vouchers result, Bundle extras, Object requestId) {
                done[0] = true;
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                throw new AssertionError(e);
            }
        }, "test");
        // idleUntil runs the main looper so that the callback can arrive, and it fails the test
        // after its ten-second limit.
        idleUntil(() -> done[0]);
    }

    @Test
    public void countShownListedReadAndOpened() {
        WeTennisActivity main = newUser();
        userTab(main);
        click(main, R.id.user_info_message);
        UserNotifyActivity none = open(next(UserNotifyActivity.class));
        idleUntil(() -> none.findViewById(R.id.mine_user_notify_show_none).isShown());

        exchangeVoucher();
        main = restart();
        // main was reassigned, so the lambda below needs this effectively final copy.
        WeTennisActivity shown = main;
        idleUntil(() -> shown.findViewById(R.id.message_user).isShown());
        assertEquals("1", shownText(main, R.id.message_user_count));
        userTab(main);
        assertEquals("1", shownText(main, R.id.message_alert_counter));

        click(main, R.id.user_info_message);
        // Clicking the unread row must open the voucher screen; firstRow checks that the red
        // unread mark was visible before the click.
        View row = firstRow(open(next(UserNotifyActivity.class)), true);
        next(VoucherActivity.class);

        click(main, R.id.user_info_message);
        row = firstRow(open(next(UserNotifyActivity.class)), false);
        // Having been opened once, the notification counts as read, so the freshly built row hides
        // its red mark.
        assertEquals(View.GONE, row.findViewById(R.id.message_red_img).getVisibility());
    }

    /** Waits for the list's one notification; returns its row, clicked if asked. */
    private static View firstRow(UserNotifyActivity screen, boolean click) {
        ListView list = (ListView) screen.findViewById(R.id.list);
        // Header views come before the data rows in the adapter, so the first notification sits at
        // index at; with no headers, at is 0.
        int at = list.getHeaderViewsCount();
        // Waits until the adapter holds more items than its headers and footers together, which
        // means at least one data row.
        idleUntil(() -> list.getAdapter().getCount() > at + list.getFooterViewsCount());
        // The row is built by the adapter rather than taken from the screen, so it reflects the
        // item's read state at this moment.
        View row = list.getAdapter().getView(at, null, list);
        if (click) {
            assertEquals(View.VISIBLE, row.findViewById(R.id.message_red_img).getVisibility());
            // performItemClick reaches the list's item listener as a tap would, using the row,
            // position and id the adapter gives.
            list.performItemClick(row, at, list.getAdapter().getItemId(at));
        }
        return row;
    }

    @Test
    public void settingsOpenAboutUsWithTheVersion() {
        WeTennisActivity main = logIn(SEED_PHONE, SEED_PSW);
        userTab(main);
        click(main, R.id.item_user_setting);
        click(open(next(SettingActivity.class)), R.id.item_about_us);
        AboutUsActivity about = open(next(AboutUsActivity.class));
        // Checks only that the about text contains the expected version string.
        assertTrue(shownText(about, R.id.app_info).contains("4.0.4"));
    }

    @Test
    public void feedbackGoesOutThroughTheSharePicker() {
        UserFeedBackActivity feedback = open(new Intent(TennisApplication.getApp(), UserFeedBackActivity.class));
        type(feedback, R.id.feedback_content, "订场页面很好用");
        click(feedback, R.id.btn_feedback_send);
        // Feedback that is not empty goes out as a chooser intent wrapping a send intent whose
        // text is exactly what was typed.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("订场页面很好用", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
