/*
 * Pairs a service id with its display name.
 */
package base.hipiao.bean.serviceByCinemaID;

/**
 * 影院服务
 */
public class CinemaServices {

    private String id;
    private String serviceName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
