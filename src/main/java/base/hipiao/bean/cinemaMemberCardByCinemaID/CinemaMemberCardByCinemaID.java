package base.hipiao.bean.cinemaMemberCardByCinemaID;

/**
 * 影院会员卡
 */
public class CinemaMemberCardByCinemaID {
}
