/*
 * Shows the artists for one media type, taken from the type extra or IndianNaatsListActivity.table
 * when absent. All Artist objects are queried in Artist_Id order on a background task, and on the
 * main thread each becomes a SingleItem row with its image URL. Tapping a row opens
 * IndianNaatsListActivity with the type, that artist's Artist_Id as a string and its image URL.
 * The artists field is written by the query and read by both the row builder and the click
 * handler, which index it by list position.
 */
package com.dravanor.islamicbayan;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class ArtistListActivity extends Activity implements AdapterView.OnItemClickListener {

	private List<ParseObject> artists;
	String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_listview);
		type = getIntent().getStringExtra("type");
		if (type == null)
			type = IndianNaatsListActivity.table;
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					artists = ParseQuery.getQuery("Artist").orderByAscending("Artist_Id").find();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// A failed query leaves artists null, so the network screen opens instead of a
				// list.
				if (artists == null) {
					startActivity(new Intent(getApplicationContext(), Network.class));
					return;
				}
				List<SingleItem> singleItems = new ArrayList<SingleItem>();
				for (ParseObject artist : artists)
					singleItems.add(new SingleItem(R.drawable.ic_launcher, artist.getString("Name"),
							artist.getParseFile("image").getUrl()));
				ListView listView = (ListView) findViewById(R.id.list);
				listView.setAdapter(new ArtistCustomAdapter(getApplicationContext(), R.layout.row, singleItems));
				listView.setOnItemClickListener(ArtistListActivity.this);
			}
		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(getApplicationContext(), IndianNaatsListActivity.class);
		i.putExtra("type", type);
		i.putExtra("Artist_Id", String.valueOf(artists.get(position).getInt("Artist_Id")));
		i.putExtra("image", artists.get(position).getParseFile("image").getUrl());
		startActivity(i);
	}
}
