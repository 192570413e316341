/*
 * Shows a scrolling list of registrations whose payment_status is true, read live from Firebase
 * Realtime Database, and offers a bottom-sheet menu that leads to sign-up, login, registration and
 * about screens. onCreate binds views, shows a loading dialog and attaches a value listener whose
 * callbacks refill mahList, hand it to a SwapeAdapter and close the dialog; onDestroy detaches
 * that same listener. openLogin builds the bottom sheet on each call and picks which of its two
 * layouts to show from the stored userId.
 */
package com.brisabex.youtubeintegration;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.brisabex.youtubeintegration.Helper.Common;
import com.brisabex.youtubeintegration.Helper.MauliPreferance;

import java.util.ArrayList;

public class ListingActivity extends AppCompatActivity{

    /**
     * Single list instance shared with every SwapeAdapter built below; it is cleared and refilled
     * on each database callback rather than replaced, so an adapter holding it sees the new rows.
     */
    ArrayList<UserInformation> mahList;
    SwapeAdapter swapeAdapter;
    @BindView(R.id.recy_swape)
    RecyclerView recySwape;
    MauliPreferance mauliPreferance;
    @BindView(R.id.Speaker_toolbar)
    Toolbar SpeakerToolbar ;

    private FirebaseDatabase mDatabase;
    /**
     * Query and listener are kept as fields so onDestroy can detach exactly the listener attached
     * in onCreate.
     */
    private Query speakersQuery;
    private ValueEventListener speakersListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE marks the window content as secure, so the system blocks screenshots of it
        // and showing it on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_listing);
        // Must follow setContentView and precede any use of recySwape or SpeakerToolbar, since it
        // fills those two fields through ListingActivity_ViewBinding.
        ButterKnife.bind(this);
        setSupportActionBar(SpeakerToolbar);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Speaker List");
        }

        // The dialog stays up until the first onDataChange or onCancelled, both of which call
        // Common.cancelLoading.
        Common.showLoadingDialog(this,"Loading...");
        mDatabase = FirebaseDatabase.getInstance();

        mahList=new ArrayList<>();
        mauliPreferance=new MauliPreferance(this);
        // Fixed size tells the RecyclerView that item changes do not alter its own size, so it can
        // skip re-measuring itself.
        recySwape.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recySwape.setLayoutManager(layoutManager);

                // This matches only records whose payment_status is the boolean true; a string
                // "true" does not match. The listener stays attached until onDestroy and fires
                // again with the full result set on every change under Registration_data.
                speakersQuery = mDatabase.getReference().child("Registration_data").orderByChild("payment_status").equalTo(true);
                // addValueEventListener returns the listener it was given, which is stored for
                // removal in onDestroy.
                speakersListener = speakersQuery.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Each callback carries the whole matching set, so clearing first keeps
                        // rows from doubling; with two matches, a later change would otherwise
                        // leave four rows.
                        mahList.clear();
                        for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                            // getValue maps the child's fields onto UserInformation by property
                            // name.
                            UserInformation mauliModel = dataSnapshot1.getValue(UserInformation.class);
                            mahList.add(mauliModel);

                            // A fresh adapter over the same mahList is set for every child, so
                            // after the loop the RecyclerView holds the one made for the last
                            // child, which already sees every added row.
                            swapeAdapter = new SwapeAdapter(mahList, ListingActivity.this);
                            recySwape.setAdapter(swapeAdapter);
                            swapeAdapter.notifyDataSetChanged();
                        }
                        // An emptied result still reaches the adapter that shows the earlier rows.
                        if (swapeAdapter != null) {
                            swapeAdapter.notifyDataSetChanged();
                        }
                        Common.cancelLoading();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // On a read failure the loading dialog is closed and the database's error
                        // message is shown; mahList and the adapter keep whatever they held.
                        Common.cancelLoading();
                        Toast.makeText(ListingActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });


    }

    @Override
    protected void onDestroy() {
        // speakersQuery is assigned unconditionally in onCreate, and removing the listener here
        // stops callbacks from touching this activity's views after it is gone.
        speakersQuery.removeEventListener(speakersListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the given animations replace the default ones for
        // the finishing transition.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    //..LOGIN-SIGNUP DATA
    public Dialog LogSignBottomSheet;
    /**
     * These view fields are reassigned on every openLogin call and point into the most recently
     * built sheet.
     */
    LinearLayout signLogLay,logoutLay;
    TextView  tvLogin,tvSignUp,tvReg,tvEditPro,tvLogout;
    RelativeLayout btnLogin,btnSign,btnReg,btnEditPro,btnLogout;

    RelativeLayout relAbout,relAboutUs;
    TextView tvAbout,tvAboutUs;

    /**
     * Builds a new bottom-sheet dialog on each call; the View argument is not read.
     */
    public void openLogin(View view){

        final View mView = getLayoutInflater().inflate(R.layout.layout_login_signup, null);

        LogSignBottomSheet = new Dialog(this, R.style.MaterialDialogSheet);
        LogSignBottomSheet.setContentView(mView);
        LogSignBottomSheet.setCancelable(true);
        // Full width, content height and bottom gravity make the dialog sit along the screen's
        // bottom edge like a sheet.
        LogSignBottomSheet.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        LogSignBottomSheet.getWindow().setGravity(Gravity.BOTTOM);
        LogSignBottomSheet.show();

        signLogLay=mView.findViewById(R.id.LL_loginSigupProfile);
        logoutLay=mView.findViewById(R.id.LL_logout);
        tvLogin=mView.findViewById(R.id.tv_btnLogIn);
        tvSignUp=mView.findViewById(R.id.tv_btnSignUp);
        tvReg=mView.findViewById(R.id.tv_btnReg);
        tvEditPro=mView.findViewById(R.id.tv_btnEdit);
        tvLogout=mView.findViewById(R.id.tv_btnLogout);

        btnLogin=mView.findViewById(R.id.rl_BtnLogIn);
        btnSign=mView.findViewById(R.id.rl_btnSignUp);
        btnReg=mView.findViewById(R.id.rl_BtnRegMah);
        btnEditPro=mView.findViewById(R.id.rl_BtnEditProfile);
        btnLogout=mView.findViewById(R.id.rl_btnLogout);

        relAbout=mView.findViewById(R.id.rlAbout);
        tvAbout=mView.findViewById(R.id.tv_about);
        relAboutUs=mView.findViewById(R.id.rlAboutUs);
        tvAboutUs=mView.findViewById(R.id.tv_about_us);

        // A stored userId longer than one character shows the logout layout; an empty or
        // one-character id shows the sign-in options, and a null id leaves both layouts as the
        // layout file declares them.
        if (mauliPreferance.getString("userId")!=null) {
            if (mauliPreferance.getString("userId").length() > 1) {
                signLogLay.setVisibility(View.GONE);
                logoutLay.setVisibility(View.VISIBLE);
            } else {
                signLogLay.setVisibility(View.VISIBLE);
                logoutLay.setVisibility(View.GONE);
            }
        }
        // Each action has a container and a label wired to the same target, so a tap on either
        // opens the same screen; the sheet is dismissed after the launch.
        btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ListingActivity.this, SignUpActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                LogSignBottomSheet.dismiss();
            }
        });
        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ListingActivity.this, SignUpActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                LogSignBottomSheet.dismiss();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ListingActivity.this, LoginActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                LogSignBottomSheet.dismiss();
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ListingActivity.this, LoginActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                LogSignBottomSheet.dismiss();
            }
        });
        // Registration entries open RegistrationActivity with the same enter and exit animations
        // as sign-up and login.
        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ListingActivity.this, RegistrationActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                LogSignBottomSheet.dismiss();
            }
        });
        tvReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ListingActivity.this, RegistrationActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                LogSignBottomSheet.dismiss();
            }
        });
        // Both about labels open AboutUsActivity.
        tvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ListingActivity.this, AboutUsActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                LogSignBottomSheet.dismiss();

            }
        });
        tvAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ListingActivity.this, AboutUsActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                LogSignBottomSheet.dismiss();
            }
        });

    }

}
