/*
 * Main-thread handler that receives message 0 once the order detail has loaded and fills the
 * detail screen. A null detail shows a toast instead. Otherwise it sets the title, order id, eight
 * detail rows and the film, seat, price, status and note views. It hides the film, seat and price
 * rows when their source field is null or empty.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanmevex.hipiaoclient.ConsumptionDatialActivity;

/**
 * 消费明细结果（DetailLoader 消息 0）：填入各栏，没有影片、座位或单价的订单不显示对应行
 */
public class DetailHandler extends Handler {

    private ConsumptionDatialActivity activity;

    public DetailHandler(ConsumptionDatialActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        ConsumptionDatialActivity.getProgressDialog(activity).dismiss();
        ConsumptionDetail info = ConsumptionDatialActivity.getOrderInfo(activity);
        if (info == null) {
            Toast.makeText(activity, "网络异常，获取不到消费明细", Toast.LENGTH_LONG).show();
            return;
        }
        ConsumptionDatialActivity.getTitleView(activity).setText(info.getCinemaname());
        ConsumptionDatialActivity.getOrderIdView(activity).setText(ConsumptionDatialActivity.getOrderFormId(activity));
        // 明细 8 栏：订单号、购票时间、张数、影院、影厅、放映时间、总价、支付方式
        String[] values = { ConsumptionDatialActivity.getOrderFormId(activity), info.getBuytime(),
                info.getTicketnum() + "张", info.getCinemaname(), info.getCinemahall(), info.getPlaytime(),
                info.getSummoney() + "元", info.getPaytype() };
        TextView[] views = ConsumptionDatialActivity.getDetailViews(activity);
        for (int i = 0; i < views.length; i++) {
            views[i].setText(values[i]);
        }
        ConsumptionDatialActivity.getFilmView(activity).setText(info.getPixname() + "  " + info.getLanguage()
                + "  " + info.getFormat());
        ConsumptionDatialActivity.getSeatView(activity).setText(info.getCinemaseat());
        ConsumptionDatialActivity.getPriceView(activity).setText(info.getOnemoney() + "元");
        // Only the exact string "1" counts as sent. Null or any other value reads as not sent.
        ConsumptionDatialActivity.getStatusView(activity).setText("1".equals(info.getIssend()) ? "已发送取票短信" : "未发送取票短信");
        ConsumptionDatialActivity.getNoteView(activity).setText("取票号：" + info.getHipiaonumber() + "  购票地点：" + info.getBuyplace());
        // Hiding a row only changes its visibility; its text was still set above.
        ConsumptionDatialActivity.getFilmRow(activity).setVisibility(isEmpty(info.getPixname()) ? View.GONE : View.VISIBLE);
        ConsumptionDatialActivity.getSeatRow(activity).setVisibility(isEmpty(info.getCinemaseat()) ? View.GONE : View.VISIBLE);
        ConsumptionDatialActivity.getPriceRow(activity).setVisibility(isEmpty(info.getOnemoney()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Treats null and "" alike. Text made only of whitespace counts as non-empty.
     */
    private boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
