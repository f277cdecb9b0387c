/*
 * Pairs a status string with a list of CinemaServices. Holds data only.
 */
package base.hipiao.bean.serviceByCinemaID;

import java.util.List;

/**
 * 影院服务
 */
public class ServiceByCinemaID {

    private String status;
    /**
     * Null until set; the getter returns the stored reference.
     */
    private List<CinemaServices> cinemaServices;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CinemaServices> getCinemaServices() {
        return cinemaServices;
    }

    public void setCinemaServices(List<CinemaServices> cinemaServices) {
        this.cinemaServices = cinemaServices;
    }
}
