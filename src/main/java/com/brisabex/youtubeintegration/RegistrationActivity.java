/*
 * Runs a profile form that either creates a new account or edits an existing one. onCreate picks
 * the mode from the stored "userId" preference and sets the button label, and the click handler
 * later reads that label to choose between register and updateMahrajProfile. Both paths validate
 * the fields, then write to Firebase Realtime Database under Registration_data/<uid>. A picture
 * chosen through the camera/gallery sheet is kept in filePath by onActivityResult and uploaded to
 * Storage at profile-photos/<uid>/<uid> before its download URL is saved. Edit mode also mirrors
 * every saved value into MauliPreferance so the next onCreate can prefill the form.
 */
package com.brisabex.youtubeintegration;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.brisabex.youtubeintegration.Helper.Common;
import com.brisabex.youtubeintegration.Helper.Connectivity;
import com.brisabex.youtubeintegration.Helper.DateInterface;
import com.brisabex.youtubeintegration.Helper.InputValidator;
import com.brisabex.youtubeintegration.Helper.MauliPreferance;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Screen for registering a new profile or editing the signed-in one. As a DateInterface it
 * receives a picked date in getDate, and as a PopupFragment.CallBackListener it opens the home
 * screen in loadActivity.
 */
public class RegistrationActivity extends AppCompatActivity implements DateInterface, PopupFragment.CallBackListener {

    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.rb_Married)
    RadioButton rbMarried;
    @BindView(R.id.rb_Unmarried)
    RadioButton rbUnmarried;
    @BindView(R.id.btn_reg)
    Button btnReg;
    @BindView(R.id.img_profile)
    CircleImageView prImg;
    @BindView(R.id.edit_fName)
    TextInputEditText editFName;
    @BindView(R.id.edit_regArea)
    TextInputEditText editRegArea;
    @BindView(R.id.edit_regTel)
    TextInputEditText editRegTel;
    @BindView(R.id.edit_regDist)
    TextInputEditText editRegDist;
    @BindView(R.id.edit_regZipCode)
    TextInputEditText editRegZipCode;
    @BindView(R.id.edit_regCity)
    TextInputEditText editRegCity;
    @BindView(R.id.edit_regState)
    TextInputEditText editRegState;
    @BindView(R.id.edit_desc)
    TextInputEditText editDesc;
    @BindView(R.id.edit_email)
    TextInputEditText editEmail;
    @BindView(R.id.edit_passReg)
    TextInputEditText editPass;
    @BindView(R.id.edit_conPass)
    TextInputEditText editConPass;
    @BindView(R.id.edit_mobile)
    TextInputEditText editMobile;
    /**
     * Each TextInputLayout shows the error text for its field. The matching ll* layout below is
     * its frame, whose background switches between error_bg on failure and search_text_bg on
     * success.
     */
    @BindView(R.id.il_Lay_Fname)
    TextInputLayout errFuName;
    @BindView(R.id.tILayRegAddress)
    TextInputLayout errRegArea;
    @BindView(R.id.tILayRegTel)
    TextInputLayout errRegTel;
    @BindView(R.id.tILayRegDist)
    TextInputLayout errRegDist;
    @BindView(R.id.tILayRegZipCode)
    TextInputLayout errRegZipCode;
    @BindView(R.id.tILayRegCity)
    TextInputLayout errRegCity;
    @BindView(R.id.tILayRegState)
    TextInputLayout errRegState;
    @BindView(R.id.il_Lay_desc)
    TextInputLayout errDesc;
    @BindView(R.id.il_Lay_email)
    TextInputLayout errEmail;
    @BindView(R.id.il_Lay_pass)
    TextInputLayout errPass;
    @BindView(R.id.il_Lay_conPass)
    TextInputLayout errConPass;
    @BindView(R.id.il_Lay_mobile)
    TextInputLayout errMobile;
    @BindView(R.id.til_bithDate)
    TextInputLayout errBDate;
    /**
     * The spinner's first item is a placeholder, and its text doubles as the "nothing chosen"
     * marker in the listener, the save path and register.
     */
    @BindView(R.id.spin_Specility)
    MaterialSpinner spinSpec;
    @BindView(R.id.llSpec)
    LinearLayout llSpec;
    @BindView(R.id.tILSpecility)
    TextInputLayout errSpec;
    @BindView(R.id.ll_Fname)
    LinearLayout llFuName;
    @BindView(R.id.llRegAddress)
    LinearLayout llRegArea;
    @BindView(R.id.llRegTel)
    LinearLayout llRegTel;
    @BindView(R.id.llRegDist)
    LinearLayout llRegDist;
    @BindView(R.id.llRegZipCode)
    LinearLayout llRegZipCode;
    @BindView(R.id.llRegCity)
    LinearLayout llRegCity;
    @BindView(R.id.llRegState)
    LinearLayout llRegState;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.ll_email)
    LinearLayout llemail;
    @BindView(R.id.ll_pass)
    LinearLayout llPass;
    @BindView(R.id.ll_conPass)
    LinearLayout llconPass;
    @BindView(R.id.ll_mobile)
    LinearLayout llMobile;
    @BindView(R.id.ll_reg)
    LinearLayout llReg;
    @BindView(R.id.birth_date_lay)
    LinearLayout llBirthDate;
    /**
     * Hint under the picture that is shown while no image is chosen and hidden once a photo is
     * picked or the picture is removed.
     */
    @BindView(R.id.tv_up)
    TextView tvUploadImg;
    /**
     * Both password rows are hidden in edit mode, and the save path never checks them.
     */
    @BindView(R.id.pass_lay)
    LinearLayout passLay;
    @BindView(R.id.conPass_lay)
    LinearLayout conPassLay;
    @BindView(R.id.BirthDate)
    TextView tvBirthDate;



    /**
     * Views of the picture sheet, looked up again each time openCamGallery inflates a new sheet.
     */
    TextView tvCamera, tvGallary, tvDelete;
    RelativeLayout rlCamera, rlGallary, rlDelete;
    Dialog imgSheet;
    ImageView imgCam, imgGallry, imgDel;
    /**
     * Set to true after a camera shot or gallery pick succeeds and back to false on removal.
     * openCamGallery uses it to show the remove row or the upload hint.
     */
    boolean imgRemove = false;
    /**
     * True once the user removed the picture with the sheet; saving a profile then clears the
     * stored one.
     */
    boolean imgDeleted = false;
    /**
     * Both request codes start at 0 and are set to 1 and 2 in onViewClicked when the picture is
     * tapped. That happens before any button in the sheet can fire, and onActivityResult compares
     * against the literals 1 and 2.
     */
    int CAMERA_REQUEST;
    int PICK_IMAGE_REQUEST;
    String imgDecodableString;

    //    Firebase
    String userId;
    /**
     * Used to create the account in register and to read the current user's uid in
     * updateMahrajProfile.
     */
    FirebaseAuth mAuth;
    /**
     * Filled inside register's completion callback and read later by the upload callback, which
     * builds the stored record from it.
     */
    Address address;
    /**
     * Key/value store for the profile. The keys "userId" and "mahImageUri" and the "mahReg*" keys
     * are read in onCreate and written back by updateMahrajProfile.
     */
    MauliPreferance mauliPreferance;
    /**
     * Values copied from the form by register or the save handler. The asynchronous Firebase
     * callbacks read them later instead of reading the views.
     */
    String addressReg, gender, emailID, password, confPassword, educationDesc, fullName, birthDay, mobileNo, marrStatus, speciality,
            addressArea, addressTel, addressDist, addressZip, addressCity, addressState;
    /**
     * Item 0 is the placeholder. onCreate matches stored text against these entries to restore the
     * selection, so the stored value must equal one of them exactly.
     */
    ArrayList<String> specialityList;
    ProgressDialog progressDialog;
    /**
     * Set to "Registration" by register and read by loadActivity.
     */
    String activity = "";
    /**
     * Set to true only after a registration picture upload and its database writes have been
     * queued.
     */
    Boolean flag;

    /**
     * Root of the Storage bucket, from which each upload path is built.
     */
    StorageReference storageReference;
    FirebaseStorage storage;
    /**
     * URI of the last gallery pick or camera photo, null once removed. It is uploaded on register
     * or save whenever it is not null.
     */
    private Uri filePath;
    /**
     * Download URL of the uploaded picture. Its string form is stored as the record's picture
     * link.
     */
    Uri imageUri;
    /**
     * mDatabaseRef points at Registration_data, current_User_db at that node's child for the
     * current uid, and userTypeDatabaseRef at User_type.
     */
    DatabaseReference mDatabaseRef, current_User_db, userTypeDatabaseRef;
    /**
     * Storage object for the profile picture. It is a field so that the nested success callback
     * can call getDownloadUrl on the same reference it uploaded to.
     */
    StorageReference ref;

    String picturePath;
    /**
     * Request code for the storage permission asked before opening the gallery.
     * onRequestPermissionsResult acts only on this code.
     */
    private final static int REQUEST_WRITE_PERMISSION = 786;
    /**
     * Type written into both the profile record and the User_type entry for every account made
     * here.
     */
    final String userType = "maharaj";

    //  Toolbar
    @BindView(R.id.Reg_toolbar)
    Toolbar RegToolbar;


    /**
     * Builds the form, connects Firebase, and prepares either edit or registration mode. A stored
     * userId longer than one character selects edit mode; a shorter one selects registration. The
     * register button's listener is attached in every case.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings and shows it blank
        // in the recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_registration);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        mAuth = FirebaseAuth.getInstance();
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        // Profile records live under Registration_data/<uid>, and a separate User_type/<uid> entry
        // holds only the account type.
        mDatabaseRef = FirebaseDatabase.getInstance().getReference().child("Registration_data");
        userTypeDatabaseRef = FirebaseDatabase.getInstance().getReference().child("User_type");

        // The order fixes the spinner indices. The loop in edit mode selects by index after
        // matching text.
        specialityList = new ArrayList<>();
        specialityList.add("Speciality(विशेषता)");
        specialityList.add("किर्तनकार");
        specialityList.add("वादक");
        specialityList.add("गायक");
        specialityList.add("भजनी मंडळ");
        spinSpec.setItems(specialityList);



        mauliPreferance = new MauliPreferance(this);
        // Mode selection. The login key "userId" being set with more than one character means
        // someone is signed in, so the form is shown for editing.
        if (getIntent() != null) {
            if (mauliPreferance.getString("userId") != null) {
                if (mauliPreferance.getString("userId").length() > 1) {
                    //  Setting and Updating Data
                    setSupportActionBar(RegToolbar);
                    final ActionBar ab = getSupportActionBar();
                    if (ab != null) {
                        ab.setDisplayHomeAsUpEnabled(true);
                        ab.setDisplayShowHomeEnabled(true);
                        ab.setTitle("Edit Profile");
                    }
                    // A missing or empty stored URL shows the default icon. Otherwise Glide loads
                    // the URL, drawing a half-size thumbnail first and caching on disk.
                    String imgUriSt = mauliPreferance.getString("mahImageUri");
                    if (imgUriSt != null) {
                        if (imgUriSt.equals("")) {
                            prImg.setImageResource(R.drawable.ic_menu_user);
                        } else {
                            Glide.with(this)
                                    .load(imgUriSt)
                                    .thumbnail(0.5f)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(prImg);
                        }
                    } else {
                        prImg.setImageResource(R.drawable.ic_menu_user);
                    }

                    String userId = mauliPreferance.getString("userId");
                    String password = mauliPreferance.getString("password");
                    String userType = mauliPreferance.getString("userType");
                    String mahRegnam = mauliPreferance.getString("mahRegName");
                    String mahRegArea = mauliPreferance.getString("mahRegArea");
                    String mahRegTel = mauliPreferance.getString("mahRegTel");
                    String mahRegDist = mauliPreferance.getString("mahRegDist");
                    String mahRegCity = mauliPreferance.getString("mahRegCity");
                    String mahRegState = mauliPreferance.getString("mahRegState");
                    String mahRegZipCode = mauliPreferance.getString("mahRegZip");
                    String mahRegDesc = mauliPreferance.getString("mahRegDes");
                    String mahRegMobile = mauliPreferance.getString("mahRegMobile");
                    String gender = mauliPreferance.getString("mahRegGender");
                    String mahRegDOB = mauliPreferance.getString("mahRegBDate");
                    String mahRegMarrStatus = mauliPreferance.getString("mahRegMarried");
                    String mahRegSpec = mauliPreferance.getString("mahRegSpec");
//                Hide Password....................
                    passLay.setVisibility(View.GONE);
                    conPassLay.setVisibility(View.GONE);

//                    Setting Data
                    editEmail.setText(mauliPreferance.getString("userId"));
                    // The email shown is the stored userId and is locked, because the save path
                    // writes only profile fields and never changes the login.
                    editEmail.setEnabled(false);
                    editFName.setText(mauliPreferance.getString("mahRegName"));
                    editRegArea.setText(mauliPreferance.getString("mahRegArea"));
                    editRegTel.setText(mauliPreferance.getString("mahRegTel"));
                    editRegDist.setText(mauliPreferance.getString("mahRegDist"));
                    editRegZipCode.setText(mauliPreferance.getString("mahRegZip"));
                    editRegCity.setText(mauliPreferance.getString("mahRegCity"));
                    editRegState.setText(mauliPreferance.getString("mahRegState"));
                    editDesc.setText(mauliPreferance.getString("mahRegDes"));
                    editMobile.setText(mauliPreferance.getString("mahRegMobile"));
                    tvBirthDate.setText(mauliPreferance.getString("mahRegBDate"));
                    // Selects the item whose text equals the stored speciality. With no match the
                    // spinner keeps its default selection.
                    for (int i = 0; i < specialityList.size(); i++) {
                        if (specialityList.get(i).equals(mauliPreferance.getString("mahRegSpec"))) {
                            spinSpec.setSelectedIndex(i);
                        }
                    }

                    // Only the exact text "Male" checks the male button; any other stored value
                    // checks female.
                    if (mauliPreferance.getString("mahRegGender").equals("Male")) {
                        rbMale.setChecked(true);
                        rbFemale.setChecked(false);
                    } else {
                        rbFemale.setChecked(true);
                        rbMale.setChecked(false);
                    }

                    // Only the exact text "Married" checks married; any other stored value checks
                    // unmarried.
                    if (mauliPreferance.getString("mahRegMarried").equals("Married")) {
                        rbMarried.setChecked(true);
                        rbUnmarried.setChecked(false);
                    } else {
                        rbUnmarried.setChecked(true);
                        rbMarried.setChecked(false);
                    }
                    // The click handler treats any label other than "registration" as a save of
                    // the existing profile.
                    btnReg.setText("Save");
                } else {
                    // Registration mode: empty fields, visible password rows, and default choices
                    // of male and married.
                    imgRemove = false;
//        Toolbar
                    setSupportActionBar(RegToolbar);
                    final ActionBar ab = getSupportActionBar();
                    if (ab != null) {
                        ab.setDisplayHomeAsUpEnabled(true);
                        ab.setDisplayShowHomeEnabled(true);
                        ab.setTitle("Registration");
                    }
                    passLay.setVisibility(View.VISIBLE);
                    conPassLay.setVisibility(View.VISIBLE);

                    editEmail.setText("");
                    editFName.setText("");
                    editRegArea.setText("");
                    editRegTel.setText("");
                    editRegDist.setText("");
                    editRegZipCode.setText("");
                    editRegCity.setText("");
                    editRegState.setText("");
                    editDesc.setText("");
                    editMobile.setText("");
                    // "Birth Date" is the marker for no date chosen; register rejects the form
                    // while the label still reads exactly this.
                    tvBirthDate.setText("Birth Date");
                    rbMale.setChecked(true);
                    rbMarried.setChecked(true);
                    // Resets the spinner text to the placeholder, which register and the save
                    // handler treat as no selection.
                    spinSpec.setText("Speciality(विशेषता)");
                    // This exact label routes the button to register().
                    btnReg.setText("registration");
                }
            }
        } else {
            // Registration setup, used when there is no launching intent. It matches the branch
            // above except that the spinner text is left as set by setItems.
            imgRemove = false;
//        Toolbar
            setSupportActionBar(RegToolbar);
            final ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setDisplayShowHomeEnabled(true);
                ab.setTitle("Registration");
            }
            passLay.setVisibility(View.VISIBLE);
            conPassLay.setVisibility(View.VISIBLE);


            editEmail.setText("");
            editFName.setText("");
            editRegArea.setText("");
            editRegTel.setText("");
            editRegDist.setText("");
            editRegZipCode.setText("");
            editRegCity.setText("");
            editRegState.setText("");
            editDesc.setText("");
            editMobile.setText("");
            tvBirthDate.setText("Birth Date");
            rbMale.setChecked(true);
            rbMarried.setChecked(true);
            btnReg.setText("registration");
        }

        // Each text field gets its own InputValidator watcher as the user types. The checks run on
        // submit are separate, in checkInputs and register.
        editFName.addTextChangedListener(new InputValidator(editFName, null, this));
        editRegArea.addTextChangedListener(new InputValidator(editRegArea, null, this));
        editRegTel.addTextChangedListener(new InputValidator(editRegTel, null, this));
        editRegZipCode.addTextChangedListener(new InputValidator(editRegZipCode, null, this));
        editRegDist.addTextChangedListener(new InputValidator(editRegDist, null, this));
        editRegState.addTextChangedListener(new InputValidator(editRegState, null, this));
        editRegCity.addTextChangedListener(new InputValidator(editRegCity, null, this));
        editDesc.addTextChangedListener(new InputValidator(editDesc, null, this));
        editEmail.addTextChangedListener(new InputValidator(editEmail, null, this));
        editPass.addTextChangedListener(new InputValidator(editPass, null, this));
        editConPass.addTextChangedListener(new InputValidator(editConPass, null, this));
        editMobile.addTextChangedListener(new InputValidator(editMobile, null, this));
        // Flags the spinner as soon as the placeholder is chosen and clears the flag for any real
        // choice, matching the submit-time check.
        spinSpec.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if (view.getText().toString().equals("Speciality(विशेषता)")) {
                    llSpec.setBackgroundResource(R.drawable.error_bg);
                    errSpec.setError("This information is required");
                } else {
                    llSpec.setBackgroundResource(R.drawable.search_text_bg);
                    errSpec.setError(null);
                }
            }
        });

        // Without a connection only the no-internet dialog appears. Otherwise the loading dialog
        // is shown and the work is posted 400 ms later on the main thread, so the dialog is
        // already up while the checks run. Every failing check dismisses it through
        // Common.cancelLoading.
        btnReg.setOnClickListener(v -> {
            if (Connectivity.isConnected(RegistrationActivity.this)) {
                Common.showLoadingDialog(RegistrationActivity.this, "Verifying");
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // The label set in onCreate decides the path. "registration" creates an
                    // account; anything else saves the signed-in profile.
                    if (btnReg.getText().toString().equals("registration")) {
                        register();
                    } else {
                        // The same field rules as registration, so no empty or invalid value is saved.
                        for (View field : new View[]{editFName, editRegArea, editRegTel, editRegDist, editRegZipCode, editRegCity, editRegState, editDesc, editMobile}) {
                            // checkInputs has already shown the error, focused the field and
                            // dismissed the loading dialog, so the loop only has to stop at the
                            // first failure.
                            if (!checkInputs(field)) {
                                return;
                            }
                        }
                        if (spinSpec.getText().toString().equals("Speciality(विशेषता)")) {
                            Common.cancelLoading();
                            errSpec.setError("This information is required");
                            llSpec.setBackgroundResource(R.drawable.error_bg);
                            return;
                        }

                        fullName = editFName.getText().toString().trim();
                        addressReg = editRegArea.getText().toString().trim() + "," + editRegTel.getText().toString().trim() + "," + editRegDist.getText().toString().trim() + "," + editRegZipCode.getText().toString().trim() + "," + editRegZipCode.getText().toString().trim() + "," + editRegState.getText().toString().trim();
                        educationDesc = editDesc.getText().toString().trim();
                        emailID = editEmail.getText().toString().trim();
                        password = editPass.getText().toString().trim();
                        confPassword = editConPass.getText().toString().trim();
                        mobileNo = editMobile.getText().toString().trim();

                        // This local Address shadows the field and is passed on whole;
                        // updateMahrajProfile writes it as the "address" child.
                        Address address = new Address();
                        address.setAddress(editRegArea.getText().toString().trim());
                        address.setTal(editRegTel.getText().toString().trim());
                        address.setDist(editRegDist.getText().toString().trim());
                        address.setPinCode(editRegZipCode.getText().toString().trim());
                        address.setCity(editRegCity.getText().toString().trim());
                        address.setState(editRegState.getText().toString().trim());
                        addressArea = editRegArea.getText().toString().trim();
                        addressTel = editRegTel.getText().toString().trim();
                        addressDist = editRegDist.getText().toString().trim();
                        addressZip = editRegZipCode.getText().toString().trim();
                        addressCity = editRegCity.getText().toString().trim();
                        addressState = editRegState.getText().toString().trim();
                        // This local shadows the gender field and reaches updateMahrajProfile only
                        // as an argument. The radio buttons are paired, so one of the two is
                        // normally checked.
                        String gender;
                        if (rbMale.isChecked())
                            gender = "Male";
                        else
                            gender = "Female";
                        // If neither button is checked, marrStatus keeps whatever value it had
                        // before.
                        if (rbMarried.isChecked())
                            marrStatus = "Married";
                        else if (rbUnmarried.isChecked())
                            marrStatus = "Unmarried";

                        // The picture argument is the filePath field: the last pick or shot, or
                        // null after removal or if nothing was chosen.
                        updateMahrajProfile(fullName, tvBirthDate.getText().toString().trim(), mobileNo, educationDesc, spinSpec.getText().toString(), address, marrStatus, gender, filePath);


                    }
                }, 400);
            } else {
                // Nothing is validated or sent while offline.
                Common.noInternetDialog(RegistrationActivity.this);
            }

        });

    }


    /**
     * ButterKnife routes taps on the date label, the picture and the four radio buttons here.
     */
    @OnClick({R.id.BirthDate, R.id.img_profile, R.id.rb_Married, R.id.rb_Unmarried, R.id.rb_female, R.id.rb_male})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The picker fragment is shown; getDate, the DateInterface callback, writes a date
            // into tvBirthDate.
            case R.id.BirthDate:
                DialogFragment fragment = new DatePickerFragment();
                fragment.show(getSupportFragmentManager(), "DatePicker");

                break;
            // openCamGallery only shows the sheet, so both request codes are already set by the
            // time the user taps a button in it.
            case R.id.img_profile:
                openCamGallery(view);
                CAMERA_REQUEST = 1;
                PICK_IMAGE_REQUEST = 2;
                break;
            // Each pair is kept mutually exclusive by hand: tapping one checks it and unchecks its
            // partner.
            case R.id.rb_Married:
                rbMarried.setChecked(true);
                rbUnmarried.setChecked(false);
                break;
            case R.id.rb_Unmarried:
                rbMarried.setChecked(false);
                rbUnmarried.setChecked(true);
                break;
            case R.id.rb_female:
                rbMale.setChecked(false);
                rbFemale.setChecked(true);
                break;
            case R.id.rb_male:
                rbMale.setChecked(true);
                rbFemale.setChecked(false);
                break;
        }

    }

    /**
     * The parent call finishes the activity, and the slide animation is then applied to that exit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Returns true when the camera may be used now. Before Android M permissions are granted at
     * install, so it is always true there. On M and later a missing permission triggers a request
     * with code 1 and returns false. onRequestPermissionsResult ignores code 1, so the user has to
     * tap the camera button again after granting.
     */
    private boolean isPermissionGrantedCamera() {/**
     Check permission for Camera*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                return false;
            }
        } else {
            return true;
        }

    }

    /**
     * Opens the system picker for images in external media. The result comes back with
     * PICK_IMAGE_REQUEST, which is 2 once the picture has been tapped.
     */
    public void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, PICK_IMAGE_REQUEST);


    }

    /**
     * Builds and shows a new full-width bottom sheet with camera, gallery and remove rows, and
     * wires each row's button.
     */
    public void openCamGallery(View view) {/**
     Generate Popup for open Camera and Gallery*/

        View dialogView = getLayoutInflater().inflate(R.layout.bottom_img_camera, null);
        // These lookups replace the previous sheet's references, so the listeners and
        // onActivityResult always work on the sheet just shown.
        imgCam = dialogView.findViewById(R.id.imageButton1);
        imgGallry = dialogView.findViewById(R.id.imageButton2);
        imgDel = dialogView.findViewById(R.id.imageButton3);
        rlCamera = dialogView.findViewById(R.id.rl_camOpen);
        rlGallary = dialogView.findViewById(R.id.rl_camGallary);
        rlDelete = dialogView.findViewById(R.id.rl_camDelete);
        tvCamera = dialogView.findViewById(R.id.tvCamera);
        tvGallary = dialogView.findViewById(R.id.tvGallary);
        tvDelete = dialogView.findViewById(R.id.tvRemPic);

        // A new Dialog and new view references are made on every tap of the profile image. These
        // fields always point at the latest sheet, which onActivityResult dismisses.
        imgSheet = new Dialog(this, R.style.MaterialDialogSheet);
        // The sheet can be cancelled with back or an outside tap, which leaves the current picture
        // and filePath unchanged.
        imgSheet.setContentView(dialogView);
        imgSheet.setCancelable(true);
        imgSheet.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgSheet.getWindow().setGravity(Gravity.BOTTOM);
        imgSheet.show();
        // The capture intent carries no output URI, so the camera returns only the small bitmap
        // that onActivityResult reads from the "data" extra.
        imgCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPermissionGrantedCamera()) {

                    {
                        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(cameraIntent, CAMERA_REQUEST);
                    }
                }
            }
        });
        // On Android M and later the storage permission is requested on every tap, and the gallery
        // opens only from onRequestPermissionsResult once it is granted. Older versions open it at
        // once.
        imgGallry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
                } else {
                    openGallery();
                }


            }
        });

        // The remove row appears only after a picture was picked or shot in this screen. In edit
        // mode a picture loaded from preferences does not set imgRemove, so the row stays hidden
        // at first.
        if (imgRemove) {
            rlDelete.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.VISIBLE);
            tvUploadImg.setVisibility(View.GONE);
        } else {
            rlDelete.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            tvUploadImg.setVisibility(View.VISIBLE);
        }
        // Resets the preview and clears filePath so no upload happens, and sets imgDeleted so the
        // next save clears the stored picture.
        imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prImg.setImageResource(R.drawable.ic_menu_user);
                imgSheet.dismiss();
                tvUploadImg.setVisibility(View.GONE);
                imgRemove = false;
                filePath = null;
                imgDeleted = true;
            }
        });


    }

    /**
     * Only the storage request opens the gallery, and only when the first result is a grant. A
     * denial or the camera request code 1 does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    openGallery();
                }
                break;
        }
    }

    /**
     * The toolbar's up arrow calls the parent's onBackPressed directly, skipping this class's
     * override, and applies the same slide animation itself.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //  For Picking an Image from Gallery or Camera
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is a camera capture and 2 a gallery pick. Both codes are set in
        // onViewClicked, and any other code is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (requestCode == 1 && resultCode == RESULT_OK) {
                // Without an output URI the camera returns only a small thumbnail in the "data"
                // extra. It becomes the preview, and is kept in a file that filePath points at for
                // the upload.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                // A fixed name in the cache folder, so each new capture overwrites the last one
                // and filePath then points at the newest photo.
                File photoFile = new File(getCacheDir(), "camera.jpg");
                try (FileOutputStream out = new FileOutputStream(photoFile)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    filePath = Uri.fromFile(photoFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A successful capture enables the remove row and replaces the preview with the
                // thumbnail.
                imgRemove = true;
                prImg.setImageBitmap(photo);
                imgSheet.dismiss();
                tvUploadImg.setVisibility(View.GONE);
            }

        } else if (requestCode == 2) {
            try {

// When an Image is picked
                if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                        && null != data) {

                    // The picked content's URI. Its MIME type and size are checked before it is
                    // accepted.
                    Uri uri = data.getData();

                    String mimeType = getContentResolver().getType(uri);
                    // Only types that begin with "image" are accepted; anything else shows a toast
                    // and leaves the current picture and filePath as they were.
                    if (!mimeType.startsWith("image")) {
                        Toast.makeText(this, " Only jpeg,jpg and png file allowed", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // For content URIs the size is learned by reading the whole stream in 8 KB
                    // chunks and adding up the bytes read, because there is no file to ask for a
                    // length.
                    if (uri.getScheme().equals("content")) {
                        InputStream stream = null;
                        try {

                            stream = getContentResolver().openInputStream(uri);
                            long fileSize = 0;
                            byte[] buffer = new byte[8192];
                            for (int read; (read = stream.read(buffer)) != -1; ) {
                                fileSize += read;
                            }
                            // The limit is 1024 KB after whole-KB truncation, counted from the
                            // stream's bytes. 1,049,599 bytes gives 1024 and is accepted;
                            // 1,049,600 gives 1025 and is rejected.
                            int filesizeInKB = (int) (fileSize / 1024);

                            // A rejected image dismisses the sheet and shows the upload hint
                            // again, while leaving filePath untouched.
                            if (filesizeInKB > 1024) {
                                Toast.makeText(this, " File size should not be greater than 1 MB ", Toast.LENGTH_SHORT).show();
                                imgSheet.dismiss();
                                tvUploadImg.setVisibility(View.VISIBLE);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (uri.getScheme().equals("file")) {
                        // For file URIs the size comes straight from File.length; the same 1024 KB
                        // limit applies.
                        File file = null;
                        // This local string shadows the filePath field only inside this block.
                        String filePath = uri.getPath();
                        try {
                            file = new File(filePath);
                            // File.length returns 0 for a missing file, so a missing file passes
                            // this check.
                            long filesizeInBytes = file.length();
                            int filesizeInKB = (int) (filesizeInBytes / 1024);

                            if (filesizeInKB > 1024) {
                                Toast.makeText(this, " File size should not be greater than 1 MB", Toast.LENGTH_SHORT).show();
                                imgSheet.dismiss();
                                tvUploadImg.setVisibility(View.VISIBLE);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Outside that block the name means the field again, so this stores the
                    // accepted URI for the upload in register or updateMahrajProfile.
                    filePath = data.getData();
                    try {
                        // Decodes the full image for the preview. A decode failure is only logged,
                        // so filePath is kept but the preview and the remove row stay as they
                        // were.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        prImg.setVisibility(View.VISIBLE);


                        float aspectRatio;
                        // The view's width divided by its height. Dividing the width by it gives
                        // back the view height, so the preview is scaled to exactly the view's
                        // size. For example, a 300x300 view gets a 300x300 bitmap, whatever the
                        // source shape.
                        aspectRatio = ((float) prImg.getWidth() / (float) prImg.getHeight());
                        // Both target dimensions come from the view, so the view must already be
                        // laid out. A view with zero width or height makes the scaling call throw,
                        // and the outer catch then shows "Something went wrong".
                        prImg.setImageBitmap(Bitmap.createScaledBitmap(bitmap, prImg.getWidth(), (int) (prImg.getWidth() / aspectRatio), true));
                        imgRemove = true;
                        imgSheet.dismiss();
                        tvUploadImg.setVisibility(View.GONE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Reached when the picker was cancelled or returned no data.
                    Toast.makeText(this, "You haven't picked Image",
                            Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Any unexpected exception in the gallery path ends here with a generic toast.
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * DateInterface callback that puts the date text into the label register reads. Any text other
     * than "Birth Date" counts as a chosen date.
     */
    @Override
    public void getDate(String date) {
        tvBirthDate.setText(date);

    }

    /**
     * Validates only the field whose id matches the given view and returns true for any other
     * view. A failure dismisses the loading dialog, shows the layout's error, turns the frame red,
     * focuses the field and returns false. A pass clears the error and restores the normal frame.
     * The save handler calls it once per field in form order.
     */
    public boolean checkInputs(View view) {
//     Full Name
        if (view.getId() == R.id.edit_fName) {
            // Text is trimmed before every check, so a name of only spaces counts as empty.
            if (editFName.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errFuName.setError("This information is required");
                llFuName.setBackgroundResource(R.drawable.error_bg);
                editFName.requestFocus();
                return false;
            } else if (!editFName.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editFName.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errFuName.setError("This information must not have two special characters next to each other.");
                editFName.requestFocus();
                llFuName.setBackgroundResource(R.drawable.error_bg);
                return false;
            } else if (editFName.getText().toString().trim().length() > 75) {
                Common.cancelLoading();
                errFuName.setError("Please enter valid Name");
                llFuName.setBackgroundResource(R.drawable.error_bg);
                editFName.requestFocus();
                return false;
            } else {
                errFuName.setError(null);
                llFuName.setBackgroundResource(R.drawable.search_text_bg);
                errFuName.setErrorEnabled(false);

            }
            //                Regidential Address
        }
        // Same rules as the name, with a 75-character limit on the trimmed text.
        if (view.getId() == R.id.edit_regArea) {
            if (editRegArea.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errRegArea.setError("This information is required");
                llRegArea.setBackgroundResource(R.drawable.error_bg);
                editRegArea.requestFocus();
                return false;

            } else if (!editRegArea.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editRegArea.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errRegArea.setError("This information must not have two special characters next to each other.");
                editRegArea.requestFocus();
                llRegArea.setBackgroundResource(R.drawable.error_bg);
                return false;
            } else if (editRegArea.getText().toString().trim().length() > 75) {
                Common.cancelLoading();
                errRegArea.setError("Please enter valid Name");
                llRegArea.setBackgroundResource(R.drawable.error_bg);
                editRegArea.requestFocus();
                return false;
            } else {
                errRegArea.setError(null);
                llRegArea.setBackgroundResource(R.drawable.search_text_bg);
                errRegArea.setErrorEnabled(false);


            }
//                Registartion Taluka
        }
        // Same rules, with a 25-character limit; district, city and state use the same 25 limit.
        if (view.getId() == R.id.edit_regTel) {
            if (editRegTel.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errRegTel.setError("This information is required");
                llRegTel.setBackgroundResource(R.drawable.error_bg);
                editRegTel.requestFocus();
                return false;

            } else if (!editRegTel.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editRegTel.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errRegTel.setError("This information must not have two special characters next to each other.");
                editRegTel.requestFocus();
                llRegTel.setBackgroundResource(R.drawable.error_bg);
                return false;
            } else if (editRegTel.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errRegTel.setError("Please enter valid Name");
                llRegTel.setBackgroundResource(R.drawable.error_bg);
                editRegTel.requestFocus();
                return false;
            } else {
                errRegTel.setError(null);
                llRegTel.setBackgroundResource(R.drawable.search_text_bg);
                errRegTel.setErrorEnabled(false);

            }

//                Regidential District
        }
        if (view.getId() == R.id.edit_regDist) {
            if (editRegDist.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errRegDist.setError("This information is required");
                llRegDist.setBackgroundResource(R.drawable.error_bg);
                editRegDist.requestFocus();
                return false;

            } else if (!editRegDist.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editRegDist.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errRegDist.setError("This information must not have two special characters next to each other.");
                editRegDist.requestFocus();
                llRegDist.setBackgroundResource(R.drawable.error_bg);
                return false;
            } else if (editRegDist.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errRegDist.setError("Please enter valid Name");
                llRegDist.setBackgroundResource(R.drawable.error_bg);
                editRegDist.requestFocus();
                return false;
            } else {
                errRegDist.setError(null);
                llRegDist.setBackgroundResource(R.drawable.search_text_bg);
                errRegDist.setErrorEnabled(false);

            }

//                Regidential Pin_code
        }
        // Emptiness is judged on trimmed text, but the exact-6 length check counts the raw text.
        // Only the count is tested, not that the characters are digits, so "41100a" passes and "
        // 411001" fails.
        if (view.getId() == R.id.edit_regZipCode) {
            if (editRegZipCode.getText().toString().trim().length() == 0) {
                Common.cancelLoading();
                errRegZipCode.setError("This information is required");
                llRegZipCode.setBackgroundResource(R.drawable.error_bg);
                editRegZipCode.requestFocus();
                return false;

            } else if (editRegZipCode.getText().toString().length() > 6 || editRegZipCode.getText().toString().length() < 6) {
                Common.cancelLoading();
                errRegZipCode.setError("Please enter 6 digit Zip Code number.");
                llRegZipCode.setBackgroundResource(R.drawable.error_bg);
                editRegZipCode.requestFocus();
                return false;
            } else {
                errRegZipCode.setError(null);
                errRegZipCode.setErrorEnabled(false);
                llRegZipCode.setBackgroundResource(R.drawable.search_text_bg);
            }

//                Regidential City
        }
        if (view.getId() == R.id.edit_regCity) {
            if (editRegCity.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errRegCity.setError("This information is required");
                llRegCity.setBackgroundResource(R.drawable.error_bg);
                editRegCity.requestFocus();
                return false;

            } else if (!editRegCity.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editRegCity.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errRegCity.setError("This information must not have two special characters next to each other.");
                editRegCity.requestFocus();
                llRegCity.setBackgroundResource(R.drawable.error_bg);
                return false;
            } else if (editRegCity.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errRegCity.setError("Please enter valid Name");
                llRegCity.setBackgroundResource(R.drawable.error_bg);
                editRegCity.requestFocus();
                return false;
            } else {
                errRegCity.setError(null);
                llRegCity.setBackgroundResource(R.drawable.search_text_bg);
                errRegCity.setErrorEnabled(false);

            }

//                Regidential State
        }
        if (view.getId() == R.id.edit_regState) {
            if (editRegState.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errRegState.setError("This information is required");
                llRegState.setBackgroundResource(R.drawable.error_bg);
                editRegState.requestFocus();
                return false;
            } else if (!editRegState.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editRegState.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errRegState.setError("This information must not have two special characters next to each other.");
                editRegState.requestFocus();
                llRegState.setBackgroundResource(R.drawable.error_bg);
                return false;
            } else if (editRegState.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errRegState.setError("Please enter valid Name");
                llRegState.setBackgroundResource(R.drawable.error_bg);
                editRegState.requestFocus();
                return false;
            } else {
                errRegState.setError(null);
                llRegState.setBackgroundResource(R.drawable.search_text_bg);
                errRegState.setErrorEnabled(false);

            }

//                Description
        }
        if (view.getId() == R.id.edit_desc) {
            if (editDesc.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errDesc.setError("This information is required");
                llDesc.setBackgroundResource(R.drawable.error_bg);
                editDesc.requestFocus();
                return false;
            } else if (!editDesc.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editDesc.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errDesc.setError("This information must not have two special characters next to each other.");
                editDesc.requestFocus();
                llDesc.setBackgroundResource(R.drawable.error_bg);
                return false;
            } else if (editDesc.getText().toString().trim().length() > 75) {
                Common.cancelLoading();
                errDesc.setError("Please enter valid Name");
                llDesc.setBackgroundResource(R.drawable.error_bg);
                editDesc.requestFocus();
                return false;
            } else {
                errDesc.setError(null);
                llDesc.setBackgroundResource(R.drawable.search_text_bg);
                errDesc.setErrorEnabled(false);

            }

//                Email -id
        }
        // Uses the platform's Patterns.EMAIL_ADDRESS on the trimmed text. In edit mode the save
        // handler never passes this field.
        if (view.getId() == R.id.edit_email) {
            if (editEmail.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errEmail.setError("This information is required");
                llemail.setBackgroundResource(R.drawable.error_bg);
                editEmail.requestFocus();
                return false;
            } else if (!(android.util.Patterns.EMAIL_ADDRESS.matcher(editEmail.getText().toString().trim()).matches())) {
                Common.cancelLoading();
                errEmail.setError("Please enter valid email");
                llemail.setBackgroundResource(R.drawable.error_bg);
                editEmail.requestFocus();
                return false;
            } else {
                errEmail.setError(null);
                llemail.setBackgroundResource(R.drawable.search_text_bg);
                errEmail.setErrorEnabled(false);

            }

//                Password
        }
        // The minimum of 6 is counted after trimming. The two password fields are checked on their
        // own here; matching them happens only in register.
        if (view.getId() == R.id.edit_passReg) {
            if (editPass.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errPass.setError("This information is required");
                llPass.setBackgroundResource(R.drawable.error_bg);
                editPass.requestFocus();
                return false;
            } else if (editPass.getText().toString().trim().length() < 6) {
                Common.cancelLoading();
                errPass.setError("The password is too short: it must be at least 6 characters");
                llPass.setBackgroundResource(R.drawable.error_bg);
                editPass.requestFocus();
                return false;
            } else {
                errPass.setError(null);
                llPass.setBackgroundResource(R.drawable.search_text_bg);
                errPass.setErrorEnabled(false);

            }

//                Confirmation password
        }
        if (view.getId() == R.id.edit_conPass) {
            if (editConPass.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errConPass.setError("This information is required");
                llconPass.setBackgroundResource(R.drawable.error_bg);
                editConPass.requestFocus();
                return false;
            } else if (editConPass.getText().toString().trim().length() < 6) {
                Common.cancelLoading();
                errConPass.setError("The password is too short: it must be at least 6 characters");
                llconPass.setBackgroundResource(R.drawable.error_bg);
                editConPass.requestFocus();
                return false;
            } else {
                errConPass.setError(null);
                llconPass.setBackgroundResource(R.drawable.search_text_bg);
                errConPass.setErrorEnabled(false);

            }

//                Mobile number
        }
        // As with the zip code, emptiness uses trimmed text and the exact-10 check uses the raw
        // length, so a single surrounding space makes a 10-digit number fail.
        if (view.getId() == R.id.edit_mobile) {
            if (editMobile.getText().toString().trim().length() == 0) {
                Common.cancelLoading();
                errMobile.setError("This information is required");
                llMobile.setBackgroundResource(R.drawable.error_bg);
                editMobile.requestFocus();
                return false;

            } else if (editMobile.getText().toString().length() > 10 || editMobile.getText().toString().length() < 10) {
                Common.cancelLoading();
                errMobile.setError("Please enter 10 digit mobile number.");
                llMobile.setBackgroundResource(R.drawable.error_bg);
                editMobile.requestFocus();
                return false;
            } else {
                errMobile.setError(null);
                llMobile.setBackgroundResource(R.drawable.search_text_bg);
                errMobile.setErrorEnabled(false);

            }
        }

        // Also the result for any view whose id matched none of the checks above.
        return true;
    }

    /**
     * Called through PopupFragment.CallBackListener. Both branches open HomeNewActivity with the
     * same animation, and this activity is not finished here.
     */
    @Override
    public void loadActivity() {
        if (activity.equals("Registration")) {
            startActivity(new Intent(RegistrationActivity.this, HomeNewActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else {
            startActivity(new Intent(RegistrationActivity.this, HomeNewActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    /**
     * Registers a new account. It copies the form into fields and validates every field in form
     * order, stopping at the first failure. It then checks the birth date, speciality and that the
     * passwords match, and creates the Firebase Auth user. The profile record is written from that
     * call's completion callback.
     */
    void register() {
        activity = "Registration";

        fullName = editFName.getText().toString().trim();
        // The address summary is area, taluka, district and state joined by commas, for example
        // "MG Road,Haveli,Pune,Maharashtra"; zip and city are not part of it.
        addressReg = editRegArea.getText().toString().trim() + "," + editRegTel.getText().toString().trim() + "," + editRegDist.getText().toString().trim() + "," + editRegState.getText().toString().trim();
        educationDesc = editDesc.getText().toString().trim();
        emailID = editEmail.getText().toString().trim();
        password = editPass.getText().toString().trim();
        confPassword = editConPass.getText().toString().trim();
        mobileNo = editMobile.getText().toString().trim();
//     Full Name
        {
            // The checks below match checkInputs field by field, but each failure returns from
            // register instead of returning false.
            if (editFName.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errFuName.setError("This information is required");
                llFuName.setBackgroundResource(R.drawable.error_bg);
                editFName.requestFocus();
                return;
            } else if (!editFName.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editFName.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errFuName.setError("This information must not have two special characters next to each other.");
                editFName.requestFocus();
                llFuName.setBackgroundResource(R.drawable.error_bg);
                return;
            } else if (editFName.getText().toString().trim().length() > 75) {
                Common.cancelLoading();
                errFuName.setError("Please enter valid Name");
                llFuName.setBackgroundResource(R.drawable.error_bg);
                editFName.requestFocus();
                return;
            } else {
                errFuName.setError(null);
                llFuName.setBackgroundResource(R.drawable.search_text_bg);
                errFuName.setErrorEnabled(false);
            }
        }
        //                Regidential Address
        {
            if (editRegArea.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errRegArea.setError("This information is required");
                llRegArea.setBackgroundResource(R.drawable.error_bg);
                editRegArea.requestFocus();
                return;

            } else if (!editRegArea.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editRegArea.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errRegArea.setError("This information must not have two special characters next to each other.");
                editRegArea.requestFocus();
                llRegArea.setBackgroundResource(R.drawable.error_bg);
                return;
            } else if (editRegArea.getText().toString().trim().length() > 75) {
                Common.cancelLoading();
                errRegArea.setError("Please enter valid Name");
                llRegArea.setBackgroundResource(R.drawable.error_bg);
                editRegArea.requestFocus();
                return;
            } else {
                errRegArea.setError(null);
                llRegArea.setBackgroundResource(R.drawable.search_text_bg);
                errRegArea.setErrorEnabled(false);
            }
        }
//                Registartion Taluka
        {
            if (editRegTel.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errRegTel.setError("This information is required");
                llRegTel.setBackgroundResource(R.drawable.error_bg);
                editRegTel.requestFocus();
                return;

            } else if (!editRegTel.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editRegTel.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errRegTel.setError("This information must not have two special characters next to each other.");
                editRegTel.requestFocus();
                llRegTel.setBackgroundResource(R.drawable.error_bg);
                return;
            } else if (editRegTel.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errRegTel.setError("Please enter valid Name");
                llRegTel.setBackgroundResource(R.drawable.error_bg);
                editRegTel.requestFocus();
                return;
            } else {
                errRegTel.setError(null);
                llRegTel.setBackgroundResource(R.drawable.search_text_bg);
                errRegTel.setErrorEnabled(false);

            }
        }
//                Regidential District
        {
            if (editRegDist.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errRegDist.setError("This information is required");
                llRegDist.setBackgroundResource(R.drawable.error_bg);
                editRegDist.requestFocus();
                return;

            } else if (!editRegDist.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editRegDist.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errRegDist.setError("This information must not have two special characters next to each other.");
                editRegDist.requestFocus();
                llRegDist.setBackgroundResource(R.drawable.error_bg);
                return;
            } else if (editRegDist.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errRegDist.setError("Please enter valid Name");
                llRegDist.setBackgroundResource(R.drawable.error_bg);
                editRegDist.requestFocus();
                return;
            } else {
                errRegDist.setError(null);
                llRegDist.setBackgroundResource(R.drawable.search_text_bg);
                errRegDist.setErrorEnabled(false);

            }

        }

//                Regidential Pin_code
        {
            if (editRegZipCode.getText().toString().trim().length() == 0) {
                Common.cancelLoading();
                errRegZipCode.setError("This information is required");
                llRegZipCode.setBackgroundResource(R.drawable.error_bg);
                editRegZipCode.requestFocus();
                return;

            } else if (editRegZipCode.getText().toString().length() > 6 || editRegZipCode.getText().toString().length() < 6) {
                Common.cancelLoading();
                errRegZipCode.setError("Please enter 6 digit Zip Code number.");
                llRegZipCode.setBackgroundResource(R.drawable.error_bg);
                editRegZipCode.requestFocus();
                return;
            } else {
                errRegZipCode.setError(null);
                errRegZipCode.setErrorEnabled(false);
                llRegZipCode.setBackgroundResource(R.drawable.search_text_bg);
            }
        }
//                Regidential City
        {
            if (editRegCity.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errRegCity.setError("This information is required");
                llRegCity.setBackgroundResource(R.drawable.error_bg);
                editRegCity.requestFocus();
                return;

            } else if (!editRegCity.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editRegCity.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errRegCity.setError("This information must not have two special characters next to each other.");
                editRegCity.requestFocus();
                llRegCity.setBackgroundResource(R.drawable.error_bg);
                return;
            } else if (editRegCity.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errRegCity.setError("Please enter valid Name");
                llRegCity.setBackgroundResource(R.drawable.error_bg);
                editRegCity.requestFocus();
                return;
            } else {
                errRegCity.setError(null);
                llRegCity.setBackgroundResource(R.drawable.search_text_bg);
                errRegCity.setErrorEnabled(false);

            }
        }
//                Regidential State
        {
            if (editRegState.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errRegState.setError("This information is required");
                llRegState.setBackgroundResource(R.drawable.error_bg);
                editRegState.requestFocus();
                return;
            } else if (!editRegState.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editRegState.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errRegState.setError("This information must not have two special characters next to each other.");
                editRegState.requestFocus();
                llRegState.setBackgroundResource(R.drawable.error_bg);
                return;
            } else if (editRegState.getText().toString().trim().length() > 25) {
                Common.cancelLoading();
                errRegState.setError("Please enter valid Name");
                llRegState.setBackgroundResource(R.drawable.error_bg);
                editRegState.requestFocus();
                return;
            } else {
                errRegState.setError(null);
                llRegState.setBackgroundResource(R.drawable.search_text_bg);
                errRegState.setErrorEnabled(false);

            }
        }
//                Description
        {
            if (editDesc.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errDesc.setError("This information is required");
                llDesc.setBackgroundResource(R.drawable.error_bg);
                editDesc.requestFocus();
                return;
            } else if (!editDesc.getText().toString().trim().isEmpty() && !Pattern.compile("^(?:(?!(\\/\\*|\\*\\/|@@|--|__|!!|\\^\\^|##|\\$\\$|%%|&&|\\.\\.|\\(\\(|\\)\\)|,,|\\|\\|)).[\n]*)+$").matcher(editDesc.getText().toString().trim()).matches()) {
                Common.cancelLoading();
                errDesc.setError("This information must not have two special characters next to each other.");
                editDesc.requestFocus();
                llDesc.setBackgroundResource(R.drawable.error_bg);
                return;
            } else if (editDesc.getText().toString().trim().length() > 75) {
                Common.cancelLoading();
                errDesc.setError("Please enter valid Name");
                llDesc.setBackgroundResource(R.drawable.error_bg);
                editDesc.requestFocus();
                return;
            } else {
                errDesc.setError(null);
                llDesc.setBackgroundResource(R.drawable.search_text_bg);
                errDesc.setErrorEnabled(false);

            }
        }
//                Email -id
        {
            if (editEmail.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errEmail.setError("This information is required");
                llemail.setBackgroundResource(R.drawable.error_bg);
                editEmail.requestFocus();
                return;
            } else if (!(android.util.Patterns.EMAIL_ADDRESS.matcher(editEmail.getText().toString().trim()).matches())) {
                Common.cancelLoading();
                errEmail.setError("Please enter valid email");
                llemail.setBackgroundResource(R.drawable.error_bg);
                editEmail.requestFocus();
                return;
            } else {
                errEmail.setError(null);
                llemail.setBackgroundResource(R.drawable.search_text_bg);
                errEmail.setErrorEnabled(false);

            }
        }
//                Password
        {
            if (editPass.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errPass.setError("This information is required");
                llPass.setBackgroundResource(R.drawable.error_bg);
                editPass.requestFocus();
                return;
            } else if (editPass.getText().toString().trim().length() < 6) {
                Common.cancelLoading();
                errPass.setError("The password is too short: it must be at least 6 characters");
                llPass.setBackgroundResource(R.drawable.error_bg);
                editPass.requestFocus();
                return;
            } else {
                errPass.setError(null);
                llPass.setBackgroundResource(R.drawable.search_text_bg);
                errPass.setErrorEnabled(false);

            }
        }
//                Confirmation password
        {
            if (editConPass.getText().toString().trim().isEmpty()) {
                Common.cancelLoading();
                errConPass.setError("This information is required");
                llconPass.setBackgroundResource(R.drawable.error_bg);
                editConPass.requestFocus();
                return;
            } else if (editConPass.getText().toString().trim().length() < 6) {
                Common.cancelLoading();
                errConPass.setError("The password is too short: it must be at least 6 characters");
                llconPass.setBackgroundResource(R.drawable.error_bg);
                editConPass.requestFocus();
                return;
            } else {
                errConPass.setError(null);
                llconPass.setBackgroundResource(R.drawable.search_text_bg);
                errConPass.setErrorEnabled(false);

            }
        }
//                Mobile number
        {
            if (editMobile.getText().toString().trim().length() == 0) {
                Common.cancelLoading();
                errMobile.setError("This information is required");
                llMobile.setBackgroundResource(R.drawable.error_bg);
                editMobile.requestFocus();
                return;

            } else if (editMobile.getText().toString().length() > 10 || editMobile.getText().toString().length() < 10) {
                Common.cancelLoading();
                errMobile.setError("Please enter 10 digit mobile number.");
                llMobile.setBackgroundResource(R.drawable.error_bg);
                editMobile.requestFocus();
                return;
            } else {
                errMobile.setError(null);
                llMobile.setBackgroundResource(R.drawable.search_text_bg);
                errMobile.setErrorEnabled(false);

            }
        }
//        Gender state
        if (rbMale.isChecked())
            gender = "Male";
        else if (rbFemale.isChecked())
            gender = "Female";
//        marrStatus state
        if (rbMarried.isChecked())
            marrStatus = "Married";
        else if (rbUnmarried.isChecked())
            marrStatus = "Unmarried";
//                Birth Date
        if (tvBirthDate.getText().toString().equals("Birth Date")) {
            // The radio states are read into gender and marrStatus just above; if neither of a
            // pair is checked, the field keeps its earlier value. The birth date is rejected while
            // the label still shows its "Birth Date" marker from onCreate, and nothing is focused
            // because it is a TextView.
            Common.cancelLoading();
            errBDate.setError("This information is required");
            llBirthDate.setBackgroundResource(R.drawable.error_bg);
            return;

        } else {
            errBDate.setError(null);
            birthDay = tvBirthDate.getText().toString().trim();
            llBirthDate.setBackgroundResource(R.drawable.search_text_bg);
        }
//                Specility
        if (spinSpec.getText().toString().equals("Speciality(विशेषता)")) {
            // The placeholder text means no speciality was chosen; a real choice is stored trimmed
            // in the speciality field.
            Common.cancelLoading();
            errSpec.setError("This information is required");
            llSpec.setBackgroundResource(R.drawable.error_bg);
            return;
        } else {
            errSpec.setError(null);
            llSpec.setBackgroundResource(R.drawable.search_text_bg);
            speciality = spinSpec.getText().toString().trim();
        }

        // Both values were trimmed when copied and already passed the 6-character checks, so this
        // catches only a mismatch, for example "secret1" against "secret2".
        if (!password.equals(confPassword)) {
            Common.cancelLoading();
            errConPass.setError("Password and Confirm Password should be Same");
            llconPass.setBackgroundResource(R.drawable.error_bg);
            editConPass.requestFocus();
            return;

        }
        // Rebuilt from the same four fields after validation, so the value matches what was built
        // at the top of the method.
        addressReg = editRegArea.getText().toString().trim() + "," + editRegTel.getText().toString().trim() + "," + editRegDist.getText().toString().trim() + "," + editRegState.getText().toString().trim();


        // On success Firebase Auth signs the new user in, which is why getCurrentUser() right
        // after gives the new uid. The listener is tied to this activity, so it is dropped if the
        // activity stops first.
        mAuth.createUserWithEmailAndPassword(editEmail.getText().toString().trim(), (editPass.getText().toString().trim())).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                Bundle bundle = new Bundle();
                // The success popup is shown straight after the writes are queued, without waiting
                // for the upload or the database to confirm.
                if (task.isSuccessful()) {
                    Common.cancelLoading();
                    bundle.putString("title", "Success");
                    bundle.putString("message", "User Registration Successfully... !");

                    userId = mAuth.getCurrentUser().getUid();
                    current_User_db = mDatabaseRef.child(userId);
                    address = new Address();
                    address.setAddress(editRegArea.getText().toString().trim());
                    address.setTal(editRegTel.getText().toString().trim());
                    address.setDist(editRegDist.getText().toString().trim());
                    address.setPinCode(editRegZipCode.getText().toString().trim());
                    address.setCity(editRegCity.getText().toString().trim());
                    address.setState(editRegState.getText().toString().trim());

                    // With a picture, the record and the User_type entry are written only inside
                    // the download-URL callback, so both appear after the upload and the URL
                    // lookup have succeeded.
                    if (filePath != null) {


                        // The object is named after the uid inside a uid folder, so any later
                        // upload for the same user replaces it.
                        ref = storageReference.child("profile-photos").child(userId).child(userId);
                        ref.putFile(filePath).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                ref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri uri) {
                                        imageUri = uri;
                                        if (imageUri != null) {
                                            // The record is built from the fields filled earlier,
                                            // the Address made above and the URL string. The last
                                            // argument is false for every new account.
                                            UserInformation information = new UserInformation(fullName, gender, birthDay, emailID, mobileNo, educationDesc, speciality, address, marrStatus, imageUri.toString(), userType, false);
                                            current_User_db.setValue(information);
                                            UserTypeModal userTypeModal = new UserTypeModal(userType);
                                            userTypeDatabaseRef.child(userId).setValue(userTypeModal);
                                            flag = true;
                                        }
                                    }
                                });

                            }
                        });
                    } else {
                        // Without a picture the record is written at once with a null image link.
                        UserInformation information = new UserInformation(fullName, gender, birthDay, emailID, mobileNo, educationDesc, speciality, address, marrStatus, null, userType, false);
                        current_User_db.setValue(information);
                        UserTypeModal userTypeModal = new UserTypeModal(userType);
                        userTypeDatabaseRef.child(userId).setValue(userTypeModal);
                    }


                    // PopupFragment receives its title and message through the bundle arguments.
                    FragmentManager fm = getSupportFragmentManager();
                    PopupFragment popupFragment = new PopupFragment();
                    popupFragment.setArguments(bundle);
                    popupFragment.show(fm, "Success");
                } else {
                    Common.cancelLoading();
                    bundle.putString("title", "Failure");
                    // The failure popup shows Firebase's own error text, such as the message for
                    // an email already in use.
                    bundle.putString("message", task.getException().getMessage());
                    FragmentManager fm = getSupportFragmentManager();
                    PopupFragment popupFragment = new PopupFragment();
                    popupFragment.setArguments(bundle);
                    popupFragment.show(fm, "Failure");

                }

            }
        });
    }


    /**
     * Saves the edited profile of the signed-in user, which must exist because getCurrentUser() is
     * read without a null check. It queues the picture upload or removal, writes each non-null
     * field as its own child of Registration_data/<uid>, mirrors the values into preferences, then
     * shows the "Update" popup. Only the listed children change; the rest of the record stays as
     * it is.
     */
    public void updateMahrajProfile(String name, String birthDate, String mobile, String education, String speciality, Address address, String marriage, String gender, Uri filePath) {

        userId = mAuth.getCurrentUser().getUid();
        current_User_db = mDatabaseRef.child(userId);

        if (filePath != null) {
            ref = storageReference.child("profile-photos").child(userId).child(userId);
            // Uploads this.filePath, the last gallery pick or camera photo, which the click
            // handler also passes in as the parameter.
            ref.putFile(this.filePath).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                // Once the upload finishes, the download URL is requested from the same reference,
                // and only then are the database and preferences updated.
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    ref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            imageUri = uri;
                            if (imageUri != null) {
                                // Storing the URL in preferences lets the next onCreate show the
                                // new picture through Glide.
                                current_User_db.child("imageUri").setValue(imageUri.toString());
                                mauliPreferance.putString("mahImageUri", imageUri.toString());
                            }
                        }
                    });

                }
            });
        } else if (imgDeleted) {
            // With the picture removed and no new one, the stored picture is cleared. Realtime
            // Database removes a child set to null, and the empty preference makes onCreate show
            // the default icon next time. Otherwise the stored picture stays.
            current_User_db.child("imageUri").setValue(null);
            // Empty rather than null, because onCreate shows the default icon for both but
            // compares this value to "".
            mauliPreferance.putString("mahImageUri", "");
        }

        // Each parameter here only decides whether its child is written. Most written values come
        // from the fields set just before by the click handler (fullName, mobileNo, educationDesc,
        // marrStatus) or from tvBirthDate, which hold the same text as the arguments.
        if (name != null) {
            current_User_db.child("name").setValue(fullName);
        }
        if (birthDate != null) {
            current_User_db.child("date_of_birth").setValue(tvBirthDate.getText().toString().trim());
        }
        if (mobile != null) {
            current_User_db.child("mobile_number").setValue(mobileNo);
        }
        if (education != null) {
            current_User_db.child("education_desc").setValue(educationDesc);
        }
        if (speciality != null) {
            current_User_db.child("speciality").setValue(speciality);
        }
        if (address != null) {
            // The Address object is written whole, so all its subfields under "address" are
            // replaced together.
            current_User_db.child("address").setValue(address);
        }
        if (marriage != null) {
            current_User_db.child("marriage_status").setValue(marrStatus);
        }
        if (gender != null) {
            current_User_db.child("gender").setValue(gender);
        }

        // The loading dialog closes and preferences are updated before Firebase has confirmed any
        // write. The preferences take the raw field text, while the database got trimmed values.
        Common.cancelLoading();
        mauliPreferance.putString("mahRegName", editFName.getText().toString());
        mauliPreferance.putString("mahRegArea", editRegArea.getText().toString());
        mauliPreferance.putString("mahRegTel", editRegTel.getText().toString());
        mauliPreferance.putString("mahRegDist", editRegDist.getText().toString());
        mauliPreferance.putString("mahRegZip", editRegZipCode.getText().toString());
        mauliPreferance.putString("mahRegCity", editRegCity.getText().toString());
        mauliPreferance.putString("mahRegState", editRegState.getText().toString());
        mauliPreferance.putString("mahRegDes", editDesc.getText().toString());
        mauliPreferance.putString("mahRegMobile", editMobile.getText().toString());
        mauliPreferance.putString("mahRegBDate", tvBirthDate.getText().toString().trim());
        // marrStatus is the field, but gender and speciality are the parameters, which shadow
        // their fields in this method.
        mauliPreferance.putString("mahRegMarried", marrStatus);
        mauliPreferance.putString("mahRegGender", gender);
        mauliPreferance.putString("mahRegSpec", speciality);


        Bundle bundle = new Bundle();
        bundle.putString("title", "Update");
        bundle.putString("message", "Update Successfully... !");
        FragmentManager fm = getSupportFragmentManager();
        PopupFragment popupFragment = new PopupFragment();
        popupFragment.setArguments(bundle);
        popupFragment.show(fm, "Success");
    }


    /**
     * Makes a smaller JPEG copy of an image and returns the new file's path. It reads only the
     * bounds first, fits the size inside 612 x 816 while keeping the aspect ratio, decodes a
     * subsampled bitmap and scales it into a canvas of exactly that size. It then rotates by the
     * EXIF orientation and saves at quality 80 under getFilename.
     */
    public String compressImage(String imageUri) {

        String filePath = getRealPathFromURI(imageUri);
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        // In bounds-only mode this returns null and only fills options.outWidth and outHeight; the
        // real decode happens further down.
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

//      max Height and width values of the compressed image is taken as 816x612

        float maxHeight = 816.0f;
        // The target box is 612 wide by 816 tall, so its ratio maxRatio is 0.75.
        float maxWidth = 612.0f;
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // The side that is further over its limit decides the scale. A 2000 x 1000 image has
            // ratio 2, which is above 0.75, so the width is fixed at 612 and the height becomes
            // 1000 x 612/2000 = 306, giving 612 x 306. A 1224 x 1632 image has ratio exactly 0.75
            // and goes to the final branch, which gives 612 x 816. Images within both limits keep
            // their size.
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        // With inTempStorage, these options only affect how the decode below handles memory and
        // leave the output size unchanged.
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            // A decode that runs out of memory is only logged, so bmp can still be null for the
            // drawing steps below.
            exception.printStackTrace();

        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the full decode, outWidth and outHeight describe the subsampled bitmap, so these
        // ratios scale that bitmap, not the original, to the target size.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // The scale is centred on the middle of the target canvas, so a bitmap drawn centred there
        // is stretched or shrunk to fill it exactly.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The bitmap is placed so that its centre lands on the canvas centre before the matrix
        // scales it about that same point.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

//      check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            // Only 90, 180 and 270 degree orientations are corrected. For 90 and 270 the saved
            // image has width and height swapped, for example 612 x 306 becomes 306 x 612.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            // createBitmap with the matrix returns the rotated copy. An unreadable EXIF is only
            // logged, and the unrotated image is then saved.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        // The output path is chosen before the stream is opened, and that same path is returned
        // whether or not the write succeeded.
        String filename = getFilename();
        try {
            out = new FileOutputStream(filename);

//          write the compressed bitmap at the destination specified by filename.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            // The stream is closed only on the success path; an IOException from compress or open
            // is logged.
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return filename;
    }

    /**
     * Creates the MyFolder/Images folder under external storage when it does not exist and names
     * the file after the current time in milliseconds, for example
     * ".../MyFolder/Images/1700000000000.jpg".
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";

    }

    /**
     * Turns a URI string into a file path. A null query result, as for a plain file URI, falls
     * back to the URI's own path. Otherwise the DATA column of the first row is returned.
     */
    private String getRealPathFromURI(String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(index);
            cursor.close();
            return path;
        }

    }
    /**
     * Chooses the decode subsampling factor. It starts from the smaller of the rounded height and
     * width ratios to the target, then increases the factor while the decoded pixel count would
     * still be over twice the target's. The result is at least 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
//      Raw height and width of image
        final int height = options.outHeight;
        // These are the full-size dimensions, because this is called while options still hold the
        // bounds-only results.
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // For a 4000 x 3000 source and a 612 x 459 target, 3000/459 is about 6.54 and rounds
            // to 7, and 4000/612 also rounds to 7.
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Taking the smaller ratio keeps both decoded sides at or above the target where
            // possible, so later scaling mostly shrinks.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // The pixel count is used to cap memory: 4000 x 3000 gives 12,000,000 pixels.
        final float totalPixels = width * height;

//      grow the sample size until the decoded pixel count is at most twice the requested size
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Continuing the example, the cap is 612 x 459 x 2 = 561,816 and 12,000,000 / 49 is
        // 244,898, already below it, so 7 is returned. A factor of 1 on a source far larger than
        // the target would rise until it fits.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }



}
