/*
 * Shows one listing's details, passed in as Intent extras, and lets the user go on to book it.
 * onCreate fills the bound views from the extras and wires the Book button. That button checks the
 * stored userId in MauliPreferance and either opens BookActivity with the name and mobile number
 * or calls openLogin. openLogin builds a bottom-anchored dialog linking to the sign-up, login,
 * registration and about screens. The same userId rule decides which group of that dialog is
 * visible.
 */
package com.brisabex.youtubeintegration;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brisabex.youtubeintegration.Helper.MauliPreferance;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailActivity extends AppCompatActivity {

    /**
     * Holds the dialog most recently built by openLogin; each call replaces it, and the sheet's
     * click handlers dismiss whichever instance is stored here.
     */
    public Dialog LogSignBottomSheet;
    @BindView(R.id.Detail_toolbar)
    Toolbar DetailToolbar;
    @BindView(R.id.imageDet0)
    ImageView imageDet0;
    @BindView(R.id.img_prof_detail)
    CircleImageView imgProfDetail;
    /**
     * Copies of the Intent extras read in onCreate; mahName and mahMobNo are forwarded unchanged
     * to BookActivity when the Book button is tapped.
     */
    String imageUri;
    String mahName;
    String mahAddress;
    String mahSpeciality;
    String mahDescr;
    String mahMobNo;
    @BindView(R.id.tv_FName)
    TextView tvFullName;
    @BindView(R.id.tvDetSpec)
    TextView tvDetSpec;
    @BindView(R.id.tv_Info)
    TextView tvInfo;
    @BindView(R.id.tvDetAddress)
    TextView tvDetAddress;
    @BindView(R.id.btnBook)
    Button btnBook;
    /**
     * Views of the login/sign-up sheet, assigned only inside openLogin, so they stay null until
     * the sheet has been opened once.
     */
    LinearLayout signLogLay;
    LinearLayout logoutLay;
    TextView tvLogin;
    TextView tvSignUp;
    TextView tvReg;
    TextView tvEditPro;
    TextView tvLogout;
    RelativeLayout btnLogin;
    RelativeLayout btnSign;
    RelativeLayout btnReg;
    RelativeLayout btnEditPro;
    RelativeLayout btnLogout;
    MauliPreferance mauliPreferance;
    RelativeLayout relAbout;
    TextView tvAbout;
    RelativeLayout relAboutUs;
    TextView tvAboutUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        setContentView(R.layout.activity_detail);
        // Binding must follow setContentView, because the binder looks the annotated views up
        // under the window's decor view and throws if one is absent.
        ButterKnife.bind(this);

        // Making the toolbar the action bar is what routes its up arrow to onOptionsItemSelected
        // as android.R.id.home.
        setSupportActionBar(DetailToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Details");
        }

        mauliPreferance = new MauliPreferance(this);

        if (getIntent() != null) {
            mahName = getIntent().getStringExtra("ListingActivityName");
            mahAddress = getIntent().getStringExtra("ListingActivityAddress");
            mahSpeciality = getIntent().getStringExtra("ListingActivitySpec");
            mahDescr = getIntent().getStringExtra("ListingActivityDesc");
            mahMobNo = getIntent().getStringExtra("ListingActivityMobile");
            imageUri = getIntent().getStringExtra("ImageUri");

            tvFullName.setText(mahName);
            // A missing extra is concatenated as the text "null", giving for example "Address :
            // null", whereas setText(null) on the name and description shows empty text.
            tvDetAddress.setText("Address : " + mahAddress);
            tvDetSpec.setText("Speciality : " + mahSpeciality);
            tvInfo.setText(mahDescr);
            // A null or empty URI falls back to the bundled user icon; any other string goes to
            // Glide, which shows a half-resolution thumbnail first and caches both the source and
            // the resized image on disk.
            if (imageUri != null) {
                if (imageUri.equals("")) {
                    imgProfDetail.setImageResource(R.drawable.ic_menu_user);
                } else {
                    Glide.with(getApplicationContext())
                            .load(imageUri)
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imgProfDetail);
                }
            } else {
                imgProfDetail.setImageResource(R.drawable.ic_menu_user);
            }
        }
        btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mauliPreferance.getString("userId") != null) {
                    // A userId counts as signed in only if it has at least two characters; for
                    // example "7" (length 1) opens the login sheet instead of booking.
                    if (mauliPreferance.getString("userId").length() > 1) {
                        // NEW_TASK together with CLEAR_TASK empties the current task, so
                        // BookActivity becomes its root and pressing back there does not return to
                        // this screen.
                        startActivity(new Intent(DetailActivity.this, BookActivity.class)
                                .putExtra("mahName", mahName)
                                .putExtra("mahMobNo", mahMobNo)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    } else {
                        openLogin(v);
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Called after super.onBackPressed so these slide animations replace the default finishing
        // transition.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow calls super.onBackPressed directly, bypassing this class's override, so it
        // repeats the animation call itself; the item is then still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates a fresh sheet on every call and sizes it to full width, wrapping its height, at the
     * bottom of the screen. It then looks up the sheet's views and attaches listeners that start
     * the target screen and dismiss the sheet.
     */
    public void openLogin(View v) {
        View view = getLayoutInflater().inflate(R.layout.layout_login_signup, null);
        LogSignBottomSheet = new Dialog(DetailActivity.this, R.style.MaterialDialogSheet);
        LogSignBottomSheet.setContentView(view);
        LogSignBottomSheet.setCancelable(true);
        LogSignBottomSheet.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LogSignBottomSheet.getWindow().setGravity(Gravity.BOTTOM);
        LogSignBottomSheet.show();

        signLogLay = view.findViewById(R.id.LL_loginSigupProfile);
        logoutLay = view.findViewById(R.id.LL_logout);

        tvLogin = view.findViewById(R.id.tv_btnLogIn);
        tvSignUp = view.findViewById(R.id.tv_btnSignUp);
        tvReg = view.findViewById(R.id.tv_btnReg);
        tvEditPro = view.findViewById(R.id.tv_btnEdit);
        tvLogout = view.findViewById(R.id.tv_btnLogout);

        btnLogin = view.findViewById(R.id.rl_BtnLogIn);
        btnSign = view.findViewById(R.id.rl_btnSignUp);
        btnReg = view.findViewById(R.id.rl_BtnRegMah);
        btnEditPro = view.findViewById(R.id.rl_BtnEditProfile);
        btnLogout = view.findViewById(R.id.rl_btnLogout);
        relAbout = view.findViewById(R.id.rlAbout);
        tvAbout = view.findViewById(R.id.tv_about);
        relAboutUs = view.findViewById(R.id.rlAboutUs);
        tvAboutUs = view.findViewById(R.id.tv_about_us);

        // Signed-in users (userId of two or more characters) see only the logout group and others
        // see only the login/sign-up group; a null userId leaves the layout's own visibility.
        if (mauliPreferance.getString("userId") != null) {
            if (mauliPreferance.getString("userId").length() > 1) {
                signLogLay.setVisibility(View.GONE);
                logoutLay.setVisibility(View.VISIBLE);
            } else {
                signLogLay.setVisibility(View.VISIBLE);
                logoutLay.setVisibility(View.GONE);
            }
        }

        //Sign Up------------>>
        btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DetailActivity.this, SignUpActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                // The sheet is dismissed after the new screen starts, so it is gone when the user
                // returns.
                LogSignBottomSheet.dismiss();
            }
        });
        // Both the label and its surrounding row respond, so a tap on either opens the same
        // screen; the login and registration entries below follow the same pattern.
        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DetailActivity.this, SignUpActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                LogSignBottomSheet.dismiss();
            }
        });

        //Log In------------>>
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DetailActivity.this, LoginActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                LogSignBottomSheet.dismiss();
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DetailActivity.this, LoginActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                LogSignBottomSheet.dismiss();
            }
        });

        //Registration------------>>
        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DetailActivity.this, RegistrationActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                LogSignBottomSheet.dismiss();
            }
        });
        tvReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DetailActivity.this, RegistrationActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                LogSignBottomSheet.dismiss();
            }
        });

        //About------------>>
        tvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DetailActivity.this, AboutUsActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                LogSignBottomSheet.dismiss();
            }
        });

        //About Us------------>>
        tvAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DetailActivity.this, AboutUsActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                LogSignBottomSheet.dismiss();
            }
        });

    }

}
