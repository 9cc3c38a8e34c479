/*
 * Keeps one process-wide MediaPlayer behind static methods, so sounds started from either tab
 * replace one another. play stops and releases the old player before creating a new one. pause
 * toggles between paused and playing, and stop releases the player and clears both flags, which
 * Main reads.
 */
package com.lannenex.smb3sb;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

public class PlayMusic {

	private static MediaPlayer mp = null;
	public static boolean isPaused = false;
	public static boolean isPlaying = false;

	public static void play(Context context, Uri audioUri) {

		stop(context);

		mp = MediaPlayer.create(context, audioUri);
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mp.start();
		isPlaying = true;

		// On natural completion only the flags are cleared. mp stays allocated until the next play
		// or stop releases it.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
					public void onCompletion(MediaPlayer mp) {
					isPaused = false;
					isPlaying = false;
				}
			});
	}

	/**
	 * A null player is ignored. Otherwise each call flips the state, so two calls in a row pause
	 * and then resume.
	 */
	public static void pause(Context context){
		if (mp != null){
			if(isPaused == false){
				mp.pause();
				isPaused = true;
			}

			else{
				mp.start();
				isPaused = false;
			}
		}
	}

	public static void stop(Context context) {

		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
			isPlaying = false;
			isPaused = false;
		}
	}
}
