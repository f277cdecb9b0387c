/*
 * Serializable holder for one cinema a voucher applies to, so it can travel as a single object
 * wherever Java serialization is used. All fields are strings, and the setters store them
 * unchanged.
 */
package cn.lanmevex.hipiaoclient.model;

import java.io.Serializable;

/**
 * 适用影院
 */
public class CinemaLists implements Serializable {

    private String address; // 地址
    private String cinemaId; // 影院ID
    private String cinemaName; // 影院名称
    /**
     * Coordinates are strings here, unlike the doubles in Cinema. Any distance calculation needs
     * Double.parseDouble and must handle null or malformed text.
     */
    private String latitude; // 纬度
    private String longitude; // 经度

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
