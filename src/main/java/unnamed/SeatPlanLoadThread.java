/*
 * Fetches the seat plan for the activity's current plan id off the main thread and posts it to the
 * activity's handler as message 0. Any exception is printed and becomes a null payload, which the
 * handler shows as a load failure. Exactly one message is sent per run.
 */
package unnamed;

import cn.lanmevex.hipiaoclient.CinemaSeatInfoActivity;
import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.service.GetSiteMapService;

/**
 * 加载当前场次的影厅座位图，以消息 0 发给 SeatInfoHandler（失败时 obj 为 null）
 */
public class SeatPlanLoadThread extends Thread {

    private CinemaSeatInfoActivity activity;

    public SeatPlanLoadThread(CinemaSeatInfoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        HallFilmSeatInfo seatInfo = null;
        try {
            seatInfo = GetSiteMapService.getHallFilmAndSeatInfo(TabHostActivity.context,
                    CinemaSeatInfoActivity.getPlanId(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        CinemaSeatInfoActivity.getHandler(activity).sendMessage(
                CinemaSeatInfoActivity.getHandler(activity).obtainMessage(0, seatInfo));
    }
}
