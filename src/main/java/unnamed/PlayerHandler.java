/*
 * Main-thread handler that restarts playback on message 0. It calls startPlayback, then seeks to
 * the position saved when the surface was destroyed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.lanmevex.hipiaoclient.PianhuaPlayerActivity;

import java.io.IOException;

/**
 * 播放页的主线程 handler：消息 0 从记下的位置重新开始播放
 */
public class PlayerHandler extends Handler {

    private PianhuaPlayerActivity activity;

    public PlayerHandler(PianhuaPlayerActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        try {
            // The seek runs after startPlayback. If startPlayback throws an IOException, the seek
            // is skipped and a toast is shown instead.
            PianhuaPlayerActivity.startPlayback(activity);
            PianhuaPlayerActivity.getMediaPlayer(activity).seekTo(PianhuaPlayerActivity.getSeekPosition(activity));
        } catch (IOException e) {
            Toast.makeText(activity, "视频无法播放", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
