package com.we.tennis.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.we.tennis.AppTestCase;
import com.we.tennis.R;
import com.we.tennis.activity.AppointmentBallActivity;
import com.we.tennis.activity.LoginActivity;
import com.we.tennis.activity.ShowNearbyVenueActivity;
import com.we.tennis.activity.WeTennisActivity;

import java.util.Calendar;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The steps through the date-play, activity and match screens that this area's tests share. */
abstract class PlayScreens extends AppTestCase {
    /** Seed users: the first owns the club and the match, the second is a member of the match. */
    static final String OWNER = "13800000001", OWNER_PSW = "123456", MEMBER = "13800000002", MEMBER_PSW = "654321";
    private static int sCount;

    /** The device clock reads the real time, so the pickers start on today as on a phone. */
    @Before
    public void clockNow() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** A text no earlier test used, so a row can be told from the rows other tests left. */
    static String unique(String prefix) {
        return prefix + System.nanoTime() % 100000 + "-" + ++sCount;
    }

    /** Picks the menu item if the screen's menu offers it. */
    static void menu(Activity screen, int id) {
        Menu menu = menu(screen);
        assertNotNull("menu item not offered: " + screen.getResources().getResourceEntryName(id), menu.findItem(id));
        screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
    }

    /** The position of the first row of the list that shows the text, or -1. */
    static int rowOf(AdapterView<?> list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).stream().anyMatch(t -> t.contains(text))) {
                return i;
            }
        }
        return -1;
    }

    /** Waits until a row of the list shows the text; returns its position. */
    static int rowShowing(AdapterView<?> list, String text) {
        idleUntil(() -> rowOf(list, text) >= 0);
        return rowOf(list, text);
    }

    static void clickRow(AdapterView<?> list, String text) {
        int position = rowShowing(list, text);
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    /** Logs in on a login screen opened directly, not from the app's start as AppTestCase's does; returns the main screen. */
    protected static WeTennisActivity logIn(String phone, String psw) {
        return logIn(open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), phone, psw);
    }

    /** Turns the main screen to the user centre and opens the item's screen there. */
    static Intent userCentre(WeTennisActivity main, int item, Class<? extends Activity> type) {
        shown(main, R.id.tab_user).performClick();
        idleUntil(() -> find(main.getWindow().getDecorView(), item) != null);
        click(main, item);
        return next(type);
    }

    /** The date play screen the main screen's create menu opens. */
    static AppointmentBallActivity appointmentBall(WeTennisActivity main) {
        click(main, R.id.iv_show_mask_layer);
        click(main, R.id.iv_create_game);
        return open(next(AppointmentBallActivity.class));
    }

    /** Picks a member count in the popup under the count label (0 is "no limit"). */
    static void memberCount(AppointmentBallActivity screen, int count) {
        click(screen, R.id.tv_member_count);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView counts = popup.getContentView().findViewById(R.id.listView);
        counts.performItemClick(null, count, count);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the nearest venue as the address on the screen the address row opens. */
    static String nearestVenue(AppointmentBallActivity screen) {
        click(screen, R.id.layout_activity_address);
        ShowNearbyVenueActivity venues = open(next(ShowNearbyVenueActivity.class));
        AdapterView<?> list = (AdapterView<?>) shown(venues, R.id.listView);
        idleUntil(() -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        list.performItemClick(null, 1, 0);
        String address = shownText(venues, R.id.et_address);
        click(venues, R.id.btn_commit);
        return address;
    }

    /** Sets a time row of the date step through its date and time dialog: tomorrow at the hour. */
    static void tomorrowAt(AppointmentBallActivity screen, int row, int hour) {
        click(screen, row);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) dialog.findViewById(R.id.date_picker_utils)).updateDate(tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) dialog.findViewById(R.id.time_picker_utils)).setHour(hour);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates a date play through the steps of its screen; the screen closes when it is made. */
    static void createDatePlay(WeTennisActivity main, String desc, int members) {
        AppointmentBallActivity screen = appointmentBall(main);
        memberCount(screen, members);
        click(screen, R.id.btn_next_step);
        idleUntil(() -> find(screen.getWindow().getDecorView(), R.id.et_appointment_ball_intro) != null);
        type(screen, R.id.et_appointment_ball_intro, desc);
        tomorrowAt(screen, R.id.layout_activity_start_time, 10);
        tomorrowAt(screen, R.id.layout_activity_end_time, 12);
        assertEquals(nearestVenue(screen), shownText(screen, R.id.tv_address));
        click(screen, R.id.btn_next_step);
        toast(text(R.string.appoint_ball_succeed));
        assertTrue(screen.isFinishing());
    }
}
