/*
 * Signs a user in with Firebase email/password authentication, sends password-reset emails, and
 * links to the sign-up and registration screens. A login click shows a loading dialog and runs
 * login 400 ms later on the main thread. login validates the fields and signs in, then reads the
 * account's type from the Realtime Database and copies the matching profile record into
 * MauliPreferance keys while moving on to HomeNewActivity. Failures and the reset result appear in
 * a PopupFragment, whose OK button either cancels the shared loading dialog (tag "Failure") or
 * calls back loadActivity here.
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
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.brisabex.youtubeintegration.Helper.Common;
import com.brisabex.youtubeintegration.Helper.Connectivity;
import com.brisabex.youtubeintegration.Helper.InputValidator;
import com.brisabex.youtubeintegration.Helper.MauliPreferance;

/**
 * Implements PopupFragment.CallBackListener so a popup shown from here can send the user on to the
 * home screen through loadActivity.
 */
public class LoginActivity extends AppCompatActivity implements PopupFragment.CallBackListener {

    @BindView(R.id.edit_user)
    EditText editUserId;
    @BindView(R.id.tIl_user)
    TextInputLayout errUser;
    @BindView(R.id.edit_pass)
    EditText editPass;
    @BindView(R.id.tIl_pass)
    TextInputLayout errPass;
    @BindView(R.id.btn_Login)
    Button btnLogin;
    @BindView(R.id.tv_recPass)
    TextView tvRecPass;
    @BindView(R.id.tv_new)
    TextView tvNewUser;
    @BindView(R.id.tv_createAcc)
    TextView tvSign;
    @BindView(R.id.rl_sen)
    RelativeLayout rlSen;
    @BindView(R.id.rl_log)
    RelativeLayout rlLog;
    @BindView(R.id.cv_log)
    CardView cvLog;
    @BindView(R.id.imglog)
    ImageView imglog;
    @BindView(R.id.tv_pReg)
    TextView tvPReg;
    @BindView(R.id.tv_paReg)
    TextView tvPaReg;
    @BindView(R.id.CV_view)
    CardView CVView;
    /**
     * Shared auth instance; the database callbacks in login read getCurrentUser from it, so they
     * rely on the sign-in having succeeded.
     */
    private FirebaseAuth mAuth;
    private static final int TIME_DELAY = 2000;
    /**
     * Preference store that the login callbacks fill with the signed-in user's id, type and
     * profile fields.
     */
    MauliPreferance mauliPreferance;
    private static long back_pressed;
    String userType;
    SingUpModal userInfo;
    UserInformation maharajInfo;
    /**
     * Used for the first lookup of User_type; the profile lookups call
     * FirebaseDatabase.getInstance() again.
     */
    public FirebaseDatabase mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content, including the password field, out of screenshots
        // and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the generated binding looks up every
        // annotated view in the inflated layout and fails on a missing id.
        ButterKnife.bind(this);
        mAuth = FirebaseAuth.getInstance();
        mauliPreferance = new MauliPreferance(LoginActivity.this);
        mDatabase = FirebaseDatabase.getInstance();
        // Text watchers are attached only after binding, since editUserId and editPass are null
        // before ButterKnife.bind runs.
        editUserId.addTextChangedListener(new InputValidator(editUserId, null, LoginActivity.this));
        editPass.addTextChangedListener(new InputValidator(editPass, null, LoginActivity.this));
    }

    /**
     * Runs on the main thread from the delayed post in onViewClicked, with the loading dialog
     * already showing. Each validation failure cancels that dialog, marks the field's
     * TextInputLayout with an error, focuses the field and returns before any network call. The
     * email is checked first, so a blank email hides any password error.
     */
    private void login() {

        // Both values are trimmed, so the password sent to Firebase excludes leading and trailing
        // spaces.
        final String email = editUserId.getText().toString().trim();
        String password = editPass.getText().toString().trim();
        if (editUserId.getText().toString().trim().isEmpty()) {
            Common.cancelLoading();
            errUser.setError("This information is required");
            editUserId.requestFocus();
            return;
        }
        // A passing email clears the error and disables it, so the layout drops the space it kept
        // for the message.
        if (!Patterns.EMAIL_ADDRESS.matcher(editUserId.getText().toString().trim()).matches()) {
            Common.cancelLoading();
            errUser.setError("Please enter valid email");
            editUserId.requestFocus();
            return;
        } else {
            errUser.setError(null);
            errUser.setErrorEnabled(false);
        }

        if (editPass.getText().toString().trim().isEmpty()) {
            Common.cancelLoading();
            errPass.setError("This information is required");
            editPass.requestFocus();
            return;
        }
        // The length test runs on trimmed text: "  abc12  " trims to "abc12", which is 5
        // characters and is rejected.
        if (editPass.getText().toString().trim().length() < 6) {
            Common.cancelLoading();
            errPass.setError("The password is too short: it must be at least 6 characters");
            editPass.requestFocus();
            return;
        } else {
            errPass.setError(null);
            errPass.setErrorEnabled(false);
        }

        // Sign-in is asynchronous; the listener runs later on the main thread with the task's
        // result.
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Bundle data = new Bundle();
                        if (task.isSuccessful()) {
                            // On success the loading dialog is closed here; on failure it stays up
                            // until the popup's OK button cancels it.
                            Common.cancelLoading();
                            data.putString("title", "Success");
                            data.putString("message", "Login Successful... !");
                            // The whole User_type node is read once and the entry keyed by the
                            // signed-in uid is picked out; its user_type decides which profile
                            // node is read next.
                            mDatabase.getReference("User_type").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    UserTypeModal userTypeModal = dataSnapshot.child(mAuth.getCurrentUser().getUid()).getValue(UserTypeModal.class);
                                    // Only the exact value "user" takes the sign-up branch; any
                                    // other value is handled as a registered maharaj account.
                                    if (userTypeModal.getUser_type().equals("user")) {
                                        FirebaseDatabase.getInstance().getReference("SignUp_data").addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                // The profile is also looked up by uid, while userId
                                                // stores the typed email rather than the uid.
                                                SingUpModal signUp = dataSnapshot.child(mAuth.getCurrentUser().getUid()).getValue(SingUpModal.class);
                                                mauliPreferance.putString("userId", editUserId.getText().toString().trim());
                                                mauliPreferance.putString("userType", "user");
                                                // A name is stored only when it is longer than one
                                                // character, and it is cleared when empty. A
                                                // one-character name such as "A" writes nothing, so
                                                // any earlier userFuName stays in place.
                                                if (!signUp.getName().equals("")) {
                                                    if (signUp.getName().length() > 1)
                                                        mauliPreferance.putString("userFuName", signUp.getName());
                                                } else {
                                                    mauliPreferance.putString("userFuName", "");
                                                }
                                                // The mobile number follows the same rule as the
                                                // name.
                                                if (!signUp.getMobileNumber().equals("")) {
                                                    if (signUp.getMobileNumber().length() > 1)
                                                        mauliPreferance.putString("userMobNo", signUp.getMobileNumber());
                                                } else {
                                                    mauliPreferance.putString("userMobNo", "");
                                                }
                                            }

                                            @Override
                                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                                // A database error only shows a toast, and the
                                                // preferences are left as they were.
                                                Toast.makeText(LoginActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        FirebaseDatabase.getInstance().getReference("Registration_data").addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                // Each registration field is copied into its own
                                                // mahReg key, several of them from the nested
                                                // address object, and userType is set to "maharaj".
                                                UserInformation registration = dataSnapshot.child(mAuth.getCurrentUser().getUid()).getValue(UserInformation.class);
                                                mauliPreferance.putString("userId", editUserId.getText().toString().trim());
                                                mauliPreferance.putString("userType", "maharaj");
                                                mauliPreferance.putString("mahRegName", registration.getName());
                                                mauliPreferance.putString("mahRegAddress", registration.getAddress().getAddress());
                                                mauliPreferance.putString("mahRegArea", registration.getAddress().getAddress());
                                                mauliPreferance.putString("mahRegTel", registration.getAddress().getTal());
                                                mauliPreferance.putString("mahRegDist", registration.getAddress().getDist());
                                                mauliPreferance.putString("mahRegZip", registration.getAddress().getPinCode());
                                                mauliPreferance.putString("mahRegCity", registration.getAddress().getCity());
                                                mauliPreferance.putString("mahRegState", registration.getAddress().getState());
                                                mauliPreferance.putString("mahRegDes", registration.getEducation_desc());
                                                mauliPreferance.putString("mahRegMobile", registration.getMobile_number());
                                                mauliPreferance.putString("mahRegGender", registration.getGender());
                                                mauliPreferance.putString("mahRegBDate", registration.getDate_of_birth());
                                                mauliPreferance.putString("mahRegMarried", registration.getMarriage_status());
                                                mauliPreferance.putString("mahRegSpec", registration.getSpeciality());
                                                mauliPreferance.putString("mahImageUri", registration.getImageUri());
                                            }

                                            @Override
                                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                                Toast.makeText(LoginActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                    Toast.makeText(LoginActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });

                            // These lines run right after the type lookup is started, without
                            // waiting for it. The home screen is started and this activity
                            // finished while the profile reads are still pending, and their
                            // callbacks write the preferences later.
                            Toast.makeText(LoginActivity.this, "Login Successful... !", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(LoginActivity.this, HomeNewActivity.class));
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                            finish();
                        } else {
                            // On failure both fields are cleared and the Firebase error message is
                            // shown in a popup tagged "Failure", whose OK button dismisses it and
                            // cancels the loading dialog.
                            editUserId.setText(null);
                            editPass.setText(null);
                            data.putString("title", "Failure");
                            data.putString("message", task.getException().getMessage());
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            PopupFragment popupFragment = new PopupFragment();
                            popupFragment.setArguments(data);
                            popupFragment.show(fragmentManager, "Failure");
                        }
                    }
                });

    }

    /**
     * Unlike login, this shows its own "Processing" dialog and runs at once. It checks only the
     * email field, with the same rules and error texts as login.
     */
    private void forgotPassword() {
        Common.showLoadingDialog(LoginActivity.this, "Processing");
        String email = editUserId.getText().toString().trim();
        if (editUserId.getText().toString().trim().isEmpty()) {
            Common.cancelLoading();
            errUser.setError("This information is required");
            editUserId.requestFocus();
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(editUserId.getText().toString().trim()).matches()) {
            Common.cancelLoading();
            errUser.setError("Please enter valid email");
            editUserId.requestFocus();
            return;
        } else {
            errUser.setError(null);
            errUser.setErrorEnabled(false);
        }
        // Both outcomes cancel the dialog and show a popup with the result.
        mAuth.sendPasswordResetEmail(email)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        Bundle data = new Bundle();
                        Common.cancelLoading();
                        data.putString("title", "Proceed");
                        data.putString("message", "Please check your mail...!");
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        PopupFragment popupFragment = new PopupFragment();
                        popupFragment.setArguments(data);
                        // The "Success" tag makes the popup's OK button call loadActivity, which
                        // opens HomeNewActivity and finishes this screen.
                        popupFragment.show(fragmentManager, "Success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Bundle data = new Bundle();
                        Common.cancelLoading();
                        data.putString("title", "Failure");
                        data.putString("message", e.getMessage());
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        PopupFragment popupFragment = new PopupFragment();
                        popupFragment.setArguments(data);
                        popupFragment.show(fragmentManager, "Failure");
                    }
                });
    }

    /**
     * One handler serves the three views listed here; the generated binding passes each click to
     * it along with the clicked view.
     */
    @OnClick({R.id.btn_Login, R.id.tv_recPass, R.id.tv_createAcc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Login:
                // Connectivity is checked before the dialog is shown, so a tap while offline shows
                // only the no-internet dialog.
                if (Connectivity.isConnected(this)) {
                    Common.showLoadingDialog(LoginActivity.this, "Loading...");
                    // login is posted to the main looper with a 400 ms delay, after the loading
                    // dialog is shown, so validation and sign-in start only once that delay has
                    // passed.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            login();
                        }
                    }, 400);
                } else {
                    Common.noInternetDialog(LoginActivity.this);
                }
                break;
            case R.id.tv_recPass:
                if (Connectivity.isConnected(this)) {
                    forgotPassword();
                } else {
                    Common.noInternetDialog(LoginActivity.this);
                }
                break;
            case R.id.tv_createAcc:
                // Sign-up opens on top of this activity, which is not finished and stays in the
                // back stack.
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
        }
    }

    /**
     * A separate no-argument overload handles the registration link.
     */
    @OnClick(R.id.tv_paReg)
    public void onViewClicked() {
        startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void onBackPressed() {
        // The transition override follows super so that it applies to this activity closing.
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Applies login's checks to the single field whose id matches the view and returns false on
     * the first failure. A failure has the same side effects as in login: the loading dialog is
     * cancelled, the error is set and the field is focused. A view with any other id returns true.
     */
    public boolean checkInputs(View v) {
        if (v.getId() == R.id.edit_user) {
            if (editUserId.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUser.setError("This information is required");
                editUserId.requestFocus();
                return false;
            }
            if (!Patterns.EMAIL_ADDRESS.matcher(editUserId.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUser.setError("Please enter valid email");
                editUserId.requestFocus();
                return false;
            } else {
                errUser.setError(null);
                errUser.setErrorEnabled(false);
            }
        }
        if (v.getId() == R.id.edit_pass) {
            if (editPass.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errPass.setError("This information is required");
                editPass.requestFocus();
                return false;
            }
            if (editPass.getText().toString().trim().length() < 6) {
                Common.cancelLoading();
                errPass.setError("The password is too short: it must be at least 6 characters");
                editPass.requestFocus();
                return false;
            } else {
                errPass.setError(null);
                errPass.setErrorEnabled(false);
            }
        }
        return true;
    }

    /**
     * Called by PopupFragment when OK is pressed on a popup not tagged "Failure"; it repeats the
     * navigation done after a successful login.
     */
    @Override
    public void loadActivity() {
        startActivity(new Intent(LoginActivity.this, HomeNewActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
        finish();
    }
}
