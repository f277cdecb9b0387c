package cn.lanmevex.hipiaoclient.util;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevex.hipiaoclient.bean.Cinema;
import cn.lanmevex.hipiaoclient.bean.Ticket;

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
}
