/*
 * Minimal holder for one city list entry. The setters store values as given, null included, and
 * nothing keeps the initial letter in step with the name.
 */
package cn.lanmevex.hipiaoclient.city.model;

/**
 * 城市列表的一项：城市名和首字母
 */
public class CityModel {
    private String cityName;
    private String nameSort; // 首字母

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getNameSort() {
        return nameSort;
    }

    public void setNameSort(String nameSort) {
        this.nameSort = nameSort;
    }
}
