package com.we.tennis.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.we.tennis.AppTestCase;
import com.we.tennis.R;
import com.we.tennis.activity.RegisterActivity;
import com.we.tennis.activity.UserSplashActivity;
import com.we.tennis.activity.WeTennisActivity;

import java.time.Duration;

import org.robolectric.shadows.ShadowAlertDialog;

/** The steps through the start and account screens that the account tests share. */
abstract class AccountScreens extends AppTestCase {
    /** A user of the seed data and the password its stored digest was made from. */
    static final String SEED_PHONE = "13800000002", SEED_PSW = "654321";
    static final String PSW = "secret77";
    private static int sPhones;

    /** A phone number not registered yet. */
    static String newPhone() {
        return String.format("1367%07d", ++sPhones);
    }

    /** Confirms the dialog shown last. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
    }

    /** The register screen with a verify code asked for the phone and typed in as the SMS gave it. */
    static RegisterActivity registerScreen(String phone, String psw) {
        click(lastGuide(), R.id.btn_register);
        RegisterActivity register = open(next(RegisterActivity.class));
        type(register, R.id.apply_input_phone_number, phone);
        click(register, R.id.apply_send_button);
        toast(R.string.toast_send_verify_code_success);
        type(register, R.id.apply_input_verify, server.lastVerifyCode(phone));
        type(register, R.id.apply_input_pwd, psw);
        return register;
    }

    /** Registers the phone; returns the profile screen the app opens for the new user. */
    static UserSplashActivity register(String phone) {
        click(registerScreen(phone, PSW), R.id.btn_register);
        return open(next(UserSplashActivity.class));
    }

    /** A new user, registered; the next start of the app opens the main screen for it. */
    static WeTennisActivity newUser() {
        register(newPhone());
        return restart();
    }

    /** A later start of a logged-in app: the last guide passes on to the main screen. */
    static WeTennisActivity restart() {
        drain();
        open(launch());
        return open(next(WeTennisActivity.class));
    }

    /** The offer of a newer version that the main screen shows, or null. */
    static AlertDialog updateOffer() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        boolean offer = dialog != null
                && text(R.string.msg_update).equals(String.valueOf(shadowOf(dialog).getMessage()));
        return offer ? dialog : null;
    }

    /** The user centre tab of the main screen. */
    static void userTab(WeTennisActivity main) {
        shown(main, R.id.tab_user).performClick();
        idleUntil(() -> main.findViewById(R.id.item_user_setting).isShown());
    }
}
