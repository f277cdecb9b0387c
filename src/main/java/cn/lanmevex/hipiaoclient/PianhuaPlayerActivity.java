/*
 * Plays one video full screen from the "videourl" extra. onCreate creates the MediaPlayer, keeps
 * the screen on, and attaches a surface callback, touch listener, completion listener and handler.
 * Playback starts through startPlayback, which must run after the surface exists, because
 * prepareAndPlay binds the player to the surface holder. seekPosition, the player and the handler
 * are exposed through static accessors, so outside classes can save a paused position and reuse
 * it.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;

import unnamed.PlayerTouchListener;
import unnamed.PlayerCompletionListener;
import unnamed.PlayerHandler;
import unnamed.PlayerSurfaceCallback;

/**
 * 播放视频 MediaPlayer
 */
public class PianhuaPlayerActivity extends Activity {

	private MediaPlayer mediaPlayer;
	private SurfaceView surfaceView;
	private Uri videoUri;
	private Intent intent;
	private Handler handler;
	private int seekPosition;// 媒体播放时暂停的位置

	public static int setSeekPosition(PianhuaPlayerActivity activity, int p) {
		activity.seekPosition = p;
		return p;
	}

	public static MediaPlayer getMediaPlayer(PianhuaPlayerActivity activity) {
		return activity.mediaPlayer;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.player);
		surfaceView = (SurfaceView) findViewById(R.id.video);
		mediaPlayer = new MediaPlayer();
		intent = getIntent();
		videoUri = Uri.parse(intent.getStringExtra("videourl"));

		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.getHolder().addCallback(new PlayerSurfaceCallback(this, null));
		// Fixes the surface buffer at 450×300 pixels whatever size the view is laid out at.
		surfaceView.getHolder().setFixedSize(450, 300);
		surfaceView.setOnTouchListener(new PlayerTouchListener(this));
		mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
		handler = new PlayerHandler(this);
	}

	/**
	 * Back is honored only when the surface holder is not in the middle of being created. A press
	 * during creation is dropped.
	 */
	public void onBackPressed() {
		// 保证加载成功就按back
		if (!surfaceView.getHolder().isCreating()) {
			Log.i("PianhuaPlayerActivity", "waiting");
			super.onBackPressed();
		}
	}

	public static Handler getHandler(PianhuaPlayerActivity activity) {
		return activity.handler;
	}

	public static int getSeekPosition(PianhuaPlayerActivity activity) {
		return activity.seekPosition;
	}

	public static void startPlayback(PianhuaPlayerActivity activity) throws IOException {
		activity.prepareAndPlay();
	}

	/**
	 * Follows MediaPlayer's state order: reset to idle, configure and set the source, prepare,
	 * then start. Calling start before prepare throws IllegalStateException. prepare() is
	 * synchronous and blocks the caller until the source is ready. Any IOException from
	 * setDataSource or prepare reaches the caller of startPlayback.
	 */
	private void prepareAndPlay() throws IOException {
		mediaPlayer.reset();// 恢复空闲状态
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setDisplay(surfaceView.getHolder());
		mediaPlayer.setDataSource(this, videoUri);
		mediaPlayer.prepare();
		mediaPlayer.start();
	}
}
