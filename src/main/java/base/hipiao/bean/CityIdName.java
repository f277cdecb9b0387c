/*
 * Holds one city's name and id as strings; it is the element type of each letter list in Citys.
 */
package base.hipiao.bean;

/**
 * 城市
 */
public class CityIdName {

    private String cityName;
    private String id;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
