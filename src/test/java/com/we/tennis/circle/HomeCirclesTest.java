/*
 * Robolectric screen tests of the home circle lists and of the screens their rows and slider pages
 * open, built on helpers from CircleScreens. Each test logs in, then polls with idleUntil until a
 * list row or a loaded page shows an expected text or URL. The first test also points HttpApi at a
 * host with no server and builds a second main screen. That screen must show the same rows without
 * a fresh answer from the server. The intent a click starts is taken with next and turned into a
 * live screen with open, which is how each test reaches the screen it checks.
 */
package com.we.tennis.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.we.tennis.R;
import com.we.tennis.activity.ActivitiesInfoActivity;
import com.we.tennis.activity.ActivityContentActivity;
import com.we.tennis.activity.CircleContentActivity;
import com.we.tennis.activity.ClubContentActivity;
import com.we.tennis.activity.FeaturesActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.activity.WebCircleActivity;
import com.we.tennis.api.HttpApi;
import com.we.tennis.model.Circle;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.UiUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The circles tab lists hots, date plays, matches and clubs from the server and keeps them. */
public class HomeCirclesTest extends CircleScreens {

    @Test
    public void circlesTabListsFromServerAndShowsTheCacheWhenServerIsAway() {
        WeTennisActivity main = logIn(OWNER, OWNER_PSW);
        shows(main, R.id.hot_circle_list, MATCH);
        shows(main, R.id.hot_circle_list, CLUB);
        shows(main, R.id.frag_date_ball_list, "网球小王");
        shows(main, R.id.frag_compe_list, MATCH);
        shows(main, R.id.listView, CLUB);

        // The server goes away: a new main screen shows what the last answers left in the tables.
        HttpApi.setHost("127.0.0.1:1");
        // The activity is built directly instead of through logIn, so no new login or server round
        // trip takes place; every row the checks below wait for has to come from what the first
        // main screen stored.
        WeTennisActivity again = Robolectric.buildActivity(WeTennisActivity.class).setup().get();
        shows(again, R.id.hot_circle_list, MATCH);
        shows(again, R.id.hot_circle_list, CLUB);
        shows(again, R.id.frag_date_ball_list, "网球小王");
        shows(again, R.id.frag_compe_list, MATCH);
        shows(again, R.id.listView, CLUB);
    }

    @Test
    public void aHotClubOpensItsClubScreen() {
        WeTennisActivity main = logIn(OTHER, OTHER_PSW);
        clickRow((ListView) main.findViewById(R.id.hot_circle_list), CLUB);
        // Clicking the hot row that shows CLUB must start ClubContentActivity; the test then waits
        // until that club's name appears anywhere in the opened window.
        ClubContentActivity club = open(next(ClubContentActivity.class));
        idleUntil(() -> texts(club.getWindow().getDecorView()).contains(CLUB));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachSliderOpensTheScreenOfItsKind() {
        WeTennisActivity main = logIn(OTHER, OTHER_PSW);
        idleUntil(() -> main.findViewById(R.id.item_circle_img_title) != null);
        // The slider's ViewPager is taken as child 0 of the item_circle_img_title group, so the
        // test depends on that layout order.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.item_circle_img_title)).getChildAt(0);
        // Waits for all five slider pages, one per kind listed below, before any is clicked.
        idleUntil(() -> pager.getAdapter().getCount() == 5);
        // match, club, web page, date play, feature
        Class<?>[] opens = {ActivityContentActivity.class, ClubContentActivity.class, WebCircleActivity.class,
                ActivitiesInfoActivity.class, FeaturesActivity.class};
        // Page i must start the activity at opens[i], so the array order has to follow the
        // adapter's page order.
        for (int i = 0; i < opens.length; i++) {
            drain();
            ((View) pager.getAdapter().instantiateItem(pager, i)).performClick();
            // Each page is asked for its view through instantiateItem, so pages that are off
            // screen are clicked without swiping; the cast to View assumes the adapter returns the
            // page view itself.
            Intent opened = next((Class<? extends Activity>) opens[i]);
            // Only the web page is opened further, to check that it loads the circle page at
            // /circle/303 on the test server.
            if (opens[i] == WebCircleActivity.class) {
                WebCircleActivity web = open(opened);
                assertEquals("http://" + server.host() + "/circle/303", shadowOf(web.mWebCircle).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void webCircleLoadsTheCirclesPage() {
        WeTennisActivity main = logIn(OTHER, OTHER_PSW);
        UiUtils.showWebCircle(main, server.host() + "/circle/302");
        WebCircleActivity web = open(next(WebCircleActivity.class));
        assertEquals("http://" + server.host() + "/circle/302", shadowOf(web.mWebCircle).getLastLoadedUrl());
    }

    @Test
    public void circleContentListsTheCirclesPostsAndGames() {
        WeTennisActivity main = logIn(OTHER, OTHER_PSW);
        // The circle is built from JSON holding only its id 301 and name, which is enough for the
        // content screen to fetch the rest.
        UiUtils.showCircleContent(main, JsonUtils.fromJson("{\"id\": 301, \"name\": \"" + CLUB + "\"}", Circle.class), "other");
        Activity circle = open(next(CircleContentActivity.class));
        // The posts and the games of circle 301 must both end up in the same list R.id.list.
        idleUntil(() -> row((ListView) shown(circle, R.id.list), BlogTest.SEED_POST) >= 0);
        idleUntil(() -> row((ListView) shown(circle, R.id.list), "社团双打团体赛") >= 0);
    }

    /**
     * Names the test server data is expected to show in the lists; ShareTest reuses MATCH to find
     * the match row.
     */
    static final String MATCH = "北京业余网球公开赛", CLUB = "朝阳网球俱乐部";

    /**
     * Polls until some row of the given list shows the text; a list that never shows it fails
     * through idleUntil rather than through an assertion here.
     */
    static void shows(Activity screen, int list, String text) {
        idleUntil(() -> row((ListView) screen.findViewById(list), text) >= 0);
    }
}
