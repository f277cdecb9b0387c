package base.hipiao.bean.cinemaPlanListByCinemaID;

/**
 * 影院排期
 */
public class CinemaPlanListByCinemaID {
}
