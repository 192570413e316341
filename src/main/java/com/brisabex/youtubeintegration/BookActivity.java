/*
 * Collects a booking request for a maharaj, checks it field by field, then stores it in Firebase
 * Realtime Database under both the signed-in user and the matched maharaj. onCreate binds the
 * views, prefills the form from MauliPreferance and the launching intent, and wires the listeners.
 * A Book press checks connectivity, shows a loading dialog and 400 ms later runs bookingDetails,
 * which stops at the first bad field or else copies the form into fields and queries
 * Registration_data by mahMobile. The query callback reads those fields, writes both branches
 * under one push key and shows a result popup.
 */
package com.brisabex.youtubeintegration;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.brisabex.youtubeintegration.Helper.Common;
import com.brisabex.youtubeintegration.Helper.Connectivity;
import com.brisabex.youtubeintegration.Helper.DateInterface;
import com.brisabex.youtubeintegration.Helper.InputValidator;
import com.brisabex.youtubeintegration.Helper.MauliPreferance;

import java.util.regex.Pattern;

/**
 * DateInterface brings getDate, through which a picked date and time text lands in tvBookDateTime;
 * PopupFragment.CallBackListener brings loadActivity, which leaves for HomeNewActivity. Most
 * working state lives in instance fields because the database callback started in bookingDetails
 * runs after that method has returned and reads what the validation step stored.
 */
public class BookActivity extends AppCompatActivity implements DateInterface, PopupFragment.CallBackListener {

    //vars
    final String BOOKING_STATUS = "Pending";
    @BindView(R.id.book_UserName)
    TextInputEditText editbookName;
    /**
     * Filled from the mahName intent extra and disabled in onCreate, yet still validated like the
     * user name before a booking is written.
     */
    @BindView(R.id.book_MName)
    TextInputEditText editbookMName;
    /**
     * Prefilled with a stored mobile number; bookingDetails requires exactly 10 characters here
     * and, after a booking is written, saves the accepted value back as userMobNo.
     */
    @BindView(R.id.book_UsPhNo)
    TextInputEditText editbookUsPhNo;
    /**
     * The six user-address inputs from here on are prefilled from the mahReg preferences only when
     * the stored user type is maharaj; for other user types they start as the layout leaves them.
     */
    @BindView(R.id.book_UserAddress)
    TextInputEditText editbookUAddress;
    @BindView(R.id.book_UserTel)
    TextInputEditText editbookUTel;
    @BindView(R.id.book_UserDist)
    TextInputEditText editbookUsDist;
    @BindView(R.id.book_UserZipCode)
    TextInputEditText editbookUZipCode;
    @BindView(R.id.book_UserCity)
    TextInputEditText editbookUCity;
    @BindView(R.id.book_UserState)
    TextInputEditText editbookUState;
    /**
     * The six venue inputs are read only when the different-address option is checked; their
     * checks mirror the user-address ones with the same length limits.
     */
    @BindView(R.id.book_UserVenueAddress)
    TextInputEditText editbookUVenAddress;
    @BindView(R.id.book_UserVenueTel)
    TextInputEditText editbookUVenTel;
    @BindView(R.id.book_UserVenueDist)
    TextInputEditText editbookUVenDist;
    @BindView(R.id.book_UserVenueZipCode)
    TextInputEditText editbookUVenZipCode;
    @BindView(R.id.book_UserVenueCity)
    TextInputEditText editbookUVenCity;
    @BindView(R.id.book_UserVenueState)
    TextInputEditText editbookUVenState;
    /**
     * Shows the text handed to getDate. bookingDetails treats the literal text Date and Time as
     * nothing picked, so the layout's initial text must stay exactly that for the required check
     * to work.
     */
    @BindView(R.id.tv_bookDateTime)
    TextView tvBookDateTime;
    /**
     * Its background turns to error_bg when no date has been picked; unlike the text inputs, no
     * requestFocus follows that error.
     */
    @BindView(R.id.rl_book_dateTime)
    RelativeLayout rlBookDateTime;
    @BindView(R.id.book_toolbar)
    Toolbar bookToolbar;
    /**
     * Holds durationList; the chosen item's display text, such as 2 Hour, is stored unchanged as
     * the booking duration.
     */
    @BindView(R.id.spinDuration)
    MaterialSpinner spinDuration;
    @BindView(R.id.btnBook)
    Button btnBook;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    /**
     * Together with rbSameAddress this pair is kept mutually exclusive by the two change listeners
     * set in onCreate.
     */
    @BindView(R.id.rb_diffAddress)
    RadioButton rbDiffAddress;
    @BindView(R.id.rb_sameAddress)
    RadioButton rbSameAddress;
    /**
     * Made visible while the different-address option is checked and hidden while the same-address
     * option is.
     */
    @BindView(R.id.LinerLayUserBook)
    LinearLayout LinerLayUserBook;
    @BindView(R.id.LinerLayUser)
    LinearLayout LinerLayUser;
    /**
     * Gets error_bg while the spinner still shows the placeholder item, and search_text_bg once a
     * real duration is chosen.
     */
    @BindView(R.id.book_spinDuration)
    LinearLayout llDuration;
    /**
     * Error holders for the date and duration checks; each is cleared with setError(null) and
     * setErrorEnabled(false) once a valid value is seen.
     */
    @BindView(R.id.tILBookDateTime)
    TextInputLayout errDateTime;
    @BindView(R.id.tILay_duration)
    TextInputLayout errDuration;
    @BindView(R.id.tILSelAddress)
    TextInputLayout errSelAddress;
    @BindView(R.id.ll_rb_Address)
    LinearLayout llRbAddress;
    @BindView(R.id.tILayUsName)
    TextInputLayout errUsName;
    @BindView(R.id.llUsName)
    LinearLayout llUsName;
    @BindView(R.id.tILayMName)
    TextInputLayout errMName;
    @BindView(R.id.llMName)
    LinearLayout llMName;
    @BindView(R.id.llUserPhNo)
    LinearLayout llUserPhNo;
    @BindView(R.id.tILayUsPhNo)
    TextInputLayout errUsPhNo;
    @BindView(R.id.llUserAddress)
    LinearLayout llUserAddress;
    @BindView(R.id.tILayUserAddress)
    TextInputLayout errUserAddress;
    @BindView(R.id.tILayTel)
    TextInputLayout errUserTel;
    @BindView(R.id.llUserTel)
    LinearLayout llUserTel;
    @BindView(R.id.tILayUserDist)
    TextInputLayout errUsDist;
    @BindView(R.id.llUserDist)
    LinearLayout llUserDist;
    @BindView(R.id.tILayUserZipCode)
    TextInputLayout errUserZipCode;
    @BindView(R.id.llUserZipCode)
    LinearLayout llUserZipCode;
    @BindView(R.id.tILayUserState)
    TextInputLayout errUserState;
    @BindView(R.id.llUserState)
    LinearLayout llUserState;
    @BindView(R.id.tILayUserCity)
    TextInputLayout errUserCity;
    @BindView(R.id.llUserCity)
    LinearLayout llUserCity;
    @BindView(R.id.tILayUserVenueAddress)
    TextInputLayout errUVenAddress;
    @BindView(R.id.llUserVenueAddress)
    LinearLayout llUserVenueAddress;
    @BindView(R.id.tILayUserVenueTel)
    TextInputLayout errUsVenTel;
    @BindView(R.id.llUserVenueTel)
    LinearLayout llUserVenueTel;
    @BindView(R.id.tILayUserVenueDist)
    TextInputLayout errUsVenDist;
    @BindView(R.id.llUserVenueDist)
    LinearLayout llUserVenueDist;
    @BindView(R.id.tILayUserVenueZipCode)
    TextInputLayout errUsVenZipCode;
    @BindView(R.id.llUserVenueZipCode)
    LinearLayout llUserVenueZipCode;
    @BindView(R.id.tILayUserVenueState)
    TextInputLayout errUsVenState;
    @BindView(R.id.llUserVenueState)
    LinearLayout llUserVenueState;
    @BindView(R.id.tILayUserVenueCity)
    TextInputLayout errUsVenCity;
    @BindView(R.id.llUserVenueCity)
    LinearLayout llUserVenueCity;
    /**
     * Set by bookingDetails only after the date check passes, then copied into BookingDetailsModel
     * by the query callback.
     */
    String bookDateTime;
    /**
     * Set by bookingDetails after the duration check passes; holds the spinner text, not an index
     * into durationList.
     */
    String duration;
    /**
     * Read inside the query callback, so whether someone is signed in is decided at the moment the
     * registration lookup answers, not when the screen opens.
     */
    FirebaseAuth mAuth;
    /**
     * Root for the Registration_data query and the Booking_details branch.
     */
    FirebaseDatabase mDatabase;
    /**
     * imageUri extra from the launching intent, written into each booking unchanged;
     * getStringExtra leaves it null when the extra is absent.
     */
    String imageUri;
    /**
     * Filled only for a non-maharaj user type, from the userMobNo preference, and then shown in
     * the phone input.
     */
    String userMobile;
    /**
     * Preference store used both to prefill the form and, after a booking is written, to save the
     * entered mobile as userMobNo.
     */
    MauliPreferance mauliPreferance;
    ProgressDialog progressDialog;
    /**
     * Built from either the user-address or the venue-address strings, whichever radio option is
     * checked, and only after all six of those fields pass their checks.
     */
    Address address;
    /**
     * Trimmed user-address strings, read before their checks run; they reach the database only
     * through address.
     */
    String userAreaDes, userTal, userDist, userZip, userCity, userState;
    /**
     * Trimmed venue-address strings, the other possible source for address.
     */
    String funAreaDes, funTel, funDist, funZip, funCity, funState;
    /**
     * Booking_details node; each booking sits under the booker's uid and then under its push key.
     */
    DatabaseReference bookingDetailsDatabaseref;
    /**
     * Booking_data_for_maharaj node; each booking sits under the matched registration key and then
     * under the same push key used in Booking_details.
     */
    DatabaseReference bookingDataForMaharaj;
    /**
     * uid of the signed-in user, taken inside the query callback and also written into the maharaj
     * copy as user_id.
     */
    String userID;
    /**
     * Both come from intent extras; mahMobile is the lookup key and is also stored in each
     * booking, while mahName only fills the disabled maharaj-name input.
     */
    String mahMobile, mahName;

