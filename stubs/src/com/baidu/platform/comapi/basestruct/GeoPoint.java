// Stand-in for the Baidu map SDK (2.x) GeoPoint, written from the project's callers.
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {

    // 微度（度 * 1e6）
    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }
}
