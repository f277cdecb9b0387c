package base.hipiao.bean.bindmobile;

/**
 * 绑定手机
 */
public class BindMobile {
}
