package base.hipiao.bean.updateusericon;

/**
 * 修改用户头像
 */
public class UpdateUserIcon {
}
