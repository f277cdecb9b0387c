/*
 * Holds one film entry, a film name and an id, both as plain strings; Serializable so instances
 * can be written by Java serialization.
 */
package base.hipiao.bean.unuseredpackages;

import java.io.Serializable;

/**
 * 查询可用红包实体类
 */
public class RedLimitFilms implements Serializable {
    private String filmName;
    private String id;

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
