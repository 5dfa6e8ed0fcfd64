/*
 * Full-screen photo viewer for a venue. It hides the action bar, reads the photo URL list, the
 * selected URL and the venue name from the intent, and passes them to VenuePhotoInfoFragment in
 * its own container layout.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.VenuePhotoInfoFragment;

import java.util.List;

public class VenuePhotoInfoActivity extends BaseActivity {
    private List<String> photoUrls;
    private String selected_venue_url ;
    private String venue_name;
    private Intent mIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_venue_photo_container);
        hideActionBar();
        mIntent = getIntent();
        if(mIntent != null){
            photoUrls = (List<String>) mIntent.getSerializableExtra("venue_photo_urls");
            selected_venue_url = mIntent.getStringExtra("key_selected_photo_url");
            venue_name = mIntent.getStringExtra("venue_name");
        }
        // Unlike the sibling screens there is no failure branch: with no intent, all three values
        // reach the fragment as null.
        VenuePhotoInfoFragment fragment = VenuePhotoInfoFragment.create(photoUrls,selected_venue_url,venue_name);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }
}
