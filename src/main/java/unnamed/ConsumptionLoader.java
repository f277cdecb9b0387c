/*
 * Background task that reads memberid and sessionkey from the "userinfo" preferences and asks the
 * service for the member's records. It stores the result on the activity and posts message 0 to
 * the activity's handler. Any exception is printed and leaves the stored list null, which the
 * handler reports as a network error.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lanmevex.hipiaoclient.ConsumptionActivity;
import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.service.GetConsumptionRequestService;

import java.util.List;

/**
 * 加载会员的消费记录，setItems 后以消息 0 通知 ConsumptionHandler（失败时列表为 null）
 */
public class ConsumptionLoader implements Runnable {

    private ConsumptionActivity activity;

    public ConsumptionLoader(ConsumptionActivity activity) {
        this.activity = activity;
    }

    public void run() {
        SharedPreferences prefs = ConsumptionActivity.setPrefs(activity,
                activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE));
        List items = null;
        try {
            items = GetConsumptionRequestService.getConsumeInfoItem(TabHostActivity.instance,
                    prefs.getString("memberid", ""), prefs.getString("sessionkey", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ConsumptionActivity.setItems(activity, items);
        // Sent even after a failure, so the progress dialog is always closed.
        activity.handler.sendEmptyMessage(0);
    }
}