    /**
     * Values of the name, maharaj name and mobile inputs taken at the start of bookingDetails,
     * plus the push key of the latest booking; the callback uses these fields rather than reading
     * the inputs again.
     */
    String nameUser, nameMah, mobileNo,bookingID;

    /**
     * Index 0 is a placeholder: bookingDetails rejects it by comparing the spinner text with
     * Select Duration, so the two strings must stay identical. The remaining four entries are
     * stored exactly as written here.
     */
    private static final String[] durationList = {
            "Select Duration",
            "1 Hour",
            "2 Hour",
            "3 Hour",
            "More than 4 Hr."
    };

    /**
     * Sets the screen up in a fixed order: window flag and layout, then ButterKnife, then Firebase
     * and preferences, then prefilling and listeners, since each step after binding touches bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE marks the window content as secure, so Android keeps it out of screenshots
        // and off non-secure displays while this form is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_book);
        // Must follow setContentView; before it, every @BindView field is still null.
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);

        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance();
        // The preference store answers the userType lookup just below, so it must exist before the
        // prefill branch runs.
        mauliPreferance = new MauliPreferance(this);

        //get User Type
        String userType = mauliPreferance.getString("userType");

        // Installs the toolbar as the action bar with an up arrow and the title Book; the null
        // check skips that setup if no action bar results.
        setSupportActionBar(bookToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Book");
        }

        // mahMobile becomes the equalTo key used to look up the maharaj in Registration_data. If
        // it is missing, the query matches nothing, no booking is written and a Failure popup
        // shows.
        if (getIntent() != null) {
            //set Maharaj details
            mahMobile = getIntent().getStringExtra("mahMobNo");
            mahName = getIntent().getStringExtra("mahName");
            // Passed unchanged into BookingDetailsModel for both database branches.
            imageUri = getIntent().getStringExtra("imageUri");
        }

        //show user details
        if (userType.equals("maharaj")) {
            // Maharaj user type: the booker's own name, mobile and full address come from the
            // mahReg preferences, so the same-address branch can pass without any typing.
            String userName = mauliPreferance.getString("mahRegName");
            String mobileNo = mauliPreferance.getString("mahRegMobile");

            editbookName.setText(userName);
            editbookUsPhNo.setText(mobileNo);
            editbookMName.setText(mahName);
            // Disabled so the name sent with the booking stays the one from the intent extra; the
            // registration lookup itself goes by mahMobile, not by this name.
            editbookMName.setEnabled(false);
            editbookUAddress.setText(mauliPreferance.getString("mahRegArea"));
            editbookUTel.setText(mauliPreferance.getString("mahRegTel"));
            editbookUsDist.setText(mauliPreferance.getString("mahRegDist"));
            editbookUZipCode.setText(mauliPreferance.getString("mahRegZip"));
            editbookUCity.setText(mauliPreferance.getString("mahRegCity"));
            editbookUState.setText(mauliPreferance.getString("mahRegState"));

        } else {
            // Other user types get only name and mobile prefilled; their address inputs must be
            // typed in before the same-address branch can pass.
            String userName = mauliPreferance.getString("userFuName");
            // Kept in a field as well as shown; the booking itself uses whatever the phone input
            // holds when Book is pressed.
            userMobile = mauliPreferance.getString("userMobNo");

            editbookName.setText(userName);
            editbookUsPhNo.setText(userMobile);
            editbookMName.setText(mahName);
            editbookMName.setEnabled(false);
        }

        //set Duration
        spinDuration.setItems(durationList);

        //check radio button
        rbSameAddress.setChecked(true);


        // Edit Text Textwatcher
        editbookName.addTextChangedListener(new InputValidator(editbookName, null,this));
        // Each input gets its own InputValidator built with the input and this activity;
        // checkInputs below keys its per-field rules by these same view ids.
        editbookMName.addTextChangedListener(new InputValidator(editbookMName, null,this));
        editbookUsPhNo.addTextChangedListener(new InputValidator(editbookUsPhNo, null,this));
        editbookUAddress.addTextChangedListener(new InputValidator(editbookUAddress, null,this));
        editbookUTel.addTextChangedListener(new InputValidator(editbookUTel, null,this));
        editbookUsDist.addTextChangedListener(new InputValidator(editbookUsDist, null,this));
        editbookUZipCode.addTextChangedListener(new InputValidator(editbookUZipCode, null,this));
        editbookUCity.addTextChangedListener(new InputValidator(editbookUCity, null,this));
        editbookUState.addTextChangedListener(new InputValidator(editbookUState, null,this));

        // Venue inputs are watched too, even while their layout is hidden.
        editbookUVenAddress.addTextChangedListener(new InputValidator(editbookUVenAddress, null,this));
        editbookUVenTel.addTextChangedListener(new InputValidator(editbookUVenTel, null,this));
        editbookUVenDist.addTextChangedListener(new InputValidator(editbookUVenDist, null,this));
        editbookUVenZipCode.addTextChangedListener(new InputValidator(editbookUVenZipCode, null,this));
        editbookUVenCity.addTextChangedListener(new InputValidator(editbookUVenCity, null,this));
        editbookUVenState.addTextChangedListener(new InputValidator(editbookUVenState, null,this));


        // Both listeners keep exactly one option checked. CompoundButton only notifies when its
        // state really changes, so the cross calls end after one round: tapping the different
        // option runs rbDiffAddress's listener with b true, which unchecks rbSameAddress; that
        // fires this listener with b false, whose own setChecked calls change nothing and so
        // trigger nothing further.
        rbSameAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rbSameAddress.setChecked(true);
                    rbDiffAddress.setChecked(false);
                    LinerLayUserBook.setVisibility(View.GONE);
                } else {
                    rbSameAddress.setChecked(false);
                    rbDiffAddress.setChecked(true);
                    LinerLayUserBook.setVisibility(View.VISIBLE);
                }
            }
        });

        // Mirror of the listener above. Both listeners are attached after rbSameAddress is first
        // checked, so that initial check runs neither of them and leaves LinerLayUserBook as the
        // layout sets it.
        rbDiffAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rbSameAddress.setChecked(false);
                    rbDiffAddress.setChecked(true);
                    LinerLayUserBook.setVisibility(View.VISIBLE);
                } else {
                    rbSameAddress.setChecked(true);
                    rbDiffAddress.setChecked(false);
                    LinerLayUserBook.setVisibility(View.GONE);
                }
            }
        });

        // Opens DatePickerFragment on each tap; getDate is the only method here that changes
        // tvBookDateTime's text.
        tvBookDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.show(getSupportFragmentManager(), "DatePicker");

            }
        });

        // Offline, the press only shows the no-internet dialog. Online, it shows the loading
        // dialog, then validates and submits after a 400 ms delay on the main thread; failed
        // checks, a failed lookup and a written booking each call Common.cancelLoading to close
        // it.
        btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Connectivity is checked once, here, before the delay; it is not checked again
                // inside bookingDetails.
                if (Connectivity.isConnected(BookActivity.this)) {
                    Common.showLoadingDialog(BookActivity.this, "Booking...");
                    //wait...
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main looper, which the view reads, setError calls and
                            // fragment transactions inside bookingDetails require.
                            bookingDetails();
                        }
                    }, 400);

                } else {
                    Common.noInternetDialog(BookActivity.this);
                }

            }
        });

        // Goes to ListingActivity with the slide animation; finish is not called here, so this
        // activity stays on the back stack beneath it.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BookActivity.this, ListingActivity.class));
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so this animation replaces the default transition for the finish that
        // super.onBackPressed starts.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Receives the picked date text through DateInterface and shows it as is; bookingDetails later
     * stores that exact text as bookDateTime.
     */
    @Override
    public void getDate(String date) {
        tvBookDateTime.setText(date);
    }

