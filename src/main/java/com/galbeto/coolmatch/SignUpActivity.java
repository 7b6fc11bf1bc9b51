/*
 * Runs a multi-step sign-up wizard as one screen of stacked panels, only one of which is visible
 * at a time. In order, the panels collect a name and gender choices, email and password, an area,
 * a birth date and a profile photo. Each Next tap validates only its own panel before sliding to
 * the next one, and the back button walks the panels in reverse. Picking a place fills the city,
 * state and country fields and the coordinates. The photo, the birth-date checks and the gender
 * choices are kept in fields until the last step. That step sends everything to insertUser, then
 * calls updateStage, saves the returned user as JSON in shared preferences and opens
 * LetStartActivity.
 */
package com.galbeto.coolmatch;

import Model.UserRegistration.Registration;
import Model.UserRegistration.UserRegistration;

import adapter.UserRegistration.GooglePlacesAutocompleteAdapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.gson.Gson;

import interfaces.RestInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

import sharedprefrence.UserSharedPrefrence;

import utils.BitmapUtils;
import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.MarshMallowPermission;
import utils.Util;
import utils.ValidationUtils;

public class SignUpActivity extends ActionBarActivity implements View.OnClickListener {

    private Toolbar toolBar;
    /**
     * Gender the user states, sent as-is to insertUser. It starts as "Male" and is changed only by
     * the two gender images in onClick.
     */
    private String ImSelection = "Male";
    /**
     * Gender the user is looking for, sent to insertUser. It defaults to "Female" until one of the
     * looking-for images is tapped.
     */
    private String LookingSelection = "Female";
    private UserSharedPrefrence userSharedPrefrence;
    private Gson gson;
    private UserRegistration userRegistartion;
    private Animation animSlideInLeft, animSlideOutLeft;
    private LinearLayout lvPersonalDetails, lvEmailDetails, lvAreaDetails, lvBirthDetails, lvSelectProfile, lvPhotoView;
    private ImageView imgMale, imgFemale, imgMaleLookingFor, imgFemaleLookingFor;
    private TextInputLayout edtLayoutUserName, edtLayoutEmail, edtLayoutPassword, edtLayoutConfirmPassoword, edtLayoutLive
            , edtLayoutForCity, edtLayoutState, edtLayoutCountry, edtLayoutZipCode;
    private TextInputEditText edtUserName, edtEmail, edtPassword, edtConfirmPassowrd, edtMobileNumber,
            edtCountry, edtState, edtCity, edtZipCode;
    private EditText edtAge;
    private TextView txtTermsCondition, txtAge;
    private AutoCompleteTextView autocompleteForLive;
    private CheckBox chkTermsCondition;
    /**
     * Request codes passed to startActivityForResult, so onActivityResult can tell a camera result
     * (0) from a gallery pick (1).
     */
    protected static final int REQUEST_CAMERA = 0;
    protected static final int SELECT_FILE = 1;
    private ImageView imgProfile;
    private LinearLayout lvCameraPhoto, lvGalleryPhoto, lvOpenGallery;
    private LinearLayout lvNextPersonDetails, lvNextEmailDetails, lvNextAreaDetails, lvNextBirthDetails, lvNextSelectProfile;
    /**
     * File path of the chosen profile photo. The empty string means no photo has been chosen yet,
     * and the final Next tap refuses to register until a camera or gallery result sets it.
     */
    private String picturePath = "";
    private GetUrl url = new GetUrl();
    private ProgressDialog mProgressDialog;
    private LinearLayout lvSubPhotoPart;
    private ScrollView scrollView;
    /**
     * Id passed to showDialog by the age field, and matched in onCreateDialog to build the date
     * picker.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * Date the birth-date picker opens on. It is set once in setView and never updated from what
     * the user picks.
     */
    private int mYear, mMonth, mDay;
    /**
     * Coordinates of the picked place, filled by the places item listener and sent with the
     * registration. They stay 0.0 if no place is picked or the geocoder returns null.
     */
    private double latitude, longitude;
    /**
     * Last picked birth date, with the month stored 1-based. flagBirth is 1 only when that date is
     * not in the future and gives an age of 18 or more, and the birth step will not advance while
     * it is 0.
     */
    private int year, month, day, flagBirth;
    /**
     * Age in whole years from the last accepted or rejected pick. It is sent to the server next to
     * the birth-date text.
     */
    private int totalAge;
    /**
     * Geocoder results for the last picked place; only the first entry is used.
     */
    private List<Address> address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        setView();
    }

    /**
     * Looks up and wires every view once. Each Next button, gender image and photo option routes
     * to onClick, and each required text field gets a focus listener that shows its error as soon
     * as the field loses focus.
     */
    private void setView() {
        setUpToolBar();
        gson = new Gson();
        userRegistartion = new UserRegistration();
        userSharedPrefrence = new UserSharedPrefrence(this);

        // The scroll view is reset to the top on every step change so the new panel starts at its
        // first field.
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        lvPersonalDetails = (LinearLayout) findViewById(R.id.lvPersonalDetails);
        lvEmailDetails = (LinearLayout) findViewById(R.id.lvEmailDetails);
        lvAreaDetails = (LinearLayout) findViewById(R.id.lvAreaDetails);
        lvBirthDetails = (LinearLayout) findViewById(R.id.lvBirthDetails);
        lvSelectProfile = (LinearLayout) findViewById(R.id.lvSelectProfile);
        lvPhotoView = (LinearLayout) findViewById(R.id.lvPhotoView);
        lvSubPhotoPart = (LinearLayout) findViewById(R.id.lvSubPhotoPart);
        lvCameraPhoto = (LinearLayout) findViewById(R.id.lvCameraPhoto);
        lvCameraPhoto.setOnClickListener(this);
        lvGalleryPhoto = (LinearLayout) findViewById(R.id.lvGalleryPhoto);
        lvGalleryPhoto.setOnClickListener(this);

        lvNextPersonDetails = (LinearLayout) findViewById(R.id.lvNextPersonDetails);
        lvNextPersonDetails.setOnClickListener(this);
        lvNextEmailDetails = (LinearLayout) findViewById(R.id.lvNextEmailDetails);
        lvNextEmailDetails.setOnClickListener(this);
        lvNextAreaDetails = (LinearLayout) findViewById(R.id.lvNextAreaDetails);
        lvNextAreaDetails.setOnClickListener(this);
        lvNextBirthDetails = (LinearLayout) findViewById(R.id.lvNextBirthDetails);
        lvNextBirthDetails.setOnClickListener(this);
        lvNextSelectProfile = (LinearLayout) findViewById(R.id.lvNextProfile);
        lvNextSelectProfile.setOnClickListener(this);
        lvOpenGallery = (LinearLayout) findViewById(R.id.lvOpenGallery);
        lvOpenGallery.setOnClickListener(this);

        // image add from male and female
        imgMale = (ImageView) findViewById(R.id.imgMale);
        imgMale.setOnClickListener(this);
        imgFemale = (ImageView) findViewById(R.id.imgFemale);
        imgFemale.setOnClickListener(this);

        // Image Add from interested in male and female
        imgMaleLookingFor = (ImageView) findViewById(R.id.imgMaleLookingFor);
        imgMaleLookingFor.setOnClickListener(this);
        imgFemaleLookingFor = (ImageView) findViewById(R.id.imgFemaleLookingFor);
        imgFemaleLookingFor.setOnClickListener(this);

        // initialize layout  (For name and email)

        //For name
        edtLayoutUserName = (TextInputLayout) findViewById(R.id.edtLayoutUserName);
        edtUserName = (TextInputEditText) findViewById(R.id.edtUserName);
        edtUserName.setOnFocusChangeListener(userNameFocus);

        // For Email and Password
        edtLayoutEmail = (TextInputLayout) findViewById(R.id.edtLayoutEmail);
        edtEmail = (TextInputEditText) findViewById(R.id.edtEmail);
        edtEmail.setOnFocusChangeListener(emailFocus);

        edtLayoutPassword = (TextInputLayout) findViewById(R.id.edtLayoutPassword);
        edtPassword = (TextInputEditText) findViewById(R.id.edtPassword);
        edtPassword.setOnFocusChangeListener(passwordFocus);

        edtLayoutConfirmPassoword = (TextInputLayout) findViewById(R.id.edtLayoutConfirmPassword);
        edtConfirmPassowrd = (TextInputEditText) findViewById(R.id.edtconfirmPassword);
        edtConfirmPassowrd.setOnFocusChangeListener(confirmPasswordFocus);

        edtMobileNumber = (TextInputEditText) findViewById(R.id.edtContact);

        // Initialize layout (For location)

        edtLayoutLive = (TextInputLayout) findViewById(R.id.edtLayoutLive);
        autocompleteForLive = (AutoCompleteTextView) findViewById(R.id.autocompleteForLive);
        // The adapter supplies place suggestions as the user types. Choosing one triggers
        // getGooglePlaces, which splits the text into city, state and country.
        autocompleteForLive.setAdapter(new GooglePlacesAutocompleteAdapter(getApplicationContext(),
                R.layout.autocomplete_list_item));
        autocompleteForLive.setOnItemClickListener(getGooglePlaces);
        autocompleteForLive.setOnFocusChangeListener(AreaFocus);

        edtLayoutForCity = (TextInputLayout) findViewById(R.id.edtLayoutCity);
        edtCity = (TextInputEditText) findViewById(R.id.edtCity);

        edtLayoutState = (TextInputLayout) findViewById(R.id.edtLayoutState);
        edtState = (TextInputEditText) findViewById(R.id.edtState);

        edtLayoutCountry = (TextInputLayout) findViewById(R.id.edtLayoutCountry);
        edtCountry = (TextInputEditText) findViewById(R.id.edtCountry);

        edtLayoutZipCode = (TextInputLayout) findViewById(R.id.edtLayoutXipcode);
        edtZipCode = (TextInputEditText) findViewById(R.id.edtZipcode);
        edtZipCode.setOnFocusChangeListener(zipCodeFocus);

        // Initialize layout(For checkbox and text)

        chkTermsCondition = (CheckBox) findViewById(R.id.chkTermsCondition);
        txtTermsCondition = (TextView) findViewById(R.id.txtTermsCondition);
        String htmlString = "I have read and agree to Dating app's Terms and Condition.";
        SpannableString privacySpannableString = new SpannableString(htmlString);

        // Tapping the linked part of the sentence only shows a snackbar; it opens no page.
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Snackbar.make(v, "PrivacyPolicy", Snackbar.LENGTH_LONG).show();
            }
        };
        // Offset 38 is where "Terms" begins in the sentence above, so only "Terms and Condition."
        // becomes clickable and white. If the sentence is reworded, both spans need a new start
        // offset.
        privacySpannableString.setSpan(cs, 38, privacySpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacySpannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 38, privacySpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtTermsCondition.setText(privacySpannableString);
        // LinkMovementMethod is needed for the TextView to pass taps on to the ClickableSpan.
        txtTermsCondition.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermsCondition.setTextColor(getResources().getColor(R.color.white));

        //Initialize Date of Dialog and bind text view
        final Calendar current = Calendar.getInstance();
        // Calendar months are 0-based, so MONTH 1 makes the picker open on 1 February 1990.
        current.set(Calendar.YEAR, 1990);
        current.set(Calendar.MONTH, 1);
        current.set(Calendar.DAY_OF_MONTH, 1);

        mYear = current.get(Calendar.YEAR);
        mMonth = current.get(Calendar.MONTH);
        mDay = current.get(Calendar.DAY_OF_MONTH);

        edtAge = (EditText) findViewById(R.id.edtAge);
        txtAge = (TextView) findViewById(R.id.txtAge);
        // TYPE_NULL stops the soft keyboard from editing the field, so the date can only be
        // entered through the picker.
        edtAge.setInputType(InputType.TYPE_NULL);
        // Any touch hides the keyboard and opens the date dialog. Returning false lets the
        // EditText still handle the touch itself.
        edtAge.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                showDialog(DATE_DIALOG_ID);
                return false;
            }
        });
        imgProfile = (ImageView) findViewById(R.id.imgProfile);

    }

    @Override
    protected void onResume() {
        // Hides the photo-choice overlay and shows the form again, for example when the screen
        // returns from the camera or gallery.
        scrollView.setVisibility(View.VISIBLE);
        lvPhotoView.setVisibility(View.GONE);
        super.onResume();
    }

    public void hideSoftKeyboard() {
        // Needs a focused view for its window token; with nothing focused there is nothing to hide
        // and the call is skipped.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void setUpToolBar() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        toolBar.setTitle("Sign up");
        setSupportActionBar(toolBar);
        // The home button is shown as Up, and the navigation listener below sends it through
        // onBackPressed, so it steps back one panel like the system back key.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Util.setWhiteToolBar(toolBar, getApplicationContext(), getResources().getColor(R.color.white));

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The slide animations are loaded on every click, because onBackPressed reloads the same
        // two fields with right-sliding versions.
        animSlideOutLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_out_left);
        animSlideInLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_in_left);
        switch (v.getId()) {
            case R.id.imgMale:
                imgMale.setImageResource(R.mipmap.male_select);
                imgFemale.setImageResource(R.mipmap.female);
                ImSelection = "Male";
                break;

            case R.id.imgFemale:
                imgFemale.setImageResource(R.mipmap.female_select);
                imgMale.setImageResource(R.mipmap.male);
                ImSelection = "Female";
                break;

            case R.id.imgMaleLookingFor:
                imgMaleLookingFor.setImageResource(R.mipmap.male_select);
                imgFemaleLookingFor.setImageResource(R.mipmap.female);
                LookingSelection = "Male";
                break;

            case R.id.imgFemaleLookingFor:
                imgMaleLookingFor.setImageResource(R.mipmap.male);
                imgFemaleLookingFor.setImageResource(R.mipmap.female_select);
                LookingSelection = "Female";
                break;

            case R.id.lvNextPersonDetails:
                scrollView.scrollTo(0, 0);
                if (checkValidationForUserName()) {
                    // The default avatar on the photo step follows the stated gender, so the
                    // placeholder is set as soon as the name step is passed.
                    if (ImSelection.equals("Male")) {
                        imgProfile.setImageResource(R.mipmap.male_dafault);
                    } else {
                        imgProfile.setImageResource(R.mipmap.female_dafault);
                    }
                    lvPersonalDetails.startAnimation(animSlideOutLeft);
                    lvPersonalDetails.setVisibility(View.GONE);
                    lvEmailDetails.startAnimation(animSlideInLeft);
                    lvEmailDetails.setVisibility(View.VISIBLE);
                }
                // The keyboard is hidden whether or not validation passed, so error messages are
                // not covered.
                hideKeyBoard(lvNextPersonDetails);
                break;

            case R.id.lvNextEmailDetails:
                scrollView.scrollTo(0, 0);
                if (checkValidationForEmailDetails(v)) {
                    lvEmailDetails.startAnimation(animSlideOutLeft);
                    lvEmailDetails.setVisibility(View.GONE);
                    lvAreaDetails.startAnimation(animSlideInLeft);
                    lvAreaDetails.setVisibility(View.VISIBLE);
                }
                hideKeyBoard(lvNextEmailDetails);
                break;

            case R.id.lvNextAreaDetails:
                scrollView.scrollTo(0, 0);
                if (checkValidationForArea()) {
                    lvAreaDetails.startAnimation(animSlideOutLeft);
                    lvAreaDetails.setVisibility(View.GONE);
                    lvBirthDetails.startAnimation(animSlideInLeft);
                    lvBirthDetails.setVisibility(View.VISIBLE);
                }
                hideKeyBoard(lvNextAreaDetails);
                break;

            case R.id.lvNextBirthDetails:
                scrollView.scrollTo(0, 0);
                // flagBirth is set only by the date-picker listener, so the birth step blocks
                // until a date giving an age of 18 or more has been picked.
                if (flagBirth == 0) {
                    Util.showAlert(this, "Select Birth date!");
                } else {
                    lvBirthDetails.startAnimation(animSlideOutLeft);
                    lvBirthDetails.setVisibility(View.GONE);
                    lvSelectProfile.startAnimation(animSlideInLeft);
                    lvSelectProfile.setVisibility(View.VISIBLE);
                }
                break;

            // Shows the camera/gallery overlay over the current panel instead of moving to another
            // step; onBackPressed closes it first.
            case R.id.lvOpenGallery:
                scrollView.scrollTo(0, 0);
                lvPhotoView.setVisibility(View.VISIBLE);
                Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_up);
                lvSubPhotoPart.startAnimation(bottomUp);
                break;

            case R.id.lvNextProfile:
                // A profile photo is required: registration starts only after a camera or gallery
                // result has stored a path.
                if (picturePath.equals("")) {
                    Util.showAlert(this, "Select Profile Photo!!!");
                } else {
                    userRegistration();
                }
                break;

            case R.id.lvCameraPhoto:
                takePhoto();
                break;

            case R.id.lvGalleryPhoto:
                selectGalleryImage();
                break;

            default:
                break;
        }

    }

    public void hideKeyBoard(LinearLayout lv) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lv.getWindowToken(), 0);
    }

    public void takePhoto() {
        // The camera opens only when the helper's first check passes. Camera permission is then
        // requested first, then external storage, and the camera is launched only when both are
        // already held. Otherwise onRequestPermissionsResult resumes the launch after a grant.
        if (MarshMallowPermission.checkCameraPermission(this)) {

            if (!MarshMallowPermission.checkPermissionForCamera(this)) {
                MarshMallowPermission.requestPermissionForCamera(this);
            } else if (!MarshMallowPermission.checkPermissionForExternalStorage(this)) {
                MarshMallowPermission.requestPermissionForExternalStorage(this);
            } else {
                cameraIntent();
            }
        }
    }

    /*
    start Camera
     */
    private void cameraIntent() {
        // Any exception while launching the capture intent is swallowed, so a failed launch leaves
        // the screen unchanged.
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {

        }
    }

    private boolean checkValidationForUserName() {
        boolean result = true;
        // The name is only checked for being non-empty after trimming, so "   " fails and any
        // other text passes.
        if (edtUserName.getText().toString().trim().length() == 0) {
            edtLayoutUserName.setError("Enter User Name!");
            edtLayoutUserName.setErrorEnabled(true);
            result = false;
        } else {
            edtLayoutUserName.setError("");
            edtLayoutUserName.setErrorEnabled(false);
        }
        return result;
    }

    // View focus for user name

    private View.OnFocusChangeListener userNameFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Validates only when the field loses focus, so errors appear after leaving the field
            // rather than on every keystroke.
            if (!hasFocus) {
                if (edtUserName.getText().toString().trim().length() == 0) {
                    edtLayoutUserName.setError("Enter User Name!");
                    edtLayoutUserName.setErrorEnabled(true);
                } else {
                    edtLayoutUserName.setError("");
                    edtLayoutUserName.setErrorEnabled(false);
                }

            }
        }
    };

    // Validation of email details

    private boolean checkValidationForEmailDetails(View v) {
        boolean result = true;
        // Email, password, confirmation and the terms checkbox are all checked, without stopping
        // at the first failure, so every field shows its own error at once. The method returns
        // true only if all of them pass.
        if (edtEmail.getText().toString().trim().length() == 0) {
            edtLayoutEmail.setError("Enter Email!");
            edtLayoutEmail.setErrorEnabled(true);
            result = false;
        } else if (!ValidationUtils.isValidEmail(edtEmail.getText().toString().trim())) {
            edtLayoutEmail.setError("Enter Valid Email Address!");
            edtLayoutEmail.setErrorEnabled(true);
            result = false;
        } else if (edtEmail.getText().toString().trim().length() > 100) {
            edtLayoutEmail.setError("Password should be Greater than 6 character!");
            edtLayoutEmail.setErrorEnabled(true);
            result = false;
        } else {
            edtLayoutEmail.setError("");
            edtLayoutEmail.setErrorEnabled(false);
        }

        // Accepted trimmed password lengths are 7 to 30. For example, "abcdef" (6) is rejected and
        // "abcdefg" (7) passes.
        if (edtPassword.getText().toString().trim().length() == 0) {
            edtLayoutPassword.setError("Enter Password!");
            edtLayoutPassword.setErrorEnabled(true);
            result = false;
        } else if (edtPassword.getText().toString().trim().length() <= 6) {
            edtLayoutPassword.setError("Password should be Greater than 6 character!");
            edtLayoutPassword.setErrorEnabled(true);
            result = false;
        } else if (edtPassword.getText().toString().trim().length() > 30) {
            edtLayoutPassword.setError("Password should be less than 30 character!");
            edtLayoutPassword.setErrorEnabled(true);
            result = false;
        } else {
            edtLayoutPassword.setError("");
            edtLayoutPassword.setErrorEnabled(false);
        }
        if (edtConfirmPassowrd.getText().toString().trim().length() == 0) {
            edtLayoutConfirmPassoword.setError("Enter ConfirmPassword!");
            edtLayoutConfirmPassoword.setErrorEnabled(true);
            result = false;
        } else if (edtConfirmPassowrd.getText().toString().trim().length() <= 6) {
            edtLayoutConfirmPassoword.setError("Password should be Greater than 6 character!");
            edtLayoutConfirmPassoword.setErrorEnabled(true);
            result = false;
        } else if (edtConfirmPassowrd.getText().toString().trim().length() > 30) {
            edtLayoutConfirmPassoword.setError("Password should be less than 30 character!");
            edtLayoutConfirmPassoword.setErrorEnabled(true);
            result = false;
        } else if (!edtConfirmPassowrd.getText().toString().equals(edtPassword.getText().toString())) {
            edtLayoutConfirmPassoword.setError("Passowrd and ConfirmPassword are must be same!");
            edtLayoutConfirmPassoword.setErrorEnabled(true);
            result = false;
        } else {
            edtLayoutConfirmPassoword.setError("");
            edtLayoutConfirmPassoword.setErrorEnabled(false);
        }

        // The snackbar is anchored to the tapped Next button, which is why this method takes the
        // view.
        if (!chkTermsCondition.isChecked()) {
            Snackbar.make(v, "Read terms & condition", Snackbar.LENGTH_LONG).show();
            result = false;
        }

        // Any false here keeps the email panel on screen; onClick only slides panels on true.
        return result;
    }

    // Validation of view Area
    private boolean checkValidationForArea() {
        boolean result = true;
        // The area only has to be non-empty; it is not required to come from a picked suggestion.
        if (autocompleteForLive.getText().toString().trim().length() == 0) {
            edtLayoutLive.setError("Enter any Area!");
            edtLayoutLive.setErrorEnabled(true);
            result = false;
        } else {
            edtLayoutLive.setError("");
            edtLayoutLive.setErrorEnabled(false);
        }
        // Only presence of the zip code is checked, not its format.
        if (edtZipCode.getText().toString().trim().length() == 0) {
            edtLayoutZipCode.setError("Enter Zipcode!");
            edtLayoutZipCode.setErrorEnabled(true);
            result = false;
        } else {
            edtLayoutZipCode.setError("");
            edtLayoutZipCode.setErrorEnabled(false);
        }
        return result;
    }

    // focus on email view

    private View.OnFocusChangeListener emailFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (edtEmail.getText().toString().trim().length() == 0) {
                    edtLayoutEmail.setError("Enter Email!");
                    edtLayoutEmail.setErrorEnabled(true);
                } else if (!ValidationUtils.isValidEmail(edtEmail.getText().toString().trim())) {
                    edtLayoutEmail.setError("Enter Valid Email Address!");
                    edtLayoutEmail.setErrorEnabled(true);
                } else if (edtEmail.getText().toString().trim().length() > 100) {
                    edtLayoutEmail.setError("Email should be less than  character!");
                    edtLayoutEmail.setErrorEnabled(true);
                } else {
                    edtLayoutEmail.setError("");
                    edtLayoutEmail.setErrorEnabled(false);
                }
            }
        }
    };

    // Focus on password view
    private View.OnFocusChangeListener passwordFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // These are the same checks as the password part of checkValidationForEmailDetails,
            // just in a different order. The length ranges do not overlap, so the message shown is
            // the same.
            if (!hasFocus) {
                if (edtPassword.getText().toString().trim().length() == 0) {
                    edtLayoutPassword.setError("Enter Password!");
                    edtLayoutPassword.setErrorEnabled(true);
                } else if (edtPassword.getText().toString().trim().length() > 30) {
                    edtLayoutPassword.setError("Password should be less than 30 character!");
                    edtLayoutPassword.setErrorEnabled(true);
                } else if (edtPassword.getText().toString().trim().length() <= 6) {
                    edtLayoutPassword.setError("Password should be Greater than 6 character!");
                    edtLayoutPassword.setErrorEnabled(true);
                } else {
                    edtLayoutPassword.setError("");
                    edtLayoutPassword.setErrorEnabled(false);
                }
            }
        }
    };

    // focus on confirm password view
    private View.OnFocusChangeListener confirmPasswordFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (edtConfirmPassowrd.getText().toString().trim().length() == 0) {
                    edtLayoutConfirmPassoword.setError("Enter ConfirmPassword!");
                    edtLayoutConfirmPassoword.setErrorEnabled(true);
                } else if (edtConfirmPassowrd.getText().toString().trim().length() <= 6) {
                    edtLayoutConfirmPassoword.setError("Password should be Greater than 6 character!");
                    edtLayoutConfirmPassoword.setErrorEnabled(true);
                } else if (edtConfirmPassowrd.getText().toString().trim().length() > 30) {
                    edtLayoutConfirmPassoword.setError("Password should be less than 30 character!");
                    edtLayoutConfirmPassoword.setErrorEnabled(true);
                } else if (!edtConfirmPassowrd.getText().toString().equals(edtPassword.getText().toString())) {
                    edtLayoutConfirmPassoword.setError("Passowrd and ConfirmPassword are must be same!");
                    edtLayoutConfirmPassoword.setErrorEnabled(true);
                } else {
                    edtLayoutConfirmPassoword.setError("");
                    edtLayoutConfirmPassoword.setErrorEnabled(false);
                }

            }
        }
    };

    // focus on location view
    private View.OnFocusChangeListener AreaFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (autocompleteForLive.getText().toString().trim().length() == 0) {
                    edtLayoutLive.setError("Enter any Area!");
                    edtLayoutLive.setErrorEnabled(true);
                } else {
                    edtLayoutLive.setError("");
                    edtLayoutLive.setErrorEnabled(false);
                }
            }
        }
    };

    private View.OnFocusChangeListener zipCodeFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (edtZipCode.getText().toString().trim().length() == 0) {
                    edtLayoutZipCode.setError("Enter Zip Code!");
                    edtLayoutZipCode.setErrorEnabled(true);
                } else {
                    edtLayoutZipCode.setError("");
                    edtLayoutZipCode.setErrorEnabled(false);
                }
            }
        }
    };

    // pick an image from the gallery
    public void selectGalleryImage() {
        // Without read-storage permission, a request is made and the gallery opens later from
        // onRequestPermissionsResult. Otherwise it opens at once.
        if (!MarshMallowPermission.checkPermissionForReadExternalStorage(this)) {
            MarshMallowPermission.requestPermissionForExternalStorageGallery(this);
        } else
            galleryIntent();
    }

    private void galleryIntent() {
        try {

            // ACTION_PICK on the external images URI returns a content URI of the chosen image,
            // which onSelectFromGalleryResult turns into a file path.
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPickerIntent, SELECT_FILE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // On a grant, the action that was waiting for permission runs at once, so the user
            // need not tap again. Case 53 needs both results to be granted before the camera
            // opens.
            case 50:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraIntent();
                }
                break;

            case 53:
                Util.LOG("check camera-storage");
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Util.LOG("check camera and storage");
                    cameraIntent();
                }
                break;

            case 54:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    galleryIntent();
                }
                break;
            default:
                break;
        }
    }

    /*
    Resolve the picked gallery image to a file path and show it
     */

    private void onSelectFromGalleryResult(Intent data) {
        try {

            // The MediaStore DATA column gives the image's file path. It is null for images that
            // have no local file, which takes the else branch below.
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};


            //Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            //Move to first row
            cursor.moveToFirst();

            //Get the column index of MediaStore.Images.Media.DATA
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            //Gets the String value in the column
            picturePath = cursor.getString(columnIndex);
            // The cursor is closed right after reading the single path value.
            cursor.close();

            //Set the Image in ImageView after decoding the String
            if (picturePath != null) {
                // First pass decodes only the bounds (inJustDecodeBounds) to learn the image size
                // without allocating pixels.
                Util.LOG("Phone image");
                File imageFile = new File(picturePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(picturePath, options);

                // Doubles the sample size while both halved dimensions stay at least 200 pixels.
                // For example, for 1600x1200: scale 2 gives 800x600 and scale 4 gives 400x300,
                // then 200x150 fails, so the scale stays 4 and a 400x300 bitmap is decoded.
                int scale = 1;
                while (options.outWidth / scale / 2 >= 200
                        && options.outHeight / scale / 2 >= 200) {
                    scale *= 2;
                }


            /*decode with inSampleSize*/
                options.inSampleSize = scale;
                // Second pass decodes the pixels, subsampled by the scale found above.
                options.inJustDecodeBounds = false;

                Bitmap boxBitmap = BitmapFactory
                        .decodeFile(imageFile.getAbsolutePath(), options);
                imgProfile.setImageBitmap(boxBitmap);
            } else {
                Util.LOG("Image is from google drive or on cloud storage");

                // BitmapUtils resolves the URI to a path, and that path becomes picturePath for
                // the upload. This branch decodes the image without subsampling.
                picturePath = BitmapUtils.getPath(this, selectedImage);

                File imageFile = new File(picturePath);

                Bitmap boxBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

                imgProfile.setImageBitmap(boxBitmap);
            }
        } catch (OutOfMemoryError o) {
            Util.LOG(o.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
            Method for camera view and gallery view
         */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both results are handled only on RESULT_OK, so a cancelled camera or picker leaves the
        // previous photo and path in place.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // The camera returns a small bitmap in the "data" extra, because no output file was
            // passed with the capture intent.
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Compressed to JPEG at quality 90 and written to a timestamp-named file in external
            // storage.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);


            File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");


            FileOutputStream fo;
            try {
                destination.createNewFile();
                fo = new FileOutputStream(destination);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }



            /*
             * create a temporary uri to get the real path
             * of the image
             */
            Uri tempuri = BitmapUtils.getImageUri(getApplicationContext(), thumbnail);

            // picturePath is set from the real path of the MediaStore URI that BitmapUtils creates
            // for the thumbnail. That path is the file uploaded at registration.
            File f = new File(BitmapUtils.getRealPathFromURI(
                    this, tempuri));

            picturePath = f.toString();

            imgProfile.setImageBitmap(thumbnail);
        } else if (requestCode == SELECT_FILE && resultCode == RESULT_OK) {
            // Exceptions from resolving the gallery result are printed; the screen stays as it
            // was.
            try {
                onSelectFromGalleryResult(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Whole years between the two dates. It is one less when the later date has not yet reached
     * the earlier date's month and day. For example, 1 June 2000 to 1 March 2018 gives 18 - 1 = 17.
     */
    public static int getDiffYears(Date first, Date last) {
        Calendar firstCalendar = getCalendar(first);
        Calendar lastCalendar = getCalendar(last);
        // If the later date has reached the earlier one's month and day, the year difference
        // stands. For example, 1 March 2000 to 1 March 2018 gives 18, so the birthday itself
        // counts.
        int diff = lastCalendar.get(Calendar.YEAR) - firstCalendar.get(Calendar.YEAR);
        if (firstCalendar.get(Calendar.MONTH) > lastCalendar.get(Calendar.MONTH)
                || (firstCalendar.get(Calendar.MONTH) == lastCalendar.get(Calendar.MONTH)
                && firstCalendar.get(Calendar.DAY_OF_MONTH) > lastCalendar.get(Calendar.DAY_OF_MONTH))) {
            diff--;
        }
        return diff;
    }

    public static Calendar getCalendar(Date date) {
        // Only year, month and day are read from the calendar, so the locale does not change the
        // result.
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    //Age Picker

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int yearSelected,
                              int monthOfYear, int dayOfMonth) {

            Calendar cdate = Calendar.getInstance();
            //get the current date
            int myear = cdate.get(Calendar.YEAR);
            // The current month is taken 1-based, just as the picked month is below. Both dates
            // are therefore built the same way before they are compared.
            int mmonth = cdate.get(Calendar.MONTH) + 1;
            int mday = cdate.get(Calendar.DAY_OF_MONTH);
            Calendar selectdate = Calendar.getInstance();
            // The picked date is kept in fields and formatted later as year-month-day. For
            // example, 15 March 2000 gives month 3 and the text "2000-3-15".
            year = yearSelected;
            month = monthOfYear + 1;
            day = dayOfMonth;

            //Date Validations

            selectdate.set(year, month, day);
            // Both dates are rebuilt through Calendar.set with the same offsets, so the after()
            // test and the age subtraction see them consistently.
            cdate.set(myear, mmonth, mday);
            // current date
            Date currentDate = cdate.getTime();
            // selected date
            Date birthDate = selectdate.getTime();

            // A future date clears the field and resets flagBirth to 0, so the birth step cannot
            // be passed.
            if (selectdate.after(cdate)) {
                txtAge.setText("Please select valid date");
                edtAge.setText("");
                flagBirth = 0;
            } else {
                // Under 18, the age text shows a refusal and the field is cleared, which keeps the
                // birth step blocked.
                totalAge = getDiffYears(birthDate, currentDate);
                if (totalAge < 18) {
                    txtAge.setText("You are not old enough.");
                    edtAge.setText("");
                    flagBirth = 0;
                } else {
                    // Only an accepted date is written to the field, and this text is what
                    // insertUser later receives as the birth date.
                    edtAge.setText(year + "-" + month + "-" + day);
                    txtAge.setText("YOU ARE " + totalAge + "!");
                    flagBirth = 1;
                }
            }
        }
    };


    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // The picker starts at mYear/mMonth/mDay, and mDateSetListener handles the choice.
                DatePickerDialog datePicker = new DatePickerDialog(this, R.style.datepicker, mDateSetListener,
                        mYear, mMonth, mDay);
                // The picker's max date is set to tomorrow. Past dates under 18 years are still
                // selectable and are refused by the listener instead.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 1);
                Date newDate = cal.getTime();
                datePicker.getDatePicker().setMaxDate(newDate.getTime());

                // showDialog creates the dialog through this method only on the first request for
                // an id and reuses it afterwards, so these settings are applied once.
                datePicker.show();
                datePicker.setCanceledOnTouchOutside(false);
                return datePicker;
        }
        return null;
    }

    // Google Places autocomplete: fill city, state and country from the picked place

    private AdapterView.OnItemClickListener getGooglePlaces = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The suggestion text is the source for both the geocoder lookup and the
            // city/state/country split below.
            String city = (String) parent.getItemAtPosition(position);
            String[] s = city.split(",");
            // An empty suggestion only shows a message, but the geocoding and splitting still run
            // on the empty text.
            if (city.equals("")) {
                Util.DisplayMessage(SignUpActivity.this.getApplicationContext(), "null");
            } else {
                autocompleteForLive.setText(city);
            }
            Geocoder selected_place_geocoder = new Geocoder(SignUpActivity.this.getApplicationContext());
            try {
                // Up to 10 matches are requested and only the first is used. A null result zeroes
                // the coordinates, an empty list leaves the previous values, and an IOException is
                // printed and also leaves them unchanged.
                address = selected_place_geocoder.getFromLocationName(city, 10);

                if (address == null) {
                    longitude = 0.0;
                    latitude = 0.0;
                } else if (address.size() > 0) {
                    Address location = address.get(0);
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
                Util.LOG(latitude + " " + longitude);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // State and country are cleared first so values from an earlier pick do not remain.
            edtState.setText("");
            edtCountry.setText("");
            // With one part, for example "Paris", all three fields get "Paris". With two, "Paris,
            // France" gives city and state "Paris" and country "France". With three, each part
            // fills its own field in order.
            if (s.length <= 1) {
                edtCity.setText(s[0].trim());
                edtState.setText(s[0].trim());
                edtCountry.setText(s[0].trim());
            } else if (s.length <= 2) {
                edtCity.setText(s[0].trim());
                edtState.setText(s[0].trim());
                edtCountry.setText(s[1].trim());
            } else if (s.length <= 3) {
                edtCity.setText(s[0].trim());
                edtState.setText(s[1].trim());
                edtCountry.setText(s[2].trim());
            } else if (s.length >= 4) {
                // With four or more parts the last three are used. For example, "1 Main St,
                // Austin, TX, USA" gives Austin, TX and USA.
                edtCity.setText(s[s.length - 3].trim());
                edtState.setText(s[s.length - 2].trim());
                edtCountry.setText(s[s.length - 1].trim());
            }
        }
    };

    private void userRegistration() {
        // A progress dialog with a custom bouncing indicator covers the screen until a callback
        // dismisses it.
        mProgressDialog = ProgressDialog.show(this, "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);

        // The field values are read now, once all steps have passed validation. Only the email and
        // zip code are trimmed before sending.
        String uname = edtUserName.getText().toString();
        String mobile = edtMobileNumber.getText().toString();
        String email = edtEmail.getText().toString().trim();
        String password = edtPassword.getText().toString();
        String live = autocompleteForLive.getText().toString();
        String city = edtCity.getText().toString();
        String state = edtState.getText().toString();
        String country = edtCountry.getText().toString();
        String zipcode = edtZipCode.getText().toString();
        String birthDate = edtAge.getText().toString();

        // request body carries the password, so it is not logged
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.BASIC).build();
        // Retrofit calls the callback below once the request finishes, so the methods here return
        // before any result is known.
        RestInterface api = adapter.create(RestInterface.class);

        TypedFile photoTypedFile;
        if (picturePath.equals("")) {
            photoTypedFile = null;
        } else {
            File f = new File(picturePath);
            photoTypedFile = new TypedFile("image/*", f);
        }


        // Sends every collected field in one request, with the photo file as a typed part and the
        // platform given as "Android".
        api.insertUser(uname, ImSelection, LookingSelection, email, password, live, latitude, longitude,
                city, state, country, zipcode.trim(), birthDate, totalAge, mobile,
                photoTypedFile, "Android", "","","",new Callback<Registration>() {
                    @Override
                    public void success(Registration registration, retrofit.client.Response response) {

                        // The progress dialog is dismissed before the error code is examined, so
                        // it never stays up after a reply.
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();

                        }
                        // Error code 0 means the user was created: the returned user is stored as
                        // JSON in shared preferences, and the stage update starts with the id read
                        // back from them.
                        if (registration.getErrorCode() == 0) {
                            userRegistartion = registration.getUserRegistration();
                            String userRegistrationModelString = gson.toJson(userRegistartion);
                            userSharedPrefrence.createUserLoginSharedPrefrence(userRegistrationModelString);
                            Util.LOG("UserID= " + UserSharedPrefrence.userLogin(SignUpActivity.this).getUserId());
                            // The id is read back from the saved preferences rather than the
                            // response, so updateStage depends on the save above having succeeded.
                            int UserId = UserSharedPrefrence.userLogin(SignUpActivity.this).getUserId();
                            updateStage(UserId);
                        } else if (registration.getErrorCode() == 1) {
                            Util.showAlert(SignUpActivity.this, "" + registration.getMsg());
                        } else if (registration.getErrorCode() == 2) {
                            // Code 2 marks the user name field with a taken message, and code 3
                            // does the same for the email field. Every other non-zero code only
                            // shows the server's message.
                            Util.showAlert(SignUpActivity.this, "" + registration.getMsg());
                            if (edtUserName.getText().toString().trim().length() != 0) {
                                edtLayoutUserName.setError("Sorry, User name is already taken!");
                                edtLayoutUserName.setErrorEnabled(true);
                            } else {
                                edtLayoutUserName.setError("");
                                edtLayoutUserName.setErrorEnabled(false);
                            }
                        } else if (registration.getErrorCode() == 3) {
                            Util.showAlert(SignUpActivity.this, "" + registration.getMsg());
                            if (edtEmail.getText().toString().trim().length() != 0) {
                                edtLayoutEmail.setError("Sorry, Email you entered is already added.");
                                edtLayoutEmail.setErrorEnabled(true);
                            } else {
                                edtLayoutEmail.setError("");
                                edtLayoutEmail.setErrorEnabled(false);
                            }
                        } else {
                            Util.showAlert(SignUpActivity.this, "" + registration.getMsg());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failures dismiss the dialog first and then pick a message: the
                        // no-internet text when offline, otherwise the error message or "Server
                        // Problem.".
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();

                        }
                        try {
                            boolean IsInternetConnected = CheckInternetisAvailable.getInstance(SignUpActivity.this).check_internet();
                            String msg, message = error.getMessage();
                            if (IsInternetConnected) {
                                if (message != null) msg = message;
                                else
                                    msg = "Server Problem.";
                                // Messages containing an HTML doctype, which is an HTML error page
                                // returned as the message, are not shown to the user.
                                if (!msg.contains("<!DOCTYPE html PUBLIC ")) {
                                    Util.showAlert(SignUpActivity.this, "Error: " + msg);
                                }
                            } else {
                                Util.showAlert(SignUpActivity.this, Util.NO_INTERNET_MESSAGE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    private void updateStage(int userId) {
        // Runs only after a successful registration and shows its own progress dialog, because the
        // first one was already dismissed.
        mProgressDialog = ProgressDialog.show(this, "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.FULL).build();
        RestInterface api = adapter.create(RestInterface.class);
        // Sets the new user's stage to 1. The reply is handled like registration: code 0 saves the
        // returned user, any other code shows the message.
        api.updateStage(userId, 1,new Callback<Registration>() {

            @Override
            public void success(Registration registration, retrofit.client.Response response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (registration.getErrorCode() == 0) {
                    userRegistartion = registration.getUserRegistration();
                    String userRegistrationModelString = gson.toJson(userRegistartion);
                    userSharedPrefrence.createUserLoginSharedPrefrence(userRegistrationModelString);
                    Util.LOG("UserStage " + UserSharedPrefrence.userLogin(SignUpActivity.this).getStage());
                    // Only after the stage update succeeds does the flow leave sign-up. finish()
                    // removes this screen from the back stack.
                    Intent i = new Intent(SignUpActivity.this, LetStartActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    finish();
                } else {
                    Util.showAlert(SignUpActivity.this, "" + registration.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();

                }
                try {
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(SignUpActivity.this).check_internet();
                    String msg, message = error.getMessage();
                    if (IsInternetConnected) {
                        if (message != null) msg = message;
                        else
                            msg = "Server Problem.";
                        if (!msg.contains("<!DOCTYPE html PUBLIC ")) {
                            Util.showAlert(SignUpActivity.this, "Error: " + msg);
                        }
                    } else {
                        Util.showAlert(SignUpActivity.this, Util.NO_INTERNET_MESSAGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The shared animation fields are reloaded with right-sliding animations, so going back
        // moves panels in the opposite direction from onClick.
        animSlideOutLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_out_right);
        animSlideInLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_in_right);
        // Panels are checked from first to last, and only one is visible at a time. Back on the
        // first panel, or when none is visible, returns to StartingScreen and closes sign-up.
        if (lvPersonalDetails.getVisibility() == View.VISIBLE) {
            Intent i = new Intent(this, StartingScreen.class);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        } else if (lvEmailDetails.getVisibility() == View.VISIBLE) {
            scrollView.scrollTo(0, 0);
            lvEmailDetails.startAnimation(animSlideOutLeft);
            lvEmailDetails.setVisibility(View.GONE);
            lvPersonalDetails.startAnimation(animSlideInLeft);
            lvPersonalDetails.setVisibility(View.VISIBLE);
        } else if (lvAreaDetails.getVisibility() == View.VISIBLE) {
            scrollView.scrollTo(0, 0);
            lvAreaDetails.startAnimation(animSlideOutLeft);
            lvAreaDetails.setVisibility(View.GONE);
            lvEmailDetails.startAnimation(animSlideInLeft);
            lvEmailDetails.setVisibility(View.VISIBLE);
        } else if (lvBirthDetails.getVisibility() == View.VISIBLE) {
            scrollView.scrollTo(0, 0);
            lvBirthDetails.startAnimation(animSlideOutLeft);
            lvBirthDetails.setVisibility(View.GONE);
            lvAreaDetails.startAnimation(animSlideInLeft);
            lvAreaDetails.setVisibility(View.VISIBLE);

        } else if (lvSelectProfile.getVisibility() == View.VISIBLE) {
            // On the photo step, an open photo overlay is closed first, and only a second back
            // press returns to the birth-date panel.
            if (lvPhotoView.getVisibility() == View.VISIBLE) {
                lvPhotoView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                Animation bottomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_up);
                lvPhotoView.startAnimation(bottomIn);

            } else {
                lvSelectProfile.startAnimation(animSlideOutLeft);
                lvSelectProfile.setVisibility(View.GONE);
                lvBirthDetails.startAnimation(animSlideInLeft);
                lvBirthDetails.setVisibility(View.VISIBLE);
            }
        } else {
            Intent i = new Intent(this, StartingScreen.class);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }

        // The keyboard is hidden after every back step, because a focused field in the panel just
        // hidden could leave it open.
        hideSoftKeyboard();

    }
}
