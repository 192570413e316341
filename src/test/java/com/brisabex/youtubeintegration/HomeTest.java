/*
 * Checks where each entry on the home screen leads, that the shared loading dialog closes fully,
 * and that every activity in the manifest can start. The bookings entry depends on sign-in state.
 * With nobody signed in, it shows the account sheet. Once a Firebase account has been created
 * (which signs it in) and userId is set in preferences, it opens BookListActivity, and the account
 * entry offers logout. Each test starts from TestSupport.reset.
 */
package com.brisabex.youtubeintegration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.brisabex.youtubeintegration.Helper.Common;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void launcherOpensHomeAndEachEntryItsScreen() throws Exception {
        HomeNewActivity home = TestSupport.home();
        TestSupport.click(home.findViewById(R.id.rl_speakers));
        TestSupport.follow(home, ListingActivity.class);
        TestSupport.click(home.findViewById(R.id.rl_videos));
        TestSupport.follow(home, VideoListActivity.class);

        // Logged out, the bookings entry offers the account sheet instead of a list.
        TestSupport.click(home.findViewById(R.id.rl_bookings));
        // No activity starts; the sheet is shown instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.LL_loginSigupProfile).getVisibility());
        sheet.dismiss();

        TestSupport.await(FirebaseAuth.getInstance().createUserWithEmailAndPassword(TestSupport.uniqueEmail(), "secret1"));
        TestSupport.prefs().putString("userId", "someone@example.com");
        TestSupport.click(home.findViewById(R.id.rl_bookings));
        TestSupport.follow(home, BookListActivity.class);
        TestSupport.click(home.findViewById(R.id.rl_account));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.LL_logout).getVisibility());
    }

    @Test
    public void aLoadingDialogShownOverAnotherLeavesNoneOpen() throws Exception {
        HomeNewActivity home = TestSupport.home();
        Common.showLoadingDialog(home, "Loading...");
        Dialog first = ShadowDialog.getLatestDialog();
        Common.showLoadingDialog(home, "Verifying");
        Common.cancelLoading();
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void everyScreenOfTheManifestOpens() throws Exception {
        TestSupport.await(FirebaseAuth.getInstance().createUserWithEmailAndPassword(TestSupport.uniqueEmail(), "secret1"));
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] activities = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The manifest is expected to declare exactly 12 activities; adding one means changing
        // this count. The signed-in account and the videoId extra let screens that read them
        // start.
        assertEquals(12, activities.length);
        for (ActivityInfo info : activities) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            Activity activity = Robolectric.buildActivity(type, new Intent().putExtra("videoId", "demoVid0001")).setup().get();
            TestSupport.idle();
            // The class name is the failure message, so a failing assertion names the screen that
            // did not show.
            assertTrue(info.name, activity.getWindow().getDecorView().isShown());
        }
    }
}
