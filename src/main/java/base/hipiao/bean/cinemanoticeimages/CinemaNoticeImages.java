package base.hipiao.bean.cinemanoticeimages;

/**
 * 影院公告图片
 */
public class CinemaNoticeImages {
}
