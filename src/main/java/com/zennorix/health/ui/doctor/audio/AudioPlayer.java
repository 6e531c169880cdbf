/*
 * Plays one audio file at a time through a single shared MediaPlayer kept in static fields. play
 * creates the player on first use and resets it on later calls, then prepares and starts the file
 * synchronously. pause and resume use the paused flag so that only audio this class paused is
 * restarted. release frees the player, and the next play builds a new one.
 */
package com.zennorix.health.ui.doctor.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {

	private static MediaPlayer player;

	private static boolean paused;

	public static void play(String audioFile,MediaPlayer.OnCompletionListener completionListener) {
		if (player == null) {
			player = new MediaPlayer();
			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Resetting on error returns the player to the idle state, so the next play
					// can set a new data source.
					player.reset();
					return false;
				}
			});
		} else {
			// setDataSource is only accepted in the idle state, so a reused player must be reset
			// first.
			player.reset();
		}

		try {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(completionListener);
			player.setDataSource(audioFile);
			// prepare blocks the calling thread until the source is ready.
			player.prepare();
			player.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
			paused = true;
			
		}
	}

	public static void resume() {
		if (player != null && paused) {
			player.start();
			paused = false;
		}
	}
	
	public static void release() {
		if(player != null){
			player.release();
			// Clearing the reference makes the next play construct a fresh MediaPlayer, since a
			// released one cannot be reused.
			player = null;
		}
	}
}
