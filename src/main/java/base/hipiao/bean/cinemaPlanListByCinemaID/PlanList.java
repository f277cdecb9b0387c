package base.hipiao.bean.cinemaPlanListByCinemaID;

/**
 * 排期
 */
public class PlanList {
}
