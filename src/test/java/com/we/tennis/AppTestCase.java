package com.we.tennis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.we.tennis.activity.GuideActivity;
import com.we.tennis.activity.LastGuideActivity;
import com.we.tennis.activity.LoginActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.activity.WelComeActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server on a free loopback port. The settings
 * the app reads at its start point it at that server and at a place in Beijing.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;
    private static final List<ActivityController<?>> sOpened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("tennis.api.host", server.host());
        System.setProperty("tennis.wechat.host", server.host());
        System.setProperty("tennis.location", "39.9289,116.4883,北京");
    }

    /** Closes the screens the test opened, so no later test's events reach them. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : sOpened) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that had closed itself already
            }
        }
        sOpened.clear();
    }

    /** Runs the main looper until the condition holds; background work gets up to ten seconds. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the launcher, waits its delay and returns the screen it opened. */
    protected static Intent launch() {
        Robolectric.buildActivity(WelComeActivity.class).setup();
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = nextStarted();
        assertNotNull("the launcher opened no screen", next);
        return next;
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Forgets the screens started so far that the test did not follow. */
    protected static void drain() {
        while (nextStarted() != null) {
        }
    }

    /** Waits for the next screen the app starts and checks that it is the expected one. */
    protected static Intent next(Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = nextStarted()) != null);
        endFinished();
        assertNotNull(started[0].getComponent());
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Starts the screen an intent names, as the system would, and keeps it to close later. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        endFinished();
        try {
            ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
            sOpened.add(screen);
            screen.setup();
            shadowOf(Looper.getMainLooper()).idle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the screens that finished, as the system does. */
    private static void endFinished() {
        for (Iterator<ActivityController<?>> it = sOpened.iterator(); it.hasNext(); ) {
            ActivityController<?> screen = it.next();
            if (screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                it.remove();
            }
        }
    }

    /** The last guide: a later start opens it, a first one through the guide's skip control. */
    protected static LastGuideActivity lastGuide() {
        drain();
        Intent start = launch();
        if (start.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            click(open(start), R.id.act_guide_jump);
            start = next(LastGuideActivity.class);
        }
        return open(start);
    }

    protected static LoginActivity loginScreen() {
        click(lastGuide(), R.id.btn_login);
        return open(next(LoginActivity.class));
    }

    /** Logs in from the app's start; returns the main screen it opens. */
    protected static WeTennisActivity logIn(String phone, String psw) {
        return logIn(loginScreen(), phone, psw);
    }

    /** Logs in on the login screen; returns the main screen it opens. */
    protected static WeTennisActivity logIn(LoginActivity login, String phone, String psw) {
        type(login, R.id.login_username, phone);
        type(login, R.id.login_password, psw);
        click(login, R.id.btn_login);
        return open(next(WeTennisActivity.class));
    }

    protected static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The first view with the id among those the screen shows. */
    protected static View shown(Activity screen, int id) {
        View view = find(screen.getWindow().getDecorView(), id);
        assertNotNull("no view shown with id " + screen.getResources().getResourceEntryName(id), view);
        return view;
    }

    /** The first view with the id under the view among those shown, or null. */
    protected static View find(View view, int id) {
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

    protected static String shownText(Activity screen, int id) {
        return ((TextView) shown(screen, id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) shown(screen, id)).setText(text);
    }

    /** Taps a view the screen shows; it must act on it. */
    protected static void click(Activity screen, int id) {
        assertTrue(shown(screen, id).performClick());
    }

    /** Waits until the app shows the toast, the text of the string resource. */
    protected static void toast(int id) {
        toast(text(id));
    }

    protected static void toast(String expected) {
        try {
            idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }

    /** The options menu the screen makes. */
    protected static RoboMenu menu(Activity screen) {
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Runs the app for the time, in real time, so that what it asked the server for comes back. */
    protected static void waitFor(long millis) {
        long until = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > until);
    }

    /** The texts a screen shows, in view order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
