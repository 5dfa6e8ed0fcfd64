/*
 * Follows one sequence of app starts. The first launch opens the guide, and once the guide has
 * been opened, the next launch goes to the last guide. Logging in then reaches the main screen,
 * whose tabs switch which title is shown, and the user tab shows the seed user's name.
 */
package com.we.tennis.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.we.tennis.R;
import com.we.tennis.activity.GuideActivity;
import com.we.tennis.activity.LastGuideActivity;
import com.we.tennis.activity.WeTennisActivity;

import org.junit.Test;

/** The launcher, the guides and the main screen with its tabs. */
public class LaunchTest extends AccountScreens {

    @Test
    public void firstStartShowsGuideLaterOneLastGuideThenMainHasItsTabs() {
        Intent first = launch();
        assertEquals(GuideActivity.class.getName(), first.getComponent().getClassName());
        // The second launch below is checked only after the guide has been opened once.
        open(first);
        assertEquals(LastGuideActivity.class.getName(), launch().getComponent().getClassName());

        WeTennisActivity main = logIn(SEED_PHONE, SEED_PSW);
        assertTrue(main.findViewById(R.id.title_2).isShown());
        shown(main, R.id.tab_venue).performClick();
        // Switching tabs settles on the main looper, so the test waits for title_1 to show before
        // checking that title_2 is hidden.
        idleUntil(() -> main.findViewById(R.id.title_1).isShown());
        assertFalse(main.findViewById(R.id.title_2).isShown());
        userTab(main);
        assertEquals("李娜娜", shownText(main, R.id.user_name));
    }
}
