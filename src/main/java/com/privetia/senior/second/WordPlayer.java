package com.privetia.senior.second;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;

/**
 * Plays a lesson's audio and reports its position to the screen's handler every 200 ms while it
 * plays. The second play style loops the lesson; the first plays it once.
 */
public class WordPlayer implements Runnable, MediaPlayer.OnCompletionListener {
	/** arg1: the length in milliseconds. */
	public static final int MSG_PREPARED = 1;
	/** arg1: the position in milliseconds. */
	public static final int MSG_POSITION = 2;
	public static final int MSG_COMPLETED = 3;

	private final Handler handler;
	private MediaPlayer mediaPlayer;

	public WordPlayer(Context context, Handler handler) {
		this.handler = handler;
	}

	/** A file that cannot be read leaves the player empty, so play does nothing. */
	public void prepare(String path, boolean secondStyle) {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.setLooping(secondStyle);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.prepare();
			handler.obtainMessage(MSG_PREPARED, mediaPlayer.getDuration(), 0).sendToTarget();
		} catch (IOException e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void play() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
			handler.removeCallbacks(this);
			handler.post(this);
		}
	}

	public void pause() {
		handler.removeCallbacks(this);
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/** Plays from the given position. */
	public void seekTo(int millis) {
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(millis);
			play();
		}
	}

	public void setPlayStyle(boolean secondStyle) {
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(secondStyle);
		}
	}

	public void release() {
		handler.removeCallbacks(this);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void run() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			handler.obtainMessage(MSG_POSITION, mediaPlayer.getCurrentPosition(), 0).sendToTarget();
			handler.postDelayed(this, 200);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		handler.removeCallbacks(this);
		handler.sendEmptyMessage(MSG_COMPLETED);
	}
}
