package base.hipiao.bean.cinemaPolicyByCinemaID;

/**
 * 影院会员政策
 */
public class CinemaPolicyByCinemaID {
}
