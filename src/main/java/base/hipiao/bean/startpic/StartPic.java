package base.hipiao.bean.startpic;

/**
 * 启动图
 */
public class StartPic {
}
