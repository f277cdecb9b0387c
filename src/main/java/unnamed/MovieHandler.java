/*
 * Handles the single-movie schedule result on the UI thread. It dismisses the loading dialog,
 * marks the date button whose view id is in arg1, and swaps the schedule view into the container.
 * It then clears the fetching flag that PlanClickListener set, which lets the next date tap
 * through.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cn.lanmevex.hipiaoclient.SingleMovieActivity;

/**
 * 单部影片的排期结果（PlanLoadThread 消息 0）：显示排期视图，无排期时显示提示
 */
public class MovieHandler extends Handler {

    private SingleMovieActivity activity;

    public MovieHandler(SingleMovieActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        SingleMovieActivity.getLoadingDialog(activity).dismiss();
        SingleMovieActivity.getPlanButton1(activity).setSelected(msg.arg1 == SingleMovieActivity.getPlanButton1(activity).getId());
        SingleMovieActivity.getPlanButton2(activity).setSelected(msg.arg1 == SingleMovieActivity.getPlanButton2(activity).getId());
        SingleMovieActivity.getPlanButton3(activity).setSelected(msg.arg1 == SingleMovieActivity.getPlanButton3(activity).getId());
        LinearLayout container = SingleMovieActivity.getPlanContainer(activity);
        // Old content is removed first so only one day's schedule is shown.
        container.removeAllViews();
        View planView = (View) msg.obj;
        if (planView != null) {
            container.addView(planView, SingleMovieActivity.getRowParams(activity));
        } else {
            SingleMovieActivity.getEmptyView(activity).setText("暂无排期");
            container.addView(SingleMovieActivity.getEmptyView(activity), SingleMovieActivity.getRowParams(activity));
            container.addView(activity.placeholderView, SingleMovieActivity.getRowParams(activity));
        }
        // planLoaded is true only when a schedule view arrived, while planReady is set to true in
        // both cases.
        SingleMovieActivity.setPlanLoaded(activity, planView != null);
        SingleMovieActivity.setPlanReady(activity, true);
        SingleMovieActivity.setFetching(activity, false);
    }
}
