package base.hipiao.bean.cinemaPreferentialByCinemaID;

/**
 * 影院优惠
 */
public class CinemaPreferentialByCinemaID {
}
