/*
 * Shows a list of venues as markers on a Baidu map, with a panel that slides in to show details of
 * the tapped venue. create serializes the venues into the fragment arguments, and onCreate reads
 * them back. onActivityCreated builds a single VenueLocationOverlay: an optional my-location
 * marker first, then one marker per venue. A tap converts the overlay index into a one-based venue
 * index, which updateVenueLayout uses to slide the panel in, swap its content or slide it out.
 * updateInfo fills the panel and stores mVenue for the panel's click handler, and the map view
 * follows the fragment's start, stop and view-destroy callbacks.
 */
package com.we.tennis.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.AnimationUtil;
import com.we.tennis.utils.LocationHelper;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.Utils;

import java.util.ArrayList;

public class MapModeFragment extends BaseFragment {

    private static final String TAG = MapModeFragment.class.getSimpleName();

    /**
     * Taken from mMapView in onActivityCreated and used later by onTap to animate to a tapped
     * marker.
     */
    private MapController mMapController;

    @InjectView(R.id.bmapView)
    public MapView mMapView;
    @InjectView(R.id.venue_info)
    public View mVenueLayout;
    @InjectView(R.id.sport_sub_bg)
    public RelativeLayout mSubTitleBg;
    @InjectView(R.id.sport_sub_title)
    public TextView mSubTitle;
    @InjectView(R.id.venue_name)
    public TextView mVenueName;
    @InjectView(R.id.venue_avatar)
    public ImageView mAvatar;
    @InjectView(R.id.venue_phone)
    public TextView mVenuePhoneNumber;
    @InjectView(R.id.venue_location)
    public TextView mVenueAddress;

    /**
     * Index of the venue in the panel, counted as overlay indexes are when a location fix exists,
     * where overlay index 0 is the my-location marker. updateInfo reads mVenues.get(index - 1),
     * so 1 is the first venue.
     */
    private int mCurrentIndex = 1;
    /**
     * Stays null when the fragment has no arguments; a null or empty list means no overlay is
     * built.
     */
    private ArrayList<Venue> mVenues;
    /**
     * The venue currently shown in the panel, read when the panel or its phone number is clicked.
     */
    private Venue mVenue;
    private VenueLocationOverlay mVenueLocationOverlay;
    /**
     * When true, overlay index 0 is the my-location marker, so overlay indexes equal venue
     * indexes; when false, onTap adds one.
     */
    private boolean mHasMyLocation;

    public static MapModeFragment create(ArrayList<Venue> venues) {
        Bundle bundle = new Bundle();
        // Stored under the same key that onCreate reads back.
        bundle.putSerializable("key_extra_data", venues);

        MapModeFragment fragment = new MapModeFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mVenues = (ArrayList<Venue>) bundle.getSerializable("key_extra_data");
        } else {
            // Without arguments mVenues stays null, so onActivityCreated returns early and no map
            // markers are built.
            showToast(R.string.error_load_data);
            getActivity().onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_map_mode, null);
        // Fills the @InjectView fields; onActivityCreated relies on mMapView and the panel views
        // being set by this point.
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mMapController = mMapView.getController();
        mMapController.setZoom(13);

        // 图标
        Drawable locationMark = Res.getDrawable(R.drawable.ic_venue_location);
        Drawable myLocationMark = Res.getDrawable(R.drawable.ic_my_location);

        // Removes any overlays left on the map so that markers are not duplicated when the map is
        // set up again.
        mMapView.getOverlays().clear();

        // Returning here leaves mVenueLocationOverlay null and sets no click listener on the
        // panel.
        if (mVenues == null || mVenues.size() == 0) {
            return;
        }

        mVenueLocationOverlay = new VenueLocationOverlay(locationMark, mMapView);

        // The location counts as unknown if either coordinate is exactly zero. When it is known,
        // its marker is added before any venue so that it holds overlay index 0.
        mHasMyLocation = LocationHelper.LATITUDE != 0 && LocationHelper.LONGITUDE != 0;
        if (mHasMyLocation) {
            // GeoPoint takes microdegrees. For example, latitude 39.9 times 1e6 gives 39900000;
            // the int cast truncates toward zero.
            GeoPoint centerPoint = new GeoPoint((int) (1e6 * LocationHelper.LATITUDE), (int) (1e6 * LocationHelper.LONGITUDE));
            OverlayItem locationItem = new OverlayItem(centerPoint, "", "");
            locationItem.setMarker(myLocationMark);
            mVenueLocationOverlay.addItem(locationItem);
        }

        // Coordinates are parsed from strings, so a non-numeric value throws
        // NumberFormatException. The map centers on the first venue, not on the user's location.
        double centerLat = Double.valueOf(mVenues.get(0).latitude);
        double centerLon = Double.valueOf(mVenues.get(0).longitude);

        GeoPoint centerPoint = new GeoPoint((int) (1e6 * centerLat), (int) (1e6 * centerLon));
        mMapController.animateTo(centerPoint);

        // With mCurrentIndex at 1, this fills the panel with mVenues.get(0) without changing the
        // panel's visibility.
        updateInfo(mCurrentIndex);

        // Markers are added in list order. The venue at list position i sits at overlay index i +
        // 1 when a location is known, and at index i otherwise.
        for (Venue venue : mVenues) {
            double lat = Double.valueOf(venue.latitude);
            double lon = Double.valueOf(venue.longitude);

            GeoPoint locationPoint = new GeoPoint((int) (1e6 * lat), (int) (1e6 * lon));

            OverlayItem locationItem = new OverlayItem(locationPoint, venue.name, venue.address);
            locationItem.setMarker(locationMark);
            mVenueLocationOverlay.addItem(locationItem);
        }

        mMapView.getOverlays().add(mVenueLocationOverlay);

