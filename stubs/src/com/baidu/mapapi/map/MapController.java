// Stand-in for the Baidu map SDK (2.x) MapController, written from the project's callers.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

    private boolean clickEnabled;
    private int zoom;
    private GeoPoint center;

    MapController() {
    }

    public void enableClick(boolean enabled) {
        clickEnabled = enabled;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    // 地图中心移到该点
    public void animateTo(GeoPoint point) {
        // The point is only stored here, while the SDK pans the shown map to it.
        center = point;
    }
}
