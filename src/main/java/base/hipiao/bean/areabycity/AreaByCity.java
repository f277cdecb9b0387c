package base.hipiao.bean.areabycity;

/**
 * 城市区域
 */
public class AreaByCity {
}
