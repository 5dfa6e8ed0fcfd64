/*
 * Drives the club screens with the two seed users. The tests create a club and find it under the
 * user's clubs, switch the club page between its lists, apply to a new club and have the owner
 * approve, and toggle the club's notify switch. createClub fills the create form: it waits for the
 * fragment's data, picks a city, takes and crops a logo, and commits. switchUser logs another user
 * in from a fresh login screen. notifySwitch reopens the seed club's settings each time, so the
 * switch shows what was saved.
 */
package com.we.tennis.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.we.tennis.R;
import com.we.tennis.activity.ApplyJoinClubActivity;
import com.we.tennis.activity.ClubContentActivity;
import com.we.tennis.activity.ClubCreateActivity;
import com.we.tennis.activity.ClubSettingActivity;
import com.we.tennis.activity.LoginActivity;
import com.we.tennis.activity.MineClubActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.fragment.ClubCreateFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Clubs are created, listed, shown, applied to and managed by their owner. */
public class ClubTest extends CircleScreens {

    @Test
    public void createdClubIsListedAmongTheUsersClubs() {
        WeTennisActivity main = logIn(OTHER, OTHER_PSW);
        // The city must be one of the names the create screen's city dialog offers, or pick fails.
        String name = createClub(main, "上海");
        toast(text(R.string.commit_has_succeed));

        shown(main, R.id.tab_user).performClick();
        // The club entry on the user tab is waited for until it is shown, then clicked.
        idleUntil(() -> main.findViewById(R.id.user_info_club_view).isShown());
        click(main, R.id.user_info_club_view);
        Activity mine = open(next(MineClubActivity.class));
        clickRow((ListView) shown(mine, R.id.listView), name);
        ClubContentActivity club = open(next(ClubContentActivity.class));
        idleUntil(() -> texts(club.getWindow().getDecorView()).contains(name));
    }

    @Test
    public void clubShowsItsPostsGamesAndMembers() {
        ClubContentActivity club = BlogTest.club(OTHER, OTHER_PSW);
        idleUntil(() -> row((ListView) shown(club, R.id.list), BlogTest.SEED_POST) >= 0);
        // The first button swaps the posts for a list that holds the owner's displayed name; the
        // second lists a game.
        click(club, R.id.layout_game_process);
        idleUntil(() -> row((ListView) shown(club, R.id.list), "网球小王") >= 0 && row((ListView) shown(club, R.id.list), BlogTest.SEED_POST) < 0);
        click(club, R.id.layout_game_sign_up);
        idleUntil(() -> row((ListView) shown(club, R.id.list), "社团双打团体赛") >= 0);
    }

    @Test
    public void applicantJoinsWhenTheOwnerApproves() {
        String name = createClub(logIn(OWNER, OWNER_PSW), "北京");
        toast(text(R.string.commit_has_succeed));

        WeTennisActivity main = switchUser(OTHER, OTHER_PSW);
        ListView clubs = (ListView) main.findViewById(R.id.listView);
        // The clubs list has to be loaded before the pull, and the refresh lets the club the owner
        // just created appear in it.
        idleUntil(() -> row(clubs, HomeCirclesTest.CLUB) >= 0);
        pullToRefresh(clubs);
        clickRow(clubs, name);
        ClubContentActivity club = open(next(ClubContentActivity.class));
        idleUntil(() -> find(club.getWindow().getDecorView(), R.id.btn_add_group) != null);
        click(club, R.id.btn_add_group);
        ApplyJoinClubActivity apply = open(next(ApplyJoinClubActivity.class));
        type(apply, R.id.et_apply_info, "周末有空");
        shadowOf(apply).clickMenuItem(R.id.menu_send);
        toast(text(R.string.apply_succeed));
        // Reopening the club after applying must show the apply_club_already text.
        clickRow(clubs, name);
        ClubContentActivity applied = open(next(ClubContentActivity.class));
        idleUntil(() -> texts(applied.getWindow().getDecorView()).contains(text(R.string.apply_club_already)));

        WeTennisActivity owner = switchUser(OWNER, OWNER_PSW);
        ListView ownerClubs = (ListView) owner.findViewById(R.id.listView);
        idleUntil(() -> row(ownerClubs, name) >= 0);
        clickRow(ownerClubs, name);
        ClubContentActivity ownerClub = open(next(ClubContentActivity.class));
        click(ownerClub, R.id.layout_game_process);
        // On the owner's club, the list reached from this button shows the application by the note
        // typed with it.
        idleUntil(() -> row((ListView) shown(ownerClub, R.id.list), "周末有空") >= 0);
        ListView members = (ListView) shown(ownerClub, R.id.list);
        // The row's child index is its adapter position minus the first visible position.
        View applicant = members.getChildAt(row(members, "周末有空") - members.getFirstVisiblePosition());
        assertTrue(applicant.findViewById(R.id.btn_add).performClick());
        // After approval, the note's row is gone and a row with the applicant's name is present.
        idleUntil(() -> row(members, "周末有空") < 0 && row(members, "李娜娜") >= 0);
    }

