/*
 * Signs a user in either with email and password or through a Facebook login, stores the returned
 * user record in shared preferences, and then opens the screen that matches the stage number in
 * that record. Password sign-in starts from the button click, is checked locally, and posts the
 * credentials through a Retrofit interface. Facebook sign-in reads the profile with a Graph
 * request, requires an age of at least 18, adds GPS and geocoded address data, and posts all of it
 * to a social sign-in endpoint. On success both paths reach checkStage, which either moves to
 * another activity and finishes this one or, for stage 0, first updates the stage on the server.
 * One progress dialog field is shown before each network call and dismissed in that call's
 * callbacks.
 */
package com.galbeto.coolmatch;

import Model.UserRegistration.Registration;
import Model.UserRegistration.UserRegistration;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.gson.Gson;

import interfaces.RestInterface;

import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sharedprefrence.UserSharedPrefrence;

import utils.CheckInternetisAvailable;
import utils.GPS;
import utils.GetUrl;
import utils.Util;

/**
 * Registers itself as the click listener for the sign-in button, so onClick has to tell views
 * apart by id.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private TextInputLayout edtLayoutEmail;
    private TextInputEditText edtEmail;
    private TextInputLayout edtLayoutPassword;
    private TextInputEditText edtPassword;
    private Button btnSignIn;
    private TextView txtForgotPwd;
    private LoginButton btnFacebookwithLogin;
    private CheckBox chkboxStayLogin;
    private Gson gson;
    /**
     * Holds the last user record from the server; each successful response replaces it, and it is
     * then serialized with gson and written to shared preferences.
     */
    private UserRegistration userRegistartion;
    private UserSharedPrefrence userSharedPrefrence;
    private ProgressDialog mProgressDialog;
    private GetUrl url = new GetUrl();
    private  CallbackManager callbackManager;
    /**
     * Filled in by faceBookSignIn from the geocoder. When a component comes back null it is not
     * overwritten, so it keeps the value from an earlier call or stays null.
     */
    String address, city, state, country,lookingFor;
    String postalCode;
    /**
     * Start at 0.00 and are replaced with the GPS reading just before geocoding and the social
     * sign-in request.
     */
    double currentLatitude = 0.00;
    double currentLongitude = 0.00;
    /**
     * Age in whole years taken from the Facebook birthday. It is set to 0 when no birthday is
     * returned.
     */
    int totalAge=0;
    /**
     * Mirrors the checkbox and is saved to preferences only after a successful email and password
     * sign-in.
     */
    private boolean stayLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar from API 19 (KitKat) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The SDK is initialized and the callback manager created before the layout is inflated
        // and setView runs, because the layout holds the Facebook login button and setView
        // registers that button's callback with callbackManager.
        FacebookSdk.sdkInitialize(getApplicationContext());
       callbackManager= CallbackManager.Factory.create();
        setContentView(R.layout.activity_login);
        setView();
    }

    /**
     * Binds the views, attaches the focus, checked and click listeners, and sets up the Facebook
     * login button with its permissions and result callback.
     */
    private void setView() {
        chkboxStayLogin=(CheckBox)findViewById(R.id.chkboxStayLogin);
        chkboxStayLogin.setOnCheckedChangeListener(stayLoginChecked);

        gson = new Gson();
        userRegistartion = new UserRegistration();
        userSharedPrefrence = new UserSharedPrefrence(LoginActivity.this);
        edtLayoutEmail = (TextInputLayout)findViewById(R.id.edtLayoutEmail);
        edtEmail = (TextInputEditText) findViewById(R.id.edtEmail);
        edtEmail.setOnFocusChangeListener(emailFocus);

        edtLayoutPassword = (TextInputLayout)findViewById(R.id.edtLayoutPassword);
        edtPassword = (TextInputEditText) findViewById(R.id.edtPassword);
        edtPassword.setOnFocusChangeListener(passwordFocus);

        btnSignIn=(Button)findViewById(R.id.btnSignIn);
        btnSignIn.setOnClickListener(this);

        btnFacebookwithLogin=(LoginButton)findViewById(R.id.btnFacebookSignIn);
        // Removes the button's built-in drawables on every side.
        btnFacebookwithLogin.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
        // The birthday permission is what lets the Graph request below return a birthday for the
        // age check.
        btnFacebookwithLogin.setReadPermissions(Arrays.asList("public_profile","email","user_birthday"));
        btnFacebookwithLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The user id is read here only for the log line at the end of the Graph callback.
                final  String UserID = loginResult.getAccessToken().getUserId();
                // After the login succeeds, a Graph "me" request loads the profile fields. The
                // work continues in onCompleted, which runs when the async request returns.
                GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),new GraphRequest.GraphJSONObjectCallback() {
                         @Override
                         public void onCompleted(JSONObject object, GraphResponse response ) {
                             try {
                                 URL profile_pic = null;

                                 try {
                                     // The picture URL is built from the Facebook id and asks for
                                     // a 200x150 image. Any exception while building it is
                                     // swallowed and leaves profile_pic null.
                                     profile_pic = object.optString("id")==null?null:new URL("https://graph.facebook.com/"+ object.optString("id") + "/picture?width=200&height=150");
                                 }catch (Exception e){

                                 }
                                 String fname = object.optString("first_name")==null?"":object.optString("first_name");
                                 String lname = object.optString("last_name")==null?"":object.optString("last_name");
                                 String email = object.optString("email")==null?"":object.optString("email");
                                String fid=object.optString("id")==null?"":object.optString("id");
                                 String gender = object.optString("gender")==null?"":object.optString("gender");
                                 String bday = object.optString("birthday")==null?"":object.optString("birthday");
                                Log.d("TTT","Bday: "+bday);
                                 // With no birthday the user is only told so, and no sign-in
                                 // request is sent.
                                 if (bday.equals("")){
                                     totalAge=0;
                                     bday="";
                                     Util.showAlert(LoginActivity.this,"We don't get your birth date from facebook.");
                                 } else{
                                     Date birthDate = null;
                                     Calendar.getInstance();
                                     // Facebook gives the birthday as MM/dd/yyyy
                                     SimpleDateFormat form = new SimpleDateFormat("MM/dd/yyyy");
                                     // Strict parsing rejects impossible dates. For example
                                     // "02/30/2000" throws ParseException and ends the callback
                                     // with an alert, while "07/15/1990" parses normally.
                                     form.setLenient(false);
                                     try {
                                         birthDate = form.parse(bday);//start date
                                     } catch (ParseException e) {
                                         e.printStackTrace();
                                         Util.showAlert(LoginActivity.this,"We don't get your birth date from facebook.");
                                         return;
                                     }
                                     // today is built from the current calendar date, and it is
                                     // the end point for the age difference.
                                     Calendar cdate = Calendar.getInstance();
                                     int myear=cdate.get(Calendar.YEAR);
                                     int mmonth=cdate.get(Calendar.MONTH);
                                     int mday=cdate.get(Calendar.DAY_OF_MONTH);

                                     cdate.set(myear,mmonth,mday);
                                     Date today = cdate.getTime();
                                     // Passes the birth date and today to
                                     // SignUpActivity.getDiffYears. The result is compared with 18
                                     // below, so a user whose result is 17 only gets the alert,
                                     // and one whose result is 18 goes on to sign in.
                                     totalAge = SignUpActivity.getDiffYears(birthDate,today);
                                     Log.d("TTT",totalAge+" Age");
                                     if (totalAge<18){
                                         Util.showAlert(LoginActivity.this,"You are not old enough to use this App.");
                                     }else {
                                         // Full name is first and last name joined by a space, and
                                         // the birthday is passed on in its original MM/dd/yyyy
                                         // form.
                                         faceBookSignIn(fname + " " + lname,profile_pic.toString(), email, fid, gender, bday,totalAge);
                                     }

                                 }

                                  Log.d("TTT",UserID + " /"  +fname+ " / " + lname+" / "+email+" / "+profile_pic+ " / "+gender+ " / "+fid + " / "+bday);
                             } catch (Exception e) {
                                 e.printStackTrace();
                             }
                         }
                     });
                     // Asks only for the fields read in onCompleted. Fields outside this list are
                     // not returned by the Graph call.
                     Bundle parameters = new Bundle();
                     parameters.putString("fields", "id,email,first_name,last_name,gender,birthday");
                     request.setParameters(parameters);
                     // Runs the request asynchronously, so onSuccess returns before the profile
                     // arrives.
                     request.executeAsync();


            }

            @Override
            public void onCancel() {
                Log.d("TTT","cancel");

            }

            @Override
            public void onError(FacebookException error) {
                Log.d("TTT","error"+error.getMessage());

            }
        });
      txtForgotPwd=(TextView)findViewById(R.id.txtForgotPwd);
    }

    /**
     * Copies the checkbox state into stayLogin on each change, and reads it from
     * buttonView.isChecked() rather than from the isChecked argument.
     */
    private CompoundButton.OnCheckedChangeListener stayLoginChecked = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(buttonView.isChecked()){
                stayLogin=true;
            }else{
                stayLogin=false;
            }
            Log.d("TTT","remember me: "+stayLogin);
        }
    };
    /**
     * Checks the email field only when it loses focus. A value of only spaces counts as empty
     * because of trim, and a non-empty value clears the error again.
     */
    private View.OnFocusChangeListener emailFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (edtEmail.getText().toString().trim().length() == 0) {

                    edtLayoutEmail.setError("Enter Email!");
                    edtLayoutEmail.setErrorEnabled(true);
                } else {
                    edtLayoutEmail.setError("");
                    edtLayoutEmail.setErrorEnabled(false);

                }
            }
        }
    };
    /**
     * Same focus check as for email, applied to the password field.
     */
    private View.OnFocusChangeListener passwordFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (edtPassword.getText().toString().trim().length() == 0) {

                    edtLayoutPassword.setError("Enter Password!");
                    edtLayoutPassword.setErrorEnabled(true);
                } else {
                    edtLayoutPassword.setError("");
                    edtLayoutPassword.setErrorEnabled(false);

                }
            }
        }
    };


    /**
     * Checks both fields on every call, without stopping at the first empty one, so both errors
     * can show at once. It returns false if either trimmed field is empty.
     */
    private boolean checkValidationForLogin() {
        boolean result=true;

        if (edtEmail.getText().toString().trim().length() == 0) {
            edtLayoutEmail.setError("Enter User Name!");
            edtLayoutEmail.setErrorEnabled(true);
            result=false;

        }else {
            edtLayoutEmail.setError("");
            edtLayoutEmail.setErrorEnabled(false);

        }

        if (edtPassword.getText().toString().trim().length() == 0) {

            edtLayoutPassword.setError("Enter Password!");
            edtLayoutPassword.setErrorEnabled(true);
            result=false;
        }else {

            edtLayoutPassword.setError("");
            edtLayoutPassword.setErrorEnabled(false);

        }
        return result;
    }
    /**
     * Shows the progress dialog, derives lookingFor from gender, reads GPS and geocodes the
     * position, then posts everything to socialSignin. An IOException from the geocoder dismisses
     * the dialog and shows its message, and no request is sent.
     */
    public void faceBookSignIn(final String uname, final String photo, final String email,final String facebookId,final String gender ,final String Bday,int age) {
        // The dialog is shown with a transparent window and a custom layout whose progress bar is
        // drawn with a white ThreeBounce animation. The same setup is repeated in updateStage and
        // setResetInterFaceForLogin.
        mProgressDialog = ProgressDialog.show(LoginActivity.this, "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);


        gson = new Gson();
        // Full request logging is on for this call.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(url.getUrl())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        RestInterface restInterface = adapter.create(RestInterface.class);

        GPS gps = new GPS(getApplicationContext(), this);
        try {
            // Male gives "Female" and female gives "Male", ignoring case. Any other gender leaves
            // lookingFor as it was, which may be null on the first call.
            if (gender.equalsIgnoreCase("male")){
                lookingFor="Female";
            }else if (gender.equalsIgnoreCase("female")){
                lookingFor="Male";
            }
            String postalC="";
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            currentLatitude = gps.getLatitude();
            currentLongitude= gps.getLongitude();
            // Asks for at most one address for the GPS position. This call can throw IOException,
            // which is handled by the outer catch.
            List<Address> addresses = geocoder.getFromLocation(currentLatitude, currentLongitude, 1);
            // When no address is found, address, city, state and country are set to empty strings.
            // postalCode is not reset here, so postalC stays "".
            if (addresses == null || addresses.isEmpty()) {
                address = "";
                city = "";
                state = "";
                country = "";
            } else {
                // Only the first match is read, and each component is copied only when non-null.
                // An exception here dismisses the dialog but still lets the request below be sent.
                try {
                    if (addresses.get(0).getAddressLine(0) != null) {
                        address = addresses.get(0).getAddressLine(0);

                    }
                    if (addresses.get(0).getLocality() != null) {

                        city = addresses.get(0).getLocality();
                    }
                    if (addresses.get(0).getAdminArea() != null) {
                        state = addresses.get(0).getAdminArea();
                    }
                    if (addresses.get(0).getCountryName() != null) {
                        country = addresses.get(0).getCountryName();
                    }
                    if (addresses.get(0).getPostalCode() != null) {
                        postalCode = addresses.get(0).getPostalCode();
                    }

                    // postalC falls back to "" when postalCode is still null.
                    postalC=postalCode==null?"":postalCode;

                } catch (Exception e) {
                    if (mProgressDialog.isShowing())
                        mProgressDialog.dismiss();


                    e.printStackTrace();
                }
            }

            Log.d("TTT",city+" // "+state+" // "+country+" // "+postalC);

            // The second argument is sent as an empty string and the platform as "Android". The
            // provider name "Facebook" and the Facebook id identify the account.
            restInterface.socialSignin(
                    email,
                    "",
                    "Android",
                    facebookId,
                    "Facebook",
                    photo,
                    uname,
                    gender,
                    lookingFor,
                    Bday,
                    age,
                    address,
                    currentLatitude,
                    currentLongitude,
                    postalC,
                    city,
                    state,
                    country,
                    new Callback<Registration>() {
                        @Override
                        public void success(Registration registration, Response response) {
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                            try {

                                try {
                                    // Error codes 0 and 2 are handled the same way: store the user
                                    // and route by stage. Code 1 shows an alert, and any other
                                    // code gets no response at all.
                                    if (registration.getErrorCode() == 0) {
                                        userRegistartion = registration.getUserRegistration();
                                        String userRegistrationModelString = gson.toJson(userRegistartion);

                                        // The record has to be written to preferences first,
                                        // because the user id and stage are read back from
                                        // preferences, not from the response object.
                                        userSharedPrefrence.createUserLoginSharedPrefrence(userRegistrationModelString);
                                        Util.LOG("UserID== " + userSharedPrefrence.userLogin(LoginActivity.this).getUserId());
                                      int uId=userSharedPrefrence.userLogin(LoginActivity.this).getUserId();
                                        int stage=userSharedPrefrence.userLogin(LoginActivity.this).getStage();
                                          checkStage(stage,uId);

                                    } else if (registration.getErrorCode() == 1) {

                                        // This is the message shown for error code 1 from the
                                        // social sign-in call.
                                        Util.showAlert(LoginActivity.this, "Email is already exist!!!");


                                    } else if (registration.getErrorCode() == 2) {
                                        userRegistartion = registration.getUserRegistration();
                                        String userRegistrationModelString = gson.toJson(userRegistartion);

                                        userSharedPrefrence.createUserLoginSharedPrefrence(userRegistrationModelString);
                                        Util.LOG("UserID== " + userSharedPrefrence.userLogin(LoginActivity.this).getUserId());

                                        int uId=userSharedPrefrence.userLogin(LoginActivity.this).getUserId();
                                        int stage=userSharedPrefrence.userLogin(LoginActivity.this).getStage();
                                        checkStage(stage,uId);

                                    }
                                } catch (Exception e) {
                                    // Reached when handling the response throws, for example on a
                                    // null registration. Online, the exception message and the
                                    // response are shown; offline, the no-internet message is
                                    // shown.
                                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(LoginActivity.this).check_internet();
                                    if (IsInternetConnected) {
                                        Util.showAlert(LoginActivity.this, "Error: " + e.getMessage() + "\n Response: " + registration);
                                    } else {
                                        Util.showAlert(LoginActivity.this, Util.NO_INTERNET_MESSAGE);
                                    }
                                }


                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            // The dialog is dismissed first. A message containing the HTML doctype
                            // marker is not shown at all, a null message becomes "Server
                            // Problem.", and with no connection the standard no-internet message
                            // is shown.
                            String message = retrofitError.getMessage();
                            if (mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                            try {
                                boolean IsInternetConnected = CheckInternetisAvailable.getInstance(LoginActivity.this).check_internet();
                                if (IsInternetConnected) {
                                    String msg = "Server Problem.";
                                    if (message != null)
                                        msg = message;
                                    if (!msg.contains("<!DOCTYPE html PUBLIC ")) {

                                        Util.showAlert(LoginActivity.this, "Error: " + msg);
                                    }
                                } else {
                                    Util.showAlert(LoginActivity.this, Util.NO_INTERNET_MESSAGE);
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    });

        } catch (IOException e) {
            // Reached when the geocoder fails. The dialog is dismissed and the message shown, and
            // no sign-in request is made.
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            Util.showAlert(LoginActivity.this, "Error : "+e.getMessage());
            e.printStackTrace();
        }


    }

    /**
     * Routes by the stored stage. Stages 1 to 6 each open one activity with a left slide animation
     * and finish this one, stage 0 goes through updateStage, and any other value shows a retry
     * alert and stays on this screen.
     */
    private void checkStage(int stage,int userId) {
        Log.d("TTT","Stage = "+stage);
        if (stage==1) {
         Intent intent=new Intent(LoginActivity.this,MoreUserDetailsActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
            finish();
        }else if (stage == 2) {
            Intent intent=new Intent(LoginActivity.this,MatchQusAnsActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
            finish();
        }else if (stage == 3) {
            // Stage 3 also depends on the stored membership id. A value above 1 opens
            // SingleTypeQusActivity, while 1 or less opens HomeActivity.
            int memberShipId=userSharedPrefrence.userLogin(LoginActivity.this).getMembershipId();
            if (memberShipId>1) {
                Intent intent=new Intent(LoginActivity.this,SingleTypeQusActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
                finish();

            }else {
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                finish();
            }
        }else if (stage == 4) {
            Intent intent=new Intent(LoginActivity.this,MultiTypeQusActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
            finish();
        }else if (stage == 5) {
            Intent intent=new Intent(LoginActivity.this,RatingTypeQusActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
            finish();
        }else if (stage == 6) {
            Intent intent=new Intent(LoginActivity.this,HomeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
            finish();
        }else if (stage == 0) {
            // Stage 0 does not navigate directly. It waits for updateStage's server call, which
            // then opens LetStartActivity.
            updateStage(userId);
        }else {
            Util.showAlert(this, "Please, Try again.");
        }
    }

    /**
     * Shows a new progress dialog, which replaces mProgressDialog, then calls updateStage on the
     * server with the user id and the value 1.
     */
    private void updateStage(int userId) {
        mProgressDialog = ProgressDialog.show(this, "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(url.getUrl())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        RestInterface api = adapter.create(RestInterface.class);
        api.updateStage(userId,1, new Callback<Registration>() {
            @Override
            public void success(Registration registration, Response response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // On error code 0 the stored record is replaced with the returned one and
                // LetStartActivity opens. Any other code shows the server's message, prefixed with
                // "" so a null message prints as "null".
                if (registration.getErrorCode()==0){
                    userRegistartion = registration.getUserRegistration();
                    String userRegistrationModelString = gson.toJson(userRegistartion);

                    userSharedPrefrence.createUserLoginSharedPrefrence(userRegistrationModelString);
                    Util.LOG("UserStage " + userSharedPrefrence.userLogin(LoginActivity.this).getStage());
                    Intent i = new Intent(LoginActivity.this, LetStartActivity.class);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

                }else {
                    Util.showAlert(LoginActivity.this, ""+registration.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                try {
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(LoginActivity.this).check_internet();
                    String message = error.getMessage();
                    if (IsInternetConnected) {
                        String msg = "Server Problem.";
                        if (message != null)
                            msg = message;
                        if (!msg.contains("<!DOCTYPE html PUBLIC ")) {

                            Util.showAlert(LoginActivity.this, "Error: " + msg);
                        }
                    } else {
                        Util.showAlert(LoginActivity.this, Util.NO_INTERNET_MESSAGE);
                    }

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });

    }


    /**
     * Sends the email and password sign-in request and handles its result. The third argument is
     * sent as an empty string.
     */
    private void setResetInterFaceForLogin() {
        mProgressDialog = ProgressDialog.show(LoginActivity.this, "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);


        // No request logging here: the request carries the user's password
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(url.getUrl())
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        RestInterface restInterface = adapter.create(RestInterface.class);
        // Field values are sent untrimmed, even though validation trims them.
        restInterface.signin(edtEmail.getText().toString(), edtPassword.getText().toString(), "","Android", new Callback<Registration>() {
            @Override
            public void success(Registration userRegistrationResponseModel, Response response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                try {
                    try {
                        if (userRegistrationResponseModel.getErrorCode() == 0) {
                            userRegistartion = userRegistrationResponseModel.getUserRegistration();
                            String userRegistrationModelString = gson.toJson(userRegistartion);

                            userSharedPrefrence.createUserLoginSharedPrefrence(userRegistrationModelString);

                            // Only this path saves the stay-logged-in choice. It is saved after
                            // the user record, on error code 0 only.
                            userSharedPrefrence.createUserIsStayLoginSharedPrefrence(stayLogin);
                            Util.LOG("UserID= " + userSharedPrefrence.userLogin(LoginActivity.this).getUserId());
                            int uId=userSharedPrefrence.userLogin(LoginActivity.this).getUserId();
                            int stage=userSharedPrefrence.userLogin(LoginActivity.this).getStage();
                            Log.d("TTT","Stage = "+stage);
                            // checkStage reads the user id and stage that were just written to
                            // preferences.
                            checkStage(stage,uId);



                        } else if (userRegistrationResponseModel.getErrorCode() == 1) {
                            // Error code 1 shows a fixed message, and any other non-zero code
                            // shows the server's own message.
                            Util.showAlert(LoginActivity.this, "Check Email And Password");
                        } else {
                            Util.showAlert(LoginActivity.this, userRegistrationResponseModel.getMsg());


                        }
                    } catch (Exception e) {
                        // Reached when reading the response throws, for example on a null body.
                        // Online, the exception and the response are shown; offline, the
                        // no-internet message is shown.
                        boolean IsInternetConnected = CheckInternetisAvailable.getInstance(LoginActivity.this).check_internet();
                        if (IsInternetConnected) {
                            Util.showAlert(LoginActivity.this, "Error: " + e.getMessage() + "\n Response: " + userRegistrationResponseModel);
                        } else {
                            Util.showAlert(LoginActivity.this, Util.NO_INTERNET_MESSAGE);
                        }
                    }


                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // The message is read before the dialog is dismissed. Any messages containing the
                // HTML doctype marker are not shown.
                String message = retrofitError.getMessage();
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                try {
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(LoginActivity.this).check_internet();
                    if (IsInternetConnected) {
                        String msg = "Server Problem.";
                        if (message != null)
                            msg = message;
                        if (!msg.contains("<!DOCTYPE html PUBLIC ")) {

                            Util.showAlert(LoginActivity.this, "Error: " + msg);
                        }
                    } else {
                        Util.showAlert(LoginActivity.this, Util.NO_INTERNET_MESSAGE);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }


    /**
     * Only the sign-in button is handled, and the request is sent only when both fields pass
     * validation.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnSignIn:
                if(checkValidationForLogin()){
                    setResetInterFaceForLogin();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Forwarding the result to callbackManager is what delivers the Facebook login result to the
     * callback registered in setView.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back always opens StartingScreen and finishes this activity, with a right slide animation,
     * instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        Intent i=new Intent(LoginActivity.this,StartingScreen.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }
}
