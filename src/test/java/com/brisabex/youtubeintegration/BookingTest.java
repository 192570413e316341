/*
 * Tests booking a speaker and handling the booking, against Firebase auth and database through the
 * TestSupport helpers. setUp creates two accounts. The speaker ("maharaj") gets Registration_data
 * and User_type records. The user gets SignUp_data and User_type records and is created last, so
 * it stays the signed-in account, and its details are written to preferences. Each booking is
 * checked as two copies with the same key: one under Booking_details/<user uid> and one under
 * Booking_data_for_maharaj/<speaker uid>. The user's copy holds the speaker's mobile number and
 * maharaj_id. The speaker's copy holds the user's mobile number and user_id. seed writes such
 * pairs directly, while map, only and assertStatus read them back.
 */
package com.brisabex.youtubeintegration;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import static com.brisabex.youtubeintegration.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * Mobile numbers must be 10 digits; the form rejects "12345" with the 10-digit message.
     */
    private static final String SPEAKER_MOB = "9876543210", USER_MOB = "9123456780";
    /**
     * Order is address, tal, dist, pinCode, city, state. This matches the own() field order, the
     * ownErr layout order and the keys that address() builds.
     */
    private static final String[] OWN = {"12 Main St", "Haveli", "Pune", "411002", "Pune", "MH"};
    /**
     * Own-address and venue errors use this text as is. The date/time and duration errors add a
     * trailing period.
     */
    private static final String REQ = "This information is required";
    /**
     * Venue address in the same six-field order, for the venue-fields branch.
     */
    private static final String[] HALL = {"Town Hall", "Mulshi", "Satara", "415001", "Satara", "MH"};
    /**
     * Set fresh in setUp for each test, so every test gets new accounts.
     */
    private String speakerEmail, speakerUid, userEmail, userUid;

    @Before
    public void setUp() {
        reset();
        speakerEmail = uniqueEmail();
        speakerUid = signUp(speakerEmail);
        set("Registration_data/" + speakerUid, new UserInformation("Ravi Speaker", "Male", "01-01-1980", speakerEmail,
                SPEAKER_MOB, "MA", "Kirtan", new Address("Temple Road", "Haveli", "Pune", "411001", "Pune", "MH"),
                "Married", null, "maharaj", true));
        set("User_type/" + speakerUid, new UserTypeModal("maharaj"));
        userEmail = uniqueEmail();
        userUid = signUp(userEmail);
        set("SignUp_data/" + userUid, new SingUpModal("Asha User", USER_MOB, "user"));
        set("User_type/" + userUid, new UserTypeModal("user"));
        // Key/value pairs for preferences. userId holds the email, not the uid.
        login("userId", userEmail, "userType", "user", "userFuName", "Asha User", "userMobNo", USER_MOB);
    }

    /** Book from the list row: prefilled form, date then time picker, duration, own address; both copies, once; OK goes home. */
    @Test
    public void userBooksSpeakerFromList() throws Exception {
        // Goes home, then speakers, then the book button on row 0, which is expected to be the
        // speaker registered in setUp.
        BookActivity book = openBooking();
        assertEquals("Asha User", book.editbookName.getText().toString());
        assertEquals(USER_MOB, book.editbookUsPhNo.getText().toString());
        assertEquals("Ravi Speaker", book.editbookMName.getText().toString());
        // The speaker's name is filled in and locked.
        assertFalse(book.editbookMName.isEnabled());
        String label = pickDateTime(book);
        assertEquals(label, book.tvBookDateTime.getText().toString());
        book.spinDuration.setSelectedIndex(2);
        for (int i = 0; i < OWN.length; i++) own(book)[i].setText(OWN[i]);
        click(book.btnBook);
        // Equal key sets show that both copies were written under the same booking key.
        assertEquals(map("Booking_details/" + userUid).keySet(), map("Booking_data_for_maharaj/" + speakerUid).keySet());
        Map<?, ?> mine = only("Booking_details/" + userUid), his = only("Booking_data_for_maharaj/" + speakerUid);
        for (Map<?, ?> copy : new Map[]{mine, his}) {
            assertEquals("Pending", copy.get("bookingStatus"));
            assertEquals(label, copy.get("dateTime"));
            assertEquals("2 Hour", copy.get("duration"));
            assertEquals("Asha User", copy.get("userName"));
            assertEquals(address(OWN), copy.get("address"));
        }
        // The two copies differ only in whose mobile number and id they hold.
        assertEquals(SPEAKER_MOB, mine.get("mobileNumber"));
        assertEquals(speakerUid, mine.get("maharaj_id"));
        assertEquals(USER_MOB, his.get("mobileNumber"));
        assertEquals(userUid, his.get("user_id"));
        set("Registration_data/" + speakerUid + "/name", "Ravi S. Speaker");
        assertEquals(1, map("Booking_details/" + userUid).size());
        // The Success popup's OK leads to HomeNewActivity.
        PopupFragment success = (PopupFragment) book.getSupportFragmentManager().findFragmentByTag("Success");
        click(success.getView().findViewById(R.id.tv_ok));
        follow(book, HomeNewActivity.class);
    }

    /** Book's errors in the form's order, each writing nothing; signed out or no such speaker, a Failure popup; the venue branch, booked while stopped; Cancel opens the list. */
    @Test
    public void bookingFormErrors() throws Exception {
        BookActivity book = openBooking();
        // Each click on Book shows only the first failing check, in form order: date/time,
        // duration, then the own-address fields.
        expectError(book, book.errDateTime, REQ + ".");
        pickDateTime(book);
        expectError(book, book.errDuration, REQ + ".");
        book.spinDuration.setSelectedIndex(1);
        TextInputLayout[] ownErr = {book.errUserAddress, book.errUserTel, book.errUsDist, book.errUserZipCode, book.errUserCity, book.errUserState};
        // Leaving field i empty brings up its error. Filling it moves the next click on to field
        // i+1.
        for (int i = 0; i < OWN.length; i++) {
            expectError(book, ownErr[i], REQ);
            own(book)[i].setText(OWN[i]);
        }
        // Columns: field, its error layout, bad value, expected message, valid value to restore.
        // Restoring each field means the next row fails only its own check.
        Object[][] bad = {
                {book.editbookName, book.errUsName, "", REQ, "Asha User"},
                {book.editbookUsPhNo, book.errUsPhNo, "12345", "Please enter 10 digit mobile number.", USER_MOB},
                {book.editbookUTel, book.errUserTel, "a--b", "This information must not have two special characters next to each other.", OWN[1]},
                {book.editbookUsDist, book.errUsDist, "abcdefghijklmnopqrstuvwxyz", "Please enter valid Name", OWN[2]},
                {book.editbookUZipCode, book.errUserZipCode, "4110", "Please enter 6 digit Zip Code number.", OWN[3]}};
        for (Object[] c : bad) {
            ((TextView) c[0]).setText((String) c[2]);
            expectError(book, (TextInputLayout) c[1], (String) c[3]);
            ((TextView) c[0]).setText((String) c[4]);
        }
        // Choosing a different address shows the venue fields, which are then checked in order and
        // filled from HALL.
        click(book.rbDiffAddress);
        assertEquals(View.VISIBLE, book.LinerLayUserBook.getVisibility());
        TextView[] venue = {book.editbookUVenAddress, book.editbookUVenTel, book.editbookUVenDist, book.editbookUVenZipCode, book.editbookUVenCity, book.editbookUVenState};
        TextInputLayout[] venueErr = {book.errUVenAddress, book.errUsVenTel, book.errUsVenDist, book.errUsVenZipCode, book.errUsVenCity, book.errUsVenState};
        for (int i = 0; i < HALL.length; i++) {
            expectError(book, venueErr[i], REQ);
            venue[i].setText(HALL[i]);
        }
        // Signed out, Book must show the Failure popup and write nothing.
        FirebaseAuth.getInstance().signOut();
        expectFailure(book);
        await(FirebaseAuth.getInstance().signInWithEmailAndPassword(userEmail, "secret1"));
        set("Registration_data/" + speakerUid + "/mobile_number", "9000000000");
        expectFailure(book);
        set("Registration_data/" + speakerUid + "/mobile_number", SPEAKER_MOB);
        // Clicks without idling, then stops the activity. The booking must still finish, and its
        // Success popup must still be added while the activity is stopped.
        book.btnBook.performClick();
        controller(book).pause().stop();
        idle();
        assertNotNull(book.getSupportFragmentManager().findFragmentByTag("Success"));
        // With the venue branch chosen, both copies hold the venue address and not the user's own
        // address.
        assertEquals(address(HALL), only("Booking_details/" + userUid).get("address"));
        assertEquals(address(HALL), only("Booking_data_for_maharaj/" + speakerUid).get("address"));
        click(book.btnCancel);
        follow(book, ListingActivity.class);
    }

    /** A speaker's list from home: rows; Confirm and Cancel write both copies once and the rows follow; closed, it stops following. */
    @Test
    public void speakerConfirmsAndCancels() throws Exception {
        seed("b1", "Pending");
        seed("b2", "Pending");
        seed("b3", "Pending");
        set("Booking_data_for_maharaj/" + speakerUid + "/b3/user_id", null);
        await(FirebaseAuth.getInstance().signInWithEmailAndPassword(speakerEmail, "secret1"));
        // Signs in as the speaker, in both Firebase and preferences, so the list shows the
        // speaker's bookings.
        login("userId", speakerEmail, "userType", "maharaj", "mahRegName", "Ravi Speaker", "mahRegMobile", SPEAKER_MOB);
        HomeNewActivity home = home();
        click(home.findViewById(R.id.rl_bookings));
        BookListActivity list = follow(home, BookListActivity.class);
        assertRow(list, 0, "Pending", true, true);
        click(row(list, 0).findViewById(R.id.rl_confirm));
        assertStatus("b1", "Confirm");
        assertNotNull(list.getSupportFragmentManager().findFragmentByTag("Success"));
        // A handled row hides both its Confirm and Cancel buttons.
        assertRow(list, 0, "Confirm", false, false);
        set("Booking_data_for_maharaj/" + speakerUid + "/b1/user_id", "otherUser");
        assertNull(read("Booking_details/otherUser"));
        click(row(list, 1).findViewById(R.id.rl_cancel));
        assertStatus("b2", "Cancel");
        assertRow(list, 1, "Cancel", false, false);
        click(row(list, 2).findViewById(R.id.rl_confirm));
        assertEquals("Confirm", map("Booking_data_for_maharaj/" + speakerUid + "/b3").get("bookingStatus"));
        RecyclerView.Adapter<?> shown = list.rvBookList.getAdapter();
        // After destroy, seeding b4 must not replace the adapter, which shows the list stopped
        // listening for changes.
        controller(list).pause().stop().destroy();
        seed("b4", "Pending");
        idle();
        assertSame(shown, list.rvBookList.getAdapter());
    }

    /** A user's empty list leads home; history from its icon: rows per status, Cancel writes both copies. */
    @Test
    public void userHistoryCancels() throws Exception {
        String[] statuses = {"Pending", "Confirm", "Cancel"};
        // The bookings are seeded while the user is signed in. The user's BookListActivity must
        // still show the no-data view, because its bookings are shown under history.
        for (int i = 0; i < 3; i++) seed("b" + i, statuses[i]);
        HomeNewActivity home = home();
        click(home.findViewById(R.id.rl_bookings));
        BookListActivity list = follow(home, BookListActivity.class);
        assertEquals(View.VISIBLE, list.rlNoDataBookList.getVisibility());
        click(list.tvNoDatafound);
        follow(list, HomeNewActivity.class);
        click(list.ivHistory);
        BookHistoryActivity history = follow(list, BookHistoryActivity.class);
        // History rows follow seed order. Confirm is never shown, and Cancel is shown only for
        // Pending and Confirm (i < 2).
        for (int i = 0; i < 3; i++) assertRow(history, i, statuses[i], false, i < 2);
        click(row(history, 0).findViewById(R.id.rl_cancel));
        assertStatus("b0", "Cancel");
        assertRow(history, 0, "Cancel", false, false);
    }

    private BookActivity openBooking() throws Exception {
        HomeNewActivity home = home();
        click(home.findViewById(R.id.rl_speakers));
        ListingActivity listing = follow(home, ListingActivity.class);
        click(row(listing, 0).findViewById(R.id.btnBookMaha));
        return follow(listing, BookActivity.class);
    }

    /**
     * now is read before the picker opens, so a minimum date of at least now shows that past days
     * are blocked. The day picked is 40 days ahead at 15:30, which shows as "03:30 PM".
     * Calendar.MONTH counts from zero, so month index 2 is written as "03".
     */
    private static String pickDateTime(BookActivity book) {
        long now = System.currentTimeMillis();
        click(book.tvBookDateTime);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(date.getDatePicker().getMinDate() >= now);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 40);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(15, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        return String.format("%02d-%02d-%d 03:30 PM", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR));
    }

    private static TextView[] own(BookActivity b) {
        return new TextView[]{b.editbookUAddress, b.editbookUTel, b.editbookUsDist, b.editbookUZipCode, b.editbookUCity, b.editbookUState};
    }

    /**
     * String.valueOf turns a missing error into "null", so the failure shows that text. The check
     * also confirms that nothing was written under Booking_details and that no Success popup
     * appeared.
     */
    private void expectError(BookActivity book, TextInputLayout layout, String message) {
        click(book.btnBook);
        assertEquals(message, String.valueOf(layout.getError()));
        assertNull(read("Booking_details"));
        assertNull(book.getSupportFragmentManager().findFragmentByTag("Success"));
    }

    /**
     * The popup's OK closes it so the next click on Book can be checked.
     */
    private void expectFailure(BookActivity book) {
        click(book.btnBook);
        PopupFragment failure = (PopupFragment) book.getSupportFragmentManager().findFragmentByTag("Failure");
        assertEquals("Booking Failed... !", failure.message);
        assertNull(read("Booking_details"));
        click(failure.getView().findViewById(R.id.tv_ok));
    }

    /**
     * History (the user's view) shows the speaker's name and mobile number. The speaker's list
     * shows the user's. The venue line joins address, tal, dist, city, then pinCode, leaving out
     * state.
     */
    private static void assertRow(Activity a, int pos, String status, boolean confirm, boolean cancel) {
        View row = row(a, pos);
        boolean history = a instanceof BookHistoryActivity;
        assertEquals(history ? "Ravi Speaker" : "Asha User", text(row, R.id.tv_MahUSerName));
        assertEquals(history ? SPEAKER_MOB : USER_MOB, text(row, R.id.tv_mobile));
        assertEquals("Hall 1,Haveli,Pune,Pune,411003", text(row, R.id.tv_VenueAddress));
        assertEquals("21-12-2030 05:00 PM", text(row, R.id.book_dateTime));
        assertEquals(status, text(row, R.id.tv_status));
        assertEquals(confirm, row.findViewById(R.id.ll_btnConfirm).getVisibility() == View.VISIBLE);
        assertEquals(cancel, row.findViewById(R.id.ll_btnCancel).getVisibility() == View.VISIBLE);
    }

    private void assertStatus(String id, String status) {
        assertEquals(status, map("Booking_details/" + userUid + "/" + id).get("bookingStatus"));
        assertEquals(status, map("Booking_data_for_maharaj/" + speakerUid + "/" + id).get("bookingStatus"));
    }

    /**
     * The user's copy is written first, with the speaker's mobile number and maharaj_id. Only then
     * is the mobile number changed to the user's, for the speaker's copy with user_id.
     */
    private void seed(String id, String status) {
        BookingDetailsModel b = new BookingDetailsModel("Asha User", "Ravi Speaker", SPEAKER_MOB, "21-12-2030 05:00 PM", "1 Hour",
                new Address("Hall 1", "Haveli", "Pune", "411003", "Pune", "MH"), status, null);
        set("Booking_details/" + userUid + "/" + id, b);
        set("Booking_details/" + userUid + "/" + id + "/maharaj_id", speakerUid);
        b.setMobileNumber(USER_MOB);
        set("Booking_data_for_maharaj/" + speakerUid + "/" + id, b);
        set("Booking_data_for_maharaj/" + speakerUid + "/" + id + "/user_id", userUid);
    }

    /**
     * Reads the arguments in key/value pairs. An odd count throws ArrayIndexOutOfBoundsException
     * on the last key.
     */
    private static void login(String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) prefs().putString(pairs[i], pairs[i + 1]);
    }

    /**
     * Every account uses the password "secret1", which the sign-ins in the tests reuse.
     */
    private static String signUp(String email) {
        await(FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1"));
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private static void set(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    /**
     * Builds the map that a stored Address is expected to read back as.
     */
    private static Map<String, Object> address(String[] p) {
        Map<String, Object> m = new HashMap<>();
        String[] keys = {"address", "tal", "dist", "pinCode", "city", "state"};
        for (int i = 0; i < keys.length; i++) m.put(keys[i], p[i]);
        return m;
    }

    private static Map<?, ?> map(String path) {
        return (Map<?, ?>) read(path);
    }

    /**
     * Returns the first child found. It is used only where exactly one booking exists under the
     * path.
     */
    private static Map<?, ?> only(String path) {
        return (Map<?, ?>) map(path).values().iterator().next();
    }

    /**
     * ListingActivity uses recy_swape; the booking screens use recy_bookList. Scrolling and idling
     * make sure the holder is bound. Otherwise findViewHolderForAdapterPosition returns null and
     * itemView throws.
     */
    private static View row(Activity a, int pos) {
        RecyclerView rv = a.findViewById(a instanceof ListingActivity ? R.id.recy_swape : R.id.recy_bookList);
        rv.scrollToPosition(pos);
        idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
