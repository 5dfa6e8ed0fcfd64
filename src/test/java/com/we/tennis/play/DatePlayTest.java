/*
 * Tests of date plays made through createDatePlay from PlayScreens, then found in the date ball
 * list, joined, left and cancelled. After creating a date play, the main screen's pager must move
 * to page 1, where the new row shows 1/4. In the join test MEMBER creates a play for 3 and the
 * owner joins it, so the count goes from 1 to 2. The play then appears in the owner's date plays,
 * the detail screen opens by game id, and leaving brings the count back to 1. The last test has
 * the creator find the play among his activities and cancel it through a confirm dialog, which
 * removes its row.
 */
package com.we.tennis.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;

import com.we.tennis.R;
import com.we.tennis.activity.ActivitiesInfoActivity;
import com.we.tennis.activity.DatePlayDetailActivity;
import com.we.tennis.activity.MineDatePlayActivity;
import com.we.tennis.activity.UserActivitiesActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.model.AppointBall;
import com.we.tennis.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1 and 2: a date play made through its steps, found in the list, joined and left. */
public class DatePlayTest extends PlayScreens {

    @Test
    public void createdDatePlayShowsInTheDateBallList() {
        WeTennisActivity main = logIn(OWNER, OWNER_PSW);
        String desc = unique("周六下午双打");
        createDatePlay(main, desc, 4);

        // After creation the main pager must switch to page 1, which holds the date ball list.
        idleUntil(() -> ((ViewPager) main.findViewById(R.id.first_circle_viewpager)).getCurrentItem() == 1);
        AdapterView<?> list = main.findViewById(R.id.frag_date_ball_list);
        // The row view is built afresh by the adapter with no view to reuse, so its texts can be
        // read whether or not the row is on screen; 1/4 is the creator alone out of four.
        assertTrue(texts(list.getAdapter().getView(rowShowing(list, desc), null, list)).contains("1/4"));
    }

    @Test
    public void joinedDatePlayCountsTheUserListsAsHisAndExitLeavesIt() {
        String desc = unique("找球友练球");
        createDatePlay(logIn(MEMBER, MEMBER_PSW), desc, 3);

        WeTennisActivity main = logIn(OWNER, OWNER_PSW);
        click(main, R.id.date_ball_bar);
        clickRow(main.findViewById(R.id.frag_date_ball_list), desc);
        ActivitiesInfoActivity info = open(next(ActivitiesInfoActivity.class));
        idleUntil(() -> find(info.getWindow().getDecorView(), R.id.join_btn_activity) != null);
        assertEquals(text(R.string.msg_participate_info_scale, 1), shownText(info, R.id.join_scale_activity));

        click(info, R.id.join_btn_activity);
        toast(text(R.string.toast_join_free_success));
        assertEquals(text(R.string.msg_participate_info_scale, 2), shownText(info, R.id.join_scale_activity));

        MineDatePlayActivity mine = open(userCentre(main, R.id.user_info_date_view, MineDatePlayActivity.class));
        rowShowing(mine.findViewById(R.id.list), desc);

        // The detail screen is opened directly with key_extra_id set to the game id read from the
        // info screen's intent, not through a click.
        DatePlayDetailActivity detail = open(new Intent(info, DatePlayDetailActivity.class).putExtra("key_extra_id", gameId(info)));
        idleUntil(() -> text(R.string.msg_participators_info, 1, 2).equals(shownText(detail, R.id.participators_info)));
        // 李娜娜 is the name the creator MEMBER shows under.
        assertEquals("李娜娜", shownText(detail, R.id.creator_username));
        assertEquals(text(R.string.menu_send), shownText(detail, R.id.btn_send));

        // Leaving through the menu_exist item takes the owner out, so the scale falls back to the
        // creator's 1.
        menu(info, R.id.menu_exist);
        toast(text(R.string.submit_success));
        assertEquals(text(R.string.msg_participate_info_scale, 1), shownText(info, R.id.join_scale_activity));
    }

    @Test
    public void creatorSeesHisDatePlayAmongHisActivitiesAndCancelsItFromTheMenu() {
        WeTennisActivity main = logIn(OWNER, OWNER_PSW);
        String desc = unique("临时约球取消");
        createDatePlay(main, desc, 2);
        AdapterView<?> list = main.findViewById(R.id.frag_date_ball_list);
        clickRow(list, desc);
        ActivitiesInfoActivity info = open(next(ActivitiesInfoActivity.class));
        idleUntil(() -> find(info.getWindow().getDecorView(), R.id.join_btn_activity) != null);

        UserActivitiesActivity activities = open(new Intent(info, UserActivitiesActivity.class));
        rowShowing(activities.findViewById(R.id.list), desc);

        menu(info, R.id.menu_cancel);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast(text(R.string.submit_success));
        assertTrue(info.isFinishing());
        // The cancelled play's row must disappear from the main screen's date ball list.
        idleUntil(() -> rowOf(list, desc) < 0);
    }

    /** The id of the game the date play screen shows. */
    private static long gameId(ActivitiesInfoActivity info) {
        // The info screen carries its date play as JSON under key_hots_date; it is parsed into
        // AppointBall to read the id.
        AppointBall shown = JsonUtils.fromJson(info.getIntent().getStringExtra("key_hots_date"), AppointBall.class);
        return shown.id;
    }
}
