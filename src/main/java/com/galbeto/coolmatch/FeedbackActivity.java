/*
 * Collects a one-to-five rating and a text message and sends both, with the stored user id, to the
 * server's feedback endpoint. The five images act as a single-choice rating control: onClick dims
 * every image except the tapped one and records its number in rate. The submit view checks that
 * the text is not empty and then calls giveFeedback. giveFeedback shows a spinner dialog, makes an
 * asynchronous REST call, and reports the server's answer or the network error in an alert.
 * Because the status bar is translucent, the toolbar is padded down by the status bar's height.
 */
package com.galbeto.coolmatch;

import Model.Feedback.SendFeedback;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.github.ybq.android.spinkit.style.ThreeBounce;

import interfaces.RestInterface;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sharedprefrence.UserSharedPrefrence;

import utils.CheckInternetisAvailable;
import utils.GetUrl;
import utils.Util;

public class FeedbackActivity extends ActionBarActivity implements View.OnClickListener {
    private EditText edtFeedback;
    private ImageView imgOne, imgTwo, imgThree, imgFour, imgFive;
    private LinearLayout lvSubmit;
    private ProgressDialog mProgressDialog;
    private Toolbar toolBar;
    //RestApi
    private GetUrl url = new GetUrl();
    /**
     * Stays 0 until an image is tapped, so submitting before that sends a rating of 0.
     */
    private int rate = 0;
    /**
     * Filled from the stored login in setView and stays 0 only before that.
     */
    private int userId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent flag is set before super.onCreate and before the layout is inflated, so
        // the window draws under the status bar from the start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow(); // in Activity's onCreate() for instance
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setView();
    }

    private void setView() {
        userId = UserSharedPrefrence.userLogin(getApplicationContext()).getUserId();
        // With ADJUST_PAN the window shifts when the keyboard opens, keeping the focused feedback
        // field visible instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setupToolbar();
        // Top padding equal to the status bar height keeps the toolbar's content below the
        // translucent status bar this window draws under.
        toolBar.setPadding(0, Util.getStatusBarHeight(getApplicationContext()), 0, 0);
        edtFeedback = (EditText) findViewById(R.id.edtFeedback);
        imgOne = (ImageView) findViewById(R.id.imgOne);
        // The activity itself handles clicks for all five images and the submit view, and onClick
        // tells them apart by view id.
        imgOne.setOnClickListener(this);
        imgTwo = (ImageView) findViewById(R.id.imgTwo);
        imgTwo.setOnClickListener(this);
        imgThree = (ImageView) findViewById(R.id.imgThree);
        imgThree.setOnClickListener(this);
        imgFour = (ImageView) findViewById(R.id.imgFour);
        imgFour.setOnClickListener(this);
        imgFive = (ImageView) findViewById(R.id.imgFive);
        imgFive.setOnClickListener(this);
        lvSubmit = (LinearLayout) findViewById(R.id.lvSubmit);
        lvSubmit.setOnClickListener(this);

    }

    public void setupToolbar() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        toolBar.setTitleTextColor(Color.WHITE);
        toolBar.setTitle("Feedback");
        // A transparent background lets whatever the layout draws behind the toolbar show through.
        toolBar.setBackgroundColor(Color.TRANSPARENT);
        Util.setWhiteToolBar(toolBar, getApplicationContext(), getResources().getColor(R.color.white));
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen with a right-slide exit, the same as the back key.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called here. finish() alone closes the activity, and the
        // transition set next replaces the default exit animation.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    public void onClick(View v) {
        // Each image branch sets the tapped image to full opacity and the other four to half, so
        // exactly one looks selected. For example, tapping imgThree sets rate to 3, and it stays 3
        // until another image is tapped.
        if (v.getId() == R.id.imgOne) {
            imgOne.setAlpha(1f);
            imgTwo.setAlpha(.5f);
            imgThree.setAlpha(.5f);
            imgFour.setAlpha(.5f);
            imgFive.setAlpha(.5f);
            rate = 1;
        } else if (v.getId() == R.id.imgTwo) {
            imgOne.setAlpha(.5f);
            imgTwo.setAlpha(1f);
            imgThree.setAlpha(.5f);
            imgFour.setAlpha(.5f);
            imgFive.setAlpha(.5f);
            rate = 2;
        } else if (v.getId() == R.id.imgThree) {
            imgOne.setAlpha(.5f);
            imgTwo.setAlpha(.5f);
            imgThree.setAlpha(1f);
            imgFour.setAlpha(.5f);
            imgFive.setAlpha(.5f);
            rate = 3;
        } else if (v.getId() == R.id.imgFour) {
            imgOne.setAlpha(.5f);
            imgTwo.setAlpha(.5f);
            imgThree.setAlpha(.5f);
            imgFour.setAlpha(1f);
            imgFive.setAlpha(.5f);
            rate = 4;
        } else if (v.getId() == R.id.imgFive) {
            imgOne.setAlpha(.5f);
            imgTwo.setAlpha(.5f);
            imgThree.setAlpha(.5f);
            imgFour.setAlpha(.5f);
            imgFive.setAlpha(1f);
            rate = 5;
        } else if (v.getId() == R.id.lvSubmit) {
            // Only an exactly empty string is rejected. Text made only of spaces passes and is
            // sent.
            if (edtFeedback.getText().toString().equals("")) {
                Toast.makeText(getApplicationContext(), "Please, write something", Toast.LENGTH_SHORT).show();
            } else {
                giveFeedback(rate, edtFeedback.getText().toString(), userId);
            }
        }
    }

    /**
     * rate, msg and uid are sent as given, and the dialog covers the screen until one of the
     * callbacks dismisses it.
     */
    private void giveFeedback(int rate, String msg, int uid) {
        mProgressDialog = ProgressDialog.show(this, "", "", true);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(R.layout.dialog);
        ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.progressWheel);
        ThreeBounce circle = new ThreeBounce();
        circle.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(circle);
        // The same per-call RestAdapter setup as on the other screens: the endpoint from GetUrl
        // and full logging.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url.getUrl()).setLogLevel(RestAdapter.LogLevel.FULL).build();
        RestInterface restInterface = adapter.create(RestInterface.class);
        restInterface.giveFeedback(rate, msg, uid, new Callback<SendFeedback>() {
            @Override
            public void success(SendFeedback sendFeedback, Response response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                Log.d("TTT", sendFeedback.getMsg() + " " + sendFeedback.getErrorCode());
                // Error code 0 shows the server's message and clears the text box, leaving the
                // chosen rating and image opacities unchanged. Error code 1 shows the message and
                // keeps the text. Any other code only dismisses the dialog.
                if (sendFeedback.getErrorCode() == 0) {
                    Util.showAlert(FeedbackActivity.this, "" + sendFeedback.getMsg());
                    edtFeedback.setText("");
                } else if (sendFeedback.getErrorCode() == 1) {
                    Util.showAlert(FeedbackActivity.this, "" + sendFeedback.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                try {
                    boolean IsInternetConnected = CheckInternetisAvailable.getInstance(FeedbackActivity.this).check_internet();
                    String msg = error.getMessage();
                    // When connected, a null message becomes "Server Problem." and messages
                    // containing an HTML doctype are not shown. When not connected, the fixed
                    // no-internet message appears. Any exception thrown while checking is printed
                    // and then dropped.
                    if (IsInternetConnected) {
                        if (msg == null)
                            msg = "Server Problem.";
                        if (!msg.contains("<!DOCTYPE html PUBLIC ")) {
                            Util.showAlert(FeedbackActivity.this, "Error: " + msg);
                        }
                    } else {
                        Util.showAlert(FeedbackActivity.this, Util.NO_INTERNET_MESSAGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
