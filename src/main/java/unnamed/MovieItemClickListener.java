/*
 * Turns a tapped row's movie Map into a MovieInfo and opens SingleMovieActivity with it. It also
 * passes a zttype flag taken from the list's current filter.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.lanmevex.hipiaoclient.AllMoviesActivity;
import cn.lanmevex.hipiaoclient.SingleMovieActivity;

import java.util.Map;

/**
 * 点击影片进入单部影片界面
 */
public class MovieItemClickListener implements AdapterView.OnItemClickListener {

    private AllMoviesActivity activity;

    public MovieItemClickListener(AllMoviesActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表底部的 footer 也会触发点击，其数据为 null
        Map movie = (Map) parent.getItemAtPosition(position);
        if (movie == null) {
            return;
        }
        // Each of the fourteen keys is copied under the same name. A key absent from the map sets
        // null, and a value that is not a String throws ClassCastException at the cast.
        MovieInfo info = new MovieInfo();
        info.setChname((String) movie.get("chname"));
        info.setCountry((String) movie.get("country"));
        info.setDirector((String) movie.get("director"));
        info.setEnname((String) movie.get("enname"));
        info.setFshowtime((String) movie.get("fshowtime"));
        info.setIntro((String) movie.get("intro"));
        info.setLeadrole((String) movie.get("leadrole"));
        info.setNowcity((String) movie.get("nowcity"));
        info.setPicurl((String) movie.get("picurl"));
        info.setPixlength((String) movie.get("pixlength"));
        info.setPixnumber((String) movie.get("pixnumber"));
        info.setPixtype((String) movie.get("pixtype"));
        info.setSPicurl((String) movie.get("sPicurl"));
        info.setSavetype((String) movie.get("savetype"));
        Intent intent = new Intent(activity, SingleMovieActivity.class);
        // putExtra can take the MovieInfo because the class is Serializable.
        intent.putExtra("movieInfo", info);
        // 1 正在上映（有排期），2 即将上映（无排期）
        intent.putExtra("zttype", "2".equals(AllMoviesActivity.getFilterValue(activity)) ? "2" : "1");
        activity.startActivity(intent);
    }
}
