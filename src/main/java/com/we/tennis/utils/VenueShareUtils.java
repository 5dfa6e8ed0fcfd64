/*
 * Opens the inherited share panel for one venue. The venue's name is the title, its address is the
 * description, a vote-page URL is built from its id, and its avatar is the image for QQ.
 */
package com.we.tennis.utils;

import android.app.Activity;

import com.we.tennis.model.Venue;

/**
 * 分享场馆的投票页，邀请好友为场馆投票。
 */
public class VenueShareUtils extends WebShareUtils {

    private static final String FORMAT_VOTE_URL = "http://www.tennis-app.example/vote/%s/";

    private Venue mVenue;

    public VenueShareUtils(Activity context, Venue venue) {
        super(context);
        mVenue = venue;
    }

    public void showPopupWindow() {
        showPopupWindow(mVenue.name, mVenue.address, String.format(FORMAT_VOTE_URL, mVenue.getId()), mVenue.avatar);
    }
}
