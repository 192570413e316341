/*
 * Runs once when the process starts: it copies three string resources into MauliPreferance under
 * fixed keys, and it lazily builds one Volley ImageLoader that every caller reaches through the
 * static getInstance. The loader's bitmap cache lives in memory only and lasts as long as the
 * process.
 */
package com.brisabex.youtubeintegration;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.brisabex.youtubeintegration.Helper.MauliPreferance;

/**
 * The application: stores the video settings from res/values under the keys VideoListActivity
 * reads, and keeps one Volley image loader with an in-memory bitmap cache for the video rows.
 */
public class AppController extends Application {
    private static AppController mInstance;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // mInstance is set first, so getInstance returns this object to any code running after
        // onCreate; before that point it returns null.
        mInstance = this;
        MauliPreferance mauliPreferance = new MauliPreferance(this);
        mauliPreferance.putString("youtube_api_key", getString(R.string.youtube_api_key));
        mauliPreferance.putString("yotube_play_list_id", getString(R.string.yotube_play_list_id));
        mauliPreferance.putString("youtube_api_url", getString(R.string.youtube_api_url));
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            mImageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
                // With LruCache's default sizeOf of 1, the 20 counts entries rather than bytes, so
                // at most 20 bitmaps are kept; e.g. a 21st distinct URL evicts the least recently
                // used one.
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
