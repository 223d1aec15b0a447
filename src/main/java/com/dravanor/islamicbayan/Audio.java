/*
 * Plays one entry of IndianNaatsListActivity.songsList, chosen by the songIndex extra (0 when
 * absent). The entry's songTitle fills the screen, and its url is prepared asynchronously and
 * starts playing once preparation finishes. Any setup failure is only logged, leaving the title on
 * screen with nothing playing; the player is released in onDestroy.
 */
package com.dravanor.islamicbayan;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import java.util.HashMap;

public class Audio extends Activity {

	MediaPlayer mediaPlayer = new MediaPlayer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HashMap<String, String> song = IndianNaatsListActivity.songsList.get(getIntent().getIntExtra("songIndex", 0));
		TextView songTitle = new TextView(this);
		songTitle.setText(song.get("songTitle"));
		setContentView(songTitle);
		try {
			mediaPlayer.setDataSource(song.get("url"));
			mediaPlayer.setOnPreparedListener(MediaPlayer::start);
			mediaPlayer.prepareAsync();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		mediaPlayer.release();
		super.onDestroy();
	}
}
