/*
 * Describes one cinema in a film's listing: address, cinemaId, cname, filmMinPrice, isCancelOrder,
 * coordinates and a filmPlan list. All scalar fields are kept as raw strings with no parsing.
 * Other packages also declare a class named Data, so code that uses two of them must qualify one
 * by package.
 */
package base.hipiao.bean.cinemaListByCityIdAndFilmId;

import java.util.List;

/**
 * 影院
 */
public class Data {

    private String address;
    private String cinemaId;
    private String cname;
    private String filmMinPrice;
    private String isCancelOrder;
    private String latitude;
    private String longitude;
    /**
     * Typed as List<Object>, so elements carry no compile-time type and readers must check and
     * cast each one before use.
     */
    private List<Object> filmPlan;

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

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getFilmMinPrice() {
        return filmMinPrice;
    }

    public void setFilmMinPrice(String filmMinPrice) {
        this.filmMinPrice = filmMinPrice;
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

    public List<Object> getFilmPlan() {
        return filmPlan;
    }

    public void setFilmPlan(List<Object> filmPlan) {
        this.filmPlan = filmPlan;
    }
}
