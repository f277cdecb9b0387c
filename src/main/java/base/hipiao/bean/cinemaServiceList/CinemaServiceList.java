package base.hipiao.bean.cinemaServiceList;

/**
 * 影院服务
 */
public class CinemaServiceList {
}
