package com.brisabex.youtubeintegration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisabex.youtubeintegration.stubs.YouTubeDataApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.brisabex.youtubeintegration.TestSupport.click;
import static com.brisabex.youtubeintegration.TestSupport.follow;
import static com.brisabex.youtubeintegration.TestSupport.home;
import static com.brisabex.youtubeintegration.TestSupport.idle;
import static com.brisabex.youtubeintegration.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * At this screen size the tests expect all four rows to be laid out at once, because row() and the
 * ListView's child count only see rows that have views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class VideosTest {
    private static final String DATA = "stubs/youtube/playlists.json";
    /**
     * These are the expected row titles in order: four rows, because the playlist item without a
     * videoId is left out.
     */
    private static final String[] TITLES = {"Talk 1: Getting Started", "Talk 2: Working With Lists",
            "Talk 3: Handling Errors", "Talk 4: Wrapping Up"};
    /**
     * The video ids match TITLES index by index.
     */
    private static final String[] IDS = {"demoVid0001", "demoVid0002", "demoVid0003", "demoVid0004"};

    // The list opened from the app's start, with the playlist's response delivered.
    private static VideoListActivity openVideos(YouTubeDataApiStandIn youTube) throws Exception {
        prefs().putString("youtube_api_url", youTube.baseUrl());
        HomeNewActivity home = home();
        click(home.findViewById(R.id.rl_videos));
        VideoListActivity list = follow(home, VideoListActivity.class);
        // A non-null adapter is the sign that the playlist response was handled; on failure it
        // stays null, as failedRequestEndsTheLoadingWithAMessage checks.
        awaitMain("the playlist", () -> list.recyclerViewVideo.getAdapter() != null);
        return list;
    }

    private static void awaitMain(String what, BooleanSupplier done) throws InterruptedException {
        // The deadline is fifteen seconds of wall-clock time; each pass sleeps 20 ms so the server
        // and network threads can answer, then runs the main looper.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            // Volley's image loader hands its responses over after a delay: let the clock run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The condition is checked once more after the loop, so a timeout fails with the name
        // given.
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
        idle();
    }

    private static VideoListAdapter.MyViewHolder row(VideoListActivity list, int position) {
        VideoListAdapter.MyViewHolder row =
                (VideoListAdapter.MyViewHolder) list.recyclerViewVideo.findViewHolderForAdapterPosition(position);
        // findViewHolderForAdapterPosition gives null for a position that has no laid-out view.
        assertNotNull("row " + position + " not shown", row);
        return row;
    }

    /** Rows: the playlist's titles in order, the item without videoId skipped, thumbnails from the stand-in. */
    @Test
    public void listShowsThePlaylistFromTheStandIn() throws Exception {
        try (YouTubeDataApiStandIn youTube = YouTubeDataApiStandIn.start(DATA)) {
            VideoListActivity list = openVideos(youTube);
            assertEquals(TITLES.length, list.recyclerViewVideo.getAdapter().getItemCount());
            awaitMain("the thumbnails", () -> {
                for (int i = 0; i < TITLES.length; i++) {
                    if (row(list, i).networkImageView.getDrawable() == null) return false;
                }
                return true;
            });
            for (int i = 0; i < TITLES.length; i++) {
                assertEquals(TITLES[i], row(list, i).imgTitle.getText().toString());
            }
        }
    }

    /** A tap on a card, a title or a thumbnail opens VideoActivity, which loads that id's embed page. */
    @Test
    public void tappingARowPlaysItsVideo() throws Exception {
        try (YouTubeDataApiStandIn youTube = YouTubeDataApiStandIn.start(DATA)) {
            VideoListActivity list = openVideos(youTube);
            // There is one of each tap target, on rows 0, 1 and 3; ids holds the id each one
            // should open.
            View[] taps = {row(list, 0).cvVideoItem, row(list, 1).imgTitle, row(list, 3).networkImageView};
            String[] ids = {IDS[0], IDS[1], IDS[3]};
            for (int i = 0; i < taps.length; i++) {
                click(taps[i]);
                VideoActivity video = follow(list, VideoActivity.class);
                assertEquals(ids[i], video.getIntent().getStringExtra("videoId"));
                // The test takes the content view's first child to be the WebView that
                // VideoActivity loads.
                WebView webView = (WebView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
                assertEquals("https://www.youtube.com/embed/" + ids[i] + "?autoplay=1",
                        shadowOf(webView).getLastLoadedUrl());
            }
        }
    }

    /** CustomListAdapter on a ListView: the same rows, and a tap opens VideoActivity with the row's id. */
    @Test
    public void customListAdapterShowsTheSameRows() throws Exception {
        try (YouTubeDataApiStandIn youTube = YouTubeDataApiStandIn.start(DATA)) {
            VideoListActivity list = openVideos(youTube);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ListView listView = new ListView(activity);
            activity.setContentView(listView);
            listView.setAdapter(new CustomListAdapter(activity, list.videoList));
            idle();
            assertEquals(TITLES.length, listView.getChildCount());
            for (int i = 0; i < TITLES.length; i++) {
                View row = listView.getChildAt(i);
                assertEquals(TITLES[i], ((TextView) row.findViewById(R.id.video_title)).getText().toString());
                click(row.findViewById(R.id.asser));
                // getNextStartedActivity removes the intent it returns, so each pass sees only
                // that row's tap.
                Intent intent = shadowOf(activity).getNextStartedActivity();
                assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(IDS[i], intent.getStringExtra("videoId"));
            }
        }
    }

    /** No playlist to show (an unknown playlist; a body that is not the API's): a message, no rows, no loading left. */
    @Test
    public void failedRequestEndsTheLoadingWithAMessage() throws Exception {
        try (YouTubeDataApiStandIn youTube = YouTubeDataApiStandIn.start(DATA)) {
            String[][] cases = {{"PLnoSuchPlaylist", youTube.baseUrl()}, {"PLdemoPlaylist01", youTube.baseUrl() + "thumbnail.png?"}};
            for (String[] c : cases) {
                ShadowToast.reset();
                prefs().putString("yotube_play_list_id", c[0]);
                prefs().putString("youtube_api_url", c[1]);
                HomeNewActivity home = home();
                click(home.findViewById(R.id.rl_videos));
                VideoListActivity list = follow(home, VideoListActivity.class);
                // The dialog is taken right after the list starts, so it is the loading dialog
                // that must be dismissed once the message shows.
                Dialog loading = ShadowDialog.getLatestDialog();
                awaitMain("the message", () -> ShadowToast.showedToast("Something went wrong"));
                assertFalse(loading.isShowing());
                assertNull(list.recyclerViewVideo.getAdapter());
            }
        }
    }
}
