/*
 * Venue search results screen that switches between a list and a map of the same venues. onCreate
 * builds a VenueListFragment from the time, query word and position extras and sets the bar title
 * from another extra. The two menu actions swap the container between that list fragment and a new
 * MapModeFragment built from the list's current venues, flip mMode, and rebuild the options panel
 * so the other toggle appears.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.we.tennis.R;
import com.we.tennis.fragment.MapModeFragment;
import com.we.tennis.fragment.VenueListFragment;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.Logger;

import java.util.ArrayList;

public class VenueListActivity extends BaseActivity {

    private static final String TAG = VenueListActivity.class.getSimpleName();
    private static final int MODE_LIST = 0;
    private static final int MODE_MAP = 1;
    /**
     * Names the menu to offer, not the view on screen. It starts at MODE_MAP, which inflates
     * search_map, because the list is shown first.
     */
    private int mMode = MODE_MAP;
    private FrameLayout mFrameLayout;
    private VenueListFragment mVenueListFragment;
    private MapModeFragment mMapModeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        mFrameLayout = (FrameLayout) findViewById(R.id.container);
        Logger.e(TAG, "mFrameLayout = " + mFrameLayout);
        Intent data = getIntent();
        if(data != null){
            String time = data.getStringExtra("key_extra_time");
            String queryWord = data.getStringExtra("key_extra_query_word");
            String title = data.getStringExtra("key_extra_venue_list_title");
            // Defaults to -1 when the caller sends no position.
            int position = data.getIntExtra("key_extra_position",-1);
            initActionBar(title);
            mVenueListFragment = VenueListFragment.createSearchVenueList(time, queryWord, position);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, mVenueListFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result;
        // Inflates a menu only while it has no visible items; otherwise the framework handles
        // preparation.
        if (!menu.hasVisibleItems()) {
            switch (mMode) {
                case MODE_LIST:
                    getMenuInflater().inflate(R.menu.search_list, menu);
                    break;
                case MODE_MAP:
                    getMenuInflater().inflate(R.menu.search_map, menu);
                    break;
            }
            result = true;
        } else {
            result = super.onPrepareOptionsMenu(menu);
        }
        return result;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_list:
                mMode = MODE_MAP;
                getSupportFragmentManager().beginTransaction().replace(R.id.container, mVenueListFragment).commitAllowingStateLoss();
                break;
            case R.id.action_map:
                mMode = MODE_LIST;
                ArrayList<Venue> data = mVenueListFragment.getVenues();
                // A null or empty venue list leaves the list fragment in place.
                if(data != null && data.size() != 0){
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, MapModeFragment.create(data)).commitAllowingStateLoss();
                }
                break;
        }
        // Feature 0 is the options panel; invalidating it makes the menu for the new mMode get
        // prepared again.
        getWindow().invalidatePanelMenu(0);
        return super.onOptionsItemSelected(item);
    }
}
