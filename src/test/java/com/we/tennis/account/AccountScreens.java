package com.we.tennis.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.we.tennis.AppTestCase;
import com.we.tennis.R;
import com.we.tennis.activity.GuideActivity;
import com.we.tennis.activity.LastGuideActivity;
import com.we.tennis.activity.LoginActivity;
import com.we.tennis.activity.RegisterActivity;
import com.we.tennis.activity.UserSplashActivity;
import com.we.tennis.activity.WeTennisActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The steps through the start and account screens that the account tests share. */
abstract class AccountScreens extends AppTestCase {
    /** A user of the seed data and the password its stored digest was made from. */
    static final String SEED_PHONE = "13800000002", SEED_PSW = "654321";
    static final String PSW = "secret77";
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();
    private static int sPhones;

    /** A phone number not registered yet. */
    static String newPhone() {
        return String.format("1367%07d", ++sPhones);
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Before
    public void noScreens() {
        SCREENS.clear();
    }

    /** Starts the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        endFinished();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
            SCREENS.add(screen);
            idle(Duration.ZERO);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the screens that finished, as the system does. */
    static void endFinished() {
        for (Iterator<ActivityController<?>> it = SCREENS.iterator(); it.hasNext(); ) {
            ActivityController<?> screen = it.next();
            if (screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                it.remove();
            }
        }
    }

    /** Waits for the next screen the app starts and checks that it is the expected one. */
    static Intent next(Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = nextStarted()) != null);
        endFinished();
        assertNotNull(started[0].getComponent());
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps a view the screen shows; a button must act on it. */
    static void click(Activity screen, int id) {
        View view = shown(screen, id);
        assertTrue(view.performClick() || view instanceof CompoundButton);
    }

    /** Confirms the dialog shown last. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
    }

    /** The first view with the id among those the screen shows. */
    static View shown(Activity screen, int id) {
        View view = find(screen.getWindow().getDecorView(), id);
        assertNotNull("no view shown with id " + screen.getResources().getResourceEntryName(id), view);
        return view;
    }

    private static View find(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String shownText(Activity screen, int id) {
        return ((TextView) shown(screen, id)).getText().toString();
    }

    /** Waits until the app shows the toast, the text of the string resource. */
    static void toast(int id) {
        toast(text(id));
    }

    static void toast(String expected) {
        try {
            idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }

    /** The last guide: a later start opens it, a first one through the guide's skip control. */
    static LastGuideActivity lastGuide() {
        drain();
        Intent start = launch();
        if (start.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            click(open(start), R.id.act_guide_jump);
            start = next(LastGuideActivity.class);
        }
        return open(start);
    }

    static LoginActivity loginScreen() {
        click(lastGuide(), R.id.btn_login);
        return open(next(LoginActivity.class));
    }

    /** Logs in on the login screen; returns the main screen it opens. */
    static WeTennisActivity logIn(String phone, String psw) {
        LoginActivity login = loginScreen();
        type(login, R.id.login_username, phone);
        type(login, R.id.login_password, psw);
        click(login, R.id.btn_login);
        return open(next(WeTennisActivity.class));
    }

    /** The register screen with a verify code asked for the phone and typed in as the SMS gave it. */
    static RegisterActivity registerScreen(String phone, String psw) {
        click(lastGuide(), R.id.btn_register);
        RegisterActivity register = open(next(RegisterActivity.class));
        type(register, R.id.apply_input_phone_number, phone);
        click(register, R.id.apply_send_button);
        toast(R.string.toast_send_verify_code_success);
        type(register, R.id.apply_input_verify, server.lastVerifyCode(phone));
        type(register, R.id.apply_input_pwd, psw);
        return register;
    }

    /** Registers the phone; returns the profile screen the app opens for the new user. */
    static UserSplashActivity register(String phone) {
        click(registerScreen(phone, PSW), R.id.btn_register);
        return open(next(UserSplashActivity.class));
    }

    /** A new user, registered; the next start of the app opens the main screen for it. */
    static WeTennisActivity newUser() {
        register(newPhone());
        return restart();
    }

    /** A later start of a logged-in app: the last guide passes on to the main screen. */
    static WeTennisActivity restart() {
        drain();
        open(launch());
        return open(next(WeTennisActivity.class));
    }

    /** Forgets the screens started so far that the test did not follow. */
    static void drain() {
        Intent skipped;
        do {
            skipped = nextStarted();
        } while (skipped != null);
    }

    /** The offer of a newer version that the main screen shows, or null. */
    static AlertDialog updateOffer() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        boolean offer = dialog != null
                && text(R.string.msg_update).equals(String.valueOf(shadowOf(dialog).getMessage()));
        return offer ? dialog : null;
    }

    /** The user centre tab of the main screen. */
    static void userTab(WeTennisActivity main) {
        click(main, R.id.tab_user);
        idleUntil(() -> main.findViewById(R.id.item_user_setting).isShown());
    }
}
