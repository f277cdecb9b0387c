package base.hipiao.bean.serviceByCinemaID;

/**
 * 影院服务
 */
public class ServiceByCinemaID {
}
