package com.brisabex.youtubeintegration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static com.brisabex.youtubeintegration.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeakerListTest {
    /**
     * The address line the screens are expected to show: the Address fields passed in speaker,
     * joined by commas, with 411001 left out.
     */
    private static final String ADDRESS = "12 Main Rd,Haveli,Pune,Pune City,MH";

    @Before
    public void setUp() throws Exception {
        reset();
        File png = File.createTempFile("speaker", ".png");
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        // The picture file is removed when the JVM exits.
        png.deleteOnExit();
        String picture = "file://" + png.getAbsolutePath();
        // s1 has a picture, s2 has none, and s3 is unpaid, so it must never be listed.
        speaker("s1", "Asha Rao", true, picture);
        speaker("s2", "Bala Iyer", true, null);
        speaker("s3", "Chetan Unpaid", false, null);
    }

    private static void speaker(String uid, String name, boolean paid, String imageUri) {
        // Each record gets the mobile number "98765" plus the uid, the description name + " talks
        // on yoga", and the speciality Yoga; the tests check these against rows and details.
        FirebaseDatabase.getInstance().getReference("Registration_data").child(uid).setValue(new UserInformation(
                name, "Female", "01/01/1980", uid + "@example.com", "98765" + uid, name + " talks on yoga", "Yoga",
                new Address("12 Main Rd", "Haveli", "Pune", "411001", "Pune City", "MH"), "Single", imageUri, "maharaj", paid));
        // Runs the looper so listeners on Registration_data see the write before the test goes on.
        idle();
    }

    private static ListingActivity list() throws Exception {
        // Each call builds a fresh home screen, clicks Speakers, and follows to the
        // ListingActivity it started.
        HomeNewActivity home = home();
        click(home.findViewById(R.id.rl_speakers));
        return follow(home, ListingActivity.class);
    }

    private static View row(ListingActivity list, int position) {
        RecyclerView recycler = list.findViewById(R.id.recy_swape);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // only visible rows can be fetched.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertPictureLoaded(ImageView image) throws InterruptedException {
        // Picture loading may finish off the main thread, so this polls up to 300 times, sleeping
        // 10 ms and running the looper each time, about 3 s at most, before the final assertion.
        for (int i = 0; i < 300 && !isPicture(image.getDrawable()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(isPicture(image.getDrawable()));
    }

    private static boolean isPicture(Drawable d) {
        // A loaded picture is a BitmapDrawable that was not created from the ic_menu_user default.
        return d instanceof BitmapDrawable && shadowOf(d).getCreatedFromResId() != R.drawable.ic_menu_user;
    }

    private static void assertDefaultPicture(ImageView image) {
        assertEquals(R.drawable.ic_menu_user, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private static Dialog sheet() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The login and sign-up block marks the dialog as the account sheet rather than some other
        // dialog.
        assertNotNull(dialog.findViewById(R.id.LL_loginSigupProfile));
        return dialog;
    }

    private static void login() {
        // Only these preferences represent a logged-in user here; no Firebase sign-in takes place.
        prefs().putString("userId", "user-uid-1");
        prefs().putString("userFuName", "Uma User");
    }

    /** The list from the app's start: paid speakers with their data, no unpaid one, no Book on one's own row. */
    @Test
    public void listShowsPaidSpeakersOnly() throws Exception {
        login();
        // mahRegName marks Bala Iyer as the user's own speaker name, so the loop expects row 1 to
        // hide its Book button while row 0 shows it.
        prefs().putString("mahRegName", "Bala Iyer");
        ListingActivity list = list();
        // Two items: the unpaid s3 is left out.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recy_swape)).getAdapter().getItemCount());
        String[] names = {"Asha Rao", "Bala Iyer"};
        for (int i = 0; i < 2; i++) {
            View row = row(list, i);
            assertEquals(names[i], text(row, R.id.tv_MahUSerName));
            assertEquals(ADDRESS, text(row, R.id.tv_MhAddress));
            assertEquals("Yoga", text(row, R.id.tv_MSpecility));
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.btnBookMaha).getVisibility());
        }
        assertPictureLoaded(row(list, 0).findViewById(R.id.img_profle));
        // s2 has no imageUri, so its row keeps the default picture.
        assertDefaultPicture(row(list, 1).findViewById(R.id.img_profle));
    }

    /** The list follows the data while shown, down to no speaker at all; closed, it no longer changes. */
    @Test
    public void listFollowsTheDataUntilClosed() throws Exception {
        ListingActivity list = list();
        RecyclerView recycler = list.findViewById(R.id.recy_swape);
        // Setting payment_status to false on both listed speakers while the list is shown must
        // remove their rows.
        for (String uid : new String[]{"s1", "s2"}) {
            FirebaseDatabase.getInstance().getReference("Registration_data/" + uid + "/payment_status").setValue(false);
            idle();
        }
        assertEquals(0, recycler.getChildCount());
        RecyclerView.Adapter<?> shown = recycler.getAdapter();
        // After pause, stop and destroy through the controller that follow recorded, a newly added
        // paid speaker must not cause a new adapter to be set.
        controller(list).pause().stop().destroy();
        speaker("s4", "Dev New", true, null);
        assertSame(shown, recycler.getAdapter());
    }

    /** The details button opens DetailActivity with that speaker's data. */
    @Test
    public void detailsShowTheSpeaker() throws Exception {
        ListingActivity list = list();
        for (int i = 0; i < 2; i++) {
            click(row(list, i).findViewById(R.id.rl_details_layout));
            DetailActivity detail = follow(list, DetailActivity.class);
            assertEquals(i == 0 ? "Asha Rao" : "Bala Iyer", text(detail.getWindow().getDecorView(), R.id.tv_FName));
            assertEquals("Address : " + ADDRESS, detail.tvDetAddress.getText().toString());
            assertEquals("Speciality : Yoga", detail.tvDetSpec.getText().toString());
            // The description is the full name plus the suffix that speaker added.
            assertEquals(detail.tvFullName.getText() + " talks on yoga", detail.tvInfo.getText().toString());
            if (i == 0) {
                assertPictureLoaded(detail.imgProfDetail);
            } else {
                assertDefaultPicture(detail.imgProfDetail);
            }
        }
    }

    /** Book on a row or in details: BookActivity for that speaker when logged in, the account sheet when not. */
    @Test
    public void bookOpensBookingWhenLoggedInElseTheSheet() throws Exception {
        // The first pass runs logged in; the second clears the preferences to run logged out.
        for (boolean loggedIn : new boolean[]{true, false}) {
            if (loggedIn) login(); else prefs().clear();
            ListingActivity list = list();
            // Row 1 is Bala Iyer, whose name checkBook expects on the booking screen.
            click(row(list, 1).findViewById(R.id.tv_book_speaker));
            checkBook(list, loggedIn);
            click(row(list, 1).findViewById(R.id.rl_details_layout));
            DetailActivity detail = follow(list, DetailActivity.class);
            click(detail.btnBook);
            checkBook(detail, loggedIn);
        }
    }

    private static void checkBook(Activity from, boolean loggedIn) {
        if (loggedIn) {
            BookActivity book = follow(from, BookActivity.class);
            assertEquals("Bala Iyer", text(book.getWindow().getDecorView(), R.id.book_MName));
        } else {
            // Logged out, booking starts no activity and shows the account sheet instead.
            assertNull(shadowOf(from).getNextStartedActivity());
            assertEquals(View.VISIBLE, sheet().findViewById(R.id.LL_loginSigupProfile).getVisibility());
        }
    }

    /** The account sheet in its three hosts: each row opens its screen; logged in, Home offers Edit Profile and Logout. */
    @Test
    public void accountSheetRowsOpenTheirScreens() throws Exception {
        // rows and screens are paired by index; both About rows open AboutUsActivity.
        int[] rows = {R.id.tv_btnLogIn, R.id.tv_btnSignUp, R.id.tv_btnReg, R.id.tv_about, R.id.tv_about_us};
        Class<?>[] screens = {LoginActivity.class, SignUpActivity.class, RegistrationActivity.class,
                AboutUsActivity.class, AboutUsActivity.class};
        HomeNewActivity home = home();
        ListingActivity list = list();
        click(row(list, 0).findViewById(R.id.rl_details_layout));
        DetailActivity detail = follow(list, DetailActivity.class);
        // The three sheet openers, paired by index with hosts: the home account button, a list
        // row's Book, and the details screen's Book, which show the sheet because this test sets
        // no login before the loop.
        View[] openers = {home.findViewById(R.id.rl_account), row(list, 0).findViewById(R.id.tv_book_speaker), detail.btnBook};
        Activity[] hosts = {home, list, detail};
        for (int h = 0; h < hosts.length; h++) {
            for (int r = 0; r < rows.length; r++) {
                // The sheet is reopened for every row because choosing a row must close it.
                click(openers[h]);
                Dialog sheet = sheet();
                // While logged out, the sheet hides its logout block.
                assertEquals(View.GONE, sheet.findViewById(R.id.LL_logout).getVisibility());
                click(sheet.findViewById(rows[r]));
                assertFalse(sheet.isShowing());
                @SuppressWarnings("unchecked")
                Activity screen = follow(hosts[h], (Class<Activity>) screens[r]);
                if (screen instanceof AboutUsActivity) {
                    assertEquals("About Us", ((AppCompatActivity) screen).getSupportActionBar().getTitle());
                    assertNotNull(screen.findViewById(R.id.aboutUs_toolbar));
                }
            }
        }
        // Once logged in, the home sheet swaps the login and sign-up block for the logout block.
        login();
        click(home.findViewById(R.id.rl_account));
        Dialog sheet = sheet();
        assertEquals(View.GONE, sheet.findViewById(R.id.LL_loginSigupProfile).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.LL_logout).getVisibility());
        click(sheet.findViewById(R.id.tv_btnEdit));
        // Edit Profile here must start SignUpActivity with the EditProfile extra.
        assertEquals("EditProfile", follow(home, SignUpActivity.class).getIntent().getStringExtra("EditProfile"));
        click(home.findViewById(R.id.rl_account));
        click(sheet().findViewById(R.id.tv_btnLogout));
        // Logout must empty userId and close the sheet.
        assertEquals("", prefs().getString("userId"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** No network: where a screen reached from here checks Connectivity, the no-internet dialog shows and its button closes it. */
    @Test
    public void noInternetDialogShowsAndCloses() throws Exception {
        // Logged in, so Book starts BookActivity instead of showing the sheet.
        login();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as disconnected for every screen opened after this.
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        ListingActivity list = list();
        click(row(list, 0).findViewById(R.id.tv_book_speaker));
        BookActivity book = follow(list, BookActivity.class);
        // Clears the login so the home sheet offers the login, sign-up and register rows.
        prefs().clear();
        HomeNewActivity home = home();
        int[] rows = {R.id.tv_btnLogIn, R.id.tv_btnSignUp, R.id.tv_btnReg};
        Class<?>[] screens = {LoginActivity.class, SignUpActivity.class, RegistrationActivity.class};
        // buttons has one more entry than rows: index 3 is BookActivity's btnBook with its host
        // already set, while the null hosts are opened from the home sheet during the loop.
        int[] buttons = {R.id.btn_Login, R.id.btn_Signup, R.id.btn_reg, R.id.btnBook};
        Activity[] hosts = {null, null, null, book};
        for (int i = 0; i < hosts.length; i++) {
            if (hosts[i] == null) {
                click(home.findViewById(R.id.rl_account));
                click(sheet().findViewById(rows[i]));
                @SuppressWarnings("unchecked")
                Activity screen = follow(home, (Class<Activity>) screens[i]);
                hosts[i] = screen;
            }
            click(hosts[i].findViewById(buttons[i]));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // bttnyes must close the no-internet dialog.
            click(dialog.findViewById(R.id.bttnyes));
            assertFalse(dialog.isShowing());
        }
    }
}
