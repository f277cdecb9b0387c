// Stand-in for the Baidu location SDK's BDLocation (a position value), written from the project's callers.
package com.baidu.location;

/**
 * Plain value holder: nothing here fills it, so unset fields stay zero and the city stays null.
 */
public class BDLocation {

    private double latitude;
    private double longitude;
    private String city;
    private float radius;
    private float derect;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    // 精度（米）
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    // 方向（度）
    public float getDerect() {
        return derect;
    }

    public void setDerect(float derect) {
        this.derect = derect;
    }
}
