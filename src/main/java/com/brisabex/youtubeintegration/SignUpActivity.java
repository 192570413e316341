/*
 * Serves both new-account sign-up and editing an existing profile. onCreate picks the mode by
 * whether the stored "userId" preference is longer than one character. In edit mode the email is
 * prefilled and locked, the password fields are hidden and the button is relabelled "Save". A
 * button click checks connectivity, shows a loading dialog and, 400 ms later, runs either
 * registerUser, which creates a Firebase Auth account and writes two database records, or
 * editUserProfile, which updates the name and mobile number. Both report through PopupFragment,
 * whose loadActivity callback routes on the activity field that only registerUser sets.
 */
package com.brisabex.youtubeintegration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.brisabex.youtubeintegration.Helper.Common;
import com.brisabex.youtubeintegration.Helper.Connectivity;
import com.brisabex.youtubeintegration.Helper.InputValidator;
import com.brisabex.youtubeintegration.Helper.MauliPreferance;

import java.util.regex.Pattern;

public class SignUpActivity extends AppCompatActivity implements PopupFragment.CallBackListener {
    @BindView(R.id.e_email)
    EditText eEmail;
    @BindView(R.id.tl_email)
    TextInputLayout errEmail;
    @BindView(R.id.e_sPass)
    EditText eSPass;
    @BindView(R.id.tl_sPass)
    TextInputLayout errPass;
    @BindView(R.id.e_sMob)
    EditText eSMob;
    @BindView(R.id.tl_sMob)
    TextInputLayout errMob;
    @BindView(R.id.btn_Signup)
    Button btnSignUp;
    @BindView(R.id.cv_signup)
    CardView cvSignup;
    @BindView(R.id.signup_progressBar)
    ProgressBar signup_progressBar;
    @BindView(R.id.e_sConPass)
    EditText eSConPass;
    @BindView(R.id.tl_sConPass)
    TextInputLayout errConPass;
    @BindView(R.id.e_FuName)
    EditText eFuName;
    @BindView(R.id.tl_fuName)
    TextInputLayout errFuName;

    private FirebaseAuth mAuth;
    /**
     * Role string written into both the SignUp_data and the User_type record of a newly registered
     * user.
     */
    final String userType = "user";
    /**
     * Point at the top-level SignUp_data and User_type nodes; each user's record sits under a
     * child keyed by the Firebase uid.
     */
    DatabaseReference userTypeDatabaseRef,mDatabaseRef;
    /**
     * Trimmed field values captured at the start of registerUser; name and mobNo are read again
     * later inside the Firebase completion callback.
     */
    String email,password,conPass,name,mobNo;MauliPreferance mauliPreferance;
    /**
     * activity holds "SignUp" only once registerUser has run, and loadActivity uses it to choose
     * the next screen.
     */
    String activity = "",edit;
    @BindView(R.id.signUp_toolbar)
    Toolbar signUpToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content, including typed passwords, out of screenshots
        // and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);

        mAuth = FirebaseAuth.getInstance();
        mauliPreferance = new MauliPreferance(this);
        mAuth = FirebaseAuth.getInstance();
        mDatabaseRef = FirebaseDatabase.getInstance().getReference().child("SignUp_data");
        userTypeDatabaseRef = FirebaseDatabase.getInstance().getReference().child("User_type");

