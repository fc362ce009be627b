/*
 * Adapts three parallel arrays (titles, video ids and thumbnail URLs) to grid cells. getView
 * inflates or reuses a cell, fills in its title, starts a ThumbnailLoader when the thumbnail's tag
 * differs from the entry's URL, and sets a click that opens the entry's video page. The ImageView
 * tag holds the URL last asked for. The loader compares it on the UI thread before setting its
 * bitmap, so a recycled cell only ever shows its newest image.
 */
package info.androidhive.youtubeplayer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.savvyonweb.rhymes.R;

import java.io.InputStream;
import java.net.URL;

/**
 * The lists' grid adapter: one cell an entry, its title and its thumbnail. A tap on a cell opens
 * that entry's video.
 */
public class CustomAdapterPoem extends BaseAdapter {

	private final Activity activity;
	private final String[] titles;
	private final String[] videoIds;
	private final String[] imageUrls;

	/**
	 * Keeps the caller's arrays as they are. getCount follows titles alone, so videoIds and
	 * imageUrls need at least as many entries.
	 */
	public CustomAdapterPoem(Activity activity, String[] titles, String[] videoIds, String[] imageUrls) {
		this.activity = activity;
		this.titles = titles;
		this.videoIds = videoIds;
		this.imageUrls = imageUrls;
	}

	public int getCount() {
		return titles.length;
	}

	public Object getItem(int position) {
		return titles[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		if (cell == null) {
			cell = activity.getLayoutInflater().inflate(R.layout.grid_item_poem, parent, false);
		}
		((TextView) cell.findViewById(R.id.textViewPoemTitle)).setText(titles[position]);
		ImageView thumbnail = cell.findViewById(R.id.imageViewPoemThumbnail);
		// A reused cell already tagged with this URL keeps its image. Otherwise the placeholder
		// goes in first, so the cell's previous picture isn't shown while the new one loads.
		if (!imageUrls[position].equals(thumbnail.getTag())) {
			thumbnail.setImageResource(R.drawable.thumbnail);
			thumbnail.setTag(imageUrls[position]);
			new ThumbnailLoader(thumbnail, imageUrls[position]).execute();
		}
		// Set on every call, so a recycled cell opens the video of the position it now shows.
		cell.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.youtube.com/watch?v=" + videoIds[position])));
			}
		});
		return cell;
	}

	/**
	 * Loads a thumbnail off the UI thread. The placeholder stays when the load fails or the cell
	 * has meanwhile been given another entry.
	 */
	private static class ThumbnailLoader extends AsyncTask<Void, Void, Bitmap> {
		private final ImageView imageView;
		private final String url;

		ThumbnailLoader(ImageView imageView, String url) {
			this.imageView = imageView;
			this.url = url;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			// Any failure, from a bad URL through I/O, ends in null. BitmapFactory also returns
			// null for data it cannot decode, and onPostExecute then leaves the placeholder.
			try {
				InputStream in = new URL(url).openStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Checked on the UI thread: if the cell was rebound meanwhile, its tag holds another
			// URL and this bitmap is dropped.
			if (bitmap != null && url.equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
