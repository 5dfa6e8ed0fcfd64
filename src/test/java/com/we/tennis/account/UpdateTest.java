/*
 * Checks the update path from start to finish. The server advertises a newer version, logging in
 * brings up an offer, and confirming it starts the update service. The service then writes the
 * served package to a file while a notification reports progress and completion. The after-hook
 * sets the server's latest version back, so later tests see no offer.
 */
package com.we.tennis.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.update.UpdateService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A newer version on the server is offered and downloaded with a progress notification. */
public class UpdateTest extends AccountScreens {

    /**
     * Runs after each test, pass or fail, so a failed download still leaves 40400 as the server's
     * latest version for the tests that follow.
     */
    @After
    public void sameVersionAgain() {
        server.setLatestVersion(40400);
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // One above the value the after-hook restores, so the server now reports a higher version
        // than that.
        server.setLatestVersion(40401);
        logIn(SEED_PHONE, SEED_PSW);
        idleUntil(() -> updateOffer() != null);
        confirm();

        Intent download = shadowOf(TennisApplication.getApp()).getNextStartedService();
        assertNotNull(download);
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test builds the service
        // from the captured intent and calls create, then startCommand with flags 0 and start id
        // 1.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) TennisApplication.getApp()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is already posted when the command returns, before the download has
        // finished.
        assertEquals(1, shadowOf(notifications).size());
        // The service's path extra names a directory; the package is saved as update.apk inside
        // it.
        File apk = new File(download.getStringExtra("path"), "update.apk");
        String expected = "stand-in package /download/tennis-40401.apk";
        // Both parts must hold at once. The file length must equal the expected text's length,
        // which matches its byte count because that text is all ASCII. The first notification's
        // ticker must also show the finish text.
        idleUntil(() -> apk.length() == expected.length()
                && text(R.string.update_notification_finish).equals(
                        String.valueOf(shadowOf(notifications).getAllNotifications().get(0).tickerText)));
        assertEquals(expected, new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }
}
