/*
 * Robolectric tests that walk the film screens: the all-films list with its now-showing and
 * coming-soon toggle, one film's shows grouped by cinema, and one cinema's shows by day. Each
 * route ends where a tapped time opens the seat map. Every test first puts the user in Beijing.
 * The seat-map checks compare the planId extra with the one in the show record that plan returns
 * for the same cinema, film and time.
 */
package cn.lanmevex.hipiaoclient.old;

import static cn.lanmevex.hipiaoclient.Host.click;
import static cn.lanmevex.hipiaoclient.Host.clickRow;
import static cn.lanmevex.hipiaoclient.Host.extras;
import static cn.lanmevex.hipiaoclient.Host.opened;
import static cn.lanmevex.hipiaoclient.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lanmevex.hipiaoclient.AllMoviesActivity;
import cn.lanmevex.hipiaoclient.CinemaSeatInfoActivity;
import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.PlancinemaViiActivity;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.SingleMovieActivity;

/** Films now showing and coming soon, a film's shows by cinema, a cinema's shows by day. */
@RunWith(RobolectricTestRunner.class)
public class TabHostMovieJobsTest extends TabHostJobsBase {

    @Test
    public void filmsNowShowingInTheChosenCityAndComingSoon() {
        inCity("北京市", "北京");
        AllMoviesActivity movies = start(AllMoviesActivity.class, null);
        shows(movies, "共3部影片正在上映", "星际归途", "老城故事", "深海追踪", "导演：王导");
        // A coming-soon title must not leak into the now-showing list.
        assertFalse(text(movies).contains("春日来信"));
        click(movies, R.id.button_all_comingsoon);
        shows(movies, "共2部影片即将上映", "春日来信", "机甲少年");
        // Switching back must restore the now-showing count and titles, not keep the coming-soon
        // ones.
        click(movies, R.id.button_allmovies_list);
        shows(movies, "共3部影片正在上映", "星际归途");
    }

    @Test
    public void aFilmShowsItsShowsByCinemaAndLeadsToTheSeatMap() {
        inCity("北京市", "北京");
        AllMoviesActivity movies = start(AllMoviesActivity.class, null);
        clickRow((ListView) movies.findViewById(R.id.listview_allmovies), "星际归途");
        SingleMovieActivity film = follow(movies, SingleMovieActivity.class);
        shows(film, "星际归途", "王导", "张三,李四", "一支宇航小队");
        // the day buttons wait, as a user must, for today's shows to load
        assertTrue(Host.waitFor(() -> !SingleMovieActivity.getLoadingDialog(film).isShowing()));
        click(film, R.id.single_movie_btn2);
        shows(film, "星光影城(朝阳店)", "银河国际影城(中关村店)", "10:30", "14:20");
        assertFalse(text(film).contains("19:00"));
        tap(film, "14:20");
        Intent seats = opened(film, CinemaSeatInfoActivity.class);
        // plan gives the expected show for cinema 102, film 301 and the 14:20 time. Only its
        // planId is compared, and the cinema name is checked on its own.
        JsonObject show = plan("102", "301", 1, "14:20");
        assertEquals(show.get("planId").getAsString(), seats.getStringExtra("planId"));
        assertEquals("银河国际影城(中关村店)", seats.getStringExtra("cinemaName"));
    }

    @Test
    public void aCinemaShowsItsShowsByDay() {
        inCity("北京市", "北京");
        PlancinemaViiActivity cinema = start(PlancinemaViiActivity.class,
                extras("cname", "星光影城(朝阳店)", "cinemanumber", "101"));
        tomorrow(cinema);
        // Each row's text is the time, a newline, then the film name, two spaces and the format,
        // so the expected strings must keep that exact layout.
        shows(cinema, "星光影城(朝阳店)", "明日", "10:30\n星际归途  3D", "13:00\n老城故事  2D", "21:40");
        // 深海追踪 has no show at this cinema on that day, so it must be absent.
        assertFalse(text(cinema).contains("深海追踪"));
        tap(cinema, "13:00");
        Intent seats = opened(cinema, CinemaSeatInfoActivity.class);
        // This mirrors the film route: the seat screen must get the planId of cinema 101's 13:00
        // show of film 302.
        assertEquals(plan("101", "302", 1, "13:00").get("planId").getAsString(), seats.getStringExtra("planId"));
        assertEquals("星光影城(朝阳店)", seats.getStringExtra("cinemaName"));
    }
}
