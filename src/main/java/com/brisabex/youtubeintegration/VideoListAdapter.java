/*
 * Shows a list of videos as swipeable cards, each with a title and a thumbnail loaded over the
 * network through the app's shared Volley image loader. Rows are inflated from the videolist
 * layout and filled from the VideoDetails at their position. A tap on the card, title or image
 * starts VideoActivity with that item's video id and a custom transition. The list is kept by
 * reference, so changes the caller makes appear once the adapter is notified.
 */
package com.brisabex.youtubeintegration;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerSwipeAdapter<VideoListAdapter.MyViewHolder> {

    public Activity activity;

    ArrayList<VideoDetails> videoList;
    private LayoutInflater inflater;

    /**
     * Taken from the app-wide singleton when the adapter is created, and fetched again in
     * onBindViewHolder if it is null at that point.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    public VideoListAdapter(ArrayList<VideoDetails> videoList, Activity activity) {


        this.videoList = videoList;
        this.activity = activity;

    }


    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since its size is read directly.
        return videoList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView imgTitle;
        NetworkImageView networkImageView;
        CardView cvVideoItem;

        public MyViewHolder(View itemView) {
            super(itemView);


            networkImageView = itemView.findViewById(R.id.video_image);
            imgTitle = itemView.findViewById(R.id.video_title);
            cvVideoItem = itemView.findViewById(R.id.cv_vidItem);


        }
    }

    @Override
    public VideoListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.videolist, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final VideoListAdapter.MyViewHolder holder, final int position) {
        holder.imgTitle.setText(videoList.get(position).getVideoName());


        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // NetworkImageView loads through the given loader. Giving a recycled row a new URL
        // replaces the image request for the item it showed before.
        holder.networkImageView.setImageUrl(videoList.get(position).getURL(), imageLoader);

        // All three listeners capture the position at bind time and read the item from the list
        // only when tapped. The videoId extra is the item's id converted to a string.
        holder.cvVideoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, VideoActivity.class).putExtra("videoId", videoList.get(position).getVideoId().toString()));
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        holder.imgTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, VideoActivity.class).putExtra("videoId", videoList.get(position).getVideoId().toString()));
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        holder.networkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, VideoActivity.class).putExtra("videoId", videoList.get(position).getVideoId().toString()));
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    /**
     * Tells the swipe library which child of each row is the swipe layout. Every row uses the same
     * id.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout_video;
    }
}
