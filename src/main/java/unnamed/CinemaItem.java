/*
 * A plain holder for one cinema's address, number, name and telephone, filled through setters.
 * Fields start null and nothing is checked or parsed.
 */
package unnamed;

/**
 * 影院：地址、编号、名称、电话
 */
public class CinemaItem {

    /**
     * All values are kept as text, including the number and the phone.
     */
    private String address, cinemanumber, name, tel;

    public CinemaItem() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCinemanumber() {
        return cinemanumber;
    }

    public void setCinemanumber(String cinemanumber) {
        this.cinemanumber = cinemanumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
