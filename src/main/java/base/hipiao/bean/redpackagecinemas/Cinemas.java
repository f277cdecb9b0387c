/*
 * Describes one cinema with an address, id, name and coordinates. Distance is the only numeric
 * field.
 */
package base.hipiao.bean.redpackagecinemas;

/**
 * 红包适用影院
 */
public class Cinemas {

    private String address;
    private String cinemaId;
    private String cinemaName;
    /**
     * Latitude and longitude are strings, so any distance calculation must parse them first.
     */
    private String latitude;
    private String longitude;
    /**
     * A double that starts at 0.0. This class never computes it from latitude and longitude, so it
     * reads 0.0 until a caller sets it.
     */
    private double distance;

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

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
