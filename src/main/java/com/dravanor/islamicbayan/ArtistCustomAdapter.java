/*
 * Binds SingleItem rows to a row layout: each row shows the item's title and its icon resource,
 * and when the item has an image URL a background task downloads that URL and swaps the bitmap
 * into the same ImageView.
 */
package com.dravanor.islamicbayan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URL;
import java.util.List;

public class ArtistCustomAdapter extends ArrayAdapter<SingleItem> {
	private int resource;

	public ArtistCustomAdapter(Context context, int resource, List<SingleItem> items) {
		super(context, resource, items);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		// A recycled row is reused as is; only a fresh one is inflated, and it is not attached to
		// parent.
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		SingleItem item = getItem(position);
		((TextView) row.findViewById(R.id.title)).setText(item.title);
		final ImageView icon = (ImageView) row.findViewById(R.id.icon);
		icon.setImageResource(item.icon);
		// A null or empty image keeps the icon resource; a failed download returns null, and
		// onPostExecute then leaves the icon in place.
		if (item.image != null && item.image.length() > 0)
			new AsyncTask<String, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(String... urls) {
					try {
						return BitmapFactory.decodeStream(new URL(urls[0]).openStream());
					} catch (Exception ex) {
						return null;
					}
				}

				@Override
				protected void onPostExecute(Bitmap bitmap) {
					if (bitmap != null)
						icon.setImageBitmap(bitmap);
				}
			}.execute(item.image);
		return row;
	}
}
