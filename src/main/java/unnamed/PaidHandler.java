/*
 * Runs on the UI thread after the purchase thread has stored the service map and sent message 0.
 * It re-enables the page and records the response code and text. On res 1 it saves the new balance
 * and opens PaidSuccessActivity with the show, seat and ticket details. Otherwise it shows the
 * message as a toast.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.lanmevex.hipiaoclient.PaidActivity;
import cn.lanmevex.hipiaoclient.PaidSuccessActivity;

import java.util.HashMap;

/**
 * 购票结果（PayDialogConfirmListener 的线程发消息 0，结果在 getDataMap）：res 为 "1" 进入购票成功页，否则提示
 */
public class PaidHandler extends Handler {

    private PaidActivity activity;

    public PaidHandler(PaidActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        PaidActivity.getProgressDialog(activity).dismiss();
        PaidActivity.setEnabled(activity, true);
        HashMap map = PaidActivity.getDataMap(activity);
        // A null map means the call produced nothing. Only the message is set, and the response
        // code keeps its previous value.
        if (map == null) {
            PaidActivity.setResponseMsg(activity, "网络连接失败，请稍后重试");
        } else {
            PaidActivity.setResponseCode(activity, (String) map.get("res"));
            PaidActivity.setResponseMsg(activity, (String) map.get("text"));
        }
        if (map != null && "1".equals(map.get("res"))) {
            String remnantMoney = (String) map.get("remnantMoney");
            // 余额改为扣款后的余额
            PaidActivity.setBalance(activity, remnantMoney);
            // commit writes the balance to the user preferences under the key blance before the
            // page is left.
            PaidActivity.getUserPrefs(activity).edit().putString("blance", remnantMoney).commit();
            String[] seats = PaidActivity.getSeatNumbers(activity);
            StringBuffer selected = new StringBuffer();
            // Joins the seat labels with a space after each, so two seats A and B become "A B "
            // with a trailing space.
            for (int i = 0; i < seats.length; i++) {
                selected.append(seats[i]).append(" ");
            }
            Intent intent = new Intent(activity, PaidSuccessActivity.class);
            intent.putExtra("plan", PaidActivity.getPlan(activity));
            intent.putExtra("ticketBean", PaidActivity.getPayTask(activity));
            intent.putExtra("cinemaname", PaidActivity.getCinemaName(activity));
            intent.putExtra("language", PaidActivity.getLanguage(activity));
            intent.putExtra("weekDay", PaidActivity.getWeekday(activity));
            intent.putExtra("date", PaidActivity.getDate(activity));
            intent.putExtra("type", PaidActivity.getShowType(activity));
            intent.putExtra("selectedseate", selected.toString());
            intent.putExtra("fileName", PaidActivity.getFilmName(activity));
            intent.putExtra("seatList_cn", seats);
            intent.putExtra("phone", PaidActivity.getPhone(activity));
            intent.putExtra("ticketNumber", (String) map.get("ticketNumber"));
            intent.putExtra("remnantMoney", remnantMoney);
            activity.startActivity(intent);
        } else {
            // Also reached when the map is null, in which case the toast shows the network failure
            // text set above.
            Toast.makeText(activity, PaidActivity.getResponseMsg(activity), Toast.LENGTH_LONG).show();
            PaidActivity.triggerHiddenDialog(activity);
        }
    }
}
