/*
 * Shows the about-us layout under its own toolbar, whose up arrow behaves like the back key, so
 * the screen closes back to wherever it was opened from.
 */
package com.brisabex.youtubeintegration;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * A plain page about the app, opened from the account sheet.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setSupportActionBar(findViewById(R.id.aboutUs_toolbar));
        // The action bar is checked for null first because setting the up arrow and title on a
        // missing bar would throw.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("About Us");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true tells the framework the up navigation was handled.
        return true;
    }
}
