/*
 * Checks that TaskExecutor.cancelByCaller drops the answers of one caller's tasks and keeps
 * another's. Two tasks, each tied to its own caller object, block on one latch. The first caller
 * is cancelled while both are still blocked, and only then is the latch released. The test then
 * idles the main looper until some answer arrives, waits a little more, and requires that only
 * "open" was delivered.
 */
package com.we.tennis.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a closed screen asked for is dropped; the other screens still get their answers. */
@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {

    @Test
    public void cancelByCallerDropsOnlyThatCallersAnswers() throws Exception {
        final List<String> delivered = new ArrayList<>();
        final CountDownLatch release = new CountDownLatch(1);
        Object closed = new Object();
        Object open = new Object();
        for (final Object caller : new Object[]{closed, open}) {
            TaskExecutor.getInstance().execute(() -> {
                // Both tasks wait here, for up to five seconds, so the cancel call comes before
                // either can return a result.
                release.await(5, TimeUnit.SECONDS);
                return caller == closed ? "closed" : "open";
            }, new TaskExecutor.TaskCallback<String>() {
                @Override
                public void onTaskSuccess(String result, Bundle extras, Object requestId) {
                    delivered.add(result);
                }

                @Override
                public void onTaskFailure(Throwable e, Bundle extras) {
                    delivered.add("failed: " + e);
                }
            }, caller);
        }
        TaskExecutor.getInstance().cancelByCaller(closed);
        release.countDown();
        long end = System.currentTimeMillis() + 5000;
        // The main looper is idled in a loop because answers are expected to reach the callbacks
        // through it; the loop stops at the first answer or after five seconds.
        while (delivered.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extra wait and idle give the cancelled task's answer time to turn up, so a result
        // that was not dropped would show in the list and fail the assert.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("open"), delivered);
    }
}
