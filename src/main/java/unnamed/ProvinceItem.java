/*
 * Serializable holder for a province name and its cities. Being Serializable lets it travel in an
 * Intent extra, as ProvinceItemClickListener passes it to CityActivity.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * 省份及其城市
 */
public class ProvinceItem implements Serializable {

    private String name;
    private List<CityItem> cities;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityItem> getCities() {
        return cities;
    }

    public void setCities(List<CityItem> cities) {
        this.cities = cities;
    }
}
