/*
 * Describes one cinema with address, id, name and coordinates as strings. It implements
 * Serializable so it can go inside a serialized Redpackage.
 */
package base.hipiao.bean.unuseredpackages;

import java.io.Serializable;

/**
 * 红包适用影院
 */
public class Cinema implements Serializable {

    /**
     * All fields are Strings, which are Serializable, so Java serialization of this object needs
     * no extra code.
     */
    private String address;
    private String cinemaId;
    private String cinemaName;
    private String latitude;
    private String longitude;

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
