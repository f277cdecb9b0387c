/*
 * Switches the movie list between now showing and coming soon. Both buttons are updated together
 * so the selected one is not clickable. The filter value records which list is wanted, and the
 * page is reset to 1. Now showing reuses the movies the activity already holds; coming soon is
 * fetched by city name on a background thread and handed back to the UI thread. showMovies then
 * installs a new adapter and a count line.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import cn.lanmevex.hipiaoclient.AllMoviesActivity;
import cn.lanmevex.hipiaoclient.service.GetTopicWillRequestService;

import java.util.List;

/**
 * “正在上映”/“即将上映”切换：正在上映显示已加载的影片，即将上映从话题列表加载
 */
public class TabClickListener implements View.OnClickListener {

    private AllMoviesActivity activity;

    public TabClickListener(AllMoviesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Button nowShowing = AllMoviesActivity.getNowShowingButton(activity);
        Button comingSoon = AllMoviesActivity.getComingSoonButton(activity);
        // Any view other than the coming-soon button counts as a now-showing tap.
        final boolean soon = v == comingSoon;
        nowShowing.setSelected(!soon);
        nowShowing.setClickable(soon);
        comingSoon.setSelected(soon);
        comingSoon.setClickable(!soon);
        // 1 正在上映，2 即将上映（与影片页的 zttype 一致）
        AllMoviesActivity.setFilterValue(activity, soon ? "2" : "1");
        AllMoviesActivity.setCurrentPage(activity, "1");
        if (!soon) {
            showMovies(AllMoviesActivity.getMovies(activity));
            return;
        }
        AllMoviesActivity.getProgressDialog(activity).show();
        new Thread() {
            public void run() {
                List list = null;
                try {
                    list = GetTopicWillRequestService.getWillShowListItem(AllMoviesActivity.getCityName(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied to a final local so the inner Runnable can read it.
                final List willList = list;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        AllMoviesActivity.getProgressDialog(activity).dismiss();
                        // 期间已切回正在上映则不显示
                        if (!"2".equals(AllMoviesActivity.getFilterValue(activity))) {
                            return;
                        }
                        // A null list means the fetch threw; the previous list stays on screen and
                        // only the status text changes.
                        if (willList == null) {
                            AllMoviesActivity.getStatusView(activity).setText("获取即将上映影片失败");
                        } else {
                            showMovies(willList);
                        }
                    }
                });
            }
        }.start();
    }

    private void showMovies(List movies) {
        AllMoviesActivity.setDisplayedMovies(activity, movies);
        MovieAdapter adapter = new MovieAdapter(activity, movies);
        AllMoviesActivity.setAdapter(activity, adapter);
        AllMoviesActivity.getMovieList(activity).setAdapter(adapter);
        // The wording follows the filter value, so it matches the list just chosen; for example,
        // "2" gives the coming-soon wording.
        String kind = "2".equals(AllMoviesActivity.getFilterValue(activity)) ? "即将上映" : "正在上映";
        AllMoviesActivity.getStatusView(activity).setText("共" + adapter.getCount() + "部影片" + kind);
    }
}
