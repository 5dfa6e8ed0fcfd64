package com.we.tennis.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.AdapterView;

import com.we.tennis.R;
import com.we.tennis.activity.ActivitiesInfoActivity;
import com.we.tennis.activity.MineDatePlayActivity;
import com.we.tennis.activity.WeTennisActivity;

import org.junit.Test;

/** Jobs 1 and 2: a date play made through its steps, found in the list, joined and left. */
public class DatePlayTest extends PlayScreens {

    @Test
    public void createdDatePlayShowsInTheDateBallList() {
        WeTennisActivity main = logIn(OWNER, OWNER_PSW);
        String desc = unique("周六下午双打");
        createDatePlay(main, desc, 4);

        idleUntil(() -> ((ViewPager) main.findViewById(R.id.first_circle_viewpager)).getCurrentItem() == 1);
        AdapterView<?> list = main.findViewById(R.id.frag_date_ball_list);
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

        click(main, R.id.tab_user);
        click(main, R.id.user_info_date_view);
        MineDatePlayActivity mine = open(next(MineDatePlayActivity.class));
        rowShowing(mine.findViewById(R.id.list), desc);

        menu(info, R.id.menu_exist);
        toast(text(R.string.submit_success));
        assertEquals(text(R.string.msg_participate_info_scale, 1), shownText(info, R.id.join_scale_activity));
    }
}
