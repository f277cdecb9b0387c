// Stand-in for the Baidu map SDK (2.x) PopupOverlay: while shown, a click on the map view is a click on its first bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {

    private final MapView mapView;
    private final PopupClickListener listener;
    private Bitmap[] bitmaps;
    private GeoPoint point;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
    }

    public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
        // yOffset is ignored here, while the SDK draws the popup that many pixels above the point.
        this.bitmaps = bitmaps;
        this.point = point;
        mapView.popup = this;
    }

    public void hidePop() {
        bitmaps = null;
        if (mapView.popup == this) {
            mapView.popup = null;
        }
    }

    void click(int index) {
        listener.onClickedPopup(index);
    }
}
