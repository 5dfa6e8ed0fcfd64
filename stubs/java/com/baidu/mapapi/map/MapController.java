// Stand-in for the Baidu map SDK's MapController: moves and zooms a MapView, which draws no map.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    public void setCenter(GeoPoint center) {
    }

    public void animateTo(GeoPoint center) {
    }

    public boolean setZoom(float zoom) {
        return true;
    }
}
