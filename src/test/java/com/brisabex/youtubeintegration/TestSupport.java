package com.brisabex.youtubeintegration;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brisabex.youtubeintegration.Helper.MauliPreferance;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: a clean stand-in state, the app's start, and waiting for the main looper. */
final class TestSupport {
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    private TestSupport() {
    }

    /** Empties the database stand-in, signs out and keeps the videos off the network; accounts stay, so each test uses fresh emails. */
    static void reset() {
        // No test reaches the real video API: a test of the videos points this at the stand-in.
        prefs().putString("youtube_api_url", "http://127.0.0.1:1/youtube/v3/");
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference().setValue(null);
        controllers.clear();
        idle();
    }

    static String uniqueEmail() {
        return "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    static MauliPreferance prefs() {
        return new MauliPreferance(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper, including the screens' 400 ms delayed work and their callbacks. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's start: the manifest's launcher activity. */
    static HomeNewActivity home() throws Exception {
        Activity home = Robolectric.buildActivity(AppStart.launcherActivity(), AppStart.launcherIntent()).setup().get();
        idle();
        return (HomeNewActivity) home;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** The lifecycle of a screen opened with start or follow, to stop or close it as the host does. */
    static ActivityController<?> controller(Activity activity) {
        return controllers.get(activity);
    }

    /** Opens the activity that the given one started last, with the same intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Opens a row of the home screen's account sheet and the screen it starts. */
    static <T extends Activity> T fromSheet(HomeNewActivity home, int row, Class<T> type) {
        click(home.findViewById(R.id.rl_account));
        click(home.LogSignBottomSheet.findViewById(row));
        return follow(home, type);
    }

    /** The value now at a path of the database stand-in (maps for records, null when absent). */
    static Object read(String path) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    static <T> T await(Task<T> task) {
        idle();
        return task.getResult();
    }
}
