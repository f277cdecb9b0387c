/*
 * Reads the seat choice from the activity's CreatSeat and stores the seat ids, seat names, ticket
 * count and total on the activity. It then opens the pay dialog.
 */
package unnamed;

import android.view.View;

import cn.lanmevex.hipiaoclient.SelectSeatActivity;
import cn.lanmevex.hipiaoclient.utils.CreatSeat;

/**
 * 选好座位后预订：未选座位则提示，否则记下所选座位并弹出订单确认框
 */
public class BookClickListener implements View.OnClickListener {

    private SelectSeatActivity activity;

    public BookClickListener(SelectSeatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        CreatSeat seatCreator = SelectSeatActivity.getSeatCreator(activity);
        StringBuffer seatIds = seatCreator.getSeatids();
        StringBuffer seats = seatCreator.getSelectedSeats();
        if (seatIds == null || seats == null) {
            SelectSeatActivity.openTipDialog(activity);
            return;
        }
        // 座位id形如 "id1,id2,"，座位名形如 "1排2号 1排3号 "
        SelectSeatActivity.setSeatCodes(activity, seatIds.toString());
        SelectSeatActivity.setSelectedSeats(activity, seats.toString());
        // split drops the trailing empty string, so "id1,id2," gives 2. At a plan price of 45 the
        // total is 2 * 45 = 90.
        int count = seatIds.toString().split(",").length;
        SelectSeatActivity.setTicketCount(activity, count);
        SelectSeatActivity.setSelectedTotal(activity, count * SelectSeatActivity.getPlanPrice(activity));
        activity.showPayDialog();
    }
}