    /**
     * Validates the form top to bottom and stops at the first problem: name, maharaj name, mobile,
     * date, duration, then either the six user-address or the six venue-address fields. A failed
     * check closes the loading dialog, shows the message under that field, marks its background
     * red, focuses it where it can and returns without touching the database. A passing check
     * clears that field's error. When all pass, it builds address and starts the Registration_data
     * lookup, whose callback does the writing.
     */
    private void bookingDetails() {

        //assign user values to var
        nameUser = editbookName.getText().toString().trim();
        // Copied into fields before validation because the query callback runs after this method
        // has returned and reads these values then.
        nameMah = editbookMName.getText().toString().trim();
        mobileNo = editbookUsPhNo.getText().toString().trim();

        //name
        if (editbookName.getText().toString().trim().isEmpty()) {
            Common.cancelLoading();
            errUsName.setError("This information is required");
            llUsName.setBackgroundResource(R.drawable.error_bg);
            editbookName.requestFocus();
            return;
        }
        if (!editbookName.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookName.getText().toString().trim()).matches()) {
            Common.cancelLoading();
            errUsName.setError("This information must not have two special characters next to each other.");
            editbookName.requestFocus();
            llUsName.setBackgroundResource(R.drawable.error_bg);
            return;
        }
        // 75 trimmed characters is the largest accepted name, so 76 fails. The else branch runs
        // only after all three checks pass and resets this field's error state.
        if (editbookName.getText().toString().trim().length() > 75) {
            Common.cancelLoading();
            errUsName.setError("Please enter valid Name");
            llUsName.setBackgroundResource(R.drawable.error_bg);
            editbookName.requestFocus();
            return;
        } else {
            errUsName.setError(null);
            llUsName.setBackgroundResource(R.drawable.search_text_bg);
            errUsName.setErrorEnabled(false);
        }

