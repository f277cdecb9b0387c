/*
 * Serializable holder for one city's name, id and info strings. It is filled through setters after
 * the no-argument constructor, and because it is Serializable it can be written with Java
 * serialization.
 */
package unnamed;

import java.io.Serializable;

/**
 * 城市：名称、编号、说明
 */
public class CityItem implements Serializable {

    private String cityName, cityId, cityInfo;

    public CityItem() {
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(String cityInfo) {
        this.cityInfo = cityInfo;
    }
}
