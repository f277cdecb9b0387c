/*
 * Toggles between pause and resume each time the video view is touched down.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import cn.lanmevex.hipiaoclient.PianhuaPlayerActivity;

/**
 * 点击画面暂停/继续播放
 */
public class PlayerTouchListener implements View.OnTouchListener {

    private PianhuaPlayerActivity activity;

    public PlayerTouchListener(PianhuaPlayerActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN toggles, so one tap toggles once. Move and up events are still consumed
        // by returning true.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MediaPlayer player = PianhuaPlayerActivity.getMediaPlayer(activity);
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        }
        return true;
    }
}
