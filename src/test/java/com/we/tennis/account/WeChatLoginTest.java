/*
 * Signs in through WeChat from each screen that offers it, and checks that an answer sent straight
 * to the login screen logs nobody in. Each successful path clicks the WeChat button; answer then
 * opens the WeChat entry screen and the main screen, and waits for the login toast. The first test
 * also binds a new phone in settings with its verify code and a password, logs out, and logs back
 * in with that phone.
 */
package com.we.tennis.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.GuideActivity;
import com.we.tennis.activity.LoginActivity;
import com.we.tennis.activity.SettingActivity;
import com.we.tennis.activity.VerifyPhoneActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.wxapi.WXEntryActivity;

import org.junit.Test;

/**
 * WeChat hands its code to the app's entry screen, which broadcasts it to the sign-in
 * screen; the token and the WeChat user log the user into the app's server.
 */
public class WeChatLoginTest extends AccountScreens {

    /** WeChat's answer comes back through the app's entry screen; the main screen follows. */
    private static WeTennisActivity answer() {
        // The entry screen is opened first; only after it has run is the main screen's intent
        // taken and opened.
        open(next(WXEntryActivity.class));
        WeTennisActivity main = open(next(WeTennisActivity.class));
        toast(R.string.login_succeed);
        return main;
    }

    @Test
    public void fromTheLastGuideLogsInAndThenBindsAPhoneInSettings() {
        click(lastGuide(), R.id.btn_wechat_login);
        WeTennisActivity main = answer();

        userTab(main);
        click(main, R.id.item_user_setting);
        Activity settings = open(next(SettingActivity.class));
        click(settings, R.id.item_user_phone_set);
        VerifyPhoneActivity verify = open(next(VerifyPhoneActivity.class));
        String phone = newPhone();
        type(verify, R.id.apply_input_phone_number, phone);
        click(verify, R.id.apply_send_button);
        toast(R.string.toast_send_verify_code_success);
        // The code typed is the one the test server recorded for this phone.
        type(verify, R.id.apply_input_verify, server.lastVerifyCode(phone));
        type(verify, R.id.apply_input_pwd, PSW);
        shadowOf(verify).clickMenuItem(R.id.menu_accept);
        toast(R.string.toast_bind_success);
        assertEquals(phone, TennisApplication.getApp().getAccountManager().getUser().telephone);

        // Logging out and then in with the phone and password checks that the binding made the
        // phone usable as a login.
        TennisApplication.getApp().logout();
        logIn(phone, PSW);
    }

    @Test
    public void fromTheGuideLogsIn() {
        GuideActivity guide = open(launch());
        // Moves the guide pager to index 3, where the WeChat button is clicked; the idle lets the
        // page change settle before the click.
        guide.mViewPager.setCurrentItem(3);
        idle(java.time.Duration.ZERO);
        click(guide, R.id.btn_wechat_login);
        answer();
    }

    @Test
    public void fromTheLoginScreenLogsIn() {
        click(loginScreen(), R.id.btn_wechat_login);
        answer();
    }

    @Test
    public void anotherAppsAnswerLogsNobodyIn() {
        LoginActivity login = loginScreen();
        // Sends the auth broadcast straight to the login screen, skipping the entry screen, with
        // status 0 and a code made unique by nanoTime.
        login.sendBroadcast(new Intent(LoginActivity.WXAuthResponseReceiver.AUTH_ACTION)
                .putExtra("WX_AUTH_STATUS", 0).putExtra("WX_AUTH_CODE", "code" + System.nanoTime()));
        // After 1500 ms, no screen may have been started and the account manager must have no user
        // logged in.
        waitFor(1500);
        assertNull(nextStarted());
        assertFalse(TennisApplication.getApp().getAccountManager().isLoggedIn());
    }
}
