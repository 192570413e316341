/*
 * Drives the speaker registration screen with Robolectric, starting from the home screen's account
 * sheet as a user would, and checks what reaches the Firebase database, storage and preferences.
 * reset() runs before each test and empties the database and signs out, but accounts remain, so
 * each registration uses uniqueEmail(). The helpers act on views and then run the main looper
 * through click or idle, so the next assertion sees posted work and Firebase callbacks. Saved
 * records are fetched with read and compared as String.valueOf of the returned map, so the field
 * set and its printed order must both match the literal.
 */
package com.brisabex.youtubeintegration;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.*;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.*;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.*;
import com.google.firebase.storage.FirebaseStorage;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static android.content.pm.PackageManager.*;
import static com.brisabex.youtubeintegration.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Error texts that the form's TextInputLayouts are expected to show. MISMATCH is also compared
     * by reference in the rule loop to tell its row apart.
     */
    private static final String REQUIRED = "This information is required", MISMATCH = "Password and Confirm Password should be Same";
    /**
     * FIELDS and VALUES are parallel arrays that fill reads with one index, so an entry added to
     * one needs its partner at the same position in the other; each has 11 entries.
     */
    private static final int[] FIELDS = {R.id.edit_fName, R.id.edit_regArea, R.id.edit_regTel, R.id.edit_regDist, R.id.edit_regZipCode,
            R.id.edit_regCity, R.id.edit_regState, R.id.edit_desc, R.id.edit_passReg, R.id.edit_conPass, R.id.edit_mobile};
    /**
     * Every value passes its rule: the zip code has 6 digits, the mobile number has 10, and
     * password and confirm password are equal, so only the rules a test breaks on purpose can
     * fire.
     */
    private static final String[] VALUES = {"Sant Tukaram", "Dehu Road", "Haveli", "Pune", "411001", "Pune", "Maharashtra",
            "Kirtan and abhang", "secret1", "secret1", "9876543210"};

    /** The gallery's files: .png ones are images; their bytes come from ShadowContentResolver. */
    public static class Picks extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return uri.getPath().endsWith(".png") ? "image/png" : "text/plain"; }
        /**
         * These return null or 0 because the tests use only getType and the streams registered per
         * URI through ShadowContentResolver.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Each test starts signed out, with an empty database and the video URL pointed away from
        // the network.
        reset();
    }

    /** Home, account sheet, Register: the full form creates the speaker; the popup's OK returns home. */
    @Test
    public void registerFromTheAccountSheet() throws Exception {
        // fromSheet clicks the account button on a fresh home screen, then the Register row, and
        // starts whatever activity that row launched, asserting it is RegistrationActivity.
        RegistrationActivity reg = fromSheet(home(), R.id.tv_btnReg, RegistrationActivity.class);
        String email = uniqueEmail();
        fill(reg, email);
        click(reg.findViewById(R.id.rb_female));
        click(reg.findViewById(R.id.rb_Unmarried));
        // DatePickerDialog months are zero-based, so 1985, 2, 5 means 5 March 1985, which is
        // stored below as date_of_birth=05-03-1985.
        pickDate(reg, 1985, 2, 5);
        pickSpeciality(reg, "गायक");
        click(reg.findViewById(R.id.btn_reg));

        // A successful registration leaves the new account signed in, so its uid keys both records
        // checked below.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Gender and marriage status come from the radio buttons, the address fields sit nested
        // under address, payment_status starts false, and no imageUri key appears because no
        // picture was chosen.
        assertEquals("{address={address=Dehu Road, city=Pune, dist=Pune, pinCode=411001, state=Maharashtra, tal=Haveli}, "
                + "date_of_birth=05-03-1985, education_desc=Kirtan and abhang, email=" + email + ", gender=Female, marriage_status="
                + "Unmarried, mobile_number=9876543210, name=Sant Tukaram, payment_status=false, speciality=गायक, user_type=maharaj}",
                String.valueOf(read("Registration_data/" + uid)));
        assertEquals("{user_type=maharaj}", String.valueOf(read("User_type/" + uid)));
        // OK in the "Success" popup must start HomeNewActivity, which follow asserts.
        okOnPopup(reg);
        follow(reg, HomeNewActivity.class);
    }

    /** Each rule shows its error on its field, while typing (checkInputs) and on registration (register()). */
    @Test
    public void eachRuleShowsItsErrorAndNothingIsRegistered() throws Exception {
        RegistrationActivity reg = fromSheet(home(), R.id.tv_btnReg, RegistrationActivity.class);
        // fill sets every text field validly but leaves the date and the speciality empty, so the
        // first two registrations fail on those alone.
        fill(reg, uniqueEmail());
        click(reg.findViewById(R.id.btn_reg));
        // The first expected error is on the birth date; the speciality's error is asserted only
        // after a date is picked.
        assertEquals(REQUIRED, error(reg, R.id.til_bithDate));
        pickDate(reg, 1985, 2, 5);
        click(reg.findViewById(R.id.btn_reg));
        assertEquals(REQUIRED, error(reg, R.id.tILSpecility));
        pickSpeciality(reg, "वादक");
        // Each row holds {field to edit, bad text, layout showing the error, expected error}. The
        // description gets 76 'a' characters built from a char array, the zip code has 5 digits
        // instead of 6, and the mobile number has 11 instead of 10.
        Object[][] cases = {
                {R.id.edit_fName, " ", R.id.il_Lay_Fname, REQUIRED},
                {R.id.edit_fName, "Sant--Tukaram", R.id.il_Lay_Fname, "This information must not have two special characters next to each other."},
                {R.id.edit_desc, new String(new char[76]).replace('\0', 'a'), R.id.il_Lay_desc, "Please enter valid Name"},
                {R.id.edit_regZipCode, "41100", R.id.tILayRegZipCode, "Please enter 6 digit Zip Code number."},
                {R.id.edit_mobile, "98765432101", R.id.il_Lay_mobile, "Please enter 10 digit mobile number."},
                {R.id.edit_conPass, "secret2", R.id.il_Lay_conPass, MISMATCH}};
        // Each case breaks one field, checks its error, then restores the saved good text, so the
        // next case fails only on its own rule.
        for (Object[] c : cases) {
            String good = text(reg, (int) c[0]);
            type(reg, (int) c[0], (String) c[1]);
            // The typing check is skipped only for the MISMATCH row, found by reference, so the
            // confirm-password error is asserted only on registration.
            if (c[3] != MISMATCH) assertEquals("typing " + c[1], c[3], error(reg, (int) c[2]));
            click(reg.findViewById(R.id.btn_reg));
            assertEquals("registering " + c[1], c[3], error(reg, (int) c[2]));
            // A missing "Success" fragment shows the registration stopped before saving.
            assertNull(reg.getSupportFragmentManager().findFragmentByTag("Success"));
            type(reg, (int) c[0], good);
        }
        // After every refused attempt, nothing exists under Registration_data.
        assertNull(read("Registration_data"));
    }

    /** The picture sheet: camera preview, remove, gallery accepts a small image and refuses the rest; the pick is uploaded. */
    @Test
    public void profilePictureSheetAndUpload() throws Exception {
        // Registers Picks under the test.picks authority so that pick's content URIs resolve to it
        // for their MIME type.
        Robolectric.setupContentProvider(Picks.class, "test.picks");
        RegistrationActivity reg = fromSheet(home(), R.id.tv_btnReg, RegistrationActivity.class);
        ImageView preview = reg.findViewById(R.id.img_profile);
        Dialog sheet = sheet(reg);
        // With no picture set yet, the sheet hides its remove row.
        assertEquals(View.GONE, sheet.findViewById(R.id.rl_camDelete).getVisibility());
        // The camera permission is granted first; the next started activity is then answered as
        // the capture, with the bitmap under the "data" extra.
        shadowOf(reg.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(sheet.findViewById(R.id.imageButton1));
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The preview must show exactly the returned bitmap object, not a copy.
        assertSame(photo, ((BitmapDrawable) preview.getDrawable()).getBitmap());
        sheet = sheet(reg);
        // Once a picture is set, the reopened sheet shows the remove row.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.rl_camDelete).getVisibility());
        click(sheet.findViewById(R.id.imageButton3));
        // Removing the picture restores ic_menu_user, checked through the resource id the drawable
        // was created from.
        assertEquals(R.drawable.ic_menu_user, shadowOf(preview.getDrawable()).getCreatedFromResId());

        // A real PNG encoded by ImageIO, well under 1 MB; its bytes are compared with the uploaded
        // file at the end.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        pick(reg, "face.png", png.toByteArray());
        Drawable accepted = preview.getDrawable();
        assertNotEquals(R.drawable.ic_menu_user, shadowOf(accepted).getCreatedFromResId());
        // An accepted picture hides tv_up.
        assertEquals(View.GONE, reg.findViewById(R.id.tv_up).getVisibility());
        // 1025 × 1024 is 1,049,600 bytes, 1 KiB over 1 MB, so this file is refused for size even
        // though its name ends in .png.
        pick(reg, "big.png", new byte[1025 * 1024]);
        assertEquals(" File size should not be greater than 1 MB ", ShadowToast.getTextOfLatestToast());
        pick(reg, "notes.txt", "not a picture".getBytes());
        assertEquals(" Only jpeg,jpg and png file allowed", ShadowToast.getTextOfLatestToast());
        // Neither refused pick replaced the accepted picture.
        assertSame(accepted, preview.getDrawable());

        fill(reg, uniqueEmail());
        pickDate(reg, 1985, 2, 5);
        pickSpeciality(reg, "गायक");
        click(reg.findViewById(R.id.btn_reg));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The upload path is profile-photos/<uid>/<uid>. await runs the looper before reading the
        // download URL task's result.
        Uri stored = await(FirebaseStorage.getInstance().getReference().child("profile-photos/" + uid + "/" + uid).getDownloadUrl());
        // The download URL's path is read as a local file, which must hold the exact PNG bytes
        // that were picked.
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(stored.getPath()).toPath()));
        // The record's imageUri is the download URL as a string.
        assertEquals(stored.toString(), read("Registration_data/" + uid + "/imageUri"));
    }

    /** A speaker logs in from the sheet; Edit Profile refuses invalid values, saves and keeps the picture; reopen; a photo replaces it, removing clears it. */
    @Test
    public void editSpeakerFromTheAccountSheet() throws Exception {
        // Seeds an existing paid, married, female speaker with an old image URI, then signs out so
        // the login goes through the screen.
        String email = uniqueEmail();
        await(FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1"));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference("Registration_data/" + uid).setValue(new UserInformation("Sant Tukaram", "Female",
                "05-03-1985", email, "9876543210", "Kirtan", "किर्तनकार", new Address("Dehu Road", "Haveli", "Pune", "411001", "Pune",
                "Maharashtra"), "Married", "content://img/old.png", "maharaj", true));
        FirebaseDatabase.getInstance().getReference("User_type/" + uid).setValue(new UserTypeModal("maharaj"));
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = fromSheet(home(), R.id.tv_btnLogIn, LoginActivity.class);
        type(login, R.id.edit_user, email);
        type(login, R.id.edit_pass, "secret1");
        click(login.findViewById(R.id.btn_Login));

        // The Edit row appears after login; it opens the registration screen in edit mode.
        RegistrationActivity reg = fromSheet(home(), R.id.tv_btnEdit, RegistrationActivity.class);
        // In edit mode the button reads Save and the email field is filled in.
        assertEquals("Save|" + email, text(reg, R.id.btn_reg) + "|" + text(reg, R.id.edit_email));
        // Email cannot be edited and both password layouts are hidden, so editing never touches
        // the password.
        assertFalse(reg.findViewById(R.id.edit_email).isEnabled() || reg.findViewById(R.id.pass_lay).isShown()
                || reg.findViewById(R.id.conPass_lay).isShown());
        // The form loads the seeded values: name, city, birth date, speciality, then true|true for
        // female and married.
        assertEquals("Sant Tukaram|Pune|05-03-1985|किर्तनकार|true|true", form(reg));
        type(reg, R.id.edit_fName, " ");
        click(reg.findViewById(R.id.btn_reg));
        type(reg, R.id.edit_fName, "Sant Dnyaneshwar");
        // Spinner index 0 counts as no speciality, so this save is refused with REQUIRED even
        // though the name is valid again.
        reg.spinSpec.setSelectedIndex(0);
        click(reg.findViewById(R.id.btn_reg));
        assertEquals(REQUIRED, error(reg, R.id.tILSpecility));
        // Neither refused save reached the database: name and speciality still hold the seeded
        // values.
        assertEquals("Sant Tukaram|किर्तनकार", read("Registration_data/" + uid + "/name") + "|" + read("Registration_data/" + uid + "/speciality"));
        type(reg, R.id.edit_regCity, "Alandi");
        click(reg.findViewById(R.id.rb_male));
        click(reg.findViewById(R.id.rb_Unmarried));
        // With zero-based months, 1990, 10, 15 means 15 November 1990, expected below as
        // 15-11-1990.
        pickDate(reg, 1990, 10, 15);
        pickSpeciality(reg, "वादक");
        click(reg.findViewById(R.id.btn_reg));

        // Untouched fields keep their seeded values, including imageUri and payment_status=true.
        assertEquals("{address={address=Dehu Road, city=Alandi, dist=Pune, pinCode=411001, state=Maharashtra, tal=Haveli}, "
                + "date_of_birth=15-11-1990, education_desc=Kirtan, email=" + email + ", gender=Male, imageUri=content://img/old.png, marriage_status=Unmarried, "
                + "mobile_number=9876543210, name=Sant Dnyaneshwar, payment_status=true, speciality=वादक, user_type=maharaj}",
                String.valueOf(read("Registration_data/" + uid)));
        // The saved values are also mirrored into preferences under the mahReg keys.
        assertEquals("Sant Dnyaneshwar|Male|Alandi", prefs().getString("mahRegName") + "|" + prefs().getString("mahRegGender")
                + "|" + prefs().getString("mahRegCity"));
        okOnPopup(reg);
        // Edit is reopened from the home screen that the popup's OK started.
        reg = fromSheet(follow(reg, HomeNewActivity.class), R.id.tv_btnEdit, RegistrationActivity.class);
        // Male and unmarried now read as false|false for female and married.
        assertEquals("Sant Dnyaneshwar|Alandi|15-11-1990|वादक|false|false", form(reg));
        shadowOf(reg.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(sheet(reg).findViewById(R.id.imageButton1));
        shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        // Saving with a new camera photo uploads it to the same storage path that registration
        // uses.
        click(reg.findViewById(R.id.btn_reg));
        Uri photo = await(FirebaseStorage.getInstance().getReference().child("profile-photos/" + uid + "/" + uid).getDownloadUrl());
        assertEquals(photo.toString(), read("Registration_data/" + uid + "/imageUri"));
        // Removing the picture and saving deletes the imageUri field and sets the mahImageUri
        // preference to an empty string.
        click(sheet(reg).findViewById(R.id.imageButton3));
        click(reg.findViewById(R.id.btn_reg));
        assertNull(read("Registration_data/" + uid + "/imageUri"));
        assertEquals("", prefs().getString("mahImageUri"));
    }

    /**
     * Sets text without running the looper; the typing errors asserted right after rely on the
     * screen reacting during setText.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the layout has no error, so the assertions can compare it directly with an
     * expected value or null.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Name, city, birth date, speciality, and whether female and married are checked. */
    private static String form(RegistrationActivity reg) {
        // Joins the values with '|' so a failed assertion shows the whole form in one message.
        return String.join("|", text(reg, R.id.edit_fName), text(reg, R.id.edit_regCity), text(reg, R.id.BirthDate),
                text(reg, R.id.spin_Specility), "" + ((RadioButton) reg.findViewById(R.id.rb_female)).isChecked(),
                "" + ((RadioButton) reg.findViewById(R.id.rb_Married)).isChecked());
    }

    private static void fill(RegistrationActivity reg, String email) {
        for (int i = 0; i < FIELDS.length; i++) type(reg, FIELDS[i], VALUES[i]);
        // The email is set apart from the arrays so each test can pass its own unique address.
        type(reg, R.id.edit_email, email);
    }

    private static void pickDate(RegistrationActivity reg, int year, int month, int day) {
        // Clicking the birth date shows a fragment tagged "DatePicker"; the date is set on its
        // dialog and confirmed with the positive button, the same way a user's choice arrives.
        click(reg.findViewById(R.id.BirthDate));
        Dialog dialog = ((DialogFragment) reg.getSupportFragmentManager().findFragmentByTag("DatePicker")).getDialog();
        ((DatePickerDialog) dialog).updateDate(year, month, day);
        click(((DatePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void pickSpeciality(RegistrationActivity reg, String speciality) {
        MaterialSpinner spinner = reg.findViewById(R.id.spin_Specility);
        // expand opens the spinner's popup list, and idle lets it lay out so getChildAt(i) returns
        // the row for item i.
        spinner.expand();
        idle();
        ListView list = spinner.getListView();
        int i = 0;
        while (!speciality.equals(String.valueOf(list.getAdapter().getItem(i)))) i++;
        // Taps row i using its view, position and id; the assertion then checks the spinner shows
        // the chosen text.
        list.performItemClick(list.getChildAt(i), i, i);
        idle();
        assertEquals(speciality, spinner.getText().toString());
    }

    private static Dialog sheet(RegistrationActivity reg) {
        // Clicking the profile image shows the picture sheet, which is taken as the latest dialog.
        click(reg.findViewById(R.id.img_profile));
        return ShadowDialog.getLatestDialog();
    }

    /** Gallery row; the host answers the storage permission request (granted), then hands back the picked file. */
    private static void pick(RegistrationActivity reg, String name, byte[] bytes) {
        // Each file name gets its own URI under test.picks, whose stream yields the given bytes,
        // so the screen reads exactly those bytes.
        Uri uri = Uri.parse("content://test.picks/" + name);
        shadowOf(reg.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        click(sheet(reg).findViewById(R.id.imageButton2));
        // The gallery row first requests WRITE_EXTERNAL_STORAGE. Robolectric records the request
        // as a started activity whose extras carry the permission names, and the test answers it
        // as granted.
        Intent ask = shadowOf(reg).getNextStartedActivity();
        String[] names = ask.getStringArrayExtra(EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, names);
        shadowOf(reg.getApplication()).grantPermissions(names);
        shadowOf(reg).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PERMISSION_GRANTED}));
        // After the grant, the next started activity must be an ACTION_PICK gallery intent; it is
        // answered with the file's URI.
        Intent gallery = shadowOf(reg).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(reg).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    private static void okOnPopup(RegistrationActivity reg) {
        // The popup is the "Success" dialog fragment; tv_ok is looked up in its view.
        click(((DialogFragment) reg.getSupportFragmentManager().findFragmentByTag("Success")).getView().findViewById(R.id.tv_ok));
    }
}
