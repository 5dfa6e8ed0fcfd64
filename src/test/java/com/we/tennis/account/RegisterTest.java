package com.we.tennis.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.WeTennisActivity;

import org.junit.Test;

/** A phone, its verify code and a password make an account that is logged in. */
public class RegisterTest extends AccountScreens {

    @Test
    public void registeringWithTheSmsCodeMakesTheAccountAndLogsIn() {
        String phone = newPhone();
        register(phone);
        toast(R.string.toast_register_success);
        assertTrue(TennisApplication.getApp().isLoggedIn());

        WeTennisActivity main = restart();
        userTab(main);
        assertEquals("用户" + phone.substring(7), shownText(main, R.id.user_name));
    }
}
