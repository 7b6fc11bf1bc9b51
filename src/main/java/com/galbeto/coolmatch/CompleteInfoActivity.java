/*
 * Shows a progress milestone of 50, 75 or 90 percent, chosen by the "QusStatus" intent extra.
 * Tapping the next-step view asks the server to advance the user's profile stage. setView picks
 * the texts and wires a click handler that calls updateStage with the target stage number, the
 * next activity class and the status to pass on. updateStage shows a spinner dialog and calls the
 * REST updateStage endpoint asynchronously. On a zero error code it stores the returned user
 * record as JSON in shared preferences, opens the next screen and finishes this one. Failures
 * appear in an alert, with a separate message when no network is available.
 */
package com.galbeto.coolmatch;

import Model.UserRegistration.Registration;
import Model.UserRegistration.UserRegistration;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.gson.Gson;

import interfaces.RestInterface;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sharedprefrence.UserSharedPrefrence;

import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.Util;

public class CompleteInfoActivity extends AppCompatActivity {
    /**
     * Holds the user record returned by the last successful stage update. The success callback
     * replaces it and then writes it to shared preferences as JSON.
     */
    private UserRegistration userRegistartion;
    private Gson gson;
    private UserSharedPrefrence userSharedPrefrence;
    private TextView txtMsg, txtMsgContain;
    private LinearLayout lvNextStep;
    private ProgressDialog mProgressDialog;
    /**
     * The current user's id, read once in setView from the stored login and sent with each stage
     * update.
     */
    private int uId;
    private String status;
    //url
    private GetUrl url = new GetUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the status bar is made translucent, so the layout draws behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow(); // in Activity's onCreate() for instance
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_complete_info);
        setView();
    }

    private void setView() {
        gson = new Gson();
        userRegistartion = new UserRegistration();
        userSharedPrefrence = new UserSharedPrefrence(this);
        txtMsg = (TextView) findViewById(R.id.txtMsg);
        txtMsgContain = (TextView) findViewById(R.id.txtMsgContain);
        lvNextStep = (LinearLayout) findViewById(R.id.lvNextStep);
        uId = UserSharedPrefrence.userLogin(CompleteInfoActivity.this).getUserId();
        // getExtras() must hold "QusStatus". The branches below compare it as a string, and only
        // "50", "75" and "90" set the texts and a click handler. Any other value leaves the layout
        // defaults and the next-step view does nothing.
        status = getIntent().getExtras().getString("QusStatus");
        if (status.equals("50")) {
            txtMsg.setText("You're 50% done!");
            txtMsgContain.setText("Great Job.You'll enjoy this next part-tell us what you're good at and what you like to do.");
            lvNextStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The 50% milestone maps to stage 4 and the multi-type question screen, and
                    // the same "50" becomes the next screen's QusStatus.
                    updateStage(uId, 4, MultiTypeQusActivity.class, "50");
                }
            });
        } else if (status.equals("75")) {
            txtMsg.setText("You're 75% done!");
            txtMsgContain.setText("You may now exhale.Building your profile is very important.It's how your matches are going to " +
                    "get" +
                    "to know you.So take your time and let your matches see how awesome you are.");
            lvNextStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The 75% milestone maps to stage 5 and the rating-question screen, again
                    // passing the status string on.
                    updateStage(uId, 5, RatingTypeQusActivity.class, "75");
                }
            });

        } else if (status.equals("90")) {
            txtMsg.setText("You're 90% done!");
            txtMsgContain.setText("We admire yor commitment.Now let's talk about relationships-what's important to you?");
            lvNextStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The 90% milestone maps to stage 6 and leads to the home screen.
                    updateStage(uId, 6, HomeActivity.class, "90");
                }
            });
        }
    }

    /**
     * activityClass and stringExtra are final because the anonymous callback reads them after this
     * method has returned.
     */
    private void updateStage(int userId, int stage, final Class activityClass, final String stringExtra) {
        // An indeterminate dialog with a transparent window. Its content is replaced by the custom
        // dialog layout, whose progress bar gets a white ThreeBounce animation.
        mProgressDialog = ProgressDialog.show(this, "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);
        // A new Retrofit RestAdapter is built on each call, against the endpoint from GetUrl and
        // with full request and response logging.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.FULL).build();
        RestInterface api = adapter.create(RestInterface.class);
        // The call returns at once. The result arrives in success or failure, and each first
        // dismisses the dialog if it is still showing.
        api.updateStage(userId, stage, new Callback<Registration>() {
                    @Override
                    public void success(Registration registration, Response response) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // Error code 0 means the server accepted the update. Any other code shows
                        // the server's msg and keeps the user on this screen.
                        if (registration.getErrorCode() == 0) {
                            // The logged id comes from the stored login before the record is
                            // overwritten below.
                            Util.LOG("UserID= " + UserSharedPrefrence.userLogin(CompleteInfoActivity.this).getUserId() + " more user details_a");
                            userRegistartion = registration.getUserRegistration();
                            String userRegistrationModelString = gson.toJson(userRegistartion);
                            // Saving happens before startActivity, so any later read of the stored
                            // login gets the record the server just returned.
                            userSharedPrefrence.createUserLoginSharedPrefrence(userRegistrationModelString);

                            Intent i = new Intent(CompleteInfoActivity.this, activityClass);
                            i.putExtra("QusStatus", stringExtra);
                            startActivity(i);
                            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                            // finish() removes this milestone screen from the back stack, so back
                            // from the next screen does not return here.
                            finish();

                        } else {
                            Util.showAlert(CompleteInfoActivity.this, "" + registration.getMsg());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        try {
                            boolean IsInternetConnected = CheckInternetisAvailable.getInstance(CompleteInfoActivity.this).check_internet();
                            String msg = error.getMessage();
                            // When connected, a null message becomes "Server Problem.", and a
                            // message containing an HTML doctype is not shown at all. When not
                            // connected, the fixed no-internet text is shown instead.
                            if (IsInternetConnected) {
                                if (msg == null)
                                    msg = "Server Problem.";
                                if (!msg.contains("<!DOCTYPE html PUBLIC ")) {
                                    Util.showAlert(CompleteInfoActivity.this, "Error: " + msg);
                                }
                            } else {
                                Util.showAlert(CompleteInfoActivity.this, Util.NO_INTERNET_MESSAGE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

        );
    }
}
