package base.hipiao.bean.cinemaMinPrice;

/**
 * 影院最低价
 */
public class CinemaMinPrice {
}
