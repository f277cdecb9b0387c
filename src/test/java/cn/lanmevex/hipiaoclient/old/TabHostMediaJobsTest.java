/*
 * Drives a film's photo grid and its trailer player through the real screens. Each test starts a
 * screen with the extras that pick the film, checks what it shows, then follows the intent that
 * screen opened to the next one. The photo test waits until both cached image files have content
 * before tapping the second cell, and the gallery must open on that same cell. The trailer test
 * registers a 3000 ms media entry for the trailer's address before the player starts. It then
 * fires the surface callbacks by hand and idles past the end, so the player screen finishes.
 */
package cn.lanmevex.hipiaoclient.old;

import static cn.lanmevex.hipiaoclient.Host.clickRow;
import static cn.lanmevex.hipiaoclient.Host.extras;
import static cn.lanmevex.hipiaoclient.Host.opened;
import static cn.lanmevex.hipiaoclient.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.JuzhaoActivity;
import cn.lanmevex.hipiaoclient.JuzhaoGalleryActivity;
import cn.lanmevex.hipiaoclient.PianhuaActivity;
import cn.lanmevex.hipiaoclient.PianhuaPlayerActivity;
import cn.lanmevex.hipiaoclient.R;

/** A film's topic photos and its trailers. */
@RunWith(RobolectricTestRunner.class)
public class TabHostMediaJobsTest extends TabHostJobsBase {

    @Test
    public void topicPhotosOpenLarge() {
        // With pixNum 301 the grid must hold exactly two photos, so both cached paths below exist.
        JuzhaoActivity photos = start(JuzhaoActivity.class, extras("zttype", "1", "pixNum", "301"));
        GridView grid = (GridView) photos.findViewById(R.id.juzhao_grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        // These are the files the two images are saved to. The wait below reads their lengths, so
        // a file that exists but is still empty counts as not yet downloaded.
        List<?> files = JuzhaoActivity.getCachedPaths(photos);
        text(photos);
        // Polls until both files have content. A false result from waitFor fails the test with the
        // given message.
        assertTrue("photos not downloaded", Host.waitFor(() -> {
            text(photos);
            return new File((String) files.get(0)).length() > 0 && new File((String) files.get(1)).length() > 0;
        }));
        // Clicking position 1, the second cell, must carry that index into the gallery intent as
        // its "position" extra.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent open = opened(photos, JuzhaoGalleryActivity.class);
        assertEquals(1, open.getIntExtra("position", 0));
        // The gallery is started from the very intent the grid opened, so its selected item
        // reflects the "position" extra: 1 here.
        JuzhaoGalleryActivity gallery = follow(photos, JuzhaoGalleryActivity.class, open);
        assertEquals(1, ((Gallery) gallery.findViewById(R.id.show_gallery)).getSelectedItemPosition());
    }

    @Test
    public void aFilmWithoutPhotosSaysSo() {
        // With pixNum 999 there are no photos, so the screen must show its no-photos text instead
        // of a grid.
        JuzhaoActivity photos = start(JuzhaoActivity.class, extras("zttype", "1", "pixNum", "999"));
        shows(photos, "暂无剧照");
    }

    @Test
    public void trailersPlayToTheEnd() {
        PianhuaActivity trailers = start(PianhuaActivity.class, extras("pixNum", "301", "zttype", "1"));
        shows(trailers, "星际归途 预告片", "浩瀚宇宙中的归乡之旅");
        clickRow((ListView) trailers.findViewById(R.id.videoList), "星际归途 预告片");
        Intent open = opened(trailers, PianhuaPlayerActivity.class);
        String url = open.getStringExtra("videourl");
        // The player gets the trailer's address in "videourl". Only the ending is checked, so the
        // host part may differ.
        assertTrue(url, url.endsWith("/video/30101.mp4"));
        // the host's media stand-in plays a 3 s video from this address
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The media entry above must be registered before this line, while the player screen is
        // being created.
        PianhuaPlayerActivity player = follow(trailers, PianhuaPlayerActivity.class, open);
        SurfaceView surface = (SurfaceView) player.findViewById(R.id.video);
        // Robolectric's fake SurfaceHolder never reports a surface by itself, so each registered
        // callback is told by hand that the view's holder now has one.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        // Playback must have begun before the clock is moved on.
        assertTrue(Host.waitFor(() -> PianhuaPlayerActivity.getMediaPlayer(player).isPlaying()));
        // 3500 ms is the 3000 ms duration plus 500 ms of slack. By then playback has completed and
        // the player screen must be finishing.
        Host.idleFor(3500);
        assertTrue(player.isFinishing());
    }
}
