/*
 * Tests for the share panels on a blog post, in a club's post list, in club settings and on a
 * match page. Each test opens a panel, taps one share target and checks the outcome. QQ shows the
 * share-success toast. The WeChat and Moments buttons must start WXEntryActivity, which finishes
 * at once. The link button copies the post's url to the clipboard. Club and post screens come from
 * BlogTest helpers, and the match row from HomeCirclesTest.MATCH.
 */
package com.we.tennis.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.we.tennis.R;
import com.we.tennis.activity.ActivityContentActivity;
import com.we.tennis.activity.ClubContentActivity;
import com.we.tennis.activity.ClubSettingActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.fragment.BlogInfoFragment;
import com.we.tennis.wxapi.WXEntryActivity;

import org.junit.Test;

/** The share panels send a web page to WeChat and QQ, whose answers come back to the app. */
public class ShareTest extends CircleScreens {

    @Test
    public void postSharePanelSendsToQQAndWeChatAndCopiesTheLink() {
        ClubContentActivity club = BlogTest.club(OTHER, OTHER_PSW);
        BlogInfoFragment blog = BlogTest.openBlog(club, BlogTest.SEED_POST);
        Activity screen = blog.getActivity();

        // performClick returns true only when a click listener ran, so the assert fails if the
        // share button has no handler; the panel is opened again before each choice.
        assertTrue(blog.mUserInfo.findViewById(R.id.btn_create_img).performClick());
        click(screen, R.id.btn_share_qq);
        toast(text(R.string.toast_share_success));

        assertTrue(blog.mUserInfo.findViewById(R.id.btn_create_img).performClick());
        click(screen, R.id.btn_share_weixin);
        weChatAnswers();

        assertTrue(blog.mUserInfo.findViewById(R.id.btn_create_img).performClick());
        click(screen, R.id.btn_share_link);
        toast(text(R.string.toast_copy_to_clipboard));
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the post's url, and that url must end with /blog/601.
        assertEquals(blog.mBlog.url, clip.getText().toString());
        assertTrue(blog.mBlog.url.endsWith("/blog/601"));
    }

    @Test
    public void clubListAndInvitePanelsShare() {
        ClubContentActivity club = BlogTest.club(OWNER, OWNER_PSW);
        ListView list = (ListView) shown(club, R.id.list);
        idleUntil(() -> row(list, BlogTest.SEED_POST) >= 0);
        // getChildAt counts from the first visible row, so the adapter position is shifted by
        // getFirstVisiblePosition to reach the post's row view.
        View post = list.getChildAt(row(list, BlogTest.SEED_POST) - list.getFirstVisiblePosition());
        assertTrue(post.findViewById(R.id.btn_create_img).performClick());
        click(club, R.id.btn_share_pengyouquan);
        weChatAnswers();

        // For the owner, iv_join_circle on the club screen leads to ClubSettingActivity, where the
        // invite panel offers the same QQ and WeChat targets.
        click(club, R.id.iv_join_circle);
        Activity settings = open(next(ClubSettingActivity.class));
        click(settings, R.id.layout_invite_people);
        click(settings, R.id.btn_share_qq);
        toast(text(R.string.toast_share_success));
        click(settings, R.id.layout_invite_people);
        click(settings, R.id.btn_share_weixin);
        weChatAnswers();
    }

    @Test
    public void matchSharePanelSendsToWeChatMoments() {
        WeTennisActivity main = logIn(OTHER, OTHER_PSW);
        clickRow((ListView) main.findViewById(R.id.hot_circle_list), HomeCirclesTest.MATCH);
        Activity match = open(next(ActivityContentActivity.class));
        // The panel opens once the match and its circle have come from the server.
        idleUntil(() -> shown(match, R.id.iv_share).performClick() && find(match.getWindow().getDecorView(), R.id.btn_share_qq) != null);
        click(match, R.id.btn_share_pengyouquan);
        weChatAnswers();
        // The panel is opened a second time for the QQ choice after the Moments share.
        idleUntil(() -> shown(match, R.id.iv_share).performClick() && find(match.getWindow().getDecorView(), R.id.btn_share_qq) != null);
        click(match, R.id.btn_share_qq);
        toast(text(R.string.toast_share_success));
    }

    /** WeChat, handed the page, answers through the app's WXEntryActivity, which takes it and closes. */
    static void weChatAnswers() {
        // The next started intent must target WXEntryActivity; once opened, it must already be
        // finishing.
        WXEntryActivity answer = open(next(WXEntryActivity.class));
        assertTrue(answer.isFinishing());
    }
}
