/*
 * Logs in as the seed user through the guides and checks that the user centre shows that user. It
 * then logs out from settings and checks that the session is gone and both screens are finishing.
 * A second test checks that a fresh AccountManager reads the saved user id back.
 */
package com.we.tennis.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.LastGuideActivity;
import com.we.tennis.activity.SettingActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.manager.AccountManager;

import org.junit.Test;

/** Log in with phone and password, the user centre shows the user, log out in settings. */
public class LoginLogoutTest extends AccountScreens {

    @Test
    public void loginShowsTheUserAndLogoutFromSettingsEndsTheSession() {
        WeTennisActivity main = logIn(SEED_PHONE, SEED_PSW);
        toast(R.string.login_succeed);
        userTab(main);
        assertEquals("李娜娜", shownText(main, R.id.user_name));

        click(main, R.id.item_user_setting);
        Activity settings = open(next(SettingActivity.class));
        click(settings, R.id.logout_layout);
        // Confirming the logout dialog is what starts the last guide; next also destroys any
        // screens that have finished by then.
        confirm();
        next(LastGuideActivity.class);
        assertFalse(TennisApplication.getApp().isLoggedIn());
        // After logout the test expects the account manager to report -1 as the user id.
        assertEquals(-1, TennisApplication.getApp().getAccountManager().getUserId());
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aSavedLoginKeepsItsUserIdAfterARestart() {
        logIn(SEED_PHONE, SEED_PSW);
        long id = TennisApplication.getApp().getAccountManager().getUser().id;
        // A new manager initialised on its own acts as a later start of the app, so it must get
        // the id from stored data rather than from the live session.
        AccountManager restarted = new AccountManager();
        restarted.init();
        assertEquals(id, restarted.getUserId());
    }
}
