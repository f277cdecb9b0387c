package base.hipiao.bean.cinemaNoticeListByCinemaID;

/**
 * 影院公告列表
 */
public class CinemaNoticeListByCinemaID {
}
