// Stand-in for the Baidu map SDK's ItemizedOverlay: a list of marked points; a tap on a point's
// position goes to onTap(index).
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final List<Item> mItems = new ArrayList<Item>();
    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
    }

    public void addItem(Item item) {
        mItems.add(item);
    }

    public Item getItem(int index) {
        return mItems.get(index);
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint pt, MapView mapView) {
        for (int i = 0; i < mItems.size(); i++) {
            GeoPoint p = mItems.get(i).getPoint();
            if (p.getLatitudeE6() == pt.getLatitudeE6() && p.getLongitudeE6() == pt.getLongitudeE6()) {
                return onTap(i);
            }
        }
        return false;
    }
}
