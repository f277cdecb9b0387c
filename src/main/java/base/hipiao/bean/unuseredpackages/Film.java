/*
 * Describes one film with an id, name, state and type name as strings. It is Serializable so that
 * a Redpackage holding it can be serialized.
 */
package base.hipiao.bean.unuseredpackages;

import java.io.Serializable;

/**
 * 红包适用影片
 */
public class Film implements Serializable {

    private String filmId;
    private String filmName;
    /**
     * Raw text; this class gives no meaning to particular values.
     */
    private String filmState;
    private String typeName;

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getFilmState() {
        return filmState;
    }

    public void setFilmState(String filmState) {
        this.filmState = filmState;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
