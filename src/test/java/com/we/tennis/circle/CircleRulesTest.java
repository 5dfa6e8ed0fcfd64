/*
 * Checks what the circle screens refuse and whom they offer what, reaching the seed club through
 * BlogTest's helpers. A blank post or comment is refused with a toast, and the post screen stays
 * open. A comment that starts with a clock time is listed whole, and a time a year back shows as a
 * month and day. A member gets no stick or delete items on the seed post, and a new club needs a
 * name and then a logo.
 */
package com.we.tennis.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.we.tennis.R;
import com.we.tennis.activity.ActivityCreateImgText;
import com.we.tennis.activity.BlogActivity;
import com.we.tennis.activity.ClubCreateActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.fragment.BlogInfoFragment;
import com.we.tennis.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

/** The rules the circle, blog and club jobs rest on: what the screens refuse and whom they offer what. */
public class CircleRulesTest extends CircleScreens {

    @Test
    public void anEmptyPostIsRefused() {
        ActivityCreateImgText post = BlogTest.newPost(BlogTest.club(OWNER, OWNER_PSW));
        // Three spaces count as empty, so whitespace alone is refused just like no text.
        type(post, R.id.text_create_img_text, "   ");
        shadowOf(post).clickMenuItem(R.id.create_img_text_menu);
        toast(text(R.string.show_hint));
        assertFalse(post.isFinishing());
    }

    @Test
    public void anEmptyCommentIsRefused() {
        BlogInfoFragment blog = BlogTest.openBlog(BlogTest.club(OTHER, OTHER_PSW), BlogTest.SEED_POST);
        blog.mCommentBody.setText("  ");
        blog.mSendBtn.performClick();
        toast(text(R.string.toast_comment_null));
    }

    @Test
    public void aCommentWithATimeIsPostedWhole() {
        BlogInfoFragment blog = BlogTest.openBlog(BlogTest.club(OTHER, OTHER_PSW), BlogTest.SEED_POST);
        // A time of day with a colon must reach the list exactly as typed; the nanoTime suffix
        // keeps the search from matching earlier comments.
        String comment = "10:30 集合 " + System.nanoTime();
        blog.mCommentBody.setText(comment);
        blog.mSendBtn.performClick();
        idleUntil(() -> row(blog.mLeaveListView, comment) >= 0);
    }

    @Test
    public void aTimeFromLastYearShowsItsDate() {
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // The time is exactly one year before now, so getTimeSince must show it as a month and
        // day. Calendar counts months from 0, hence the plus one.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(lastYear.getTime());
        assertEquals(text(R.string.msg_days_ago, lastYear.get(Calendar.MONTH) + 1, lastYear.get(Calendar.DAY_OF_MONTH)),
                DateUtils.getTimeSince(time));
    }

    @Test
    public void onlyTheOwnerOrAuthorIsOfferedStickAndDelete() {
        BlogInfoFragment blog = BlogTest.openBlog(BlogTest.club(OTHER, OTHER_PSW), BlogTest.SEED_POST);
        // The seed member opens the seed post, so neither the stick item nor the delete item may
        // be in its menu.
        RoboMenu menu = menu((BlogActivity) blog.getActivity());
        assertNull(menu.findItem(R.id.menu_circle_stick));
        assertNull(menu.findItem(R.id.menu_circle_delete_blog));
    }

    @Test
    public void aClubNeedsANameAndALogo() {
        WeTennisActivity main = logIn(OTHER, OTHER_PSW);
        click(main, R.id.iv_show_mask_layer);
        click(main, R.id.iv_create_club);
        Activity create = open(next(ClubCreateActivity.class));
        // The first commit has no name and gets the name prompt; the second has a name but no logo
        // and gets the upload prompt.
        click(create, R.id.btn_commit);
        toast(text(R.string.add_club_name));
        type(create, R.id.et_club_name, "无图球会");
        click(create, R.id.btn_commit);
        toast(text(R.string.please_upload_club_image));
        assertFalse(create.isFinishing());
    }
}