    @Test
    public void ownerSettingsKeepTheClubsNotifySwitch() {
        WeTennisActivity main = logIn(OWNER, OWNER_PSW);
        CompoundButton notify = notifySwitch(main);
        // The seed club starts with notifications on. Each click is checked on a freshly opened
        // settings screen, so the state seen is the one the server kept.
        assertTrue(notify.isChecked());
        notify.performClick();
        notify = notifySwitch(main);
        assertFalse("the switch comes back off from the server", notify.isChecked());
        notify.performClick();
        assertTrue(notifySwitch(main).isChecked());
    }

    /** The notify switch of the seed club's settings, opened afresh from the clubs page. */
    static CompoundButton notifySwitch(WeTennisActivity main) {
        // The one-second wait lets the previous toggle's request finish before the club is opened
        // again.
        waitFor(1000);
        drain();
        clickRow((ListView) main.findViewById(R.id.listView), HomeCirclesTest.CLUB);
        ClubContentActivity club = open(next(ClubContentActivity.class));
        // The settings icon is clicked only once it exists in the club's view tree.
        idleUntil(() -> find(club.getWindow().getDecorView(), R.id.iv_join_circle) != null);
        click(club, R.id.iv_join_circle);
        Activity settings = open(next(ClubSettingActivity.class));
        return (CompoundButton) shown(settings, R.id.btn_push_info_permission);
    }

    /** Creates a club with a new name, the city picked and a cropped photo as its logo; returns the name. */
    static String createClub(WeTennisActivity main, String city) {
        click(main, R.id.iv_show_mask_layer);
        click(main, R.id.iv_create_club);
        Activity create = open(next(ClubCreateActivity.class));
        // nanoTime modulo 100000 gives a suffix of at most five digits, for example 12345, so
        // names stay short and differ from run to run in most cases.
        String name = "球会" + (System.nanoTime() % 100000);
        type(create, R.id.et_club_name, name);
        // The screen loads the cities and the user; a tap before they are in finds neither.
        ClubCreateFragment form = (ClubCreateFragment) ((ClubCreateActivity) create).getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment's user and city fields are read by reflection. The city list must also be
        // non-empty, because pick needs the city among the dialog's items.
        idleUntil(() -> ReflectionHelpers.getField(form, "mUser") != null && ReflectionHelpers.getField(form, "mCities") != null
                && !((List<?>) ReflectionHelpers.getField(form, "mCities")).isEmpty());
        click(create, R.id.layout_club_city);
        pick(city);
        // Taking the photo makes the screen ask for a crop; the crop is answered with a 120 by 120
        // bitmap in the data extra, which becomes the logo.
        takePhoto(create, R.id.iv_club_image);
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        click(create, R.id.btn_commit);
        // The create screen finishing marks the commit as done.
        idleUntil(create::isFinishing);
        return name;
    }

    /** Logs another user in on the login screen; returns the main screen it opens. */
    static WeTennisActivity switchUser(String phone, String psw) {
        // A new login screen is opened over whatever is showing; logIn fills it with the phone and
        // password and returns the main screen.
        drain();
        return logIn(open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), phone, psw);
    }
}
