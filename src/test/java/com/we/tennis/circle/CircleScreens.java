package com.we.tennis.circle;

import static org.junit.Assert.assertEquals;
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.we.tennis.AppTestCase;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.robolectric.shadows.ShadowAlertDialog;

/** The steps through the app's screens that the circle, blog, club and share tests share. */
abstract class CircleScreens extends AppTestCase {
    /** Seed users: the owner of the club 301 and a member of the match circle only. */
    static final String OWNER = "13800000001", OWNER_PSW = "123456", OTHER = "13800000002", OTHER_PSW = "654321";

    /** Lets the answers still on their way land in this test rather than in the next one. */
    @After
    public void settle() {
        waitFor(800);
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