        // Redraws the map once the overlay holds every marker.
        mMapView.refresh();

        mVenueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses mVenue as it is when clicked, which is the last venue passed to updateInfo.
                UiUtils.showVenueActivity(getActivity(), mVenue);
            }
        });
    }

    /**
     * Index 0 can only be the my-location marker, and tapping it hides the panel if it is shown.
     * Tapping the venue already shown while the panel is visible slides the panel out. Tapping a
     * different venue swaps the content without animation, and a hidden panel gets its content and
     * then slides in. mCurrentIndex must still hold the previous tap here, because onTap updates
     * it only after this call.
     */
    private void updateVenueLayout(int index) {
        if (index == 0) {
            if (isLayoutVisible()) {
                AnimationUtil.popSlidOut(getActivity(), mVenueLayout);
                mVenueLayout.setVisibility(View.GONE);
            }
        } else {
            if (isLayoutVisible()) {
                if (index == mCurrentIndex) {
                    AnimationUtil.popSlidOut(getActivity(), mVenueLayout);
                    mVenueLayout.setVisibility(View.GONE);
                } else {
                    updateInfo(index);
                }
            } else {
                updateInfo(index);

                AnimationUtil.popSlidIn(getActivity(), mVenueLayout);
                mVenueLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * index is one above the list position. An index of 0 would read
     * mVenues.get(-1) and throw.
     */
    private void updateInfo(int index) {
        mVenue = mVenues.get(index - 1);
        mVenueName.setText(mVenue.name);

        // Each single bit value from 1 to 512 selects its own color and ball_sub entry, 0 through
        // 9. Value 0 and 1023, which is all ten of those bits together, hide the bar.
        switch (mVenue.sportsType) {
            case 0:
                mSubTitleBg.setVisibility(View.GONE);
                break;

            case 1:
                mSubTitleBg.setVisibility(View.VISIBLE);
                mSubTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_tennis));
                mSubTitle.setText(Res.getArrayString(R.array.ball_sub, 0));
                break;

            case 2:
                mSubTitleBg.setVisibility(View.VISIBLE);
                mSubTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_badminton));
                mSubTitle.setText(Res.getArrayString(R.array.ball_sub, 1));
                break;

            case 4:
                mSubTitleBg.setVisibility(View.VISIBLE);
                mSubTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_football));
                mSubTitle.setText(Res.getArrayString(R.array.ball_sub, 2));
                break;

            case 8:
                mSubTitleBg.setVisibility(View.VISIBLE);
                mSubTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_tabletennis));
                mSubTitle.setText(Res.getArrayString(R.array.ball_sub, 3));
                break;

            case 16:
                mSubTitleBg.setVisibility(View.VISIBLE);
                mSubTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_run));
                mSubTitle.setText(Res.getArrayString(R.array.ball_sub, 4));
                break;

            case 32:
                mSubTitleBg.setVisibility(View.VISIBLE);
                mSubTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_ski));
                mSubTitle.setText(Res.getArrayString(R.array.ball_sub, 5));
                break;

            case 64:
                mSubTitleBg.setVisibility(View.VISIBLE);
                mSubTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_swim));
                mSubTitle.setText(Res.getArrayString(R.array.ball_sub, 6));
                break;

            case 128:
                mSubTitleBg.setVisibility(View.VISIBLE);
                mSubTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_basketball));
                mSubTitle.setText(Res.getArrayString(R.array.ball_sub, 7));
                break;

            case 256:
                mSubTitleBg.setVisibility(View.VISIBLE);
                mSubTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_billiards));
                mSubTitle.setText(Res.getArrayString(R.array.ball_sub, 8));
                break;

            case 512:
                mSubTitleBg.setVisibility(View.VISIBLE);
                mSubTitleBg.setBackgroundColor(Res.getColor(R.color.bg_sport_volleyball));
                mSubTitle.setText(Res.getArrayString(R.array.ball_sub, 9));
                break;

            case 1023:
                mSubTitleBg.setVisibility(View.GONE);
                break;

            // Any other combination hides the subtitle bar.
            default:
                mSubTitleBg.setVisibility(View.GONE);
                break;
        }

        mVenueAddress.setText(mVenue.address);
        mVenuePhoneNumber.setText(mVenue.telephone);
        ImageLoader.getInstance().displayImage(mVenue.avatar, mAvatar);

        // The listener is attached again on every update. It reads mVenue at click time, so it
        // dials the venue currently shown.
        mVenuePhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callDial(getActivity(), mVenue.telephone);
            }
        });
    }

    private boolean isLayoutVisible() {
        return mVenueLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDestroyView() {
        Logger.d(TAG, "onDestroyView()");
        if (mMapView != null) {
            // Releases the map before the fragment's view is torn down.
            mMapView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        Logger.d(TAG, "onStop()");
        if (mMapView != null) {
            // The map is paused and resumed on stop and start rather than on pause and resume.
            mMapView.onPause();
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        Logger.d(TAG, "onStart()");
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onStart();
    }

    /**
     * An inner class, so onTap can reach the fragment's controller, location flag and panel state.
     */
    class VenueLocationOverlay extends ItemizedOverlay<OverlayItem> {

        public VenueLocationOverlay(Drawable mark, MapView mapView) {
            super(mark, mapView);
        }

        @Override
        protected boolean onTap(int index) {
            OverlayItem item = getItem(index);
            mMapController.animateTo(item.getPoint());
            // With a location, overlay 3 gives venue index 3, which is mVenues.get(2). Without a
            // location, overlay 2 gives index 3 and the same venue. Without a location the result
            // is never 0.
            int venueIndex = mHasMyLocation ? index : index + 1;
            updateVenueLayout(venueIndex);
            mCurrentIndex = venueIndex;

            // Returning true consumes the tap.
            return true;
        }
    }
}
