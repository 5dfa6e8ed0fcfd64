/*
 * Drives the user centre and profile screens as a newly registered user and checks that edits
 * reach both the account manager's user and the open screens. The first test walks from the user
 * tab to the info page and the edit screen. There it edits the name, introduction and avatar
 * through child screens whose results it hands back by hand, then saves. The other tests open a
 * player's page from a JSON user in the intent extra to edit the tennis level or save an avatar to
 * a file. The last loads a topic screen's list from a JSON extra.
 */
package com.we.tennis.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.FeaturesActivity;
import com.we.tennis.activity.UserAvatarActivity;
import com.we.tennis.activity.UserInfoAboutEditActivity;
import com.we.tennis.activity.UserInfoActivity;
import com.we.tennis.activity.UserInfoContentActivity;
import com.we.tennis.activity.UserInfoEditActivity;
import com.we.tennis.activity.UserSplashActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.model.HotsData;
import com.we.tennis.model.User;
import com.we.tennis.utils.JsonUtils;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The user centre, the user's pages and the profile edits saved on the server. */
public class UserCentreTest extends AccountScreens {

    /**
     * Asks the account manager on every call instead of keeping a reference, so each assertion
     * sees whatever user it holds at that moment.
     */
    private static User user() {
        return TennisApplication.getApp().getAccountManager().getUser();
    }

    @Test
    public void nameAboutAndAvatarEditedFromTheUserCentreAreSavedAndShown() {
        WeTennisActivity main = newUser();
        userTab(main);
        // Read before any edit, so the tab and the info page are compared with the name the new
        // account starts with.
        String name = user().name;
        assertEquals(name, shownText(main, R.id.user_name));
        click(main, R.id.item_user_avatar);
        UserInfoContentActivity info = open(next(UserInfoContentActivity.class));
        assertEquals(name, shownText(info, R.id.user_name));

        click(info, R.id.edit_user_layout);
        UserSplashActivity splash = open(next(UserSplashActivity.class));
        type(splash, R.id.name_desc, "底线大师");
        click(splash, R.id.item_user_profile);
        // The request intent is kept because the splash screen's result handler is later fed by
        // hand with this same request.
        Intent aboutRequest = next(UserInfoAboutEditActivity.class);
        UserInfoAboutEditActivity about = open(aboutRequest);
        type(about, R.id.user_address_edit, "周末双打");
        shadowOf(about).clickMenuItem(R.id.menu_accept);
        confirm();
        // Robolectric does not route the about screen's result to the splash screen, so the test
        // passes the about screen's result code and intent back for the request the splash screen
        // started.
        shadowOf(splash).receiveResult(aboutRequest, shadowOf(about).getResultCode(), shadowOf(about).getResultIntent());
        assertEquals("周末双打", shownText(splash, R.id.user_profile));

        click(splash, R.id.item_user_avatar);
        // Item 1 of the avatar dialog leads to the gallery pick. The pick is answered with a media
        // content URI, and the crop that follows with a 120 by 120 bitmap in its data extra.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(splash).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(splash).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));

        // The accept item on the splash screen sends all three edits; the toast and the user
        // fields below check its outcome.
        shadowOf(splash).clickMenuItem(R.id.menu_accept);
        toast(R.string.toast_msg_update_succeed);
        assertEquals("底线大师", user().name);
        assertEquals("周末双打", user().intro);
        // The avatar URL is also the failure message, so a failing check shows what the server
        // returned.
        assertTrue(user().avatarUrl, user().avatarUrl.contains("/files/"));
        // The info page and the main screen, both opened before the edit, must now show the new
        // name without being reopened.
        assertEquals("底线大师", shownText(info, R.id.user_name));
        assertEquals("底线大师", shownText(main, R.id.user_name));
    }

    @Test
    public void userPageEditsTheTennisLevel() {
        newUser();
        // A JSON round trip builds a separate User, so changing its id and name leaves the account
        // manager's user as it was.
        User other = JsonUtils.fromJson(JsonUtils.toJson(user()), User.class);
        // One more than the user's own id gives a different player.
        other.id++;
        other.name = "另一位球友";
        // The other player's page opens first and stays open while the user's own page edits the
        // level, so the last assertion can check it kept its player.
        UserInfoActivity otherPage = open(new Intent(TennisApplication.getApp(), UserInfoActivity.class)
                .putExtra("key_extra_data", JsonUtils.toJson(other)));
        UserInfoActivity page = open(new Intent(TennisApplication.getApp(), UserInfoActivity.class)
                .putExtra("key_extra_data", JsonUtils.toJson(user())));
        assertEquals(user().name, shownText(page, R.id.user_name));

        shadowOf(page).clickMenuItem(R.id.menu_edit);
        UserInfoEditActivity edit = open(next(UserInfoEditActivity.class));
        // Picks the level_3 option; the assertion below expects 3.5 to be saved as the tennis
        // level.
        shown(edit, R.id.level_3).performClick();
        shadowOf(edit).clickMenuItem(R.id.menu_accept);
        toast(R.string.toast_msg_update_succeed);
        // A delta of 0 demands exactly 3.5.
        assertEquals(3.5, user().userSportInfo.tennisLevel, 0);
        assertTrue(edit.isFinishing());
        assertEquals("another player's page keeps its player", "另一位球友", shownText(otherPage, R.id.user_name));
    }

    @Test
    public void avatarPageSavesThePictureToAFile() {
        newUser();
        User me = JsonUtils.fromJson(JsonUtils.toJson(user()), User.class);
        // Points the avatar at the test server's files path so the avatar screen has a picture to
        // fetch and save.
        me.avatarUrl = "http://" + server.host() + "/files/1/avatar.png";
        UserInfoActivity page = open(new Intent(TennisApplication.getApp(), UserInfoActivity.class)
                .putExtra("key_extra_data", JsonUtils.toJson(me)));
        click(page, R.id.user_avatar);
        Activity avatar = open(next(UserAvatarActivity.class));
        click(avatar, R.id.avatar_container_save_btn);
        idle(Duration.ZERO);
        Intent scan = null;
        // Scans every broadcast the app sent. The last media-scanner request found wins, and the
        // path of its data URI is the saved file.
        for (Intent sent : shadowOf(TennisApplication.getApp()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) {
                scan = sent;
            }
        }
        assertTrue(new File(scan.getData().getPath()).length() > 0);
    }

    @Test
    public void topicScreenListsTheCirclesOfItsKind() {
        // The extra is the topic as JSON with an id, kind and name; the name must become the
        // action bar title.
        FeaturesActivity topic = open(new Intent(TennisApplication.getApp(), FeaturesActivity.class)
                .putExtra("key_hots_date", "{\"id\":2,\"kind\":7,\"name\":\"赛事专题\"}"));
        assertEquals("赛事专题", topic.getActionBar().getTitle());
        ListView list = (ListView) topic.findViewById(R.id.frag_featur_list);
        // Header rows come before the data rows, so the first loaded item sits at the header
        // count.
        int at = list.getHeaderViewsCount();
        // Waits until the adapter holds more than its headers and footers, that is, at least one
        // loaded row.
        idleUntil(() -> list.getAdapter().getCount() > at + list.getFooterViewsCount());
        assertEquals("北京业余网球公开赛", ((HotsData) list.getAdapter().getItem(at)).mName);
    }
}
