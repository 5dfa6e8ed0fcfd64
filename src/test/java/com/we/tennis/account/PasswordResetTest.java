/*
 * Registers a new phone and logs out. It then resets the password from the login screen using the
 * code the server recorded for that phone. Finally it checks that the new password logs in and the
 * registration password is refused. Each logout between steps makes the next step start from the
 * guides as a logged-out user.
 */
package com.we.tennis.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.LoginActivity;
import com.we.tennis.activity.PasswordResetActivity;
import com.we.tennis.activity.WeTennisActivity;

import org.junit.Test;

/** A code to the phone sets a new password; the new one logs in, the old one no more. */
public class PasswordResetTest extends AccountScreens {

    @Test
    public void resetPasswordLogsInWithTheNewOneAndRefusesTheOld() {
        String phone = newPhone();
        register(phone);
        // Logs out directly rather than through settings, so that loginScreen starts from a
        // logged-out app.
        TennisApplication.getApp().logout();

        LoginActivity login = loginScreen();
        click(login, R.id.btn_reset_psw);
        PasswordResetActivity reset = open(next(PasswordResetActivity.class));
        type(reset, R.id.apply_input_phone_number, phone);
        click(reset, R.id.apply_send_button);
        toast(R.string.toast_send_verify_code_success);
        type(reset, R.id.apply_input_verify, server.lastVerifyCode(phone));
        type(reset, R.id.apply_input_pwd, "newpass88");
        click(reset, R.id.btn_login);
        toast(R.string.toast_reset_success);
        // A successful reset logs the user in and opens the main screen, so the test logs out
        // again before trying the new password.
        next(WeTennisActivity.class);
        assertTrue(TennisApplication.getApp().isLoggedIn());
        TennisApplication.getApp().logout();

        logIn(phone, "newpass88");
        TennisApplication.getApp().logout();
        LoginActivity again = loginScreen();
        type(again, R.id.login_username, phone);
        type(again, R.id.login_password, PSW);
        click(again, R.id.btn_login);
        // PSW was this phone's password at registration, so after the reset it must be refused as
        // wrong.
        toast(R.string.toast_error_psw);
        assertFalse(TennisApplication.getApp().isLoggedIn());
    }
}
