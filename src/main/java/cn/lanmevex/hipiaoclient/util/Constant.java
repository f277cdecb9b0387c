/*
 * Process-wide static fields shared between screens: the selected cinema and tickets, the tab
 * position, the location and the sharing state. Nothing synchronizes them, and they return to
 * these initial values when the process restarts.
 */
package cn.lanmevex.hipiaoclient.util;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevex.hipiaoclient.bean.Cinema;
import cn.lanmevex.hipiaoclient.bean.Ticket;
import cn.lanmevex.hipiaoclient.enumtion.ShareTypeEnum;

/**
 * 旧版全局状态
 */
public class Constant {

    // 当前选中的影院
    public static Cinema cinema;
    // 已选的券数
    public static int selectTicketCount;
    // 已选的券
    public static List<Ticket> selectedList = new ArrayList<Ticket>();

    // 底部标签当前选中项（1-4）
    public static int defaultIndex = 1;
    // 从哪个标签进入（会员中心为 12）
    public static int come;
    // 所选影院是否会员卡影院（iscncard），-1 未选
    public static int isHuiYuan = -1;
    // 是否大海报模式
    public static boolean sudoFlag;
    // 非 WIFI 下切换大海报时是否提示
    public static boolean FirstNotice = true;
    // 本次启动是否已检查过版本
    public static boolean hasCheckedVersion;
    // 定位到的纬度、经度
    public static double lat;
    /**
     * Both coordinates read 0.0 until a location is written.
     */
    public static double lng;
    // 当前城市的全部影院（附近影院地图用）
    public static List<Cinema> allList = new ArrayList<Cinema>();

    // 分享结果
    public static final int COMPLATE = 1;
    public static final int ERROR = 2;
    public static final int CANCLE = 3;
    // 分享到哪里
    public static ShareTypeEnum SHARETYPE = ShareTypeEnum.SINA;
}