        //Maharaj name
        if (editbookMName.getText().toString().trim().isEmpty()) {
            // The input is disabled and filled from the mahName extra, so when that extra is
            // missing the input stays empty and each booking attempt stops here.
            Common.cancelLoading();
            errMName.setError("This information is required");
            llMName.setBackgroundResource(R.drawable.error_bg);
            editbookMName.requestFocus();
            return;
        }
        // Same doubled-character rule and 75-character limit as the user name.
        if (!editbookMName.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookMName.getText().toString().trim()).matches()) {
            Common.cancelLoading();
            errMName.setError("This information must not have two special characters next to each other.");
            editbookMName.requestFocus();
            llMName.setBackgroundResource(R.drawable.error_bg);
            return;
        }
        if (editbookMName.getText().toString().trim().length() > 75) {
            Common.cancelLoading();
            errMName.setError("Please enter valid Name");
            llMName.setBackgroundResource(R.drawable.error_bg);
            editbookMName.requestFocus();
            return;
        } else {
            errMName.setError(null);
            llMName.setBackgroundResource(R.drawable.search_text_bg);
            errMName.setErrorEnabled(false);
        }


        //mobile
        if (editbookUsPhNo.getText().toString().trim().length() == 0) {
            // The required check trims, so spaces alone count as empty.
            Common.cancelLoading();
            errUsPhNo.setError("This information is required");
            llUserPhNo.setBackgroundResource(R.drawable.error_bg);
            editbookUsPhNo.requestFocus();
            return;
        }
        // Exactly 10 characters, counted on the untrimmed text: 1234567890 passes, while 123456789
        // or 12345678901 fails.
        if (editbookUsPhNo.getText().toString().length() > 10 || editbookUsPhNo.getText().toString().length() < 10) {
            Common.cancelLoading();
            errUsPhNo.setError("Please enter 10 digit mobile number.");
            llUserPhNo.setBackgroundResource(R.drawable.error_bg);
            editbookUsPhNo.requestFocus();
            return;
        } else {
            errUsPhNo.setError(null);
            llUserPhNo.setBackgroundResource(R.drawable.search_text_bg);
            errUsPhNo.setErrorEnabled(false);
        }

        //date and time
        if (!tvBookDateTime.getText().toString().equals("Date and Time")) {
            // Any text other than the placeholder counts as a picked date; its format is whatever
            // getDate received.
            bookDateTime = tvBookDateTime.getText().toString();
            rlBookDateTime.setBackgroundResource(R.drawable.search_text_bg);
            errDateTime.setError(null);
            errDateTime.setErrorEnabled(false);
        } else {
            // The message shows on errDateTime and the red background on rlBookDateTime; there is
            // no input here to focus.
            Common.cancelLoading();
            rlBookDateTime.setBackgroundResource(R.drawable.error_bg);
            errDateTime.setError("This information is required.");
            return;
        }

        //duration
        if (!spinDuration.getText().toString().equals("Select Duration")) {
            // MaterialSpinner's getText gives the shown item text, so the stored duration reads
            // for example 3 Hour.
            duration = spinDuration.getText().toString();
            llDuration.setBackgroundResource(R.drawable.search_text_bg);
            errDuration.setError(null);
            errDuration.setErrorEnabled(false);
        } else {
            Common.cancelLoading();
            llDuration.setBackgroundResource(R.drawable.error_bg);
            errDuration.setError("This information is required.");
            spinDuration.requestFocus();
            return;
        }

        //address
        if (rbSameAddress.isChecked()) {

            //user address
            userAreaDes = editbookUAddress.getText().toString().trim();
            // These six strings are read before their checks below; they reach the booking only
            // through the Address built after the last check passes.
            userTal = editbookUTel.getText().toString().trim();
            userDist = editbookUsDist.getText().toString().trim();
            userZip = editbookUZipCode.getText().toString().trim();
            userCity = editbookUCity.getText().toString().trim();
            userState = editbookUState.getText().toString().trim();

            //address
            if (editbookUAddress.getText().toString().trim().isEmpty()) {
                // From here each user-address text field follows the same three steps as the
                // names: required, doubled-character rule, then a length cap.
                Common.cancelLoading();
                errUserAddress.setError("This information is required");
                llUserAddress.setBackgroundResource(R.drawable.error_bg);
                editbookUAddress.requestFocus();
                return;
            }
            if (!editbookUAddress.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUAddress.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUserAddress.setError("This information must not have two special characters next to each other.");
                editbookUAddress.requestFocus();
                llUserAddress.setBackgroundResource(R.drawable.error_bg);
                return;
            }
            // The address line cap is 75 trimmed characters, like the names; the Tel, Dist, City
            // and State fields cap at 25.
            if (editbookUAddress.getText().toString().trim().length() > 75) {
                Common.cancelLoading();
                errUserAddress.setError("Please enter valid Name");
                llUserAddress.setBackgroundResource(R.drawable.error_bg);
                editbookUAddress.requestFocus();
                return;
            } else {
                errUserAddress.setError(null);
                llUserAddress.setBackgroundResource(R.drawable.search_text_bg);
                errUserAddress.setErrorEnabled(false);
            }

            //Tel
            if (editbookUTel.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUserTel.setError("This information is required");
                llUserTel.setBackgroundResource(R.drawable.error_bg);
                editbookUTel.requestFocus();
                return;
            }
            if (editbookUTel.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUserTel.setError("This information is required");
                llUserTel.setBackgroundResource(R.drawable.error_bg);
                editbookUTel.requestFocus();
                return;
            }
            if (!editbookUTel.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUTel.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUserTel.setError("This information must not have two special characters next to each other.");
                editbookUTel.requestFocus();
                llUserTel.setBackgroundResource(R.drawable.error_bg);
                return;
            }
            // Cap of 25 trimmed characters: a 25-character value passes and 26 fails.
            if (editbookUTel.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errUserTel.setError("Please enter valid Name");
                llUserTel.setBackgroundResource(R.drawable.error_bg);
                editbookUTel.requestFocus();
                return;
            } else {
                errUserTel.setError(null);
                llUserTel.setBackgroundResource(R.drawable.search_text_bg);
                errUserTel.setErrorEnabled(false);
            }

            //Dist
            if (editbookUsDist.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUsDist.setError("This information is required");
                llUserDist.setBackgroundResource(R.drawable.error_bg);
                editbookUsDist.requestFocus();
                return;
            }
            if (!editbookUsDist.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUsDist.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUsDist.setError("This information must not have two special characters next to each other.");
                editbookUsDist.requestFocus();
                llUserDist.setBackgroundResource(R.drawable.error_bg);
                return;
            }
            // Same 25-character cap as the Tel field.
            if (editbookUsDist.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errUsDist.setError("Please enter valid Name");
                llUserDist.setBackgroundResource(R.drawable.error_bg);
                editbookUsDist.requestFocus();
                return;
            } else {
                errUsDist.setError(null);
                llUserDist.setBackgroundResource(R.drawable.search_text_bg);
                errUsDist.setErrorEnabled(false);
            }

            //Zip Code
            if (editbookUZipCode.getText().toString().trim().length() == 0) {
                // The zip code gets no doubled-character check, only the required check and an
                // exact length.
                Common.cancelLoading();
                errUserZipCode.setError("This information is required");
                llUserZipCode.setBackgroundResource(R.drawable.error_bg);
                editbookUZipCode.requestFocus();
                return;
            }
            // Exactly six characters, counted on the untrimmed text: 123456 passes, 12345 or
            // 1234567 fails. No digit check is made here.
            if (editbookUZipCode.getText().toString().length() > 6 || editbookUZipCode.getText().toString().length() < 6) {
                Common.cancelLoading();
                errUserZipCode.setError("Please enter 6 digit Zip Code number.");
                llUserZipCode.setBackgroundResource(R.drawable.error_bg);
                editbookUZipCode.requestFocus();
                return;
            } else {
                errUserZipCode.setError(null);
                errUserZipCode.setErrorEnabled(false);
                llUserZipCode.setBackgroundResource(R.drawable.search_text_bg);
            }
            //City
            if (editbookUCity.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUserCity.setError("This information is required");
                llUserCity.setBackgroundResource(R.drawable.error_bg);
                editbookUCity.requestFocus();
                return;
            }
            if (!editbookUCity.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUCity.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUserCity.setError("This information must not have two special characters next to each other.");
                editbookUCity.requestFocus();
                llUserCity.setBackgroundResource(R.drawable.error_bg);
                return;
            }
            // City cap is 25 trimmed characters.
            if (editbookUCity.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errUserCity.setError("Please enter valid Name");
                llUserCity.setBackgroundResource(R.drawable.error_bg);
                editbookUCity.requestFocus();
                return;
            } else {
                errUserCity.setError(null);
                llUserCity.setBackgroundResource(R.drawable.search_text_bg);
                errUserCity.setErrorEnabled(false);
            }

            //State
            if (editbookUState.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUserState.setError("This information is required");
                llUserState.setBackgroundResource(R.drawable.error_bg);
                editbookUState.requestFocus();
                return;
            }
            if (!editbookUState.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUState.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUserState.setError("This information must not have two special characters next to each other.");
                editbookUState.requestFocus();
                llUserState.setBackgroundResource(R.drawable.error_bg);
                return;
            }
            // State cap is 25; once it passes, all six user-address fields are valid and the
            // Address can be built.
            if (editbookUState.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errUserState.setError("Please enter valid Name");
                llUserState.setBackgroundResource(R.drawable.error_bg);
                editbookUState.requestFocus();
                return;
            } else {
                errUserState.setError(null);
                llUserState.setBackgroundResource(R.drawable.search_text_bg);
                errUserState.setErrorEnabled(false);
            }


            // Argument order is area, tel, dist, zip, city, state; it must match the Address
            // constructor, since all six are plain strings and a swap would not be caught by the
            // compiler.
            address = new Address(userAreaDes, userTal, userDist, userZip, userCity, userState);

        } else {
            // Different-address branch: the same checks, messages and limits as the user-address
            // branch, applied to the venue inputs and their own error holders.
            funAreaDes = editbookUVenAddress.getText().toString().trim();
            funTel = editbookUVenTel.getText().toString().trim();
            funDist = editbookUVenDist.getText().toString().trim();
            funZip = editbookUVenZipCode.getText().toString().trim();
            funCity = editbookUVenCity.getText().toString().trim();
            funState = editbookUVenState.getText().toString().trim();

            //address
            if (editbookUVenAddress.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUVenAddress.setError("This information is required");
                llUserVenueAddress.setBackgroundResource(R.drawable.error_bg);
                editbookUVenAddress.requestFocus();
                return;
            }
            if (!editbookUVenAddress.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUVenAddress.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUVenAddress.setError("This information must not have two special characters next to each other.");
                editbookUVenAddress.requestFocus();
                llUserVenueAddress.setBackgroundResource(R.drawable.error_bg);
                return;
            }
            // Venue address cap is 75 trimmed characters; the other venue text fields cap at 25.
            if (editbookUVenAddress.getText().toString().trim().length() > 75) {
                Common.cancelLoading();
                errUVenAddress.setError("Please enter valid Name");
                llUserVenueAddress.setBackgroundResource(R.drawable.error_bg);
                editbookUVenAddress.requestFocus();
                return;
            } else {
                errUVenAddress.setError(null);
                llUserVenueAddress.setBackgroundResource(R.drawable.search_text_bg);
                errUVenAddress.setErrorEnabled(false);
            }

            //Tel
            if (editbookUVenTel.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUsVenTel.setError("This information is required");
                llUserVenueTel.setBackgroundResource(R.drawable.error_bg);
                editbookUVenTel.requestFocus();
                return;
            }

            if (editbookUVenTel.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUsVenTel.setError("This information is required");
                llUserVenueTel.setBackgroundResource(R.drawable.error_bg);
                editbookUVenTel.requestFocus();
                return;
            }
            if (!editbookUVenTel.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUVenTel.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUsVenTel.setError("This information must not have two special characters next to each other.");
                editbookUVenTel.requestFocus();
                llUserVenueTel.setBackgroundResource(R.drawable.error_bg);
                return;
            }
            if (editbookUVenTel.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errUsVenTel.setError("Please enter valid Name");
                llUserVenueTel.setBackgroundResource(R.drawable.error_bg);
                editbookUVenTel.requestFocus();
                return;
            } else {
                errUsVenTel.setError(null);
                llUserVenueTel.setBackgroundResource(R.drawable.search_text_bg);
                errUsVenTel.setErrorEnabled(false);
            }

            //Dist
            if (editbookUVenDist.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUsVenDist.setError("This information is required");
                llUserVenueDist.setBackgroundResource(R.drawable.error_bg);
                editbookUVenDist.requestFocus();
                return;
            }
            if (!editbookUVenDist.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUVenDist.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUsVenDist.setError("This information must not have two special characters next to each other.");
                editbookUVenDist.requestFocus();
                llUserVenueDist.setBackgroundResource(R.drawable.error_bg);
                return;
            }
            if (editbookUVenDist.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errUsVenDist.setError("Please enter valid Name");
                llUserVenueDist.setBackgroundResource(R.drawable.error_bg);
                editbookUVenDist.requestFocus();
                return;
            } else {
                errUsVenDist.setError(null);
                llUserVenueDist.setBackgroundResource(R.drawable.search_text_bg);
                errUsVenDist.setErrorEnabled(false);
            }

            //Zip Code
            if (editbookUVenZipCode.getText().toString().trim().length() == 0) {
                // Venue zip code: required, then exactly six untrimmed characters, as for the user
                // zip.
                Common.cancelLoading();
                errUsVenZipCode.setError("This information is required");
                llUserVenueZipCode.setBackgroundResource(R.drawable.error_bg);
                editbookUVenZipCode.requestFocus();
                return;
            }
            if (editbookUVenZipCode.getText().toString().length() > 6 || editbookUVenZipCode.getText().toString().length() < 6) {
                Common.cancelLoading();
                errUsVenZipCode.setError("Please enter 6 digit Zip Code number.");
                llUserVenueZipCode.setBackgroundResource(R.drawable.error_bg);
                editbookUVenZipCode.requestFocus();
                return;
            } else {
                errUsVenZipCode.setError(null);
                errUsVenZipCode.setErrorEnabled(false);
                llUserVenueZipCode.setBackgroundResource(R.drawable.search_text_bg);
            }
            //City
            if (editbookUVenCity.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUsVenCity.setError("This information is required");
                llUserVenueCity.setBackgroundResource(R.drawable.error_bg);
                editbookUVenCity.requestFocus();
                return;
            }
            if (!editbookUVenCity.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUVenCity.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUsVenCity.setError("This information must not have two special characters next to each other.");
                editbookUVenCity.requestFocus();
                llUserVenueCity.setBackgroundResource(R.drawable.error_bg);
                return;
            }
            if (editbookUVenCity.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errUsVenCity.setError("Please enter valid Name");
                llUserVenueCity.setBackgroundResource(R.drawable.error_bg);
                editbookUVenCity.requestFocus();
                return;
            } else {
                errUsVenCity.setError(null);
                llUserVenueCity.setBackgroundResource(R.drawable.search_text_bg);
                errUsVenCity.setErrorEnabled(false);
            }

            //State
            if (editbookUVenState.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUsVenState.setError("This information is required");
                llUserVenueState.setBackgroundResource(R.drawable.error_bg);
                editbookUVenState.requestFocus();
                return;
            }
            if (!editbookUVenState.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUVenState.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUsVenState.setError("This information must not have two special characters next to each other.");
                editbookUVenState.requestFocus();
                llUserVenueState.setBackgroundResource(R.drawable.error_bg);
                return;
            }
            // The last venue check; passing it leads straight to building the venue Address.
            if (editbookUVenState.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errUsVenState.setError("Please enter valid Name");
                llUserVenueState.setBackgroundResource(R.drawable.error_bg);
                editbookUVenState.requestFocus();
                return;
            } else {
                errUsVenState.setError(null);
                llUserVenueState.setBackgroundResource(R.drawable.search_text_bg);
                errUsVenState.setErrorEnabled(false);
            }
            // Same argument order as the user-address Address above.
            address = new Address(funAreaDes, funTel, funDist, funZip, funCity, funState);
        }


        // Both references are made fresh on each submit; FirebaseDatabase.getInstance returns the
        // same default instance that mDatabase already holds.
        bookingDetailsDatabaseref = mDatabase.getReference().child("Booking_details");
        bookingDataForMaharaj = FirebaseDatabase.getInstance().getReference().child("Booking_data_for_maharaj");

        //find the registered maharaj by mobile number, once for this press
        mDatabase.getReference("Registration_data").orderByChild("mobile_number").equalTo(mahMobile).addListenerForSingleValueEvent(new ValueEventListener() {
            // Runs once, on the main thread, with the Registration_data children whose
            // mobile_number equals mahMobile; a single-value listener detaches after this
            // delivery.
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Nothing is booked without a signed-in user or a maharaj with this mobile number.
                if (mAuth.getCurrentUser() == null || !dataSnapshot.exists()) {
                    bookingFailed("Booking Failed... !");
                    return;
                }

                // Each matching registration gets its own booking: two registrations sharing one
                // mobile number give two push keys, two sets of writes and two Success popups.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {

                    // The registration key becomes maharaj_id in the user copy and the parent node
                    // in the maharaj branch.
                    String maharajId = ds.getKey();

                    if (maharajId != null) {

                        // Write order for the user copy: a new push key under Booking_details/uid,
                        // the whole model with setValue, then maharaj_id as a child. setValue
                        // replaces everything at its location, so writing maharaj_id first would
                        // let the model write wipe it. push().getKey() makes the key on the device
                        // without a server round trip, and the same key is reused in the maharaj
                        // branch.
                        userID = mAuth.getCurrentUser().getUid();
                        //create a new child to store current User
                        final DatabaseReference childRef = bookingDetailsDatabaseref.child(userID);

                        //generate new ID for specified booking unique ID
                        bookingID = childRef.push().getKey();

                        // map booking data
                        BookingDetailsModel bookingDetailsModel = new BookingDetailsModel(nameUser, nameMah, mahMobile, bookDateTime, duration, address,BOOKING_STATUS, imageUri);

                        //set value to new bookingID
                        childRef.child(bookingID).setValue(bookingDetailsModel);

                        //store the maharaj id in the booking
                        childRef.child(bookingID).child("maharaj_id").setValue(maharajId);

                        // Maharaj copy at Booking_data_for_maharaj/maharajId/bookingID: the model
                        // with the booker's entered mobile set on it, then user_id as a child,
                        // again after the whole-model write for the same reason as maharaj_id
                        // above.
                        final DatabaseReference moveValueToMaharajBranch = bookingDataForMaharaj.child(maharajId);

                        //set mobile no
                        bookingDetailsModel.setMobileNumber(mobileNo);

                        //set value to MAHARAJ BRANCH
                        moveValueToMaharajBranch.child(bookingID).setValue(bookingDetailsModel);

                        //set user_id in the maharaj branch
                        moveValueToMaharajBranch.child(bookingID).child("user_id").setValue(userID);

                        // Reached right after the four writes are issued; none of their results is
                        // awaited, so the popup reports that the writes were sent, not that the
                        // server has stored them.
                        Common.cancelLoading();

                        // title and message are the arguments the popup is built from; Success is
                        // also used as the fragment tag.
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "Success");
                        bundle.putString("message", "Booking Successful... !");

                        FragmentManager fm = getSupportFragmentManager();
                        PopupFragment popupFragment = new PopupFragment();
                        popupFragment.setArguments(bundle);
                        // Also after the screen has stopped; the popup then shows on return.
                        fm.beginTransaction().add(popupFragment, "Success").commitAllowingStateLoss();

                        // Saves the entered mobile under userMobNo, the key onCreate reads to
                        // prefill the phone input for non-maharaj users.
                        mauliPreferance.putEditString("userMobNo", mobileNo);


                    }
                }
            }

            // A database error ends the press with a Failure popup carrying the error's own
            // message.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                bookingFailed(databaseError.getMessage());
            }
        });


    }

    /**
     * Closes the loading dialog and shows a Failure popup with the message, also after the screen
     * has stopped.
     */
    private void bookingFailed(String message) {
        Common.cancelLoading();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Failure");
        bundle.putString("message", message);
        PopupFragment popupFragment = new PopupFragment();
        popupFragment.setArguments(bundle);
        // Same add-and-commitAllowingStateLoss pattern as the Success popup in the query callback,
        // under the tag Failure.
        getSupportFragmentManager().beginTransaction().add(popupFragment, "Failure").commitAllowingStateLoss();
    }

    /**
     * Checks only the input whose id matches view, with the same rules and messages as
     * bookingDetails, and returns false at the first failed rule. Any other id, such as the date
     * text or the spinner, falls through to true. On failure it also calls Common.cancelLoading
     * and requestFocus, just as the submit path does.
     */
    public boolean checkInputs(View view) {
        // name
        if (view.getId() == R.id.book_UserName) {
            // User name: required, doubled-character rule, then the 75-character cap; a pass
            // resets the error state.
            if (editbookName.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUsName.setError("This information is required");
                llUsName.setBackgroundResource(R.drawable.error_bg);
                editbookName.requestFocus();
                return false;
            }
            if (!editbookName.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookName.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUsName.setError("This information must not have two special characters next to each other.");
                editbookName.requestFocus();
                llUsName.setBackgroundResource(R.drawable.error_bg);
                return false;
            }
            if (editbookName.getText().toString().trim().length() > 75) {
                Common.cancelLoading();
                errUsName.setError("Please enter valid Name");
                llUsName.setBackgroundResource(R.drawable.error_bg);
                editbookName.requestFocus();
                return false;
            } else {
                errUsName.setError(null);
                llUsName.setBackgroundResource(R.drawable.search_text_bg);
                errUsName.setErrorEnabled(false);
            }

        }


        //Maharaj name
        if (view.getId() == R.id.book_MName) {
            // Maharaj name follows the same rules and 75-character cap as the user name.
            if (editbookMName.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errMName.setError("This information is required");
                llMName.setBackgroundResource(R.drawable.error_bg);
                editbookMName.requestFocus();
                return false;
            }
            if (!editbookMName.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookMName.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errMName.setError("This information must not have two special characters next to each other.");
                editbookMName.requestFocus();
                llMName.setBackgroundResource(R.drawable.error_bg);
                return false;
            }
            if (editbookMName.getText().toString().trim().length() > 75) {
                Common.cancelLoading();
                errMName.setError("Please enter valid Name");
                llMName.setBackgroundResource(R.drawable.error_bg);
                editbookMName.requestFocus();
                return false;
            } else {
                errMName.setError(null);
                llMName.setBackgroundResource(R.drawable.search_text_bg);
                errMName.setErrorEnabled(false);
            }

        }

        //address
        if (view.getId() == R.id.book_UserAddress) {
            // User address and venue address share the 75-character cap and the doubled-character
            // rule.
            if (editbookUAddress.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUserAddress.setError("This information is required");
                llUserAddress.setBackgroundResource(R.drawable.error_bg);
                editbookUAddress.requestFocus();
                return false;
            }
            if (!editbookUAddress.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUAddress.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUserAddress.setError("This information must not have two special characters next to each other.");
                editbookUAddress.requestFocus();
                llUserAddress.setBackgroundResource(R.drawable.error_bg);
                return false;
            }
            if (editbookUAddress.getText().toString().trim().length() > 75) {
                Common.cancelLoading();
                errUserAddress.setError("Please enter valid Name");
                llUserAddress.setBackgroundResource(R.drawable.error_bg);
                editbookUAddress.requestFocus();
                return false;
            } else {
                errUserAddress.setError(null);
                llUserAddress.setBackgroundResource(R.drawable.search_text_bg);
                errUserAddress.setErrorEnabled(false);
            }
        }

        //address
        if (view.getId() == R.id.book_UserVenueAddress) {
            if (editbookUVenAddress.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUVenAddress.setError("This information is required");
                llUserVenueAddress.setBackgroundResource(R.drawable.error_bg);
                editbookUVenAddress.requestFocus();
                return false;
            }
            if (!editbookUVenAddress.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUVenAddress.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUVenAddress.setError("This information must not have two special characters next to each other.");
                editbookUVenAddress.requestFocus();
                llUserVenueAddress.setBackgroundResource(R.drawable.error_bg);
                return false;
            }
            if (editbookUVenAddress.getText().toString().trim().length() > 75) {
                Common.cancelLoading();
                errUVenAddress.setError("Please enter valid Name");
                llUserVenueAddress.setBackgroundResource(R.drawable.error_bg);
                editbookUVenAddress.requestFocus();
                return false;
            } else {
                errUVenAddress.setError(null);
                llUserVenueAddress.setBackgroundResource(R.drawable.search_text_bg);
                errUVenAddress.setErrorEnabled(false);
            }

        }
        //Tel
        if (view.getId() == R.id.book_UserTel) {
            // Tel fields, user and venue, cap at 25 trimmed characters.
            if (editbookUTel.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUserTel.setError("This information is required");
                llUserTel.setBackgroundResource(R.drawable.error_bg);
                editbookUTel.requestFocus();
                return false;
            }

            if (editbookUTel.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUserTel.setError("This information is required");
                llUserTel.setBackgroundResource(R.drawable.error_bg);
                editbookUTel.requestFocus();
                return false;
            }
            if (!editbookUTel.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUTel.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUserTel.setError("This information must not have two special characters next to each other.");
                editbookUTel.requestFocus();
                llUserTel.setBackgroundResource(R.drawable.error_bg);
                return false;
            }
            if (editbookUTel.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errUserTel.setError("Please enter valid Name");
                llUserTel.setBackgroundResource(R.drawable.error_bg);
                editbookUTel.requestFocus();
                return false;
            } else {
                errUserTel.setError(null);
                llUserTel.setBackgroundResource(R.drawable.search_text_bg);
                errUserTel.setErrorEnabled(false);
            }

        }
        //Tel
        if (view.getId() == R.id.book_UserVenueTel) {
            if (editbookUVenTel.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUsVenTel.setError("This information is required");
                llUserVenueTel.setBackgroundResource(R.drawable.error_bg);
                editbookUVenTel.requestFocus();
                return false;
            }
            if (editbookUVenTel.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUsVenTel.setError("This information is required");
                llUserVenueTel.setBackgroundResource(R.drawable.error_bg);
                editbookUVenTel.requestFocus();
                return false;
            }
            if (!editbookUVenTel.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUVenTel.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUsVenTel.setError("This information must not have two special characters next to each other.");
                editbookUVenTel.requestFocus();
                llUserVenueTel.setBackgroundResource(R.drawable.error_bg);
                return false;
            }
            if (editbookUVenTel.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errUsVenTel.setError("Please enter valid Name");
                llUserVenueTel.setBackgroundResource(R.drawable.error_bg);
                editbookUVenTel.requestFocus();
                return false;
            } else {
                errUsVenTel.setError(null);
                llUserVenueTel.setBackgroundResource(R.drawable.search_text_bg);
                errUsVenTel.setErrorEnabled(false);
            }

        }
        //Dist
        if (view.getId() == R.id.book_UserDist) {
            // District fields, user and venue, cap at 25 trimmed characters.
            if (editbookUsDist.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUsDist.setError("This information is required");
                llUserDist.setBackgroundResource(R.drawable.error_bg);
                editbookUsDist.requestFocus();
                return false;
            }
            if (!editbookUsDist.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUsDist.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUsDist.setError("This information must not have two special characters next to each other.");
                editbookUsDist.requestFocus();
                llUserDist.setBackgroundResource(R.drawable.error_bg);
                return false;
            }
            if (editbookUsDist.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errUsDist.setError("Please enter valid Name");
                llUserDist.setBackgroundResource(R.drawable.error_bg);
                editbookUsDist.requestFocus();
                return false;
            } else {
                errUsDist.setError(null);
                llUserDist.setBackgroundResource(R.drawable.search_text_bg);
                errUsDist.setErrorEnabled(false);
            }

        }
        //Dist
        if (view.getId() == R.id.book_UserVenueDist) {
            if (editbookUVenDist.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUsVenDist.setError("This information is required");
                llUserVenueDist.setBackgroundResource(R.drawable.error_bg);
                editbookUVenDist.requestFocus();
                return false;
            }
            if (!editbookUVenDist.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUVenDist.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUsVenDist.setError("This information must not have two special characters next to each other.");
                editbookUVenDist.requestFocus();
                llUserVenueDist.setBackgroundResource(R.drawable.error_bg);
                return false;
            }
            if (editbookUVenDist.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errUsVenDist.setError("Please enter valid Name");
                llUserVenueDist.setBackgroundResource(R.drawable.error_bg);
                editbookUVenDist.requestFocus();
                return false;
            } else {
                errUsVenDist.setError(null);
                llUserVenueDist.setBackgroundResource(R.drawable.search_text_bg);
                errUsVenDist.setErrorEnabled(false);
            }

        }
        //City
        if (view.getId() == R.id.book_UserCity) {
            // City fields, user and venue, cap at 25 trimmed characters.
            if (editbookUCity.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUserCity.setError("This information is required");
                llUserCity.setBackgroundResource(R.drawable.error_bg);
                editbookUCity.requestFocus();
                return false;
            }
            if (!editbookUCity.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUCity.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUserCity.setError("This information must not have two special characters next to each other.");
                editbookUCity.requestFocus();
                llUserCity.setBackgroundResource(R.drawable.error_bg);
                return false;
            }
            if (editbookUCity.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errUserCity.setError("Please enter valid Name");
                llUserCity.setBackgroundResource(R.drawable.error_bg);
                editbookUCity.requestFocus();
                return false;
            } else {
                errUserCity.setError(null);
                llUserCity.setBackgroundResource(R.drawable.search_text_bg);
                errUserCity.setErrorEnabled(false);
            }
        }
        //State
        if (view.getId() == R.id.book_UserState) {
            // State fields, user and venue, cap at 25 trimmed characters.
            if (editbookUState.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUserState.setError("This information is required");
                llUserState.setBackgroundResource(R.drawable.error_bg);
                editbookUState.requestFocus();
                return false;
            }
            if (!editbookUState.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUState.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUserState.setError("This information must not have two special characters next to each other.");
                editbookUState.requestFocus();
                llUserState.setBackgroundResource(R.drawable.error_bg);
                return false;
            }
            if (editbookUState.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errUserState.setError("Please enter valid Name");
                llUserState.setBackgroundResource(R.drawable.error_bg);
                editbookUState.requestFocus();
                return false;
            } else {
                errUserState.setError(null);
                llUserState.setBackgroundResource(R.drawable.search_text_bg);
                errUserState.setErrorEnabled(false);
            }

        }
        //City
        if (view.getId() == R.id.book_UserVenueCity) {
            if (editbookUVenCity.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUsVenCity.setError("This information is required");
                llUserVenueCity.setBackgroundResource(R.drawable.error_bg);
                editbookUVenCity.requestFocus();
                return false;
            }
            if (!editbookUVenCity.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUVenCity.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUsVenCity.setError("This information must not have two special characters next to each other.");
                editbookUVenCity.requestFocus();
                llUserVenueCity.setBackgroundResource(R.drawable.error_bg);
                return false;
            }
            if (editbookUVenCity.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errUsVenCity.setError("Please enter valid Name");
                llUserVenueCity.setBackgroundResource(R.drawable.error_bg);
                editbookUVenCity.requestFocus();
                return false;
            } else {
                errUsVenCity.setError(null);
                llUserVenueCity.setBackgroundResource(R.drawable.search_text_bg);
                errUsVenCity.setErrorEnabled(false);
            }

        }
        //State
        if (view.getId() == R.id.book_UserVenueState) {
            if (editbookUVenState.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errUsVenState.setError("This information is required");
                llUserVenueState.setBackgroundResource(R.drawable.error_bg);
                editbookUVenState.requestFocus();
                return false;
            }
            if (!editbookUVenState.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editbookUVenState.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errUsVenState.setError("This information must not have two special characters next to each other.");
                editbookUVenState.requestFocus();
                llUserVenueState.setBackgroundResource(R.drawable.error_bg);
                return false;
            }
            if (editbookUVenState.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errUsVenState.setError("Please enter valid Name");
                llUserVenueState.setBackgroundResource(R.drawable.error_bg);
                editbookUVenState.requestFocus();
                return false;
            } else {
                errUsVenState.setError(null);
                llUserVenueState.setBackgroundResource(R.drawable.search_text_bg);
                errUsVenState.setErrorEnabled(false);
            }

        }
        //mobile
        if (view.getId() == R.id.book_UsPhNo) {
            // Mobile: required, then exactly 10 characters on the untrimmed text, so 12345 returns
            // false here.
            if (editbookUsPhNo.getText().toString().trim().length() == 0) {
                Common.cancelLoading();
                errUsPhNo.setError("This information is required");
                llUserPhNo.setBackgroundResource(R.drawable.error_bg);
                editbookUsPhNo.requestFocus();
                return false;
            }
            if (editbookUsPhNo.getText().toString().length() > 10 || editbookUsPhNo.getText().toString().length() < 10) {
                Common.cancelLoading();
                errUsPhNo.setError("Please enter 10 digit mobile number.");
                llUserPhNo.setBackgroundResource(R.drawable.error_bg);
                editbookUsPhNo.requestFocus();
                return false;
            } else {
                errUsPhNo.setError(null);
                llUserPhNo.setBackgroundResource(R.drawable.search_text_bg);
                errUsPhNo.setErrorEnabled(false);
            }

        }
        //Zip Code
        if (view.getId() == R.id.book_UserZipCode) {
            // Zip codes, user and venue: required, then exactly six untrimmed characters, with no
            // doubled-character rule.
            if (editbookUZipCode.getText().toString().trim().length() == 0) {
                Common.cancelLoading();
                errUserZipCode.setError("This information is required");
                llUserZipCode.setBackgroundResource(R.drawable.error_bg);
                editbookUZipCode.requestFocus();
                return false;
            }
            if (editbookUZipCode.getText().toString().length() > 6 || editbookUZipCode.getText().toString().length() < 6) {
                Common.cancelLoading();
                errUserZipCode.setError("Please enter 6 digit Zip Code number.");
                llUserZipCode.setBackgroundResource(R.drawable.error_bg);
                editbookUZipCode.requestFocus();
                return false;
            } else {
                errUserZipCode.setError(null);
                errUserZipCode.setErrorEnabled(false);
                llUserZipCode.setBackgroundResource(R.drawable.search_text_bg);
            }
        }
        //Zip Code
        if (view.getId() == R.id.book_UserVenueZipCode) {
            if (editbookUVenZipCode.getText().toString().trim().length() == 0) {
                Common.cancelLoading();
                errUsVenZipCode.setError("This information is required");
                llUserVenueZipCode.setBackgroundResource(R.drawable.error_bg);
                editbookUVenZipCode.requestFocus();
                return false;
            }
            if (editbookUVenZipCode.getText().toString().length() > 6 || editbookUVenZipCode.getText().toString().length() < 6) {
                Common.cancelLoading();
                errUsVenZipCode.setError("Please enter 6 digit Zip Code number.");
                llUserVenueZipCode.setBackgroundResource(R.drawable.error_bg);
                editbookUVenZipCode.requestFocus();
                return false;
            } else {
                errUsVenZipCode.setError(null);
                errUsVenZipCode.setErrorEnabled(false);
                llUserVenueZipCode.setBackgroundResource(R.drawable.search_text_bg);
            }
        }


        // Reached when the matched field passes or when view is none of the fifteen handled
        // inputs.
        return true;
    }

    /**
     * Goes to HomeNewActivity with the enter and exit animations; finish is not called, so this
     * activity stays on the back stack below it.
     */
    @Override
    public void loadActivity() {

        startActivity(new Intent(BookActivity.this, HomeNewActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
