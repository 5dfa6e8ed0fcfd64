/*
 * Shows one venue as a marker on a Baidu map. create stores the venue as a JSON string in the
 * arguments, and onCreate parses it into mVenue. onActivityCreated then centers and zooms the
 * injected map view and adds the marker overlay. onStart and onStop forward resume and pause to
 * the map view, and onDestroyView destroys it.
 */
package com.we.tennis.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.we.tennis.R;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.Utils;

public class MapFragment extends BaseFragment {

    /**
     * Used as the log tag for every Logger call here.
     */
    private static final String TAG = MapFragment.class.getSimpleName();

    @InjectView(R.id.bmapView) public MapView mMapView;
    private Venue     mVenue;

    public static MapFragment create(String venue) {
        MapFragment mapFragment = new MapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_extra_data", venue);
        mapFragment.setArguments(bundle);
        return mapFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If parsing fails, the error is logged, a toast shown and the activity sent back.
            // mVenue stays null, so onActivityCreated skips the map setup.
            mVenue = (Venue) JsonUtils.fromJson(getArguments().getString("key_extra_data"), Venue.class);
        } catch (Exception e) {
            Logger.e(TAG, e);
            Utils.showToast(R.string.toast_load_error);
            getActivity().onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against
        // container.
        View view = inflater.inflate(R.layout.frag_map, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both coordinates must be present; otherwise the map keeps its default view and shows no
        // marker.
        if (mVenue != null && mVenue.longitude != null && mVenue.latitude != null) {
            Logger.d(TAG, "lon:" + mVenue.longitude + ", lat:" + mVenue.latitude);
            // The coordinates arrive as strings; text that is not a number throws
            // NumberFormatException here.
            double lat = Double.valueOf(mVenue.latitude);
            double lon = Double.valueOf(mVenue.longitude);
            MapController mMapController = mMapView.getController();
            // For example, latitude 31.23 becomes 31230000. The int cast drops digits past the
            // sixth decimal place.
            GeoPoint mGeoPoint = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));// 用给定的经纬度构造GeoPoint，单位是微度
            mMapController.setCenter(mGeoPoint);// 设置地图中心点
            mMapController.setZoom(13);// 设置地图zoom级别
            Drawable locationMark = Res.getDrawable(R.drawable.ic_venue_location);
            OverlayItem mItemCurrent = new OverlayItem(mGeoPoint, mVenue.name, mVenue.address);
            mItemCurrent.setMarker(locationMark);

            // The overlay uses the same marker drawable. Existing overlays are cleared first, so
            // only this venue is marked.
            LocationOverlay mLocationOverlay = new LocationOverlay(locationMark, mMapView);
            mMapView.getOverlays().clear();
            mMapView.getOverlays().add(mLocationOverlay);
            mLocationOverlay.addItem(mItemCurrent);
            mMapView.refresh();// 刷新地图
        }
    }

    class LocationOverlay extends ItemizedOverlay<OverlayItem> {
        public LocationOverlay(Drawable mark, MapView mapView) {
            super(mark, mapView);
        }

        /**
         * Tapping the marker item is consumed and nothing else happens.
         */
        protected boolean onTap(int i) {
            return true;
        }

        /**
         * A tap elsewhere is passed to the base class and reported as unhandled, so the map still
         * receives it.
         */
        public boolean onTap(GeoPoint pt, MapView mapView) {
            super.onTap(pt, mapView);
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        Logger.d(TAG, "onDestroyView()");
        if (mMapView != null) {
            // Releases the map's resources when the view goes away; mMapView keeps the destroyed
            // instance.
            mMapView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        Logger.d(TAG, "onStop()");
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        Logger.d(TAG, "onStart()");
        if (mMapView != null) {
            // Resumes the map paused in onStop.
            mMapView.onResume();
        }
        super.onStart();
    }
}
