/*
 * Tests of a club activity launched by the club's owner, then found on the home list by its unique
 * text. launchClubActivity walks user centre, clubs, club, public, sign up and the launch form. It
 * feeds the address screen's result back by hand and returns the text typed. activity then opens
 * that text's row on the main screen and waits until the page has its title and game. The first
 * test checks the address, a new comment and the joiners screen. The second has MEMBER join, which
 * turns the follow star on and raises the join count from 1 to 2, and then leave, which brings it
 * back to 1.
 */
package com.we.tennis.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.we.tennis.R;
import com.we.tennis.activity.ActivityContentActivity;
import com.we.tennis.activity.ClubContentActivity;
import com.we.tennis.activity.CommentActivity;
import com.we.tennis.activity.JoinUserInfoActivity;
import com.we.tennis.activity.LaunchActivity;
import com.we.tennis.activity.LaunchAddressActivity;
import com.we.tennis.activity.MineClubActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.fragment.ActivityContentFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** A club activity launched from the club, then shown, commented and its joiners listed. */
public class ClubActivityTest extends PlayScreens {

    @Test
    public void launchedClubActivityShowsTakesCommentsAndListsWhoJoined() {
        // Only the returned text ties the later steps to this launch, since every lookup goes by
        // that text.
        String desc = launchClubActivity(logIn(OWNER, OWNER_PSW));

        // The home list of the main screen offers the club's activity.
        ActivityContentActivity content = activity(logIn(OWNER, OWNER_PSW), desc);
        // The address is the one typed on LaunchAddressActivity during the launch.
        assertEquals("朝阳公园网球场", shownText(content, R.id.tv_activity_address));

        click(content, R.id.iv_comment);
        CommentActivity comments = open(next(CommentActivity.class));
        type(comments, R.id.comment_body_activity, "几点集合？");
        // Before sending, the send button must carry the menu_send label.
        assertEquals(text(R.string.menu_send), shownText(comments, R.id.btn_send_activity));
        click(comments, R.id.btn_send_activity);
        // The comment must appear as a row of the activity's comment list.
        rowShowing(comments.findViewById(R.id.leave_word_users_listView_activity), "几点集合？");

        View joiners = shown(content, R.id.participators_users_activity);
        // The joiners view gets a down and then an up touch event at point (1,1) rather than
        // performClick, so its touch handling sees a full press.
        touch(joiners, MotionEvent.ACTION_DOWN);
        touch(joiners, MotionEvent.ACTION_UP);
        JoinUserInfoActivity joined = open(next(JoinUserInfoActivity.class));
        assertEquals("网球小王", shownText(joined, R.id.user_name));
    }

    @Test
    public void anotherUserJoinsTheActivityFromItsPageAndFollowsIt() {
        String desc = launchClubActivity(logIn(OWNER, OWNER_PSW));
        WeTennisActivity main = logIn(MEMBER, MEMBER_PSW);
        ActivityContentActivity content = activity(main, desc);
        ImageView follow = (ImageView) shown(content, R.id.iv_join_circle);
        ActivityContentFragment page = (ActivityContentFragment) content.getSupportFragmentManager().findFragmentById(R.id.container);
        // The field is read by reflection until it is set, which shows that the page has loaded
        // the activity as a circle.
        idleUntil(() -> ReflectionHelpers.getField(page, "mCircle") != null); // the activity as a circle
        // Before joining, the follow star is drawn from ic_star_l.
        assertEquals(R.drawable.ic_star_l, shadowOf(follow.getDrawable()).getCreatedFromResId());

        // Paid at the activity itself: the join stands at once and the activity is followed.
        click(content, R.id.btn_apply_join);
        toast(text(R.string.collection_succeed));
        // After the join the star is drawn from ic_star_l_h.
        assertEquals(R.drawable.ic_star_l_h, shadowOf(follow.getDrawable()).getCreatedFromResId());

        // The page opened again from the home list must still show the follow and a count of 2,
        // which shows the join was stored.
        ActivityContentActivity again = activity(main, desc);
        ImageView followed = (ImageView) shown(again, R.id.iv_join_circle);
        idleUntil(() -> text(R.string.msg_participate_info_scale, 2).equals(shownText(again, R.id.join_scale_activity))
                && shadowOf(followed.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_l_h);

        // Leaving reloads the page, which lists the one session once.
        shadowOf(again).clickMenuItem(R.id.menu_exist);
        idleUntil(() -> text(R.string.msg_participate_info_scale, 1).equals(shownText(again, R.id.join_scale_activity)));
        ActivityContentFragment againPage = (ActivityContentFragment) again.getSupportFragmentManager().findFragmentById(R.id.container);
        // After the reload only one session view is listed under mLayoutGameInfo.
        assertEquals(1, againPage.mLayoutGameInfo.getChildCount());
    }

    /** Launches a club activity from the owner's club; its text. */
    private static String launchClubActivity(WeTennisActivity main) {
        // The owner's club list is reached through the user centre entry user_info_club_view.
        MineClubActivity clubs = open(userCentre(main, R.id.user_info_club_view, MineClubActivity.class));
        clickRow(clubs.findViewById(R.id.listView), "朝阳网球俱乐部");
        ClubContentActivity club = open(next(ClubContentActivity.class));
        click(club, R.id.iv_public);
        click(club, R.id.layout_sign_up);
        LaunchActivity launch = open(next(LaunchActivity.class));

        // The text typed here is what later steps look the activity up by on the home list.
        String desc = unique("社团周末活动");
        type(launch, R.id.activity_introduces_no_launch, desc);
        click(launch, R.id.address_layout_no_launch);
        Intent asked = next(LaunchAddressActivity.class);
        LaunchAddressActivity address = open(asked);
        type(address, R.id.activity_address_edit, "朝阳公园网球场");
        menu(address, R.id.menu_accept);
        assertTrue(address.isFinishing());
        // Robolectric does not pass results between activities by itself, so the address screen's
        // result code and intent are delivered to the launch screen against the intent that asked
        // for them.
        shadowOf(launch).receiveResult(asked, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("朝阳公园网球场", shownText(launch, R.id.txt_address_no_launch));
        // The form is submitted only after the address has come back; the submit_success toast and
        // the screen finishing show it was accepted.
        menu(launch, R.id.menu_accept);
        toast(text(R.string.submit_success));
        assertTrue(launch.isFinishing());
        return desc;
    }

    /** The activity's page from the home list, once it has its session's game. */
    private static ActivityContentActivity activity(WeTennisActivity main, String desc) {
        clickRow(main.findViewById(R.id.hot_circle_list), desc);
        ActivityContentActivity content = open(next(ActivityContentActivity.class));
        // Waits for both the title matching the text and the fragment's game, since the tests use
        // the page's session data right after this returns.
        idleUntil(() -> desc.equals(shownText(content, R.id.tv_activity_title))
                && ((ActivityContentFragment) content.getSupportFragmentManager().findFragmentById(R.id.container)).getGame() != null);
        return content;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; both times
        // are now, so each event stands alone.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }
}