        // A stored userId longer than one character selects edit mode; a shorter one selects the
        // sign-up layout. When the stored value is null, neither branch runs and the views keep
        // their layout defaults.
        if (getIntent() != null) {
            if (mauliPreferance.getString("userId") != null) {
                if (mauliPreferance.getString("userId").length() > 1) {
                    edit = getIntent().getStringExtra("EditProfile");

                    signUpToolbar.setVisibility(View.VISIBLE);
                    errPass.setVisibility(View.GONE);
                    errConPass.setVisibility(View.GONE);
                    setSupportActionBar(signUpToolbar);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setDisplayShowHomeEnabled(true);
                        getSupportActionBar().setTitle("Edit User");
                    }
                    // The stored userId is shown as the email and the field is disabled, since the
                    // edit path never writes the address.
                    eEmail.setText(mauliPreferance.getString("userId"));
                    eEmail.setEnabled(false);

                    // Stored name and mobile number prefill the fields only when longer than one
                    // character; otherwise the fields are emptied.
                    if (mauliPreferance.getString("userFuName").length() > 1) {
                        eFuName.setText(mauliPreferance.getString("userFuName"));
                    } else {
                        eFuName.getText().clear();
                    }
                    if (mauliPreferance.getString("userMobNo").length() > 1) {
                        eSMob.setText(mauliPreferance.getString("userMobNo"));
                    } else {
                        eSMob.getText().clear();
                    }

                    // The label "Save" differs from "sign up", which is what steers the click
                    // handler to the edit path.
                    btnSignUp.setText("Save");
                }
                else{
                    signUpToolbar.setVisibility(View.GONE);
                    eEmail.setEnabled(true);
                    errPass.setVisibility(View.VISIBLE);
                    errConPass.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            signUpToolbar.setVisibility(View.GONE);
            errPass.setVisibility(View.VISIBLE);
            errConPass.setVisibility(View.VISIBLE);
            eEmail.setEnabled(true);
        }

        // Watchers are attached after the edit-mode prefill, so the setText calls above do not
        // reach them.
        eEmail.addTextChangedListener(new InputValidator(eEmail, null, this));
        eSPass.addTextChangedListener(new InputValidator(eSPass, null, this));
        eSConPass.addTextChangedListener(new InputValidator(eSConPass, null, this));
        eFuName.addTextChangedListener(new InputValidator(eFuName, null, this));
        eSMob.addTextChangedListener(new InputValidator(eSMob, null, this));


        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // When offline, only the no-internet dialog is shown and nothing is validated or
                // sent.
                if (Connectivity.isConnected(SignUpActivity.this)) {
                    Common.showLoadingDialog(SignUpActivity.this, "Verifying");
                    // The work runs 400 ms later on the main thread, after the loading dialog is
                    // up; every failing branch in the called methods closes that dialog itself.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            // The text must equal "sign up" exactly, case included, to register;
                            // any other label, such as "Save", takes the edit path.
                            if (btnSignUp.getText().toString().equals("sign up")) {
                                registerUser();
                            } else {
                                // checkInputs receives the clicked button, whose id matches none
                                // of its branches, so it returns true; the name and mobile checks
                                // that apply run inside editUserProfile.
                                if (checkInputs(view)) {
                                    editUserProfile(eFuName.getText().toString().trim(),
                                            eSMob.getText().toString().trim());
                                }
                            }

                        }
                    }, 400);
                }
                else {
                    Common.noInternetDialog(SignUpActivity.this);
                }
            }
        });

    }

    /**
     * Validates in a fixed order (email, password, confirmation, then match) and stops at the
     * first failure, which closes the loading dialog, sets that field's error and focuses it.
     * Firebase is called only when every check passes.
     */
    private void registerUser() {
        // Set before validation, so once this method has run the popup callback routes to
        // LoginActivity.
        activity = "SignUp";
        // Values are trimmed, so "  abc123 " becomes "abc123": it passes the six-character minimum
        // and is the password sent to Firebase.
        email = eEmail.getText().toString().trim();
        password = eSPass.getText().toString().trim();
        conPass = eSConPass.getText().toString().trim();
        name = eFuName.getText().toString().trim();
        mobNo = eSMob.getText().toString().trim();


        if (eEmail.getText().toString().trim().isEmpty()) {
            Common.cancelLoading();
            errEmail.setError("This information is required");
            eEmail.requestFocus();
            return;
        }
        // A passing email clears any earlier error and collapses the error space under the field.
        if (!Patterns.EMAIL_ADDRESS.matcher(eEmail.getText().toString().trim()).matches()) {
            Common.cancelLoading();
            errEmail.setError("Please enter valid email");
            eEmail.requestFocus();
            return;
        } else {
            errEmail.setError(null);
            errEmail.setErrorEnabled(false);
        }
        if (eSPass.getText().toString().trim().isEmpty()) {
            Common.cancelLoading();
            errPass.setError("This information is required");
            eSPass.requestFocus();
            return;
        }
        // Length counts the trimmed text: "abc12" (5 characters) fails and "abc123" (6) passes.
        if (eSPass.getText().toString().trim().length() < 6) {
            Common.cancelLoading();
            errPass.setError("The password is too short: it must be at least 6 characters");
            eSPass.requestFocus();
            return;
        } else {
            errPass.setError(null);
            errPass.setErrorEnabled(false);
        }
        if (eSConPass.getText().toString().trim().isEmpty()) {
            Common.cancelLoading();
            errConPass.setError("This information is required");
            eSConPass.requestFocus();
            return;
        }
        if (eSConPass.getText().toString().trim().length() < 6) {
            Common.cancelLoading();
            errConPass.setError("The password is too short: it must be at least 6 characters");
            eSConPass.requestFocus();
            return;
        }
        // Compared on the trimmed copies captured above, so "secret1" and "secret1 " count as
        // equal.
        if(!password.equals(conPass)){
            Common.cancelLoading();
            errConPass.setError("Password and Confirm Password should be Same");
            eSConPass.requestFocus();
            return;
        }
        // Asynchronous; the listener runs later on the main thread with either outcome. Creating
        // the account also signs the new user in, which is why getCurrentUser is used for the uid
        // on success.
        mAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                Bundle bundle = new Bundle();
                if (task.isSuccessful()) {
                    Common.cancelLoading();
                    String userId = mAuth.getCurrentUser().getUid();



                    // Both writes target the new uid and are not awaited; the success popup
                    // appears whether or not they have finished.
                    mDatabaseRef.child(userId).setValue(new SingUpModal(name,mobNo,userType));
                    UserTypeModal userTypeModal = new UserTypeModal(userType);
                    userTypeDatabaseRef.child(userId).setValue(userTypeModal);
                    bundle.putString("title", "Success");
                    bundle.putString("message", "User Signup Successfully... !");
                    FragmentManager fm = getSupportFragmentManager();
                    PopupFragment pf = new PopupFragment();
                    pf.setArguments(bundle);
                    pf.show(fm, "Success");
                }
                else {
                    Common.cancelLoading();
                    bundle.putString("title", "Failure");
                    // The Firebase exception message is shown to the user unchanged as the failure
                    // text.
                    bundle.putString("message", task.getException().getMessage());
                    FragmentManager fm = getSupportFragmentManager();
                    PopupFragment pf = new PopupFragment();
                    pf.setArguments(bundle);
                    pf.show(fm, "Failure");
                }
            }
        });
    }

    /**
     * Plays the reverse slide animation after the default back handling has finished the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * PopupFragment calls this back. Once registerUser has run it opens LoginActivity, otherwise
     * HomeNewActivity; this activity is not finished, so it stays on the back stack.
     */
    @Override
    public void loadActivity() {
        if (activity.equals("SignUp")) {
            startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else {
            startActivity(new Intent(SignUpActivity.this, HomeNewActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    /**
     * Checks only the field whose view id is passed in, using the same email and password rules as
     * registerUser plus the name and mobile rules. An id matching no branch, or an empty name,
     * falls through to true.
     */
    public boolean checkInputs(View view) {
        if (view.getId() == R.id.e_email) {
            if (eEmail.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errEmail.setError("This information is required");
                eEmail.requestFocus();
                return false;
            }
            if (!Patterns.EMAIL_ADDRESS.matcher(eEmail.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errEmail.setError("Please enter valid email");
                eEmail.requestFocus();
                return false;

            } else {
                errEmail.setError(null);
                errEmail.setErrorEnabled(false);
                return true;
            }
        } else if (view.getId() == R.id.e_sPass) {
            if (eSPass.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errPass.setError("This information is required");
                eSPass.requestFocus();
                return false;
            }
            if (eSPass.getText().toString().trim().length() < 6) {
                Common.cancelLoading();
                errPass.setError("The password is too short: it must be at least 6 characters");
                eSPass.requestFocus();
                return false;
            } else {
                errPass.setError(null);
                errPass.setErrorEnabled(false);
                return true;
            }
        } else if (view.getId() == R.id.e_sConPass) {
            if (eSConPass.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errConPass.setError("This information is required");
                eSConPass.requestFocus();
                return false;
            }
            if (eSConPass.getText().toString().trim().length() < 6) {
                Common.cancelLoading();
                errConPass.setError("The password is too short: it must be at least 6 characters");
                eSConPass.requestFocus();
                return false;
            } else {
                errConPass.setError(null);
                errConPass.setErrorEnabled(false);
                return true;
            }
        } else if (view.getId() == R.id.e_FuName) {
            // An empty name is allowed: its error is cleared and the method ends with true.
            if (!eFuName.getText().toString().trim().isEmpty()) {
                if (!Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(eFuName.getText().toString().trim()).matches()) {
                    Common.cancelLoading();
                    errFuName.setError("This information must not have two special characters next to each other.");
                    eFuName.requestFocus();
                    return false;
                }
                // The 55-character limit is checked after the pattern, on the trimmed text.
                if(eFuName.getText().toString().trim().length() > 55){
                    Common.cancelLoading();
                    errFuName.setError("Please enter valid Name");
                    eFuName.requestFocus();
                    return false;
                }
                return true;
            } else {
                errFuName.setError(null);
                errFuName.setErrorEnabled(false);
            }
        }  else if (view.getId() == R.id.e_sMob) {
            // Fails only for a non-empty value whose length is not 10: "" passes, "98765" fails,
            // and any 10 characters pass. Length is taken from the untrimmed text, and this
            // condition does not check for digits.
            if ((!eSMob.getText().toString().isEmpty() || eSMob.getText().toString().length() > 0) && (eSMob.getText().toString().length() > 10 || eSMob.getText().toString().length() < 10)) {
                Common.cancelLoading();
                errMob.setError("Please enter 10 digit mobile number.");
                eSMob.requestFocus();
                return false;

            } else {
                errMob.setError(null);
                errMob.setErrorEnabled(false);

            }
        }
        return true;
    }

    /**
     * Repeats the name and mobile rules of checkInputs on the live fields. It then writes the
     * passed-in values under SignUp_data/<uid> and mirrors them into the preferences that onCreate
     * prefills from.
     */
    public void editUserProfile(String userFuName, String userMobNo) {
        if (!eFuName.getText().toString().trim().isEmpty()) {
            if (!Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(eFuName.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errFuName.setError("This information must not have two special characters next to each other.");
                eFuName.requestFocus();
                return;
            }
            if(eFuName.getText().toString().trim().length() > 55){
                Common.cancelLoading();
                errFuName.setError("Please enter valid Name");
                eFuName.requestFocus();
                return;
            }
        }
        // Reached with an empty or valid name, so any earlier name error is cleared.
        errFuName.setError(null);
        errFuName.setErrorEnabled(false);

        if ((!eSMob.getText().toString().isEmpty() || eSMob.getText().toString().length() > 0) && (eSMob.getText().toString().length() > 10 || eSMob.getText().toString().length() < 10)) {
            Common.cancelLoading();
            errMob.setError("Please enter 10 digit mobile number.");
            eSMob.requestFocus();
            return;

        } else {
            errMob.setError(null);
            errMob.setErrorEnabled(false);
            // Without a signed-in Firebase user, nothing is written remotely or stored locally, and
            // the loading dialog is closed.
            FirebaseUser firebaseUser = mAuth.getCurrentUser();
            if (firebaseUser != null) {
                String userId = firebaseUser.getUid();

                // Only the name and mobileNumber children are set, so other children of the user's
                // record stay as they were.
                DatabaseReference mUserDetailsDatabaseRef = mDatabaseRef.child(userId);
                if (userFuName != null) {
                    mUserDetailsDatabaseRef.child("name").setValue(userFuName);
                }
                if (userMobNo != null) {
                    mUserDetailsDatabaseRef.child("mobileNumber").setValue(userMobNo);
                }
                // The success popup is shown without waiting for the two writes to complete.
                Common.cancelLoading();
                Bundle bundle = new Bundle();
                bundle.putString("title", "Success");
                bundle.putString("message", "User Details Update Successfully... !");
                FragmentManager fm = getSupportFragmentManager();
                PopupFragment pf = new PopupFragment();
                pf.setArguments(bundle);
                pf.show(fm, "Success");
                // Saved locally so the next edit screen prefills the new values. activity stays
                // empty here, so the popup callback leads to HomeNewActivity.
                mauliPreferance.putEditString("userMobNo",userMobNo);
                mauliPreferance.putEditString("userFuName",userFuName);

            } else {
                Common.cancelLoading();
            }
        }
    }
}
