/*
 * Closes the player activity as soon as the MediaPlayer reports that playback reached its end.
 */
package unnamed;

import android.media.MediaPlayer;

import cn.lanmevex.hipiaoclient.PianhuaPlayerActivity;

/**
 * 播放结束，关闭播放界面
 */
public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    private PianhuaPlayerActivity activity;

    public PlayerCompletionListener(PianhuaPlayerActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer mp) {
        activity.finish();
    }
}
