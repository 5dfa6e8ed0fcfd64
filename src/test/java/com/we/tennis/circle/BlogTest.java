/*
 * Works through a club's posts as the seed owner and the seed member: posting text with a photo,
 * commenting and praising, sticking and deleting, and opening photos full size. Shared helpers
 * open the seed club from the circles tab and open the new-post screen from the club's publish
 * menu. Another opens a post by clicking its row and returns its info fragment; CircleRulesTest
 * reuses these helpers. Texts get a nanoTime suffix so each run's post or comment is told apart
 * from others with the same words.
 */
package com.we.tennis.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.we.tennis.R;
import com.we.tennis.activity.ActivityCreateImgText;
import com.we.tennis.activity.BlogActivity;
import com.we.tennis.activity.BlogImageInfo;
import com.we.tennis.activity.ClubContentActivity;
import com.we.tennis.activity.ImagePagerActivity;
import com.we.tennis.activity.ImageViewActivity;
import com.we.tennis.fragment.BlogInfoFragment;
import com.we.tennis.model.CircleContent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Posts with text and a photo in a club, shown with comments and praise, stuck and deleted. */
public class BlogTest extends CircleScreens {

    @Test
    public void ownerPostsTextWithPhotoAndTheClubListsIt() {
        ClubContentActivity club = club(OWNER, OWNER_PSW);
        ActivityCreateImgText post = newPost(club);
        String text = "周日下午练球 " + System.nanoTime();
        type(post, R.id.text_create_img_text, text);
        takePhoto(post, R.id.img_create_img_text);
        shadowOf(post).clickMenuItem(R.id.create_img_text_menu);
        // Waits for the post screen to finish before the club's list is searched for the new post.
        idleUntil(post::isFinishing);

        BlogInfoFragment blog = openBlog(club, text);
        // The image view is polled until visible, since the photo can show up after the post
        // screen has opened.
        idleUntil(() -> blog.mBlogImageView.getVisibility() == View.VISIBLE);
        assertTrue(texts(blog.mUserInfo).contains("网球小王"));
        assertTrue(blog.mBlogImageView.performClick());
        ImagePagerActivity pager = open(next(ImagePagerActivity.class));
        // The post holds one photo, so the pager's indicator reads 1/1.
        assertEquals("1/1", pager.indicator.getText().toString());
    }

