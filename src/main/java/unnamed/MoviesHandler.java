/*
 * Receives MovieLoadTask results on the UI thread and rebuilds the movie list and its status line.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.lanmevex.hipiaoclient.AllMoviesActivity;

import java.util.List;

/**
 * 正在上映影片加载结果：0 影片列表（List<Map>），2 加载失败
 */
public class MoviesHandler extends Handler {

    private AllMoviesActivity activity;

    public MoviesHandler(AllMoviesActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Dismissed before the switch, so the dialog also closes on failure and on any other
        // message code.
        AllMoviesActivity.getProgressDialog(activity).dismiss();
        switch (msg.what) {
        case 0:
            List movies = (List) msg.obj;
            AllMoviesActivity.setMovies(activity, movies);
            // The same list becomes both the full list and the displayed list, and filter and page
            // reset to 1. A reload therefore discards any earlier filtering.
            AllMoviesActivity.setDisplayedMovies(activity, movies);
            AllMoviesActivity.setFilterValue(activity, "1");
            AllMoviesActivity.setCurrentPage(activity, "1");
            MovieAdapter adapter = new MovieAdapter(activity, movies);
            AllMoviesActivity.setAdapter(activity, adapter);
            AllMoviesActivity.getMovieList(activity).setAdapter(adapter);
            // A null list gives a count of 0 here, since MovieAdapter treats null as empty.
            AllMoviesActivity.getStatusView(activity).setText("共" + adapter.getCount() + "部影片正在上映");
            break;
        case 2:
            AllMoviesActivity.getStatusView(activity).setText("获取影片信息失败，请检查网络");
            break;
        }
    }
}
