package base.hipiao.bean.cinemaNoticInfoById;

/**
 * 影院公告详情
 */
public class CinemaNoticInfoById {
}
