// Stand-in for the Baidu map SDK (2.x) ItemizedOverlay: a list of marked points on a map.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay {

    private final Drawable defaultMarker;
    private final MapView mapView;
    private final List<OverlayItem> items = new ArrayList<OverlayItem>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
        this.mapView = mapView;
    }

    public void addItem(OverlayItem item) {
        items.add(item);
    }

    public OverlayItem getItem(int index) {
        return items.get(index);
    }

    // 点中第 index 个标注
    protected boolean onTap(int index) {
        // Nothing in this MapView ever calls this, while the SDK calls it when a marker is tapped.
        return false;
    }

    // 点中地图上没有标注的地方
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
