/*
 * Starts the app's launcher activity under Robolectric, takes a picture of its window and prints
 * the texts on it. Before the activity is built, the test starts the YouTube server from
 * stubs/youtube/playlists.json and saves its base URL under the preference key youtube_api_url.
 * launcherIntent and launcherActivity build and resolve the same MAIN/LAUNCHER intent, so the
 * class under test comes from the manifest and is not named here. After the main looper runs its
 * queued tasks, the decor view is drawn into a bitmap and saved as a PNG. printTexts then walks
 * the same view tree.
 */
package com.brisabex.youtubeintegration;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.brisabex.youtubeintegration.Helper.MauliPreferance;
import com.brisabex.youtubeintegration.stubs.YouTubeDataApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host does: the manifest's MAIN/LAUNCHER activity, with the stand-ins
 * from stubs/, then writes a screenshot of its window to target/screens/home.png and prints the
 * texts it shows. Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Try-with-resources closes the server when the test ends, even if it fails. The URL is
        // saved before buildActivity so it is already in place when the activity's setup runs.
        try (YouTubeDataApiStandIn youTube = YouTubeDataApiStandIn.start("stubs/youtube/playlists.json")) {
            new MauliPreferance(RuntimeEnvironment.getApplication()).putString("youtube_api_url", youTube.baseUrl());
            Activity home = Robolectric.buildActivity(launcherActivity(), launcherIntent()).setup().get();
            // Runs the tasks that setup posted to the main looper, so the picture and the printed
            // texts include their effects.
            shadowOf(Looper.getMainLooper()).idle();
            View decor = home.getWindow().getDecorView();
            // The size comes from the laid-out decor view. With w360dp-h640dp-xhdpi (2x density)
            // that is about 720 by 1280 pixels. The NATIVE graphics mode is what lets draw put
            // real pixels into the bitmap.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // FileOutputStream cannot create missing folders, so the folder is made first. The
            // result of mkdirs is ignored because it is also false when the folder already exists.
            new File("target/screens").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/screens/home.png")) {
                // PNG is lossless, so the quality value of 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + home.getClass().getSimpleName() + "; target/screens/home.png shows:");
            printTexts(decor);
        }
    }

    /**
     * Limiting the intent to the app's own package stops launcher activities of other packages
     * from resolving.
     */
    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * Takes the first match. With no launcher activity in the manifest, get(0) throws
     * IndexOutOfBoundsException.
     */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> launcherActivity() throws ClassNotFoundException {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcherIntent(), 0).get(0);
        return (Class<? extends Activity>) Class.forName(info.activityInfo.name);
    }

    /**
     * Depth-first walk in child order, so texts print in layout order. A view that is not VISIBLE
     * (INVISIBLE or GONE) skips its whole subtree. Any TextView subclass with non-empty text is
     * printed, indented by two spaces.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
