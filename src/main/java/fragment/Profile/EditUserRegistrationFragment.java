/*
 * Lets the signed-in user view and edit their profile. setView binds the form and, when a user id
 * is stored, fills it from UserSharedPrefrence and locks it. The edit menu item unlocks it, and
 * the update item or button validates the fields and posts them with editProfile through Retrofit.
 * Choosing an autocomplete place fills city, state, country and the coordinates through the
 * Geocoder. A camera or gallery image, picked after runtime permission checks, sets picturePath
 * and boxBitmap, which the next update uploads. A successful response replaces the stored user
 * JSON and locks the form again.
 */
package fragment.Profile;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import Model.UserRegistration.EditRegistration;
import Model.UserRegistration.UserRegistration;

import adapter.UserRegistration.GooglePlacesAutocompleteAdapter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.galbeto.coolmatch.HomeActivity;
import com.galbeto.coolmatch.R;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import interfaces.RestInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import sharedprefrence.UserSharedPrefrence;

import utils.BitmapUtils;
import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.Util;

/**
 * The fragment is the click listener for the two photo-source rows, the two looking-for images and
 * the update button. The edit and update menu items switch the form between its locked and
 * editable states.
 */
public class EditUserRegistrationFragment extends Fragment implements View.OnClickListener {
    private TextInputLayout edtLayoutUserName, edtLayoutLive, edtLayoutCountry, edtLayoutForCity, edtLayoutState, edtLayoutZipCode, edtLayoutContact;
    private TextInputEditText edtUserName, edtMobileNumber, edtCity, edtState, edtCountry, edtZipCode;
    private AutoCompleteTextView autocompleteForLive;
    private ImageView imgMaleLookingFor, imgFemaleLookingFor;
    private Button btnUpdate;
    /**
     * Holds "Male" or "Female" once chosen or loaded from preferences, and starts empty. It is
     * sent unchanged as the looking-for value of editProfile.
     */
    private String LookingSelection = "";
    private UserRegistration userRegistartion;
    private UserSharedPrefrence userSharedPrefrence;
    private Gson gson;
    /**
     * Request codes passed in cameraIntent and galleryIntent and checked in onActivityResult.
     */
    protected static final int REQUEST_CAMERA = 0;
    protected static final int SELECT_FILE = 1;
    /**
     * These are static, so every instance of the fragment shares them, and each setView call
     * rebinds them to the newest layout.
     */
    public static LinearLayout lvPhotoView, lvSubPhotoPart, lvCameraPhoto, lvGalleryPhoto;
    private ImageView ivUserPic;
    /**
     * An empty string means no new photo was picked. Camera and gallery results replace it with a
     * file path, and updateUserRegistration attaches that file.
     */
    private String picturePath = "";
    /**
     * Read from the stored login in setView. A value of zero makes fillUserValues leave the form
     * empty and editable.
     */
    private int userId;
    private ScrollView scrollView;
    private ImageView fab;
    /**
     * Both stay null until onCreateOptionsMenu runs, and the edit handler and the success callback
     * both call setVisible on them.
     */
    private MenuItem ivEdit, ivUpdate;
    /**
     * The last image taken or picked. After a successful update it is copied into HomeActivity's
     * profile image.
     */
    private Bitmap boxBitmap;
    private View rootView;
    /**
     * Filled by the geocoder when a place is picked; only its first entry is used.
     */
    List<Address> address;
    /**
     * Sent with every update. fillUserValues loads them from preferences, and they change only
     * when a picked place geocodes to a result.
     */
    private double latitude, longitude;
    private ProgressDialog mProgressDialog;
    private GetUrl url = new GetUrl();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.edit_user_registration_layout, container, false);
        // Without this call onCreateOptionsMenu is never invoked, so ivEdit and ivUpdate stay
        // null.
        setHasOptionsMenu(true);
        setView();
        return rootView;
    }

    public void setView() {
        gson = new Gson();
        userRegistartion = new UserRegistration();
        userSharedPrefrence = new UserSharedPrefrence(getActivity());
        // The stored login's user id is kept to decide whether fillUserValues loads data, and it
        // is sent as the first argument of editProfile.
        userId = UserSharedPrefrence.userLogin(getActivity()).getUserId();
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        lvPhotoView = (LinearLayout) rootView.findViewById(R.id.lvPhotoView);

        fab = (ImageView) rootView.findViewById(R.id.fabEditProfile);
        // Shows the photo-source panel and slides its inner part up; onResume hides the panel
        // again. lvSubPhotoPart is bound a few lines later, which works because the click can only
        // happen after setView returns.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lvPhotoView.setVisibility(View.VISIBLE);
                Animation bottomUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_up);
                lvSubPhotoPart.startAnimation(bottomUp);
            }
        });

        lvSubPhotoPart = (LinearLayout) rootView.findViewById(R.id.lvSubPhotoPart);
        lvCameraPhoto = (LinearLayout) rootView.findViewById(R.id.lvCameraPhoto);
        lvGalleryPhoto = (LinearLayout) rootView.findViewById(R.id.lvGalleryPhoto);
        lvCameraPhoto.setOnClickListener(this);
        lvGalleryPhoto.setOnClickListener(this);
        btnUpdate = (Button) rootView.findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(this);

        edtLayoutUserName = (TextInputLayout) rootView.findViewById(R.id.edtLayoutUserName);
        edtUserName = (TextInputEditText) rootView.findViewById(R.id.edtUserName);
        edtUserName.setOnFocusChangeListener(userNameFocus);

        edtLayoutContact = (TextInputLayout) rootView.findViewById(R.id.edtLayoutContact);
        edtMobileNumber = (TextInputEditText) rootView.findViewById(R.id.edtContact);

        edtLayoutLive = (TextInputLayout) rootView.findViewById(R.id.edtLayoutLive);
        autocompleteForLive = (AutoCompleteTextView) rootView.findViewById(R.id.autocompleteForLive);
        // Suggestions come from GooglePlacesAutocompleteAdapter. Picking one runs getGooglePlaces,
        // which also fills city, state, country and the coordinates.
        autocompleteForLive.setAdapter(new GooglePlacesAutocompleteAdapter(getActivity(), R.layout.autocomplete_list_item));
        autocompleteForLive.setOnItemClickListener(getGooglePlaces);
        autocompleteForLive.setOnFocusChangeListener(AreaFocus);

        edtLayoutForCity = (TextInputLayout) rootView.findViewById(R.id.edtLayoutCity);
        edtCity = (TextInputEditText) rootView.findViewById(R.id.edtCity);

        edtLayoutState = (TextInputLayout) rootView.findViewById(R.id.edtLayoutState);
        edtState = (TextInputEditText) rootView.findViewById(R.id.edtState);

        edtLayoutCountry = (TextInputLayout) rootView.findViewById(R.id.edtLayoutCountry);
        edtCountry = (TextInputEditText) rootView.findViewById(R.id.edtCountry);

        edtLayoutZipCode = (TextInputLayout) rootView.findViewById(R.id.edtLayoutXipcode);
        edtZipCode = (TextInputEditText) rootView.findViewById(R.id.edtZipcode);
        edtZipCode.setOnFocusChangeListener(zipCodeFocus);

        imgMaleLookingFor = (ImageView) rootView.findViewById(R.id.imgMaleLookingFor);
        imgMaleLookingFor.setOnClickListener(this);
        imgFemaleLookingFor = (ImageView) rootView.findViewById(R.id.imgFemaleLookingFor);
        imgFemaleLookingFor.setOnClickListener(this);

        ivUserPic = (ImageView) rootView.findViewById(R.id.ivUserPic);

        // Must come last, after every view field is bound, because it writes into those fields and
        // disables them.
        fillUserValues();
    }

    private AdapterView.OnItemClickListener getGooglePlaces = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The chosen suggestion is a comma-separated description. The split happens before the
            // empty check, and "".split(",") gives one empty element, so an empty pick clears
            // city, state and country rather than failing.
            String city = (String) parent.getItemAtPosition(position);
            String[] s = city.split(",");
            if (city.equals("")) Util.DisplayMessage(getActivity(), "null");
            else {
                autocompleteForLive.setText(city);
            }

            // Geocoding runs inside the click handler on the UI thread and asks for up to 10
            // matches.
            Geocoder selected_place_geocoder = new Geocoder(getActivity());

            try {
                address = selected_place_geocoder.getFromLocationName(city, 10);

                // A null list zeroes the coordinates, while an empty list or an IOException leaves
                // latitude and longitude at the values loaded from preferences or picked earlier.
                if (address == null) {
                    longitude = 0.0;
                    latitude = 0.0;
                } else if (address.size() > 0) {
                    Address location = address.get(0);
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }

                Util.LOG(latitude + " " + longitude);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            edtState.setText("");
            edtCountry.setText("");
            // Split the comma-separated place description into city, state and country
            if (s.length <= 1) {
                // With a single part, the same text goes into city, state and country.
                edtCity.setText(s[0].trim());
                edtState.setText(s[0].trim());
                edtCountry.setText(s[0].trim());
            } else if (s.length <= 2) {
                // With two parts, "A, B" gives city and state both "A" and country "B".
                edtCity.setText(s[0].trim());
                edtState.setText(s[0].trim());
                edtCountry.setText(s[1].trim());
            } else if (s.length <= 3) {
                // Three parts map one to one: city, state, country.
                edtCity.setText(s[0].trim());
                edtState.setText(s[1].trim());
                edtCountry.setText(s[2].trim());
            } else if (s.length >= 4) {
                int state = s.length - 1;
                int cityy = s.length - 2;
                int country = s.length;
                edtCity.setText(s[cityy - 1].trim());
                edtState.setText(s[state - 1].trim());
                edtCountry.setText(s[country - 1].trim());
            }
        }
    };

    /**
     * Checks only when the field loses focus, so the error appears after an empty user name is
     * left and clears once it has text. checkValidation repeats the same test on submit.
     */
    private View.OnFocusChangeListener userNameFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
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

    /**
     * Same on-blur check as for the user name, applied to the zip code field.
     */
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

    /**
     * Same on-blur check, applied to the area autocomplete field.
     */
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

    /**
     * Loads the stored profile into the form and locks it. Each getter call re-reads
     * UserSharedPrefrence.userLogin rather than reusing one object.
     */
    private void fillUserValues() {
        if (userId != 0) {
            deactiveEditText();
            LookingSelection = UserSharedPrefrence.userLogin(getActivity()).getLookingFor();
            // Any stored value other than "Male" shows the female image as selected, while
            // LookingSelection keeps the stored text unchanged.
            if (LookingSelection.equals("Male")) {
                imgMaleLookingFor.setImageResource(R.mipmap.male_select);
                imgFemaleLookingFor.setImageResource(R.mipmap.female);
            } else {
                imgMaleLookingFor.setImageResource(R.mipmap.male);
                imgFemaleLookingFor.setImageResource(R.mipmap.female_select);
            }
            edtUserName.setText(UserSharedPrefrence.userLogin(getActivity()).getUserName());
            edtMobileNumber.setText(UserSharedPrefrence.userLogin(getActivity()).getContactNo());
            // String.valueOf turns the stored zip code into text for the field.
            edtZipCode.setText(String.valueOf(UserSharedPrefrence.userLogin(getActivity()).getZipCode()));
            autocompleteForLive.setText(UserSharedPrefrence.userLogin(getActivity()).getLocation());
            edtCity.setText(UserSharedPrefrence.userLogin(getActivity()).getCity());
            edtState.setText(UserSharedPrefrence.userLogin(getActivity()).getState());
            edtCountry.setText(UserSharedPrefrence.userLogin(getActivity()).getCountry());
            // Because the stored coordinates are loaded here, an update made without picking a new
            // place sends the previous location.
            latitude=UserSharedPrefrence.userLogin(getActivity()).getLatitude();
            longitude=UserSharedPrefrence.userLogin(getActivity()).getLongitude();
            String url = UserSharedPrefrence.userLogin(getActivity()).getProfilePic();
            Log.d("TTT", "Profile pic " + url);
            try {
                Util.LOG("" + url);
                // Picasso loads the image asynchronously and uses the same default image as
                // placeholder and error image. The try only catches errors thrown while the
                // request is being built.
                Picasso.with(getActivity())
                        .load(url)
                        .placeholder(R.mipmap.male_dafault)
                        .error(R.mipmap.male_dafault)
                        .into(ivUserPic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Disables every input and the two looking-for images; activeEditText reverses exactly these
     * calls. The photo fab is hidden and shown separately.
     */
    public void deactiveEditText() {
        imgFemaleLookingFor.setClickable(false);
        imgMaleLookingFor.setClickable(false);
        edtUserName.setEnabled(false);
        edtZipCode.setEnabled(false);
        edtMobileNumber.setEnabled(false);
        autocompleteForLive.setEnabled(false);
        edtCity.setEnabled(false);
        edtState.setEnabled(false);
        edtCountry.setEnabled(false);
    }

    public void activeEditText() {
        imgFemaleLookingFor.setClickable(true);
        imgMaleLookingFor.setClickable(true);
        edtUserName.setEnabled(true);
        edtZipCode.setEnabled(true);
        edtMobileNumber.setEnabled(true);
        autocompleteForLive.setEnabled(true);
        edtCity.setEnabled(true);
        edtState.setEnabled(true);
        edtCountry.setEnabled(true);
    }

    /**
     * Applies the floating-label style to the user name, area, zip code and contact layouts after
     * a successful update; the city, state and country layouts are not changed.
     */
    public void deactiveFloatingText() {
        edtLayoutUserName.setHintTextAppearance(R.style.StyledTilEditTextFloatingLabel);
        edtLayoutLive.setHintTextAppearance(R.style.StyledTilEditTextFloatingLabel);
        edtLayoutZipCode.setHintTextAppearance(R.style.StyledTilEditTextFloatingLabel);
        edtLayoutContact.setHintTextAppearance(R.style.StyledTilEditTextFloatingLabel);
    }

    /**
     * Every check runs even after one fails, so each empty required field shows its own error at
     * once. Returns true only when user name, area and zip code all hold non-blank text; mobile,
     * city, state and country are not checked.
     */
    private boolean checkValidation() {
        boolean result = true;
        if (edtUserName.getText().toString().trim().length() == 0) {
            edtLayoutUserName.setError("Enter User Name!");
            edtLayoutUserName.setErrorEnabled(true);
            result = false;
        } else {
            edtLayoutUserName.setError("");
            edtLayoutUserName.setErrorEnabled(false);
        }
        if (autocompleteForLive.getText().toString().trim().length() == 0) {
            edtLayoutLive.setError("Enter any Area!");
            edtLayoutLive.setErrorEnabled(true);
            result = false;

        } else {
            edtLayoutLive.setError("");
            edtLayoutLive.setErrorEnabled(false);
        }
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

    private void updateUserRegistration() {
        // The dialog is shown with an empty title and message, then its window is made transparent
        // and its content replaced, so only the ThreeBounce spinner is visible. Both callbacks
        // dismiss it.
        mProgressDialog = ProgressDialog.show(getActivity(), "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);

        final ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);

        // The field text is copied into finals before the request, so the values sent are the ones
        // on screen at submit time.
        final String uname = edtUserName.getText().toString();
        final String mobile = edtMobileNumber.getText().toString();
        final String live = autocompleteForLive.getText().toString();
        final String city = edtCity.getText().toString();
        final String state = edtState.getText().toString();
        final String country = edtCountry.getText().toString();
        final String zipcode = edtZipCode.getText().toString();

        // A new RestAdapter is built on every update. The FULL log level logs request and response
        // bodies, including the profile fields.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(url.getUrl())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

        final RestInterface api = adapter.create(RestInterface.class);
        TypedFile photoTypedFile;
        if (picturePath.equals("")) {
            photoTypedFile = null;
        } else {
            File f = new File(picturePath);
            photoTypedFile = new TypedFile("image/*", f);
        }

        Log.d("TTT", "Retrofit picture path " + picturePath + " , " + uname + " " + mobile + " " + live + " " + city + " " + state + " " + country + " " + zipcode + " " + LookingSelection + " " + latitude + " " + longitude);

        // The zip code goes as text, so leading zeros and letters stay as typed.
        api.editProfile(userId, uname, LookingSelection, live, latitude, longitude, city, state, country, zipcode.trim(), mobile, photoTypedFile, new Callback<EditRegistration>() {

            @Override
            public void success(EditRegistration registration, Response response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Error code 0 means success: the form is locked again, the fab, update item and
                // button are hidden, and the edit item is shown. Code 1 shows the server message;
                // code 2 also marks a non-blank user name as taken; any other code shows the
                // message.
                if (registration.getErrorCode() == 0) {
                    deactiveEditText();
                    deactiveFloatingText();
                    fab.setVisibility(View.GONE);
                    ivEdit.setVisible(true);
                    ivUpdate.setVisible(false);
                    btnUpdate.setVisibility(View.GONE);
                    userRegistartion = registration.getUserRegistration();
                    // The model returned by the server, not the typed fields, is saved as JSON
                    // over the stored login. Later userLogin calls and HomeActivity's txtEmail
                    // therefore show the server's values.
                    String userRegistrationModelString = gson.toJson(userRegistartion);
                    userSharedPrefrence.createUserLoginSharedPrefrence(userRegistrationModelString);
                    ((HomeActivity) getActivity()).txtEmail.setText(userRegistartion.getUserName());
                    Util.LOG("UserID= " + UserSharedPrefrence.userLogin(getActivity()).getUserId());
                    // boxBitmap is non-null only after an image was taken or picked in this
                    // fragment. picturePath is not cleared here, so a later update sends the same
                    // file again.
                    if (boxBitmap != null) {
                        ((HomeActivity) getActivity()).imgProfile.setImageBitmap(boxBitmap);
                    }

                } else if (registration.getErrorCode() == 1) {
                    Util.showAlert(getActivity(), "" + registration.getMsg());
                } else if (registration.getErrorCode() == 2) {
                    Util.showAlert(getActivity(), "" + registration.getMsg());
                    // A blank user name gets no taken-name error, because checkValidation already
                    // rejects blank names before sending.
                    if (edtUserName.getText().toString().trim().length() != 0) {
                        edtLayoutUserName.setError("Sorry, User name is already taken!");
                        edtLayoutUserName.setErrorEnabled(true);
                    } else {
                        edtLayoutUserName.setError("");
                        edtLayoutUserName.setErrorEnabled(false);
                    }
                } else {
                    Util.showAlert(getActivity(), "" + registration.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                String message;

                try {
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(getActivity()).check_internet();
                    message = error.getMessage();
                    if (IsInternetConnected == true) {
                        if (message == null) {
                            message = "Server Problem.";
                        }
                        // A null message is first turned into "Server Problem." so the contains
                        // test has text to check. Messages containing an HTML doctype are not
                        // shown at all.
                        if (!message.contains("<!DOCTYPE html PUBLIC ")) {
                            Util.showAlert(getActivity(), "Error: " + message);
                        }
                    } else {
                        Util.showAlert(getActivity(), Util.NO_INTERNET_MESSAGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Hides the photo-source panel every time the fragment resumes, including after returning
        // from the camera or gallery.
        lvPhotoView.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        // Tapping a looking-for image swaps both icons so only one looks selected, and records the
        // choice for the next update.
        if (v.getId() == R.id.imgMaleLookingFor) {
            imgMaleLookingFor.setImageResource(R.mipmap.male_select);
            imgFemaleLookingFor.setImageResource(R.mipmap.female);
            LookingSelection = "Male";
        } else if (v.getId() == R.id.imgFemaleLookingFor) {
            imgMaleLookingFor.setImageResource(R.mipmap.male);
            imgFemaleLookingFor.setImageResource(R.mipmap.female_select);
            LookingSelection = "Female";
        } else if (v.getId() == R.id.lvCameraPhoto) {
            takePhoto();
        } else if (v.getId() == R.id.lvGalleryPhoto) {
            selectGalleryImage();
        } else if (v.getId() == R.id.btnUpdate) {
            // The button and the editUpdate menu item take the same path: validate first, then
            // send.
            if (checkValidation()) {
                updateUserRegistration();
            }
        }
    }

    /**
     * The checks run in order and stop at the first one that needs a request. Each request's
     * result arrives in onRequestPermissionsResult, which opens the camera when it is granted.
     */
    public void takePhoto() {
        if (checkCameraPermission(getActivity()) == false) {
            // When checkCameraPermission returns false it has already sent request 53, so nothing
            // more is done here.
            Util.LOG("permission111");
        } else if(checkPermissionForCamera(getActivity())==false) {
            Util.LOG("permission222");
            requestPermissionForCamera();
        }else if (checkExternalPermission(getActivity()) == false) {
            Util.LOG("permission333");
            requestPermissionForExternalStorage();
        } else {
            Util.LOG("permission4444");
            cameraIntent();
        }

    }

    /**
     * On Android M and later, this returns false and requests camera plus write-storage under code
     * 53 only when both camera and read-storage are ungranted. If either is granted it returns
     * true, and takePhoto then checks camera and write-storage one at a time. Below M it returns
     * true.
     */
    public boolean checkCameraPermission(final Context context) {
        boolean val = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 53);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 53);
                }
            } else {
                val = true;
            }
        } else {
            val = true;
        }
        return val;
    }

    private void cameraIntent() {
        try {
            // No output URI is set, so the result carries only the small bitmap in the "data"
            // extra that onActivityResult reads. Exceptions from starting the activity are
            // swallowed.
            Intent cme_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cme_intent, REQUEST_CAMERA);
        } catch (Exception e) {
        }
    }

    public void selectGalleryImage() {
            // The check uses write-storage. When that is not granted, read-storage is requested
            // under code 54, and a grant of code 54 opens the picker.
            if (checkExternalPermission(getActivity()) == false) requestPermissionForExternalStorageGallery();
            else galleryIntent();

    }

    public boolean checkExternalPermission(final Context context) {
        boolean val = false;
        try {
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Any other result, or an exception from the check, counts as not granted.
            val = result == PackageManager.PERMISSION_GRANTED;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return val;
    }

    public boolean checkPermissionForCamera(final Context context) {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForExternalStorage() {
        // The request codes 50, 51 and 54 here, and 53 in checkCameraPermission, must match the
        // cases in onRequestPermissionsResult.
        requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 50);
    }

    public void requestPermissionForExternalStorageGallery() {
        requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, 54);
    }

    public void requestPermissionForCamera() {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, 51);
    }

    private void galleryIntent() {
        try {
            Intent galleryintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(galleryintent, SELECT_FILE);
        } catch (Exception e) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case matches a request code passed to requestPermissions in this class; 50, 51 and
        // 53 open the camera and 54 opens the gallery, each only when the first result is a grant.
        switch (requestCode) {
            case 50:
            case 51:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraIntent();
                }
                break;
            case 53:
                Util.LOG("check camera-storage");
                // Code 53 asked for two permissions, so both the camera result and the storage
                // result must be grants.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Util.LOG("check camera and storage");
                    cameraIntent();
                }
                break;
            case 54:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    galleryIntent();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is handled only with RESULT_OK, so a cancelled camera or picker leaves
        // picturePath and boxBitmap unchanged.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            try {
                boxBitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The thumbnail is written as JPEG at quality 90 to a file in the external storage
                // root named after the current time in milliseconds. A failed write is only
                // logged, and the steps below still run.
                boxBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                destination.createNewFile();
                FileOutputStream fo;
                fo = new FileOutputStream(destination);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // picturePath is set to the file path that BitmapUtils resolves from the URI
            // getImageUri returns for boxBitmap, and updateUserRegistration uploads that path.
            final Uri tempuri = BitmapUtils.getImageUri(getActivity(), boxBitmap);
            File f = new File(BitmapUtils.getRealPathFromURI(getActivity(), tempuri));
            picturePath = f.toString();
            ivUserPic.setImageBitmap(boxBitmap);

        }
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            try {
                onSelectFromGalleryResult(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The DATA column gives a local file path for media stored on the device. When it is null, the
     * path is resolved through BitmapUtils.getPath instead.
     */
    private void onSelectFromGalleryResult(Intent data) {
        try {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            cursor.close();

            if (picturePath != null) {
                Util.LOG("Phone image");
                File imageFile = new File(picturePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the dimensions, so the sample size can be chosen
                // before any pixels are loaded.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(picturePath, options);

                final int REQUIRED_SIZE = 200;
                int scale = 1;
                // The scale doubles while halving it once more still leaves both sides at least
                // 200. A 1600x1200 image goes to 2, then 4, and stops because 1200/4/2 is 150, so
                // it decodes at about 400x300.
                while (options.outWidth / scale / 2 >= REQUIRED_SIZE
                        && options.outHeight / scale / 2 >= REQUIRED_SIZE)
                    scale *= 2;
                options.inSampleSize = scale;
                options.inJustDecodeBounds = false;
                boxBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                ivUserPic.setImageBitmap(boxBitmap);
            } else {
                Util.LOG("Image is from google drive or on cloud storage");
                picturePath = BitmapUtils.getPath(getActivity(), selectedImage);
                File imageFile = new File(picturePath);
                // Decoded at full size with no sampling, unlike the branch above.
                boxBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                ivUserPic.setImageBitmap(boxBitmap);
            }

        } catch (OutOfMemoryError o) {
            Util.LOG(o.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears whatever the menu already holds, so only the items inflated from
        // profiledetail_fragment are shown.
        menu.clear();
        inflater.inflate(R.menu.profiledetail_fragment, menu);
        // The two items are kept so the edit handler and the update success callback can show one
        // and hide the other.
        ivEdit = menu.findItem(R.id.editProfile);
        ivUpdate = menu.findItem(R.id.editUpdate);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.editProfile:
                // Unlocks the form and shows the photo fab. The update item replaces the edit item
                // until a successful save swaps them back.
                activeEditText();
                fab.setVisibility(View.VISIBLE);
                ivEdit.setVisible(false);
                ivUpdate.setVisible(true);
                break;
            case R.id.editUpdate:
                if (checkValidation()) {
                    updateUserRegistration();
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
