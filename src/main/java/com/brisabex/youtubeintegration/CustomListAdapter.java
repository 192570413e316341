/*
 * Feeds a ListView with one row per VideoDetails: a network thumbnail loaded through the shared
 * Volley ImageLoader, the title and the video id. Tapping a row opens VideoActivity with that id
 * as the "videoId" extra.
 */
package com.brisabex.youtubeintegration;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class CustomListAdapter extends BaseAdapter{
	Activity activity;
	private LayoutInflater inflater;
	ArrayList<VideoDetails> videoList;
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();

	public CustomListAdapter(Activity activity, ArrayList<VideoDetails> videoList) {
		this.activity = activity;
		this.videoList = videoList;
	}

	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public Object getItem(int location) {
		return videoList.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is fetched on the first row and then reused for all later rows.
		if (inflater == null)
			inflater = activity
					.getLayoutInflater();
		// A recycled row is reused as is; only a null convertView is inflated, with no parent, so
		// the list applies its own layout params.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.videolist, null);

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();
		NetworkImageView thumbNail = convertView
				.findViewById(R.id.video_image);
		TextView titleVideo = convertView.findViewById(R.id.video_title);
		TextView url = convertView.findViewById(R.id.tv_url);
		final TextView tvVideoID = convertView.findViewById(R.id.tv_videoId);
		LinearLayout asser=convertView.findViewById(R.id.asser);
		VideoDetails videoDetails = videoList.get(position);
		// The listener is replaced on every call and reads the id from tvVideoID at click time;
		// the setText below has by then put this position's id there, so a recycled row never
		// opens the previous item's video.
		asser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(v.getContext(), VideoActivity.class);
				intent.putExtra("videoId",tvVideoID.getText().toString());
				v.getContext(). startActivity(intent);
			}
		});

		// thumbnail image
		thumbNail.setImageUrl(videoDetails.getURL(), imageLoader);
		tvVideoID.setText(videoDetails.getVideoId());
		titleVideo.setText(videoDetails.getVideoName());
		return convertView;
	}	

}
