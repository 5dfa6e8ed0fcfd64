/*
 * Binds the map view of an inflated MapFragment layout into mMapView. inject throws
 * IllegalStateException naming the field when the id is missing, so the layout must contain it.
 * reset clears the field again.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.we.tennis.R;

/**
 * Class for MapFragment to static inject view.
 */
@SuppressWarnings("ALL")
public class MapFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, MapFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.bmapView);
        if (view == null) {
            throw new IllegalStateException(
                    "Required view with id '" + R.id.bmapView
                            + "' for field 'mMapView' was not found. If this view is optional"
                            + " add '@Optional' annotation.");
        }
        target.mMapView = (MapView) view;

    }

    public static void reset(MapFragment target) {
        target.mMapView = null;
    }
}
