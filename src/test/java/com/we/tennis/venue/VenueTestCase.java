package com.we.tennis.venue;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.we.tennis.AppTestCase;
import com.we.tennis.R;
import com.we.tennis.activity.LoginActivity;
import com.we.tennis.activity.VenueOrderActivity;
import com.we.tennis.activity.VenueScheduleActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.fragment.CourtScheduleFragment;
import com.we.tennis.fragment.VenueMainFragment;
import com.we.tennis.model.Venue;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers the venue, booking and pay tests share: signing in, the venues tab, lists, toasts. */
public abstract class VenueTestCase extends AppTestCase {
    /** Seed users (stubs/server/data/seed.json): balance 200 and balance 20. */
    static final String PHONE_1 = "13800000001", PSW_1 = "123456", PHONE_2 = "13800000002", PSW_2 = "654321";

    private static Intent started;

    /** Screens of earlier tests are never destroyed: a fresh event bus keeps their handlers out. */
    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Waits for the next screen the app opens and returns its intent. */
    static Intent nextScreen() {
        started = null;
        idleUntil(() -> (started = nextStarted()) != null);
        return started;
    }

    /** Second start of the app (the guide seen), its login screen, signed in: the main screen. */
    static WeTennisActivity login(String phone, String password) {
        launch();
        Activity lastGuide = open(launch());
        lastGuide.findViewById(R.id.btn_login).performClick();
        LoginActivity login = open(nextStarted());
        login.mUserName.setText(phone);
        login.mPsw.setText(password);
        login.mLoginButton.performClick();
        Intent main = nextScreen();
        assertTrue("login did not open the main screen: " + main, main.getComponent().getClassName().endsWith("WeTennisActivity"));
        return open(main);
    }

    /** The venues tab of the main screen, after its first list arrived. */
    static VenueMainFragment venuesTab(WeTennisActivity main) {
        main.findViewById(R.id.tab_venue).performClick();
        VenueMainFragment tab = field(main, "venueMainFragment");
        idleUntil(() -> !venues(tab.mVenueList).isEmpty());
        return tab;
    }

    /** The venues a list holds, in list order (headers and footers left out). */
    static List<Venue> venues(ListView list) {
        List<Venue> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Venue) {
                out.add((Venue) list.getItemAtPosition(i));
            }
        }
        return out;
    }

    static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (Venue v : venues(list)) {
            out.add(v.name);
        }
        return out;
    }

    /** Taps the list row showing the named venue; the screen it opens. */
    static VenueScheduleActivity openVenue(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Venue && ((Venue) item).name.equals(name)) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                return open(nextScreen());
            }
        }
        throw new AssertionError(name + " not in " + names(list));
    }

    /** Starts a screen as open() does, keeping its controller (to leave and come back to it). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
            idle(Duration.ZERO);
            return c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void waitToast(String text) {
        idleUntil(() -> ShadowToast.showedToast(text));
    }

    static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The balance the user tab shows. */
    static double balance(WeTennisActivity main) {
        TextView budget = (TextView) main.findViewById(R.id.user_budget);
        return Double.parseDouble(budget.getText().toString().replace("元", ""));
    }

    /** Has the user tab fetch the user again and waits until it shows the given balance. */
    static void expectBalance(WeTennisActivity main, double value) {
        main.findViewById(R.id.tab_date).performClick();
        main.findViewById(R.id.tab_user).performClick();
        idleUntil(() -> balance(main) == value);
    }

    /** 海淀羽毛球馆's court schedule from the venues tab, showing the day `day` days ahead. */
    static CourtScheduleFragment schedule(VenueMainFragment tab, int day) {
        VenueScheduleActivity venue = openVenue(tab.mVenueList, "海淀羽毛球馆");
        CourtScheduleFragment court = (CourtScheduleFragment) venue.getSupportFragmentManager()
                .findFragmentById(R.id.frag_container_court_order);
        showDay(court, day);
        return court;
    }

    static void showDay(CourtScheduleFragment court, int day) {
        idleUntil(() -> court.mLoadingVenue.getVisibility() == View.GONE);
        ((ViewGroup) court.mDateList.getChildAt(0)).getChildAt(day).performClick();
        idleUntil(() -> court.mLoadingVenue.getVisibility() == View.GONE);
    }

    /** The cell of the only court (A场, open from 9:00) for an hour. */
    static View hour(CourtScheduleFragment court, int hour) {
        return ((ViewGroup) court.mCourtScheduleList.getChildAt(0)).getChildAt(hour - 9);
    }

    static String cellText(CourtScheduleFragment court, int hour) {
        return ((TextView) hour(court, hour).findViewById(R.id.status)).getText().toString();
    }

    /** Chooses hours of court A on a day ahead and orders them: the order screen. */
    static ActivityController<VenueOrderActivity> book(VenueMainFragment tab, int day, int... hours) {
        CourtScheduleFragment court = schedule(tab, day);
        for (int h : hours) {
            hour(court, h).performClick();
        }
        court.mBtnOrder.performClick();
        return start(nextScreen());
    }

    /** Pays an order screen's order by WeChat; the id of the order WeChat was asked to pay. */
    static long payByWeChat(Activity screen) {
        screen.findViewById(R.id.pay_by_wechat).performClick();
        screen.findViewById(R.id.btn_pay).performClick();
        Object pay = field(screen, "mPayFragment");
        idleUntil(() -> (Long) field(pay, "mWXPayOrderId") != -1);
        return field(pay, "mWXPayOrderId");
    }

    /** The user tab's vouchers screen. */
    static Activity vouchers(WeTennisActivity main) {
        main.findViewById(R.id.tab_user).performClick();
        main.findViewById(R.id.user_info_voucher).performClick();
        return open(nextScreen());
    }

    /** From the vouchers screen, the add screen with a code typed and exchanged; that add screen. */
    static Activity exchange(Activity vouchers, String code) {
        vouchers.findViewById(R.id.btn_add).performClick();
        Activity add = open(nextScreen());
        ((EditText) add.findViewById(R.id.voucher_add_input)).setText(code);
        add.findViewById(R.id.voucher_add_change).performClick();
        return add;
    }

    /** Picks a city (0 北京, 1 上海) in the venues tab's city dialog. */
    static void pickCity(VenueMainFragment tab, int index) {
        idleUntil(() -> field(tab, "mCities") != null); // a tap before the cities load offers no list
        tab.mT0.findViewById(R.id.layout_curr_city).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    /** A private field of a screen (the fragments it holds). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            T value = (T) f.get(owner);
            assertNotNull(name, value);
            return value;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
