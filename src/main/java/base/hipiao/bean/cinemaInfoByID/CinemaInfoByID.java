/*
 * Wraps a status string and one nested Cinema from this package; getCinema returns null until
 * setCinema is called, so check it before reading its fields.
 */
package base.hipiao.bean.cinemaInfoByID;

/**
 * 影院详情
 */
public class CinemaInfoByID {

    private String status;
    private Cinema cinema;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Cinema getCinema() {
        return cinema;
    }

    public void setCinema(Cinema cinema) {
        this.cinema = cinema;
    }
}
