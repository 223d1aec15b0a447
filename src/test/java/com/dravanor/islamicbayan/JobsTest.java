/*
 * Robolectric tests that drive the screens end to end. list builds a screen and runs its
 * background query inline, tap clicks a row and checks which activity it starts, next reads that
 * started intent, and row reads a list item. The expected titles and URLs are those the Parse
 * query returns for the chosen artist.
 */
package com.dravanor.islamicbayan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.*;
import android.widget.*;

import java.io.File;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	static ListView list(Class<? extends Activity> screen, Intent intent) {
		// AsyncTasks run on the calling thread, so doInBackground finishes during setup; idling
		// the main looper then runs the posted onPostExecute, so the list is filled when returned.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) activity.findViewById(R.id.list);
	}

	static Intent next(Activity activity, Class<?> screen) {
		// This pops the next intent from Robolectric's queue, so each call checks a different
		// start.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static Intent tap(ListView list, int position, Class<?> screen) {
		// The view is null since ArtistListActivity's listener ignores it; position doubles as the
		// row id.
		list.performItemClick(null, position, position);
		return next((Activity) list.getContext(), screen);
	}

	static SingleItem row(ListView list, int position) {
		return (SingleItem) list.getItemAtPosition(position);
	}

	@Test
	public void homeOpensArtistsAndDownloads() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		home.findViewById(R.id.video).performClick();
		assertEquals("Video", next(home, ArtistListActivity.class).getStringExtra("type"));
		home.findViewById(R.id.downloads).performClick();
		// Downloads carries no extras at all, so getExtras is null rather than an empty bundle.
		assertNull(next(home, IndianNaatsListActivity.class).getExtras());
	}

	@Test
	public void artistListsItsTalksInSNoOrder() {
		ListView artists = list(ArtistListActivity.class, new Intent().putExtra("type", "Audio"));
		// Row 0 is the first artist by Artist_Id; its intent feeds straight into the next list.
		ListView audio = list(IndianNaatsListActivity.class, tap(artists, 0, IndianNaatsListActivity.class));
		assertEquals(2, audio.getCount());
		assertEquals("First Talk", row(audio, 0).title);
		assertEquals("Second Talk", row(audio, 1).title);
	}

	@Test
	public void videoRowShowsItsImageAndPlays() {
		ListView artists = list(ArtistListActivity.class, new Intent().putExtra("type", "Video"));
		ListView video = list(IndianNaatsListActivity.class, tap(artists, 1, IndianNaatsListActivity.class));
		// Row 1 is the second artist; its first video's row image is a Parse file URL, while the
		// played URI is the media url.
		assertTrue(row(video, 0).image.startsWith("http://127.0.0.1:1337/parse/files/"));
		Video player = Robolectric.buildActivity(Video.class, tap(video, 0, Video.class)).setup().get();
		VideoView view = (VideoView) shadowOf(player).getContentView();
		assertEquals("http://127.0.0.1:1337/media/4.mp4", shadowOf(view).getVideoURIString());
	}

	@Test
	public void emptyOrFailedQueryShowsItsToast() {
		Intent items = new Intent().putExtra("Artist_Id", "1");
		// The same intent is reused, and putExtra replaces type, so the second screen sees
		// Artist_Id 1 with type Missing and shows the failure toast instead.
		list(IndianNaatsListActivity.class, items.putExtra("type", "Video"));
		assertEquals("No Naat Found, Please Select Different Artist", ShadowToast.getTextOfLatestToast());
		list(IndianNaatsListActivity.class, items.putExtra("type", "Missing"));
		assertEquals("Can not get data, make sure your internet is connected", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadsListDashedFilesAndPlay() throws Exception {
		// With no IslamicBayan folder or an empty one, the downloads screen only toasts.
		list(IndianNaatsListActivity.class, new Intent());
		assertEquals("No Downloaded Files, First Download Bayan from Bayan Player", ShadowToast.getTextOfLatestToast());
		File dir = new File(Environment.getExternalStorageDirectory(), "IslamicBayan");
		dir.mkdirs();
		// Only names with -- are listed: A--1.mp3 becomes "1. A", and skipped.mp3 is dropped.
		new File(dir, "A--1.mp3").createNewFile();
		new File(dir, "skipped.mp3").createNewFile();
		ListView list = list(IndianNaatsListActivity.class, new Intent());
		assertEquals(1, list.getCount());
		assertEquals("1. A", row(list, 0).title);

		// The first tap goes through the loaded interstitial, the second opens at once
		DataSource source = DataSource.toDataSource(IndianNaatsListActivity.songsList.get(0).get("url"));
		// A 1000 ms duration with no preparation delay lets prepareAsync finish and start run when
		// the looper idles.
		ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
		Audio audio = Robolectric.buildActivity(Audio.class, tap(list, 0, Audio.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(source, shadowOf(audio.mediaPlayer).getDataSource());
		assertTrue(audio.mediaPlayer.isPlaying());
		tap(list, 0, Audio.class);
		((Activity) list.getContext()).onBackPressed();
		next((Activity) list.getContext(), MainActivity.class);
	}

	@Test
	public void networkBackOpensArtists() {
		Network network = Robolectric.setupActivity(Network.class);
		Button back = network.findViewById(R.id.back);
		back.setPressed(true);
		back.performClick();
		next(network, ArtistListActivity.class);
	}
}
