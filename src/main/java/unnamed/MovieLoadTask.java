/*
 * Fetches the now-showing movie list for the activity's current province and city on a worker
 * thread, passing the service a path under the app's files directory. It reports to
 * activity.handler with message 0 carrying the list, or with empty message 2 on any exception.
 */
package unnamed;

import cn.lanmevex.hipiaoclient.AllMoviesActivity;
import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.service.GetHotMovieinfoService;

import java.util.List;

/**
 * 城市改变后重新加载正在上映影片（与 AllMoviesActivity.run 相同），结果发给 activity.handler
 */
public class MovieLoadTask implements Runnable {

    private AllMoviesActivity activity;

    /**
     * The second argument is ignored.
     */
    public MovieLoadTask(AllMoviesActivity activity, Object unused) {
        this.activity = activity;
    }

    public void run() {
        List movies;
        try {
            movies = GetHotMovieinfoService.getNowShowListItem(TabHostActivity.context,
                    AllMoviesActivity.getProvinceName(activity), AllMoviesActivity.getCityName(activity),
                    activity.getFilesDir().getAbsolutePath() + "/xml/movies.xml");
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(2);
            e.printStackTrace();
            return;
        }
        activity.handler.sendMessage(activity.handler.obtainMessage(0, movies));
    }
}
