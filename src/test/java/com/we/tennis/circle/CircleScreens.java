package com.we.tennis.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.we.tennis.AppTestCase;
import com.we.tennis.R;
import com.we.tennis.activity.GuideActivity;
import com.we.tennis.activity.LastGuideActivity;
import com.we.tennis.activity.LoginActivity;
import com.we.tennis.activity.WeTennisActivity;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The steps through the app's screens that the circle, blog, club and share tests share. */
abstract class CircleScreens extends AppTestCase {
    /** Seed users: the owner of the club 301 and a member of the match circle only. */
    static final String OWNER = "13800000001", OWNER_PSW = "123456", OTHER = "13800000002", OTHER_PSW = "654321";

    /** Lets the answers still on their way land in this test rather than in the next one. */
    @After
    public void settle() {
        waitFor(800);
    }

    /** Runs the app for the time, in real time, so that what it asked the server for comes back. */
    static void waitFor(long millis) {
        long until = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > until);
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Waits for the next screen the app starts and checks that it is the expected one. */
    static Intent next(Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = nextStarted()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    static void drain() {
        while (nextStarted() != null) {
        }
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        assertTrue(shown(screen, id).performClick());
    }

    /** The first view with the id among those the screen shows. */
    static View shown(Activity screen, int id) {
        View view = find(screen.getWindow().getDecorView(), id);
        assertNotNull("no view shown with id " + screen.getResources().getResourceEntryName(id), view);
        return view;
    }

    static View find(View view, int id) {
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

    static void toast(String expected) {
        try {
            idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Logs in from the app's start; returns the main screen, which opens on the circles tab. */
    static WeTennisActivity logIn(String phone, String psw) {
        drain();
        Intent start = launch();
        if (start.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            click(open(start), R.id.act_guide_jump);
            start = next(LastGuideActivity.class);
        }
        click(open(start), R.id.btn_login);
        LoginActivity login = open(next(LoginActivity.class));
        type(login, R.id.login_username, phone);
        type(login, R.id.login_password, psw);
        click(login, R.id.btn_login);
        return open(next(WeTennisActivity.class));
    }

    /** Waits until the list shows a row whose texts include the text; clicks it. */
    static void clickRow(AdapterView<?> list, String text) {
        int[] at = {-1};
        idleUntil(() -> (at[0] = row(list, text)) >= 0);
        View row = list.getChildAt(at[0] - list.getFirstVisiblePosition());
        assertTrue(list.performItemClick(row, at[0], list.getItemIdAtPosition(at[0])));
    }

    /** The position of the first row with a text that holds the text, or -1; lays the list out first. */
    static int row(AdapterView<?> list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String shown : texts(list.getChildAt(i))) {
                if (shown.contains(text)) {
                    return list.getFirstVisiblePosition() + i;
                }
            }
        }
        return -1;
    }

    /** Picks "take photo" in the chooser the image view opens; the camera leaves a JPEG where asked. */
    static void takePhoto(Activity screen, int imageId) {
        takePhoto(screen, imageId, 240, 160);
    }

    static void takePhoto(Activity screen, int imageId, int width, int height) {
        click(screen, imageId);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        idleUntil(() -> true);
    }

    /** Pulls the list down from its top and lets go, as a finger does to refresh it. */
    static void pullToRefresh(ListView list) {
        row(list, "");
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 1500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 1500, 0));
    }

    /** Clicks the item with the text in the list dialog shown last. */
    static void pick(String item) {
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        CharSequence[] items = dialog.getItems();
        for (int i = 0; i < items.length; i++) {
            if (item.equals(items[i].toString())) {
                dialog.clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }
}
