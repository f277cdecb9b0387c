// Stand-in for the Baidu map SDK (2.x) MapView: a plain View that keeps its overlays and draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    private final MapController controller = new MapController();
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    // 正在显示的弹出框
    PopupOverlay popup;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void refresh() {
        invalidate();
    }

    public void onResume() {
    }

    public void destroy() {
        overlays.clear();
        popup = null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    // 弹出框显示时，点地图即点弹出框
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (popup != null) {
            // Any click counts as a click on bitmap 0, while the SDK reports the index of the
            // bitmap actually tapped.
            popup.click(0);
            return true;
        }
        return handled;
    }
}
