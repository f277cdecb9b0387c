/*
 * Handles a tap on one showing: it makes that plan current, highlights only its label, rewrites
 * the info line and starts a fresh seat-plan load. The load runs behind a progress dialog that
 * SeatInfoHandler dismisses. The index is fixed at construction and must match the plan's position
 * in the item list and its label's position in the text view list.
 */
package unnamed;

import android.view.View;

import cn.lanmevex.hipiaoclient.CinemaSeatInfoActivity;

import java.util.List;

/**
 * 选择其他场次：更新场次信息并重新加载座位图
 */
public class SeatTextClickListener implements View.OnClickListener {

    private CinemaSeatInfoActivity activity;
    private int index;

    public SeatTextClickListener(CinemaSeatInfoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void onClick(View v) {
        CinemaPlan plan = (CinemaPlan) CinemaSeatInfoActivity.getItemList(activity).get(index);
        CinemaSeatInfoActivity.setPlan(activity, plan);
        CinemaSeatInfoActivity.setPlanId(activity, plan.getPlanId());
        // 旧场次的座位图不再可用
        CinemaSeatInfoActivity.setLayoutBuilder(activity, null);
        List textViews = CinemaSeatInfoActivity.getTextViews(activity);
        for (int i = 0; i < textViews.size(); i++) {
            ((View) textViews.get(i)).setSelected(i == index);
        }
        CinemaSeatInfoActivity.getInfoView(activity).setText(CinemaSeatInfoActivity.getCinemaName(activity)
                + "\n" + CinemaSeatInfoActivity.getDate(activity) + "  " + CinemaSeatInfoActivity.getWeekDay(activity)
                + "  " + plan.getShowTime() + "  " + plan.getHallName() + "    票价 " + plan.getPrice());
        CinemaSeatInfoActivity.getProgressDialog(activity).show();
        new SeatPlanLoadThread(activity).start();
    }
}
