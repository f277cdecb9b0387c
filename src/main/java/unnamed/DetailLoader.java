/*
 * Background task that loads one order's detail. It uses the activity's member id and order id,
 * plus the sessionkey from the "userinfo" preferences. It stores the detail on the activity and
 * posts message 0 to the activity's handler. An exception is printed and leaves the detail null,
 * which DetailHandler reports with a toast.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lanmevex.hipiaoclient.ConsumptionDatialActivity;
import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.service.GetConsumptionDatialRequestService;

/**
 * 加载一条消费的明细，setOrderInfo 后以消息 0 通知 DetailHandler（失败时为 null）
 */
public class DetailLoader implements Runnable {

    private ConsumptionDatialActivity activity;

    public DetailLoader(ConsumptionDatialActivity activity) {
        this.activity = activity;
    }

    public void run() {
        SharedPreferences prefs = ConsumptionDatialActivity.setPrefs(activity,
                activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE));
        ConsumptionDetail detail = null;
        try {
            detail = GetConsumptionDatialRequestService.getConsumptionDatialRequest(TabHostActivity.instance,
                    ConsumptionDatialActivity.getMemberId(activity), prefs.getString("sessionkey", ""),
                    ConsumptionDatialActivity.getOrderFormId(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ConsumptionDatialActivity.setOrderInfo(activity, detail);
        // Posted after a failure too, so the progress dialog is always dismissed.
        ConsumptionDatialActivity.getHandler(activity).sendEmptyMessage(0);
    }
}
