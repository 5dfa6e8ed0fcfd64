/*
 * Opens the photo list for one venue. It reads the venue id and name from the intent, leaves with
 * a toast if the id is negative, and otherwise passes both in a Bundle, under the same keys, to a
 * VenuePhotosFragment added to the container.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.VenuePhotosFragment;
import com.we.tennis.utils.Res;

public class VenuePhotosActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);

        Intent intent = getIntent();

        long venueId = -1;
        String venueName = "";

        if (intent != null) {
            venueId = intent.getLongExtra("key_extra_id", -1);

            if (venueId < 0) {
                showToast(R.string.toast_open_failed);
                onBackPressed();
                // The return stops a fragment from being added after leaving.
                return;
            }

            venueName = intent.getStringExtra("venue_name");
        }

        initActionBar(Res.getString(R.string.title_venue_pics));

        // Without an intent, the defaults -1 and an empty name are forwarded.
        Bundle args = new Bundle();
        args.putLong("key_extra_id", venueId);
        args.putString("venue_name", venueName);

        VenuePhotosFragment photosFragment = new VenuePhotosFragment();
        photosFragment.setArguments(args);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, photosFragment)
                .commitAllowingStateLoss();
    }
}
