/*
 * Holder for one city in the older format, with id, name, initial letter and province. The setters
 * store whatever is passed, null included.
 */
package cn.lanmevex.hipiaoclient.bean;

/**
 * 旧版城市
 */
public class CityModel {

    private String cityId; // 城市ID
    private String cityName; // 城市名
    /**
     * Nothing here keeps this letter consistent with cityName. Whoever fills the object must set
     * both.
     */
    private String nameSort; // 首字母
    private String province; // 省份

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
