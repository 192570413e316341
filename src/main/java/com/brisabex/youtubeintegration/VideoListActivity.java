/*
 * Shows a playlist's videos in a RecyclerView. onCreate reads the API base URL, playlist id and
 * key from stored preferences and builds a YouTube Data API playlistItems request. It sends the
 * request once through Volley while a loading dialog is up. The response's items become
 * VideoDetails entries, handed to VideoListAdapter in one go; a parse or network failure closes
 * the dialog and shows a toast instead.
 */
package com.brisabex.youtubeintegration;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brisabex.youtubeintegration.Helper.Common;
import com.brisabex.youtubeintegration.Helper.MauliPreferance;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends AppCompatActivity {
    @BindView(R.id.cv_search)
    CardView cvSearch;
    @BindView(R.id.searchView)
    SearchView searchViewVideo;
    @BindView(R.id.recy_video)
    RecyclerView recyclerViewVideo;
    @BindView(R.id.vidList_toolbar)
    Toolbar vidListToolbar;
    MauliPreferance mauliPreferance;
    private String youTubeApiKey_key;
    /**
     * Filled only by the response listener; the adapter is given this same list instance.
     */
    ArrayList<VideoDetails> videoList;
    VideoListAdapter videoListAdapter;
    String TAG = "MainActivity";
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the list out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        setSupportActionBar(vidListToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Video List");
        }
        mauliPreferance = new MauliPreferance(this);
        // Item changes never resize the RecyclerView itself, which lets it skip a full layout pass
        // on updates.
        recyclerViewVideo.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewVideo.setLayoutManager(linearLayoutManager);
        videoList = new ArrayList<>();
        Common.showLoadingDialog(VideoListActivity.this, "Loading.....");
        mauliPreferance.getString("channel_id");
        String api_key = mauliPreferance.getString("youtube_api_key");
        String play_list_id = mauliPreferance.getString("yotube_play_list_id");
        // The first %s takes the playlist id and the second the key. maxResults=50 asks for one
        // page of at most 50 items, and only that page is read because no nextPageToken is
        // followed.
        String url = String.format(mauliPreferance.getString("youtube_api_url") + "playlistItems?part=snippet&playlistId=%s&order=date&maxResults=50&key=%s", play_list_id, api_key);

        // Stopped in onDestroy, so no dispatcher threads are left behind.
        queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArray = json.getJSONArray("items");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JSONObject snippet = jsonObject.getJSONObject("snippet");
                        JSONObject resourceId = snippet.getJSONObject("resourceId");
                        // Uses the "default" thumbnail. A missing snippet, resourceId or thumbnail
                        // throws JSONException, which ends parsing, closes the loading dialog with a
                        // message and leaves the list without an adapter.
                        JSONObject thumbnail = snippet.getJSONObject("thumbnails").getJSONObject("default");
                        VideoDetails details = new VideoDetails();
                        // Items whose resourceId lacks a videoId are left out, so the list can
                        // hold fewer entries than the response's items.
                        if (resourceId.has("videoId")) {
                            String id =resourceId.getString("videoId");

                            details.setURL(thumbnail.getString("url"));
                            details.setVideoName(snippet.getString("title"));
                            details.setVideoId(id);
                            videoList.add(details);
                        }
                    }

                    // Debug output of each parsed entry, one line per video, on standard output.
                    for (int j = 0; j < videoList.size(); j++) {
                        System.out.println((videoList.get(j)).toString());
                    }
                    Common.cancelLoading();
                    // The adapter is built once, after the whole list is filled and the dialog is
                    // closed.
                    videoListAdapter = new VideoListAdapter(videoList,VideoListActivity.this);
                    recyclerViewVideo.setAdapter(videoListAdapter);
                    videoListAdapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                    Common.cancelLoading();
                    Toast.makeText(VideoListActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and HTTP error statuses end here; the list stays empty and no
                // adapter is set.
                error.printStackTrace();
                Common.cancelLoading();
                Toast.makeText(VideoListActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });

        // 60-second timeout with zero retries, so a slow or failed request fails once and is not
        // resent.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        queue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Plays the reverse slide animation after the default back handling has finished the
        // activity.
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
