/*
 * Pairs one FilmInfo with a status string.
 */
package base.hipiao.bean.viewFilmInfo;

/**
 * 影片详情
 */
public class ViewFilmInfo {

    /**
     * Null until set; callers should check status or test for null before reading its fields.
     */
    private FilmInfo filmInfo;
    private String status;

    public FilmInfo getFilmInfo() {
        return filmInfo;
    }

    public void setFilmInfo(FilmInfo filmInfo) {
        this.filmInfo = filmInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
