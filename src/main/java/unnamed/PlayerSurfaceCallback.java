/*
 * Ties playback to the display surface. When the surface is created, it posts message 0 so
 * PlayerHandler starts and seeks. When the surface is destroyed, it saves the position and stops
 * the player.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import cn.lanmevex.hipiaoclient.PianhuaPlayerActivity;

/**
 * 画面可用时通知 PlayerHandler 从记下的位置开始播放，画面销毁时记下位置并停止
 */
public class PlayerSurfaceCallback implements SurfaceHolder.Callback {

    private PianhuaPlayerActivity activity;

    public PlayerSurfaceCallback(PianhuaPlayerActivity activity, Object unused) {
        this.activity = activity;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        PianhuaPlayerActivity.getHandler(activity).sendEmptyMessage(0);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        MediaPlayer player = PianhuaPlayerActivity.getMediaPlayer(activity);
        // The position is saved only while playing. A paused player keeps the previously saved
        // position and is not stopped.
        if (player.isPlaying()) {
            PianhuaPlayerActivity.setSeekPosition(activity, player.getCurrentPosition());
            player.stop();
        }
    }
}
