/*
 * Routes taps to other screens through one onClick shared by the four tiles and the rows of the
 * account sheet, so both sets of ids live in one switch. openLogin rebuilds the sheet each time
 * and stores it in LogSignBottomSheet; open starts the target screen with a custom transition and
 * dismisses the sheet if there is one. Login state is read from the stored userId at every check,
 * so logout, which clears the preferences, takes effect at once.
 */
package com.brisabex.youtubeintegration;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.google.firebase.auth.FirebaseAuth;
import com.brisabex.youtubeintegration.Helper.MauliPreferance;

/**
 * The home screen and launcher: opens the speaker list, the videos, the bookings and the account
 * sheet. Every flow of the app returns here.
 */
public class HomeNewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null until openLogin first runs; afterwards it holds the most recently built sheet, which
     * open and logout dismiss.
     */
    public Dialog LogSignBottomSheet;
    MauliPreferance mauliPreferance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new);
        setSupportActionBar(findViewById(R.id.home_toolbar));
        mauliPreferance = new MauliPreferance(this);
        // Only the four tiles are wired here; the sheet's rows get this listener when openLogin
        // builds the sheet.
        for (int id : new int[]{R.id.rl_speakers, R.id.rl_videos, R.id.rl_bookings, R.id.rl_account}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private boolean isLoggedIn() {
        // The same rule as the other screens: a stored userId longer than one character.
        return mauliPreferance.getString("userId").length() > 1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_speakers:
                open(new Intent(this, ListingActivity.class));
                break;
            case R.id.rl_videos:
                open(new Intent(this, VideoListActivity.class));
                break;
            case R.id.rl_bookings:
                // Bookings need a login: without one, the tap shows the account sheet instead of
                // the list.
                if (isLoggedIn()) {
                    open(new Intent(this, BookListActivity.class));
                } else {
                    openLogin(view);
                }
                break;
            case R.id.rl_account:
                openLogin(view);
                break;
            case R.id.rl_BtnLogIn:
            case R.id.tv_btnLogIn:
                open(new Intent(this, LoginActivity.class));
                break;
            case R.id.rl_btnSignUp:
            case R.id.tv_btnSignUp:
                open(new Intent(this, SignUpActivity.class));
                break;
            case R.id.rl_BtnRegMah:
            case R.id.tv_btnReg:
                open(new Intent(this, RegistrationActivity.class));
                break;
            case R.id.rl_BtnEditProfile:
            case R.id.tv_btnEdit:
                // Edit goes to RegistrationActivity for a stored userType of "maharaj", and to
                // SignUpActivity, flagged by the EditProfile extra, for any other type.
                if (mauliPreferance.getString("userType").equals("maharaj")) {
                    open(new Intent(this, RegistrationActivity.class));
                } else {
                    open(new Intent(this, SignUpActivity.class).putExtra("EditProfile", "EditProfile"));
                }
                break;
            case R.id.rl_btnLogout:
            case R.id.tv_btnLogout:
                // Logout signs out of Firebase, clears every stored preference and closes the
                // sheet; it does not go through open, so no screen starts.
                FirebaseAuth.getInstance().signOut();
                mauliPreferance.clear();
                LogSignBottomSheet.dismiss();
                break;
            case R.id.tv_about:
            case R.id.tv_about_us:
                open(new Intent(this, AboutUsActivity.class));
                break;
        }
    }

    private void open(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        // The null check matters for the tiles, which can be tapped before any sheet exists.
        if (LogSignBottomSheet != null) {
            LogSignBottomSheet.dismiss();
        }
    }

    /**
     * Builds the account sheet as ListingActivity.openLogin does, with the Edit Profile and Logout
     * rows wired as well.
     */
    public void openLogin(View view) {
        final View mView = getLayoutInflater().inflate(R.layout.layout_login_signup, null);
        LogSignBottomSheet = new Dialog(this, R.style.MaterialDialogSheet);
        LogSignBottomSheet.setContentView(mView);
        LogSignBottomSheet.setCancelable(true);
        LogSignBottomSheet.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        LogSignBottomSheet.getWindow().setGravity(Gravity.BOTTOM);
        LogSignBottomSheet.show();

        // Both lines use the same isLoggedIn result while the sheet is built, so exactly one of
        // the login/sign-up group and the logout group is visible.
        mView.findViewById(R.id.LL_loginSigupProfile).setVisibility(isLoggedIn() ? View.GONE : View.VISIBLE);
        mView.findViewById(R.id.LL_logout).setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
        for (int id : new int[]{R.id.rl_BtnLogIn, R.id.tv_btnLogIn, R.id.rl_btnSignUp, R.id.tv_btnSignUp,
                R.id.rl_BtnRegMah, R.id.tv_btnReg, R.id.rl_BtnEditProfile, R.id.tv_btnEdit,
                R.id.rl_btnLogout, R.id.tv_btnLogout, R.id.tv_about, R.id.tv_about_us}) {
            mView.findViewById(id).setOnClickListener(this);
        }
    }
}
