/*
 * Home screen with three buttons: audio and video open the artist list with type Audio or Video,
 * and downloads opens IndianNaatsListActivity with no extras.
 */
package com.dravanor.islamicbayan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViewById(R.id.audio).setOnClickListener(this);
		findViewById(R.id.video).setOnClickListener(this);
		findViewById(R.id.downloads).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// With no extras the list screen shows the downloaded files
		Intent intent = new Intent(this, IndianNaatsListActivity.class);
		if (view.getId() != R.id.downloads) {
			intent = new Intent(this, ArtistListActivity.class);
			// Any clicked id other than video, here audio, gets the type Audio.
			intent.putExtra("type", view.getId() == R.id.video ? "Video" : "Audio");
		}
		startActivity(intent);
	}
}
