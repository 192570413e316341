/*
 * Runs the account flows end to end under Robolectric with FirebaseAuth and FirebaseDatabase:
 * sign-up, login for both roles, password recovery, profile editing and logout. Each test starts
 * from reset() and seeds its own accounts using emails from uniqueEmail(). The helpers at the
 * bottom seed accounts straight into the database, fill forms and read the message text of the
 * popups tagged Success and Failure; the remaining helpers come from TestSupport's static imports.
 */
package com.brisabex.youtubeintegration;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.brisabex.youtubeintegration.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * PASS has six characters, the shortest length the SHORT message allows, so every seeded
     * account passes the length check.
     */
    private static final String PASS = "secret1", REQUIRED = "This information is required";
    private static final String SHORT = "The password is too short: it must be at least 6 characters";
    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    @Before
    public void setUp() {
        reset();
    }

    // Sign up from the sheet: account, records, Success popup whose OK opens LoginActivity.
    @Test
    public void signUpFromHome() throws Exception {
        // After the Success popup, the test signs out and back in with the same password, which
        // proves the account exists with that password, then checks the three database values
        // stored under that uid.
        HomeNewActivity home = home();
        SignUpActivity s = fromSheet(home, R.id.tv_btnSignUp, SignUpActivity.class);
        String email = uniqueEmail();
        fill(s, email, PASS, PASS);
        click(s.btnSignUp);
        assertEquals("User Signup Successfully... !", popup(s, "Success"));
        String uid = auth.getCurrentUser().getUid();
        auth.signOut();
        await(auth.signInWithEmailAndPassword(email, PASS));
        assertEquals(uid, auth.getCurrentUser().getUid());
        assertEquals("Asha Rao", read("SignUp_data/" + uid + "/name"));
        assertEquals("9876543210", read("SignUp_data/" + uid + "/mobileNumber"));
        assertEquals("user", read("User_type/" + uid + "/user_type"));
        click(popupOk(s, "Success"));
        follow(s, LoginActivity.class);
    }

    // Sign-up errors: empty/invalid email, short password, differing confirmation, email in use.
    @Test
    public void signUpErrors() {
        // Each row holds the email, the password, the confirmation, the field that should show the
        // error, and the expected error text.
        String[][] cases = {
                {"", PASS, PASS, "email", REQUIRED},
                {"not-an-email", PASS, PASS, "email", "Please enter valid email"},
                {uniqueEmail(), "abc", "abc", "pass", SHORT},
                {uniqueEmail(), PASS, "secret2", "con", "Password and Confirm Password should be Same"}};
        for (String[] c : cases) {
            SignUpActivity s = open(SignUpActivity.class);
            fill(s, c[0], c[1], c[2]);
            click(s.btnSignUp);
            // c[3] selects the TextInputLayout: "email" and "pass" map to their own fields, and
            // anything else maps to the confirmation field.
            TextInputLayout field = c[3].equals("email") ? s.errEmail : c[3].equals("pass") ? s.errPass : s.errConPass;
            assertEquals(c[4], String.valueOf(field.getError()));
            // Neither popup may appear, so a validation error ends the attempt before any result
            // is shown.
            assertNull(popup(s, "Success"));
            assertNull(popup(s, "Failure"));
        }
        // The taken-email case runs after the loop because it needs an existing account, and its
        // error arrives as a Failure popup with Firebase's message rather than as a field error.
        String used = uniqueEmail();
        account(used, "user", new SingUpModal("A", "9876543210", "user"));
        SignUpActivity s = open(SignUpActivity.class);
        fill(s, used, PASS, PASS);
        click(s.btnSignUp);
        assertEquals("The email address is already in use by another account.", popup(s, "Failure"));
    }

    // Log in from the sheet as a user, a nameless user and a speaker: prefs (never the password), then Home.
    @Test
    public void logInUserAndSpeaker() throws Exception {
        String user = uniqueEmail(), nameless = uniqueEmail(), speaker = uniqueEmail();
        account(user, "user", new SingUpModal("Asha Rao", "9876543210", "user"));
        account(nameless, "user", new SingUpModal("", "9123456789", "user"));
        account(speaker, "maharaj", new UserInformation("Ram Das", "Male", "01/02/1970", speaker, "9988776655",
                "Kirtan", "Bhajan", new Address("12 Temple Rd", "Haveli", "Pune", "411001", "Pune", "MH"),
                "Married", "content://img", "maharaj", false));
        // Each row holds the email, the expected userType, the name key and value, and the mobile
        // key and value; a user's blank name must be stored as an empty string, not skipped.
        String[][] expected = {
                {user, "user", "userFuName", "Asha Rao", "userMobNo", "9876543210"},
                {nameless, "user", "userFuName", "", "userMobNo", "9123456789"},
                {speaker, "maharaj", "mahRegName", "Ram Das", "mahRegMobile", "9988776655"}};
        for (String[] e : expected) {
            // Signing out and clearing the preferences before each login makes every assertion
            // reflect that login alone.
            auth.signOut();
            prefs().clear();
            LoginActivity login = logIn(e[0], PASS);
            assertEquals(e[0], prefs().getString("userId"));
            assertEquals(e[1], prefs().getString("userType"));
            assertEquals(e[3], prefs().getString(e[2]));
            assertEquals(e[5], prefs().getString(e[4]));
            assertEquals("", prefs().getString("password"));
            follow(login, HomeNewActivity.class);
        }
        // These keys are checked after the loop, when the last login was the speaker's, so they
        // must come from that speaker's nested address and gender.
        assertEquals("12 Temple Rd", prefs().getString("mahRegAddress"));
        assertEquals("Male", prefs().getString("mahRegGender"));
    }

    // Login errors: empty, invalid email, short password; wrong password gives Failure, clears fields.
    @Test
    public void logInErrors() {
        String email = uniqueEmail();
        account(email, "user", new SingUpModal("A", "9876543210", "user"));
        // Each row holds the email, the password, the layout that should carry the error ("user"
        // for errUser, anything else for errPass), and the expected text.
        String[][] cases = {
                {"", PASS, "user", REQUIRED},
                {"not-an-email", PASS, "user", "Please enter valid email"},
                {email, "", "pass", REQUIRED},
                {email, "abc", "pass", SHORT}};
        for (String[] c : cases) {
            LoginActivity l = open(LoginActivity.class);
            l.editUserId.setText(c[0]);
            l.editPass.setText(c[1]);
            click(l.btnLogin);
            assertEquals(c[3], String.valueOf(c[2].equals("user") ? l.errUser.getError() : l.errPass.getError()));
            assertNull(popup(l, "Failure"));
            // A rejected form keeps the login screen open.
            assertFalse(l.isFinishing());
        }
        LoginActivity l = open(LoginActivity.class);
        l.editUserId.setText(email);
        l.editPass.setText("wrong-pass");
        click(l.btnLogin);
        assertEquals("The password is invalid or the user does not have a password.", popup(l, "Failure"));
        assertEquals("", l.editUserId.getText().toString());
        assertEquals("", l.editPass.getText().toString());
        // userId stays empty, so the app still counts as logged out.
        assertEquals("", prefs().getString("userId"));
    }

    // Forgot password: known email gives the check-your-mail popup, unknown the Failure popup.
    @Test
    public void forgotPassword() throws Exception {
        String email = uniqueEmail();
        account(email, "user", new SingUpModal("A", "9876543210", "user"));
        LoginActivity l = fromSheet(home(), R.id.tv_btnLogIn, LoginActivity.class);
        l.editUserId.setText(email);
        click(l.tvRecPass);
        assertEquals("Please check your mail...!", popup(l, "Success"));
        l.editUserId.setText(uniqueEmail());
        click(l.tvRecPass);
        // Only the prefix is compared, so the test does not depend on the rest of Firebase's
        // wording.
        assertTrue(popup(l, "Failure").startsWith("There is no user record"));
    }

    // Edit Profile: stored values shown, email locked, bad mobile refused, Save writes DB and prefs; signed out, Save ends its loading.
    @Test
    public void editUserFromHome() throws Exception {
        String email = uniqueEmail();
        String uid = account(email, "user", new SingUpModal("Asha Rao", "9876543210", "user"));
        HomeNewActivity home = follow(logIn(email, PASS), HomeNewActivity.class);
        SignUpActivity s = fromSheet(home, R.id.tv_btnEdit, SignUpActivity.class);
        assertEquals(email, s.eEmail.getText().toString());
        assertFalse(s.eEmail.isEnabled());
        assertEquals("Asha Rao", s.eFuName.getText().toString());
        assertEquals("9876543210", s.eSMob.getText().toString());
        assertEquals("Save", s.btnSignUp.getText().toString());
        // Five digits fail the ten-digit rule, and the stored mobile number must be unchanged
        // after that refusal.
        s.eSMob.setText("12345");
        click(s.btnSignUp);
        assertEquals("Please enter 10 digit mobile number.", String.valueOf(s.errMob.getError()));
        assertNull(popup(s, "Success"));
        assertEquals("9876543210", read("SignUp_data/" + uid + "/mobileNumber"));
        s.eFuName.setText("Asha Devi");
        s.eSMob.setText("9123456789");
        click(s.btnSignUp);
        assertEquals("User Details Update Successfully... !", popup(s, "Success"));
        assertEquals("Asha Devi", read("SignUp_data/" + uid + "/name"));
        assertEquals("9123456789", read("SignUp_data/" + uid + "/mobileNumber"));
        assertEquals("Asha Devi", prefs().getString("userFuName"));
        assertEquals("9123456789", prefs().getString("userMobNo"));
        auth.signOut();
        click(s.btnSignUp);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // Logout from the sheet: signs out, clears the prefs (a later change of the record refills none), and the sheet offers login again.
    @Test
    public void logOutFromHome() throws Exception {
        String email = uniqueEmail();
        String uid = account(email, "user", new SingUpModal("Asha Rao", "9876543210", "user"));
        HomeNewActivity home = follow(logIn(email, PASS), HomeNewActivity.class);
        click(home.findViewById(R.id.rl_account));
        assertEquals(View.GONE, home.LogSignBottomSheet.findViewById(R.id.LL_loginSigupProfile).getVisibility());
        click(home.LogSignBottomSheet.findViewById(R.id.tv_btnLogout));
        assertNull(auth.getCurrentUser());
        assertFalse(home.LogSignBottomSheet.isShowing());
        FirebaseDatabase.getInstance().getReference("SignUp_data/" + uid + "/name").setValue("Asha Devi");
        idle();
        // Each key is passed as the assertion message, so a failure names the key that was not
        // empty.
        for (String key : new String[]{"userId", "password", "userType", "userFuName", "userMobNo"})
            assertEquals(key, "", prefs().getString(key));
        click(home.findViewById(R.id.rl_account));
        assertEquals(View.VISIBLE, home.LogSignBottomSheet.findViewById(R.id.LL_loginSigupProfile).getVisibility());
        assertEquals(View.GONE, home.LogSignBottomSheet.findViewById(R.id.LL_logout).getVisibility());
    }

    /**
     * Goes through Home's account sheet to LoginActivity, fills both inputs and taps Login; the
     * caller checks the outcome or follows it to Home.
     */
    private LoginActivity logIn(String email, String password) throws Exception {
        LoginActivity l = fromSheet(home(), R.id.tv_btnLogIn, LoginActivity.class);
        l.editUserId.setText(email);
        l.editPass.setText(password);
        click(l.btnLogin);
        return l;
    }

    /**
     * Starts the activity directly with an explicit intent, skipping Home, for tests that only
     * need the form itself.
     */
    private static <T extends AppCompatActivity> T open(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * A valid name and a ten-digit mobile are always filled in, so only the three given values can
     * make validation fail.
     */
    private static void fill(SignUpActivity s, String email, String pass, String conPass) {
        s.eEmail.setText(email);
        s.eSPass.setText(pass);
        s.eSConPass.setText(conPass);
        s.eFuName.setText("Asha Rao");
        s.eSMob.setText("9876543210");
    }

    /**
     * Seeds an account as the app would leave it: creates the auth user with PASS, writes the
     * role's record (SignUp_data for "user", Registration_data for any other type) and the
     * User_type entry, then signs out so the test continues signed out. Returns the uid for later
     * reads.
     */
    private String account(String email, String type, Object record) {
        await(auth.createUserWithEmailAndPassword(email, PASS));
        String uid = auth.getCurrentUser().getUid();
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        db.getReference(type.equals("user") ? "SignUp_data" : "Registration_data").child(uid).setValue(record);
        db.getReference("User_type").child(uid).setValue(new UserTypeModal(type));
        auth.signOut();
        idle();
        return uid;
    }

    /**
     * Finds the popup fragment by tag and returns its message text, or null when no fragment with
     * that tag was added.
     */
    private static String popup(AppCompatActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null ? null : ((TextView) f.getView().findViewById(R.id.message)).getText().toString();
    }

    /**
     * Unlike popup, this assumes the fragment exists; a missing tag throws a NullPointerException.
     */
    private static View popupOk(AppCompatActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.tv_ok);
    }
}
