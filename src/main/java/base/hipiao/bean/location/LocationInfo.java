package base.hipiao.bean.location;

/**
 * 定位信息
 */
public class LocationInfo {
}
