/*
 * Holds one cinema entry of a city listing: address, cname, id, isCancelOrder, coordinates and
 * lprice, each stored as an unconverted string; CinemaListByCityId collects these in its list.
 */
package base.hipiao.bean.cinemaListByCityId;

/**
 * 影院
 */
public class CinemaList {

    private String address;
    private String cname;
    private String id;
    private String isCancelOrder;
    /**
     * Latitude and longitude are strings, so any distance math must parse them first, and parsing
     * fails on null or non-numeric text.
     */
    private String latitude;
    private String longitude;
    /**
     * lprice is text too; comparing two values as strings orders them by characters, so "9" sorts
     * after "10".
     */
    private String lprice;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsCancelOrder() {
        return isCancelOrder;
    }

    public void setIsCancelOrder(String isCancelOrder) {
        this.isCancelOrder = isCancelOrder;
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

    public String getLprice() {
        return lprice;
    }

    public void setLprice(String lprice) {
        this.lprice = lprice;
    }
}
