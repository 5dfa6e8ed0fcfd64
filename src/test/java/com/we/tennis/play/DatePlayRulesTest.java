/*
 * Checks of the refusals in the date play steps and in joining. An empty first step is refused
 * with the member count toast, and the intro field does not appear. After a count of 4 the intro
 * step appears, but a submit with a short intro is met with the intro toast and the screen stays
 * open. A date play of one member, created by MEMBER, shows the full label to the owner. Its join
 * button is not clickable, and a forced click toasts that the number is exceeded while the count
 * stays 1.
 */
package com.we.tennis.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.we.tennis.R;
import com.we.tennis.activity.ActivitiesInfoActivity;
import com.we.tennis.activity.AppointmentBallActivity;
import com.we.tennis.activity.WeTennisActivity;

import org.junit.Test;

/** The rules the date play steps and joining rest on. */
public class DatePlayRulesTest extends PlayScreens {

    @Test
    public void stepsLeftEmptyAreRefused() {
        AppointmentBallActivity screen = appointmentBall(logIn(OWNER, OWNER_PSW));
        click(screen, R.id.btn_next_step);
        toast(text(R.string.please_input_member_count));
        // The intro field is absent from the window, which shows that the first step did not
        // advance.
        assertNull(find(screen.getWindow().getDecorView(), R.id.et_appointment_ball_intro));

        memberCount(screen, 4);
        click(screen, R.id.btn_next_step);
        idleUntil(() -> find(screen.getWindow().getDecorView(), R.id.et_appointment_ball_intro) != null);
        // Even with the two-character intro typed, the next step answers with the intro prompt and
        // the screen does not finish.
        type(screen, R.id.et_appointment_ball_intro, "打球");
        click(screen, R.id.btn_next_step);
        toast(text(R.string.please_input_appointment_ball_intro));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void fullDatePlayRefusesToJoin() {
        String desc = unique("单人练球已满");
        // A size of 1 with the creator already counted (the scale reads 1 below) makes the date
        // play full before anyone else joins.
        createDatePlay(logIn(MEMBER, MEMBER_PSW), desc, 1);

        WeTennisActivity main = logIn(OWNER, OWNER_PSW);
        click(main, R.id.date_ball_bar);
        clickRow(main.findViewById(R.id.frag_date_ball_list), desc);
        ActivitiesInfoActivity info = open(next(ActivitiesInfoActivity.class));
        idleUntil(() -> find(info.getWindow().getDecorView(), R.id.join_btn_activity) != null);
        View join = shown(info, R.id.join_btn_activity);
        assertEquals(text(R.string.btn_join_full_activity), shownText(info, R.id.join_btn_activity));
        // The full button is not clickable, yet performClick still runs its listener, which the
        // next lines rely on to reach the refusal toast.
        assertFalse(join.isClickable());

        join.performClick();
        toast(text(R.string.toast_error_participator_number_exceed));
        assertEquals(text(R.string.msg_participate_info_scale, 1), shownText(info, R.id.join_scale_activity));
    }
}