    @Test
    public void commentAndPraiseShowOnThePost() {
        ClubContentActivity club = club(OTHER, OTHER_PSW);
        ListView list = (ListView) shown(club, R.id.list);
        idleUntil(() -> row(list, SEED_POST) >= 0);
        // Child views are indexed from the first visible row, so the adapter position is shifted
        // by getFirstVisiblePosition before the row's comment button is found.
        assertTrue(list.getChildAt(row(list, SEED_POST) - list.getFirstVisiblePosition()).findViewById(R.id.btn_comments).performClick());
        BlogActivity screen = open(next(BlogActivity.class));
        BlogInfoFragment blog = (BlogInfoFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // Reaching the post through the comment button must leave the comment box focused.
        assertTrue("the comment button opens the post ready to comment", blog.mCommentBody.isFocused());
        String comment = "算我一个 " + System.nanoTime();
        blog.mCommentBody.setText(comment);
        assertTrue(blog.mSendBtn.performClick());
        idleUntil(() -> row(blog.mLeaveListView, comment) >= 0);

        // The expected praise label is built from the tip_pay_type string with the like count plus
        // one, read before the click changes it.
        String praised = screen.getString(R.string.tip_pay_type, blog.mBlog.like_count + 1);
        assertTrue(blog.mUserInfo.findViewById(R.id.btn_praise).performClick());
        idleUntil(() -> praised.equals(blog.mTvPraiseCount.getText().toString()));
        // Tapping the praise area lists who praised; the seed member's own name must appear in
        // that list.
        assertTrue(blog.mLayoutPraise.performClick());
        idleUntil(() -> row(blog.mLeaveListView, "李娜娜") >= 0);
    }

    @Test
    public void ownerSticksAPostThenDeletesIt() {
        ClubContentActivity club = club(OWNER, OWNER_PSW);
        ActivityCreateImgText post = newPost(club);
        String text = "置顶通知 " + System.nanoTime();
        type(post, R.id.text_create_img_text, text);
        shadowOf(post).clickMenuItem(R.id.create_img_text_menu);
        idleUntil(post::isFinishing);

        BlogInfoFragment blog = openBlog(club, text);
        BlogActivity screen = (BlogActivity) blog.getActivity();
        assertNotNull(menu(screen).findItem(R.id.menu_circle_stick));
        shadowOf(screen).clickMenuItem(R.id.menu_circle_stick);
        // The test confirms the stick with the dialog's negative button, after which the blog
        // screen is expected to finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(screen::isFinishing);
        ListView list = (ListView) shown(club, R.id.list);
        // The stuck post is expected at adapter position 2, with its blog's top flag set to 1.
        idleUntil(() -> row(list, text) == 2 && ((CircleContent) list.getItemAtPosition(2)).blogs.top == 1);

        BlogInfoFragment again = openBlog(club, text);
        BlogActivity second = (BlogActivity) again.getActivity();
        // Once the post is stuck, the menu offers the cancel-stick item.
        assertNotNull(menu(second).findItem(R.id.menu_circle_cancel_stick));
        shadowOf(second).clickMenuItem(R.id.menu_circle_delete_blog);
        toast(text(R.string.msg_delete_success));
        // The seed post must still be listed while the deleted one is gone, which shows the list
        // reloaded rather than emptied.
        idleUntil(() -> row(list, SEED_POST) >= 0 && row(list, text) < 0);
    }

    @Test
    public void postPhotosOpenFullSize() {
        ClubContentActivity club = club(OWNER, OWNER_PSW);
        ActivityCreateImgText post = newPost(club);
        // Deleting the only photo in the full-size viewer and handing its result back leaves the
        // post with neither text nor photo. Sending it is then refused with the show_hint toast.
        takePhoto(post, R.id.img_create_img_text);
        assertTrue(shown(post, R.id.img_create_img_text).performClick());
        ImageViewActivity view = open(next(ImageViewActivity.class));
        shadowOf(view).clickMenuItem(R.id.menu_delete);
        // The viewer's result is delivered for the request the post screen started, taken from its
        // shadow.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent,
                shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
        shadowOf(post).clickMenuItem(R.id.create_img_text_menu);
        toast(text(R.string.show_hint));

        // A tall photo shows in a web view whose page opens it in full on a tap.
        String text = "长图 " + System.nanoTime();
        type(post, R.id.text_create_img_text, text);
        // 100 wide by 400 high makes the tall photo this part is about.
        takePhoto(post, R.id.img_create_img_text, 100, 400);
        shadowOf(post).clickMenuItem(R.id.create_img_text_menu);
        idleUntil(post::isFinishing);
        BlogInfoFragment blog = openBlog(club, text);
        assertEquals(View.VISIBLE, blog.mBlogImage.getVisibility());
        // The web view was loaded with the image's address as its base URL; that address is handed
        // to the page's callback next.
        String image = shadowOf(blog.mBlogImage).getLastLoadDataWithBaseURL().baseUrl;
        // imagelistner is the name the JavaScript interface was registered under. openImage is
        // called by reflection, as the page's script would call it, and any reflective failure
        // fails the test.
        Object page = shadowOf(blog.mBlogImage).getJavascriptInterface("imagelistner");
        try {
            java.lang.reflect.Method openImage = page.getClass().getMethod("openImage", String.class);
            openImage.setAccessible(true);
            openImage.invoke(page, image);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The full-size screen must receive the same URL in its key_extra_image_url extra.
        assertEquals(image, open(next(BlogImageInfo.class)).getIntent().getStringExtra("key_extra_image_url"));
    }

    /**
     * Text of a post that the seed club already holds; tests wait for it to tell that the club's
     * list has loaded.
     */
    static final String SEED_POST = "周六上午朝阳公园集合";

    /** Logs in and opens the seed club from the clubs page of the circles tab. */
    static ClubContentActivity club(String phone, String psw) {
        // The main screen that logIn returns holds the clubs list; the seed club's row is found by
        // its name and clicked.
        ListView clubs = (ListView) logIn(phone, psw).findViewById(R.id.listView);
        clickRow(clubs, HomeCirclesTest.CLUB);
        return open(next(ClubContentActivity.class));
    }

    static ActivityCreateImgText newPost(ClubContentActivity club) {
        // Waits until the publish button exists in the club's view tree, then opens the
        // image-and-text entry from it.
        idleUntil(() -> find(club.getWindow().getDecorView(), R.id.iv_public) != null);
        click(club, R.id.iv_public);
        click(club, R.id.layout_create_image);
        return open(next(ActivityCreateImgText.class));
    }

    /** Clicks the post in the club's list; returns what the post's screen shows. */
    static BlogInfoFragment openBlog(ClubContentActivity club, String text) {
        drain();
        // Waits for a row with the text and clicks it; the fragment in the blog screen's container
        // is the post's info view.
        clickRow((ListView) shown(club, R.id.list), text);
        BlogActivity blog = open(next(BlogActivity.class));
        return (BlogInfoFragment) blog.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
