/*
 * Holds a film shown at a cinema as three strings: filmID, picture and saveType. It is one of
 * several classes named Data, so mixing them needs a package-qualified name.
 */
package base.hipiao.bean.hotFilmByCinemaId;

/**
 * 影院热映影片
 */
public class Data {

    private String filmID;
    private String picture;
    private String saveType;

    public String getFilmID() {
        return filmID;
    }

    public void setFilmID(String filmID) {
        this.filmID = filmID;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getSaveType() {
        return saveType;
    }

    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }
}
