/*
 * Checks that the account screens refuse bad input. Each test drives the app from the guides or
 * opens a screen directly, submits one bad or incomplete input, and waits for the app's toast.
 * Several tests also assert that no login happened, that the screen stayed open, or that no other
 * screen started. Users come from AccountScreens: SEED_PHONE is already registered, and newPhone
 * gives a number that is not registered yet.
 */
package com.we.tennis.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.LoginActivity;
import com.we.tennis.activity.RegisterActivity;
import com.we.tennis.activity.UserFeedBackActivity;

import org.junit.Test;

/** The refusals of the account screens: each shows the app's message and changes nothing. */
public class AccountErrorsTest extends AccountScreens {

    @Test
    public void registeredPhoneGetsNoVerifyCode() {
        click(lastGuide(), R.id.btn_register);
        RegisterActivity register = open(next(RegisterActivity.class));
        type(register, R.id.apply_input_phone_number, SEED_PHONE);
        // Asking for a code for a number already in use must be refused with the phone-in-use
        // toast.
        click(register, R.id.apply_send_button);
        toast(R.string.toast_error_phone_number_has_used);
    }

    @Test
    public void wrongVerifyCodeMakesNoAccount() {
        String phone = newPhone();
        RegisterActivity register = registerScreen(phone, PSW);
        // Reads the code the server recorded for this phone and types the other of two fixed
        // codes, so the typed code always differs from the sent one. If the server sent 000000,
        // then 000001 is typed; otherwise 000000 is typed.
        type(register, R.id.apply_input_verify, server.lastVerifyCode(phone).equals("000000") ? "000001" : "000000");
        click(register, R.id.btn_register);
        toast(R.string.toast_error_verify_invalid);
        assertFalse(TennisApplication.getApp().isLoggedIn());
        // The register screen must stay open so the user can retype the code; a finishing screen
        // would mean the app had moved on.
        assertFalse(register.isFinishing());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeRegistering() {
        click(lastGuide(), R.id.btn_register);
        RegisterActivity register = open(next(RegisterActivity.class));
        type(register, R.id.apply_input_pwd, PSW);
        // The code typed here is arbitrary, because the test expects the empty-phone toast
        // whatever the code is.
        type(register, R.id.apply_input_verify, "123456");
        click(register, R.id.btn_register);
        toast(R.string.toast_user_name_empty);
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = loginScreen();
        type(login, R.id.login_username, SEED_PHONE);
        type(login, R.id.login_password, SEED_PSW + "x");
        click(login, R.id.btn_login);
        toast(R.string.toast_error_psw);
        assertFalse(TennisApplication.getApp().isLoggedIn());
    }

    @Test
    public void loginButtonTakesNoTapWhileAFieldIsEmpty() {
        LoginActivity login = loginScreen();
        type(login, R.id.login_username, SEED_PHONE);
        // With only the phone typed, the button must not be clickable. The test relies on typing
        // alone updating that state, with no focus change or tap.
        assertFalse(login.findViewById(R.id.btn_login).isClickable());
        type(login, R.id.login_password, SEED_PSW);
        assertTrue(login.findViewById(R.id.btn_login).isClickable());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        UserFeedBackActivity feedback = open(new Intent(TennisApplication.getApp(), UserFeedBackActivity.class));
        // Text made only of spaces counts as empty, so the send is refused and no share picker is
        // started.
        type(feedback, R.id.feedback_content, "   ");
        click(feedback, R.id.btn_feedback_send);
        toast(R.string.toast_feedback_empty);
        assertNull(nextStarted());
    }

    @Test
    public void equalVersionOffersNoUpdate() {
        logIn(SEED_PHONE, SEED_PSW);
        // Waits in real time for replies that follow login to come back; an update offer would
        // show up as a dialog carrying the update message.
        waitFor(1500);
        assertNull(updateOffer());
    }
}
